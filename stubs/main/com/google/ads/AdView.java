// Stand-in for the ad SDK's AdView (an ad service, not rebuilt here): an empty view that measures
// to its banner size within what its parent offers, and logs its unit id and what each request it
// is handed carries; no ad is fetched.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(adSize.width, widthMeasureSpec), resolveSize(adSize.height, heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "unit " + adUnitId + " keywords " + request.keywords + " testing " + request.testing);
	}
}
