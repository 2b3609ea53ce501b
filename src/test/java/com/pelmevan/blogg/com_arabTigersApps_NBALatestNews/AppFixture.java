/*
 * Base for the app's Robolectric tests. Before each test it clears the cached DataHelper, opens a
 * new one on this test's application, and starts a StandInServer over a temporary folder. serve
 * and feed write files into that folder by host and path, while post writes rows straight into the
 * database. The other helpers read preferences and logs, lay a window out, and poll for work that
 * finishes later.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;

import com.pelmevan.blogg.Data.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubs.StandInServer;

/** A fresh app, database and stand-in web for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
	/**
	 * Host and path relative to the served folder; serve writes the file at this path.
	 */
	static final String FEED = "feeds.newsreader.example/rss.xml";
	static final String SETTINGS = "settings.newsreader.example/settings.json";
	@Rule
	public TemporaryFolder web = new TemporaryFolder();
	Application app;
	DataHelper dh;
	private StandInServer server;

	@Before
	public void freshApp() throws Exception {
		// DataHelper caches its single instance in this static field. Clearing it makes
		// getDataHelper build one on this test's application instead of reusing the one left by an
		// earlier test.
		Field shared = DataHelper.class.getDeclaredField("dataHelper");
		shared.setAccessible(true);
		shared.set(null, null);
		app = RuntimeEnvironment.getApplication();
		dh = DataHelper.getDataHelper(app);
		server = StandInServer.start(web.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void serve(String hostAndPath, String body) throws Exception {
		File file = new File(web.getRoot(), hostAndPath);
		// Creates the host folder on first use; a later call with the same path overwrites the
		// body.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(UTF_8));
	}

	void feed(String... items) throws Exception {
		// Declares the content namespace so that items may carry content:encoded elements.
		serve(FEED, "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
				+ String.join("", items) + "</channel></rss>");
	}

	static String item(String title, String link, String pubDate, String extra) {
		// The description is escaped markup, so its parsed text reads <b>About</b> followed by the
		// title, which is the same description post stores directly.
		return "<item><title>" + title + "</title><link>" + link + "</link><description>&lt;b&gt;About&lt;/b&gt; "
				+ title + "</description><pubDate>" + pubDate + "</pubDate>" + extra + "</item>";
	}

	/** Stores a post dated "yyyy-MM-dd HH:mm" and returns its id. */
	int post(String title, String date) throws Exception {
		return (int) dh.insertNewBlog(title, "<b>About</b> " + title, "http://newsreader.example/" + title.replace(' ', '-'),
				"News", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(date), "Body of " + title);
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Whether a message logged under tag holds text. */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Lays the activity's window out at a phone's size, 320x480 px. */
	static void layOut(Activity activity) {
		View window = activity.getWindow().getDecorView();
		window.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
		window.layout(0, 0, 320, 480);
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls at most 200 times, 50 ms apart (about ten seconds), and returns quietly on
		// timeout, so callers must assert afterwards.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
		}
	}
}
