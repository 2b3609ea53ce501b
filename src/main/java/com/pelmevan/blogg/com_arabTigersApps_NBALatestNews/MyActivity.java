package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Activity base that reports page views to a feed tracker and, if configured, a client tracker.
 */
public class MyActivity extends Activity {

	MyApp app;
	GoogleAnalyticsTracker feedTracker;
	GoogleAnalyticsTracker clientTracker;
	
	public void MyInit() {
		app = ((MyApp) getApplicationContext());
		feedTracker = GoogleAnalyticsTracker.getInstance();
		
		// getClientTrackerId never returns null, so the client tracker is always started, even
		// with an empty id.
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
		
		// MyInit must run first, or app is null here.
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
