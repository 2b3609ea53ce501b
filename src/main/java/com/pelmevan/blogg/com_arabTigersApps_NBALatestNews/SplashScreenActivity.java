/*
 * Shows the splash layout while a background thread runs the sync and upgrade work, then opens
 * either the post list or the start screen, depending on the view_after_loading string, and closes
 * itself. On the first run the IsFirstRun preference is cleared afterwards; both branches start
 * the same work.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

public class SplashScreenActivity extends MyActivity {
	/**
	 * The activity itself, used from the worker thread to reach the default preferences.
	 */
	private Context scope = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		MyInit();
		TrackView("/" + getPackageName() + "/Splash");

		Thread welcomeThread = new Thread() {
			@Override
			public void run() {
				try {
					super.run();
					Boolean firstTime = isFirstRun();
					if (firstTime) {
						StartThread(true, true);
						SharedPreferences mPrefs = PreferenceManager
								.getDefaultSharedPreferences(scope);
						mPrefs.edit()
								.putBoolean(
										getString(R.string.prefkey_IsFirstRun),
										false).commit();

					} else {
						StartThread(true, true);
					}
				} catch (Exception e) {
					System.out.println("EXc=" + e);
				} finally {
					MyDispatch();
					if (getString(R.string.view_after_loading).equals(
							"postslist")) {
						startActivity(new Intent(SplashScreenActivity.this,
								FeedList.class));
					} else {
						startActivity(new Intent(SplashScreenActivity.this,
								StartScreen.class));
					}
					SplashScreenActivity.this.finish(); // End Activity
				}
			}
		};
		welcomeThread.start(); // Start Thread
	}

	/**
	 * Runs on the calling thread; here that is the welcome thread.
	 */
	private void StartThread(Boolean syncArticles, Boolean checkUpdated) {
		if (syncArticles) {
			// Start Download Of Posts
			AccountManager accountManager = AccountManager.get(this);
			Account[] accounts = accountManager
					.getAccountsByType(Constants.ACOUNT_TYPE);
			for (Account account : accounts) {
				int isSyncable = ContentResolver.getIsSyncable(account,
						Constants.AUTHORITY);
				// getIsSyncable is positive for syncable, zero for not syncable and negative for
				// unknown, so only a positive value gets a manual sync request.
				if (isSyncable > 0) {
					Bundle extras = new Bundle();
					extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
					ContentResolver.requestSync(account, Constants.AUTHORITY,
							extras);
				}
			}
			// With no account of this type, one is created and given automatic sync plus a
			// periodic sync every 3600 seconds (hourly), but only if addAccountExplicitly reports
			// success.
			if (accounts.length == 0) {
				// Add a new account
				Account account = new Account("newsreader.example", Constants.ACOUNT_TYPE);
				if (accountManager.addAccountExplicitly(account, "", null)) {
					ContentResolver.setSyncAutomatically(account,
							Constants.AUTHORITY, true);
					ContentResolver.addPeriodicSync(account,
							Constants.AUTHORITY, Bundle.EMPTY, 3600);
				}
			}
		}

		if (checkUpdated) {
			// Check For App Upgrades
			InitialSetup.CheckUpgrades(this);
		}
	}

	private Boolean isFirstRun() {

		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true when the flag was never stored, so a fresh install counts as a first
		// run.
		Boolean mValue = mPrefs.getBoolean(
				getString(R.string.prefkey_IsFirstRun), true);
		return mValue;

	}

}
