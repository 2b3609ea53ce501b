package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.ListActivity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * List version of MyActivity, with the same tracking rules.
 */
public class MyListActivity extends ListActivity {

	MyApp app;
	GoogleAnalyticsTracker feedTracker;
	GoogleAnalyticsTracker clientTracker;
	
	
	public void MyInit() {
		app = ((MyApp) getApplicationContext());
		feedTracker = GoogleAnalyticsTracker.getInstance();
		feedTracker.start(app.getFeedTrackerId(), this);
		
		// getClientTrackerId never returns null, so this always runs.
		if (app.getClientTrackerId()!=null){
			// Same shared instance as feedTracker; starting it with the client id redirects later
			// page views.
			clientTracker = GoogleAnalyticsTracker.getInstance();
			clientTracker.start(app.getClientTrackerId(), this);
		}
	}

	/**
	 * Tracks a page view
	 * @param page the page to track
	 */
	public void TrackView(String page) {
		feedTracker.trackPageView(page);
		
		// Fails with NullPointerException if MyInit was not called.
		if(app.getClientTrackerId().length()>0) {
			clientTracker.trackPageView(page);
		}
		
	}
	
	protected void MyDispatch() {
		super.onDestroy();
		feedTracker.dispatch();
		if(app.getClientTrackerId().length()>0) {
			clientTracker.dispatch();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		feedTracker.stop();
		if(app.getClientTrackerId().length()>0) {
			clientTracker.stop();
		}
	}
}
