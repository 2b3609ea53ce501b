package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.Application;
import android.preference.PreferenceManager;

/**
 * Caches the two analytics tracker ids from the default preferences on first access, so later
 * preference changes are not seen. The feed id falls back to the feed_tracker string and the
 * client id to an empty string, which MyActivity's length checks treat as no client tracker.
 */
public class MyApp extends Application {
    private String feedTrackerId;
    private String clientTrackerId;

    public String getFeedTrackerId() {
        if (feedTrackerId==null){
        	feedTrackerId = PreferenceManager.getDefaultSharedPreferences(this).getString("feedAnalytics", getString(R.string.feed_tracker));
        }
        return feedTrackerId;
    }

    public String getClientTrackerId() {
    	if (clientTrackerId ==null) {
    		clientTrackerId = PreferenceManager.getDefaultSharedPreferences(this).getString("clientAnalytics", "");
    	}
        return clientTrackerId ;
    }
}
