/*
 * Exercises StartScreen's buttons, options menu, about dialog, debug-only screenshot and Upload
 * method under Robolectric. open builds and fully sets up a fresh activity, and nextScreen reads
 * and removes the next intent that activity started, so one test can check several navigations in
 * turn. Menu clicks go through the activity's shadow, so the activity's own item handling runs as
 * for a tap. Results are read from shadows of system services, the latest dialog, files on disk,
 * log lines and a local HTTP server.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;

public class StartScreenTest extends AppFixture {

	/**
	 * Each call builds a new activity; state from an earlier open is not shared.
	 */
	private StartScreen open() {
		return Robolectric.buildActivity(StartScreen.class).setup().get();
	}

	/**
	 * Throws if the activity started nothing since the last call.
	 */
	private String nextScreen(StartScreen start) {
		return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startReadingAndTheHeaderOpenTheArticleList() {
		StartScreen start = open();
		start.findViewById(R.id.btnStartReading).performClick();
		assertEquals(FeedList.class.getName(), nextScreen(start));
		start.findViewById(R.id.HeaderButton).performClick();
		// The button's intent was already taken by nextScreen, so this checks the header's own
		// intent.
		assertEquals(FeedList.class.getName(), nextScreen(start));
		// The tracker logs page views with its id in parentheses, so this also shows it was
		// started with UA-FEED-1 before the page view.
		assertTrue(logged("GoogleAnalyticsTracker", "page /" + app.getPackageName() + "/Welcome (UA-FEED-1)"));
		// The ad request carried the keyword News and had testing turned on.
		assertTrue(logged("AdView", "keywords [News] testing true"));
	}

	@Test
	public void menuOpensSettingsAndSyncNowSetsAOneTimeAlarmThatSyncs() throws Exception {
		// The feed must be served before the sync runs, or the sync would find nothing to store.
		feed(RSSSyncTest.FIRST);
		StartScreen start = open();
		shadowOf(start).clickMenuItem(R.id.settings);
		assertEquals(Preferences.class.getName(), nextScreen(start));
		shadowOf(start).clickMenuItem(R.id.sync_now);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// An interval of 0 means a one-time alarm rather than a repeating one.
		assertEquals(0, alarm.interval);
		// The alarm is never fired here, so the test delivers the PendingIntent's saved intent to
		// the receiver by hand.
		new FeedSyncReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		// The sync completes after onReceive returns, so the test polls until the single feed item
		// is stored.
		waitFor(() -> dh.countAlltems() == 1);
		assertEquals("First", dh.selectBlogs(false, 1).get(0).getTitle());
	}

	@Test
	public void aboutShowsTheAppVersionTextAndCreditsWithLinks() {
		shadowOf(open()).clickMenuItem(R.id.about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About News Reader", shadowOf(about).getTitle().toString());
		TextView message = (TextView) shadowOf(about).getView();
		String text = message.getText().toString();
		assertTrue(text.startsWith("Version 1.0\n\nAn RSS news reader."));
		assertTrue(text.endsWith("\n\nFeed reader by http://newsreader.example"));
		// At least one URLSpan shows the credits address became a link, not plain text.
		assertTrue(((Spanned) message.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
	}

	@Test
	public void screenshotShowsOnlyInDebugModeAndSavesAPng() {
		StartScreen start = open();
		// A fresh menu per check lets onPrepareOptionsMenu decide visibility from the current
		// preference alone.
		RoboMenu menu = new RoboMenu(start);
		start.onCreateOptionsMenu(menu);
		start.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.Screenshot).isVisible());
		// commit writes synchronously, so the preference is set before the menu is prepared again.
		prefs().edit().putBoolean(app.getString(R.string.prefkey_debugmode), true).commit();
		menu = new RoboMenu(start);
		start.onCreateOptionsMenu(menu);
		start.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.Screenshot).isVisible());
		shadowOf(start).clickMenuItem(R.id.Screenshot);
		// Exactly one non-empty PNG must land in the app's external files folder.
		File[] pngs = app.getExternalFilesDir(null).listFiles((folder, name) -> name.endsWith(".png"));
		assertEquals(1, pngs.length);
		assertTrue(pngs[0].length() > 0);
	}

	@Test
	public void uploadPostsTheEntityAsABitmapAndReturnsTheAnswer() throws Exception {
		// A one-slot array lets the server's handler pass the header back to the test thread.
		final String[] contentType = new String[1];
		// Port 0 lets the system pick a free port, which the upload URL reads back below.
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records the request's Content-Type and echoes its body back, so the answer shows what
		// Upload sent.
		echo.createContext("/", exchange -> {
			contentType[0] = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		try {
			InputStream answer = open().Upload("http://127.0.0.1:" + echo.getAddress().getPort() + "/upload", new StringEntity("picture"));
			assertEquals("picture", new String(answer.readAllBytes(), UTF_8));
			// Upload labels the entity as a bitmap with utf-8 charset, whatever the entity holds.
			assertEquals("bitmap; charset=utf-8", contentType[0]);
		} finally {
			echo.stop(0);
		}
	}
}
