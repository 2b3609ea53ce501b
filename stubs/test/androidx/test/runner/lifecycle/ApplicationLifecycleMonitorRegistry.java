// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.runner.lifecycle;

public final class ApplicationLifecycleMonitorRegistry {
	public static void registerInstance(ApplicationLifecycleMonitor monitor) {
	}
}
