/*
 * Calls the sync adapter and the account authenticator through their binder interfaces, as the
 * system would, not through ContentResolver or AccountManager. The first test binds
 * FeedSyncService and starts a sync with a callback that captures the SyncResult. It then checks
 * that the already open FeedList shows the fetched item and dismissed its progress dialog. The
 * second binds AuthenticatorService and asks it to add an account. It runs the returned
 * LoginActivity intent twice, then checks the account, its sync settings and that it was added
 * once.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

public class SyncAndAccountsTest extends AppFixture {

	@Test
	public void syncAdapterFetchesTheFeedsWhileTheListShowsProgress() throws Exception {
		feed(RSSSyncTest.FIRST);
		// The list is opened before the sync so it is showing when progress and new items arrive.
		FeedList list = Robolectric.buildActivity(FeedList.class).setup().get();
		// The action is the one used to bind a sync adapter.
		IBinder binder = Robolectric.buildService(FeedSyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter"));
		final SyncResult[] result = new SyncResult[1];
		// Makes the binder call as the system uid, as the sync manager would.
		ShadowBinder.setCallingUid(Process.SYSTEM_UID);
		// startSync returns before the sync ends; the result comes back through onFinished.
		ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
			public void sendHeartbeat() {
			}

			public void onFinished(SyncResult syncResult) {
				result[0] = syncResult;
			}
		}, Constants.AUTHORITY, new Account("newsreader.example", Constants.ACOUNT_TYPE), new Bundle());
		waitFor(() -> result[0] != null);
		// Runs UI work posted by the sync, such as refreshing the list and dismissing the dialog,
		// before asserting.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(result[0].hasError());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(progress).hasBeenDismissed());
		// One row, matching the single item in the served feed.
		assertEquals(1, list.getListAdapter().getCount());
	}

	@Test
	public void addingAnAccountOpensLoginActivityWhichAddsItOnce() throws Exception {
		// The authenticator's binder checks this permission on each call.
		shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
		IBinder binder = Robolectric.buildService(AuthenticatorService.class).create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT));
		final Bundle[] result = new Bundle[1];
		// addAccount answers with a LoginActivity intent under KEY_INTENT rather than adding the
		// account itself.
		IAccountAuthenticator.Stub.asInterface(binder).addAccount(new IAccountAuthenticatorResponse.Stub() {
			public void onResult(Bundle value) {
				result[0] = value;
			}

			public void onRequestContinued() {
			}

			public void onError(int code, String message) {
			}
		}, Constants.ACOUNT_TYPE, null, null, new Bundle());
		Intent login = result[0].getParcelable(AccountManager.KEY_INTENT);
		// The login finishes itself during setup once the account is added.
		assertTrue(Robolectric.buildActivity(LoginActivity.class, login).setup().get().isFinishing());
		assertEquals("feed.nu", result[0].getString(AccountManager.KEY_ACCOUNT_NAME));
		Account account = new Account("feed.nu", Constants.ACOUNT_TYPE);
		assertTrue(ContentResolver.getSyncAutomatically(account, Constants.AUTHORITY));
		assertEquals(3600, ContentResolver.getPeriodicSyncs(account, Constants.AUTHORITY).get(0).period);
		// Runs the same login again to show a repeat does not add a second account.
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		assertEquals(1, AccountManager.get(app).getAccountsByType(Constants.ACOUNT_TYPE).length);
	}
}
