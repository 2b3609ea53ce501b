/*
 * Drives SplashScreenActivity under Robolectric and checks what its start-up leaves behind: the
 * next screen, sync accounts and their sync settings, the first-run preference, a notification and
 * logged page views. launch registers a lifecycle callback that counts destroyed activities in the
 * shared destroyed field, then builds the activity, waits until it is finishing and drains the
 * main looper. It then returns the intent the splash started. Each test puts accounts or served
 * settings in place before calling launch.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

public class SplashTest extends AppFixture {

	/**
	 * Counts onActivityDestroyed calls for every activity of the app, not only the splash; the
	 * first test expects it to still be 0 after launch returns.
	 */
	private int destroyed;

	private Intent launch() throws Exception {
		// Registered before the activity is built so a destroy during setup is counted; each
		// launch call adds another callback, so two launches in one test would count each destroy
		// twice.
		app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityDestroyed(Activity activity) { destroyed++; }
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
		});
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// setup() returning does not mean the splash has finished, so waitFor polls isFinishing
		// before any state is read.
		waitFor(splash::isFinishing);
		// Runs work still posted to the main looper, so anything queued while the splash finishes
		// is applied before the started intent and other state are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Yields null if the splash started nothing, and the first test's getComponent call would
		// then throw.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstLaunchAddsSyncAccountChecksUpgradesAndOpensStartScreen() throws Exception {
		// Served before launch so the upgrade check finds an available version 2.0; the
		// notification asserted below is checked with this in place.
		serve(SETTINGS, "{\"availibleVersionCode\": 2, \"availibleVersionName\": \"2.0\"}");
		assertEquals(StartScreen.class.getName(), launch().getComponent().getClassName());
		Account[] accounts = AccountManager.get(app).getAccountsByType(Constants.ACOUNT_TYPE);
		assertEquals(1, accounts.length);
		assertEquals("newsreader.example", accounts[0].name);
		assertTrue(ContentResolver.getSyncAutomatically(accounts[0], Constants.AUTHORITY));
		// 3600 seconds, so the periodic sync runs hourly.
		assertEquals(3600, ContentResolver.getPeriodicSyncs(accounts[0], Constants.AUTHORITY).get(0).period);
		// The default is true, so this passes only if the splash stored false.
		assertFalse(prefs().getBoolean(app.getString(R.string.prefkey_IsFirstRun), true));
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2));
		assertTrue(logged("GoogleAnalyticsTracker", "page /" + app.getPackageName() + "/Splash"));
		assertTrue(logged("GoogleAnalyticsTracker", "dispatch"));
		assertEquals(0, destroyed);
	}

	@Test
	public void laterLaunchAsksManualSyncOfEachSyncableAccount() throws Exception {
		// Both accounts exist before launch, but only syncable is marked syncable for the
		// authority.
		Account syncable = new Account("reader", Constants.ACOUNT_TYPE);
		Account unsyncable = new Account("other", Constants.ACOUNT_TYPE);
		AccountManager.get(app).addAccountExplicitly(syncable, "", null);
		AccountManager.get(app).addAccountExplicitly(unsyncable, "", null);
		ContentResolver.setIsSyncable(syncable, Constants.AUTHORITY, 1);
		launch();
		ShadowContentResolver.Status status = ShadowContentResolver.getStatus(syncable, Constants.AUTHORITY);
		assertEquals(1, status.syncRequests);
		assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
		// An account not marked syncable gets no sync request.
		assertEquals(0, ShadowContentResolver.getStatus(unsyncable, Constants.AUTHORITY).syncRequests);
		// Still two accounts, so with accounts present the splash adds none of its own.
		assertEquals(2, AccountManager.get(app).getAccountsByType(Constants.ACOUNT_TYPE).length);
	}
}
