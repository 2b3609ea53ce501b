// Stand-in for androidx.test:monitor (not served here): only what Robolectric calls, doing nothing.
package androidx.test.platform.app;

public final class InstrumentationRegistry {
	public static void registerInstance(android.app.Instrumentation instrumentation, android.os.Bundle arguments) {
	}
}
