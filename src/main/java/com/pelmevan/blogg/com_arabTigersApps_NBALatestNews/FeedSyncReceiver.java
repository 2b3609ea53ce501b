/*
 * Receives the alarm broadcasts scheduled by Alarms and starts an RSS sync for the
 * "backgroundsync" or "syncnow" message, ignoring any other value. The sync runs on a new thread
 * so onReceive returns quickly.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmevan.blogg.Data.Logger;
import com.pelmevan.blogg.RSS.RSSSync;

public class FeedSyncReceiver extends BroadcastReceiver {
	NotificationManager nm;
	private Context ctx = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because the background thread and isOnline use it after onReceive
        // returns.
        ctx = context;
        Logger.Log(ctx, "Repeating alarm triggered");

        String pushMessage = intent.getStringExtra("message");
        if (pushMessage.equals("backgroundsync"))
        {
            syncRSS();
        }

        if (pushMessage.equals("syncnow"))
        {
            syncRSS();
        }
    }

    private void syncRSS() {
        Logger.Log(ctx, "Syncing rss...");

        // Background thread so we dont stress the GUI thread
        Runnable loadBlogs = new Runnable() {
            public void run() {
                RSSSync.ScheduleSync(ctx);
            }
        };

        // Each trigger starts its own thread, so two alarms that fire close together run two syncs
        // at the same time.
        Thread thread =  new Thread(null, loadBlogs, "MagentoBackground");
        thread.start();
    }

    public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network counts as offline.
		return network != null && network.isConnectedOrConnecting();
    }
}
