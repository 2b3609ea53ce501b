// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.internal.runner.lifecycle;

import androidx.test.runner.lifecycle.ApplicationLifecycleMonitor;
import androidx.test.runner.lifecycle.ApplicationStage;

public class ApplicationLifecycleMonitorImpl implements ApplicationLifecycleMonitor {
	public void signalLifecycleChange(android.app.Application application, ApplicationStage stage) {
	}
}
