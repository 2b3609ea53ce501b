// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.internal.runner.lifecycle;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.Stage;

public class ActivityLifecycleMonitorImpl implements ActivityLifecycleMonitor {
	public void signalLifecycleChange(Stage stage, android.app.Activity activity) {
	}
}
