/*
 * Runs a feed sync on the sync framework's thread, wrapped between the FeedStartSync and
 * FeedStopSync app-wide broadcasts.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.pelmevan.blogg.RSS.RSSSync;

/**
 * Syncs the feeds for the sync framework, telling open lists when a sync starts and stops.
 */
public class FeedSyncAdapter extends AbstractThreadedSyncAdapter {

	public FeedSyncAdapter(Context context) {
		super(context, true);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		Context ctx = getContext();
		ctx.sendBroadcast(new Intent("FeedStartSync"));
		// A false result is counted as an I/O exception. The framework treats that as a soft error
		// and retries the sync later.
		if (!RSSSync.InitialSync(ctx)) {
			syncResult.stats.numIoExceptions++;
		}
		ctx.sendBroadcast(new Intent("FeedStopSync"));
	}
}
