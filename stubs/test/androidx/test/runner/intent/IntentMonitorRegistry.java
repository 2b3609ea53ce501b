// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.runner.intent;

public final class IntentMonitorRegistry {
	public static void registerInstance(IntentMonitor monitor) {
	}
}
