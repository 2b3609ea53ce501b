/*
 * Calls InitialSetup.CheckUpgrades against a settings JSON written by serve, then checks the
 * feed.nu preferences and the update notification with id 2.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class RemoteSettingsTest extends AppFixture {

	private SharedPreferences settings() {
		return app.getSharedPreferences("feed.nu", 0);
	}

	private ShadowNotificationManager notices() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void mirrorsTheListedKeysAndPostsTheUpdateNotice() throws Exception {
		// Both keys are set beforehand and are absent from the JSON, so their removal shows that
		// mirrored keys missing from the response are cleared.
		settings().edit().putString("feedAdmobCode", "old").putBoolean("disableAds", true).commit();
		serve(SETTINGS, "{\"clientAdmobCode\": \"client\", \"credsRatio\": 50, \"availibleVersionCode\": 3,"
				+ " \"availibleVersionName\": \"3.0\", \"updateAppURL\": \"http://newsreader.example/app\"}");
		InitialSetup.CheckUpgrades(app);
		assertEquals("client", settings().getString("clientAdmobCode", null));
		assertEquals(50, settings().getInt("credsRatio", 0));
		assertFalse(settings().contains("feedAdmobCode"));
		assertFalse(settings().contains("disableAds"));
		// The notice's content intent opens the updateAppURL given in the JSON.
		Uri opens = shadowOf(notices().getNotification(2).contentIntent).getSavedIntent().getData();
		assertEquals(Uri.parse("http://newsreader.example/app"), opens);
	}

	@Test
	public void fetchesAtMostOnceAnHour() throws Exception {
		serve(SETTINGS, "{\"clientAdmobCode\": \"first\"}");
		InitialSetup.CheckUpgrades(app);
		serve(SETTINGS, "{\"clientAdmobCode\": \"second\"}");
		// The second call comes within the hour, so the changed body is not read.
		InitialSetup.CheckUpgrades(app);
		assertEquals("first", settings().getString("clientAdmobCode", null));
		// After prefkey_lastpostphone is written with the current InitialSetup.ThisSeconds value,
		// the next call reads the new body.
		prefs().edit().putString(app.getString(R.string.prefkey_lastpostphone), String.valueOf(InitialSetup.ThisSeconds())).commit();
		InitialSetup.CheckUpgrades(app);
		assertEquals("second", settings().getString("clientAdmobCode", null));
	}

	@Test
	public void failedFetchKeepsTheOldSettingsAndNoNoticeForTheSameVersion() throws Exception {
		settings().edit().putString("clientAdmobCode", "kept").putInt("availibleVersionCode", 1).commit();
		// A body that is not JSON leaves the earlier values in place, and with
		// availibleVersionCode already 1 no notice is posted.
		serve(SETTINGS, "not json");
		InitialSetup.CheckUpgrades(app);
		assertEquals("kept", settings().getString("clientAdmobCode", null));
		assertNull(notices().getNotification(2));
	}
}
