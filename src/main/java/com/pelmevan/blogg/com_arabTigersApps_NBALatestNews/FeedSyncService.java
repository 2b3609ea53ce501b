/*
 * Creates one sync adapter over the application context when the service starts, and returns that
 * adapter's binder to every bind.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the feed sync adapter to the sync framework.
 */
public class FeedSyncService extends Service {
	private FeedSyncAdapter syncAdapter;

	@Override
	public void onCreate() {
		super.onCreate();
		syncAdapter = new FeedSyncAdapter(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
}
