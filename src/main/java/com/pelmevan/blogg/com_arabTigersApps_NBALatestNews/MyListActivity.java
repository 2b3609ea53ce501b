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
		
		// getClientTrackerId never returns null, so this always runs.
		if (app.getClientTrackerId()!=null){
			// getInstance returns the same shared tracker as feedTracker, so TrackView starts it
			// with each id before that id's page view.
			clientTracker = GoogleAnalyticsTracker.getInstance();
			clientTracker.start(app.getClientTrackerId(), this);
		}
	}

	/**
	 * Tracks a page view
	 * @param page the page to track
	 */
	public void TrackView(String page) {
		feedTracker.start(app.getFeedTrackerId(), this);
		feedTracker.trackPageView(page);
		
		// Fails with NullPointerException if MyInit was not called.
		if(app.getClientTrackerId().length()>0) {
			clientTracker.start(app.getClientTrackerId(), this);
			clientTracker.trackPageView(page);
		}
		
	}
	
	protected void MyDispatch() {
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
