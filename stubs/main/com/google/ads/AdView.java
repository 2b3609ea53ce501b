// Stand-in for the ad SDK's AdView (an ad service, not rebuilt here): an empty banner-sized view
// that logs its unit id and what each request it is handed carries; no ad is fetched.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		setMinimumWidth(adSize.width);
		setMinimumHeight(adSize.height);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "unit " + adUnitId + " keywords " + request.keywords + " testing " + request.testing);
	}
}
