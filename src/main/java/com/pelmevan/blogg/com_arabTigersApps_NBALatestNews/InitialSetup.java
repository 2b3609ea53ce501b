/*
 * Schedules the background sync and throttles a remote settings refresh by storing a next-allowed
 * time, in Unix seconds, in the default preferences. CheckUpgrades refreshes the settings through
 * MobilizeAPI once that time has passed and pushes the time an hour ahead through postphone. It
 * then compares the installed version code with the one in the loaded settings and, when the
 * loaded one is higher, posts a notification that opens the update URL.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.pelmevan.blogg.Data.MobilizeAPI;

public class InitialSetup {

	public static boolean IsFirstTime() {
		return true;
	}


	/**
	 * Uses the same cancel-then-schedule order as Preferences.scheduleRssSync.
	 */
	public static void SetupSync(Context context) {
		Alarms.cancel(context);
		Alarms.scheduleRSSSync(context);
	}


	/**
	 * Truncates to whole seconds, the unit that postphone writes and CheckUpgrades compares
	 * against.
	 */
	public static Integer ThisSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static void FetchNewSettings(Context context) {
		// Lets get the settings
		MobilizeAPI.Instans(context).fetchAndSaveNewData();
	}

	public static void CheckUpgrades(Context context) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key defaults to "0", so the first run always fetches; a stored value that is
		// not an integer makes parseInt throw NumberFormatException.
		String lastpostphoneString = preferences.getString(context.getString(R.string.prefkey_lastpostphone), "0");
		Integer lastPostPhone = Integer.parseInt(lastpostphoneString);

		// Example: with 1000 stored and a current time of 1000, the settings are fetched and 4600
		// is stored, so nothing is fetched again before second 4600.
		if (ThisSeconds() >= lastPostPhone) {
			// Update the settings
			FetchNewSettings(context);

			// Postphones for every hour
			postphone(context, 3600);
		}

		SharedPreferences appsettings = MobilizeAPI.Instans(context).LoadSettings();
		int thisVersionCode = MobilizeAPI.Instans(context).getVersionNumber();
		String thisVersionName = MobilizeAPI.Instans(context).getVersionName();

		// With the default of 0, no installed version code is lower, so no notification is posted
		// until the settings carry this key.
		int availibleVersionCode = appsettings.getInt("availibleVersionCode", 0);
		String availibleVersionName = appsettings.getString("availibleVersionName", "1.0.0");
		String url = appsettings.getString("updateAppURL", "");
		if (thisVersionCode < availibleVersionCode) {

			versionMessage(
					context,
					String.format(context.getString(R.string.updatedialog), thisVersionName,
							availibleVersionName),

					url);

		}

	}

	private static void versionMessage(Context context, String msg, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		Notification notif = new Notification(R.drawable.icon, msg,
				System.currentTimeMillis());
		notif.flags |= Notification.FLAG_SHOW_LIGHTS;
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notif.defaults = Notification.DEFAULT_ALL;

		notif.setLatestEventInfo(context, context
				.getString(R.string.app_name), msg, contentIntent);
		// The fixed id 2 makes each new update notice replace the previous one instead of
		// stacking.
		nm.notify(2, notif);
	}

	private static void postphone(Context context, int seconds) {
		// Get the settings
		SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Save the time
		final SharedPreferences.Editor editor = appPreferences.edit();

		// Stored as a string because CheckUpgrades reads it with getString and parseInt; now 1000
		// plus 3600 seconds stores "4600".
		editor.putString(context.getString(R.string.prefkey_lastpostphone),
				ThisSeconds() + seconds + "");
		editor.commit();
	}
}
