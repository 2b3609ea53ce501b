// Stand-in for the analytics SDK's tracker (a tracking service, not rebuilt here): one shared
// instance that logs the tracker id it is started with, each page view and each dispatch; nothing
// is sent.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
	private String trackerId;

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String trackerId, Context context) {
		this.trackerId = trackerId;
		Log.i("GoogleAnalyticsTracker", "start " + trackerId);
	}

	public void trackPageView(String page) {
		Log.i("GoogleAnalyticsTracker", "page " + page + " (" + trackerId + ")");
	}

	public void dispatch() {
		Log.i("GoogleAnalyticsTracker", "dispatch (" + trackerId + ")");
	}

	public void stop() {
		Log.i("GoogleAnalyticsTracker", "stop " + trackerId);
	}
}
