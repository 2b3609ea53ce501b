/*
 * Checks the Preferences screen: which entries appear only in debug mode and what their summaries
 * read. It also checks how the autoupdate and interval keys drive a repeating alarm that
 * FeedSyncReceiver turns into a sync, and what the dummy-content switch writes.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class PreferencesTest extends AppFixture {
	/**
	 * Keys whose entries findPreference must not find unless prefkey_debugmode is true.
	 */
	private static final int[] DEBUG_ONLY = {R.string.prefkey_IsFirstRun, R.string.prefkey_FillWidthDummyContent,
			R.string.prefkey_updateinterval, R.string.prefkey_credsRatio, R.string.prefkey_lastpostphone};

	private Preferences open() {
		return Robolectric.buildActivity(Preferences.class).setup().get();
	}

	private String key(int id) {
		return app.getString(id);
	}

	@Test
	public void debugOnlyEntriesShowWithSummariesOnlyInDebugMode() {
		Preferences settings = open();
		for (int id : DEBUG_ONLY) {
			assertNull(settings.findPreference(key(id)));
		}
		prefs().edit().putBoolean(key(R.string.prefkey_debugmode), true).commit();
		settings = open();
		// These are the summaries read when only debug mode has been set.
		assertEquals("30%", settings.findPreference(key(R.string.prefkey_credsRatio)).getSummary());
		assertEquals("0 uts", settings.findPreference(key(R.string.prefkey_lastpostphone)).getSummary());
		assertEquals("3600 seconds", settings.findPreference(key(R.string.prefkey_updateinterval)).getSummary());
	}

	@Test
	public void autoUpdateSchedulesTheRepeatingSyncANewIntervalReschedulesAndOffCancels() throws Exception {
		feed(RSSSyncTest.FIRST);
		// The screen is opened before the preferences change, so its reaction to those changes is
		// in place when they are committed.
		open();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		prefs().edit().putBoolean(key(R.string.prefkey_autoupdate), true).commit();
		// The default interval of 3600 seconds becomes 3,600,000 ms.
		assertEquals(3600 * 1000, alarms.peekNextScheduledAlarm().interval);
		prefs().edit().putString(key(R.string.prefkey_updateinterval), "60").commit();
		// Changing the interval to 60 replaces the alarm instead of adding a second one; it now
		// repeats every 60,000 ms.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60 * 1000, alarm.interval);
		// Delivers the alarm's own saved intent as if it had fired. The sync it starts may finish
		// on another thread, hence waitFor.
		new FeedSyncReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		waitFor(() -> dh.countAlltems() == 1);
		assertEquals(1, dh.countAlltems());
		prefs().edit().putBoolean(key(R.string.prefkey_autoupdate), false).commit();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void fillWithDummyContentWritesTheFiveDummyPosts() {
		prefs().edit().putBoolean(key(R.string.prefkey_debugmode), true).commit();
		((CheckBoxPreference) open().findPreference(key(R.string.prefkey_FillWidthDummyContent))).setChecked(true);
		assertEquals(5, dh.countAlltems());
		// Dummy Title 5 is the first post selectBlogs returns with a limit of 1.
		assertEquals("Dummy Title 5", dh.selectBlogs(false, 1).get(0).getTitle());
	}
}
