// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.internal.runner.intent;

import androidx.test.runner.intent.IntentMonitor;

public class IntentMonitorImpl implements IntentMonitor {
	public void signalIntent(android.content.Intent intent) {
	}
}
