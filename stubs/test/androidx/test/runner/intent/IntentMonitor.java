// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.runner.intent;

public interface IntentMonitor {
}
