/*
 * Settings screen built from the preferences XML. Unless debug mode is on, it removes five
 * debug-only entries; in debug mode it shows their current values as summaries. While resumed, it
 * listens for changes. Toggling autoupdate or changing the interval reschedules or cancels the
 * Alarms sync. Changing the dummy-content key inserts five sample posts through DataHelper.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.pelmevan.blogg.Data.DataHelper;

import java.util.Date;

public class Preferences extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		// Must run before the findPreference calls below, which look entries up in the hierarchy
		// it builds.
		addPreferencesFromResource(R.xml.preferences);

		// Load the shared preferences
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// If we are not in in debug mode we will remove some prefrenses
		if(!sharedPreferences.getBoolean(getString(R.string.prefkey_debugmode), false)) {
			Preference FirstRunPref = findPreference(getString(R.string.prefkey_IsFirstRun));
			Preference DummyContentPref = findPreference(getString(R.string.prefkey_FillWidthDummyContent));
			Preference prefkey_updateinterval = findPreference(getString(R.string.prefkey_updateinterval));
			Preference prefkey_credsRatio = findPreference(getString(R.string.prefkey_credsRatio));
			Preference prefkey_lastpostphone = findPreference(getString(R.string.prefkey_lastpostphone));
			
			// Hide the debug-only preferences
			PreferenceScreen preferenceScreen = getPreferenceScreen();
			preferenceScreen.removePreference(FirstRunPref);
			preferenceScreen.removePreference(DummyContentPref);
			preferenceScreen.removePreference(prefkey_updateinterval);
			preferenceScreen.removePreference(prefkey_credsRatio);
			preferenceScreen.removePreference(prefkey_lastpostphone);

			
		} else {
			// Set summary to be the user-description for the selected value
			EditTextPreference credspref = (EditTextPreference) findPreference(getString(R.string.prefkey_credsRatio));
			String credsRatio = sharedPreferences.getString(
					getString(R.string.prefkey_credsRatio), "30");
			// Summaries are set only here; onSharedPreferenceChanged does not refresh them, so
			// they show the values as of creation.
			credspref.setSummary(credsRatio + "%");
			
			// Set summary to be the user-description for the selected value
			EditTextPreference lastpostphonepref = (EditTextPreference) findPreference(getString(R.string.prefkey_lastpostphone));
			String lastpostphone = sharedPreferences.getString(
					getString(R.string.prefkey_lastpostphone), "0");
			
			// The value is the Unix-seconds deadline written by InitialSetup.postphone.
			lastpostphonepref.setSummary(lastpostphone + " uts");
			
			
			// Set summary to be the user-description for the selected value
			EditTextPreference updintv = (EditTextPreference) findPreference(getString(R.string.prefkey_updateinterval));
			String updateinterval = sharedPreferences.getString(
					getString(R.string.prefkey_updateinterval), "3600");
			updintv.setSummary(updateinterval + " seconds");
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps this listener active only while the
		// screen is in the foreground.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	private boolean isActivated() {
		// Autoupdate counts as off when the key has never been set.
		return sharedPreferences.getBoolean(
				getString(R.string.prefkey_autoupdate), false);
	}

	private void scheduleRssSync() {
		Alarms.cancel(getApplicationContext());
		Alarms.scheduleRSSSync(getApplicationContext());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Uppdate interval or start / stop
		if (key.equals(getString(R.string.prefkey_autoupdate))) {
			// Switching autoupdate on schedules the sync and switching it off cancels it, so the
			// alarms follow the checkbox.
			if (isActivated()) {
				scheduleRssSync();
			} else {
				// Turn it off
				Alarms.cancel(getApplicationContext());
			}
		} else if (key.equals(getString(R.string.prefkey_updateinterval))) {
			// An interval change reschedules only while autoupdate is on; when it is off, no alarm
			// is scheduled and nothing changes.
			if (isActivated()) {
				scheduleRssSync();
			}
		} else if (key.equals(getString(R.string.prefkey_FillWidthDummyContent))) {
			// Runs on every change of this key, whichever value it changes to.
			FillWithDummyContent();
		}

	}

	public void FillWithDummyContent() {
		DataHelper dh = DataHelper.getDataHelper(this);

		Date date = new Date();

		// The same Date is reused and only its hour changes, so the five posts get hours 1 to 5 of
		// the current day, keeping the current minutes and seconds.
		date.setHours(1);
		dh.addOrUpdatePost("Dummy Title 1", "Dummy content 1",
				"http://dummy.link/1", "Dummy cat 1", date, "Full Dummy content 1");
		date.setHours(2);
		dh.addOrUpdatePost("Dummy Title 2", "Dummy content 2",
				"http://dummy.link/2", "Dummy cat 2", date, "Full Dummy content 2");
		date.setHours(3);
		dh.addOrUpdatePost("Dummy Title 3", "Dummy content 3",
				"http://dummy.link/3", "Dummy cat 3", date, "Full Dummy content 3");
		date.setHours(4);
		dh.addOrUpdatePost("Dummy Title 4", "Dummy content 4",
				"http://dummy.link/4", "Dummy cat 4", date, "Full Dummy content 4");
		date.setHours(5);
		dh.addOrUpdatePost("Dummy Title 5", "Dummy content 5",
				"http://dummy.link/5", "Dummy cat 5", date, "Full Dummy content 5");
	}

}
