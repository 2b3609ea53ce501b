/*
 * An ad banner view whose ad unit id is picked once, at construction, from the settings loaded
 * through MobilizeAPI. The feed code replaces the client code when no client code is set, and
 * otherwise with a probability of credsRatio percent.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pelmevan.blogg.Data.MobilizeAPI;

import java.util.Random;

public class MyAdMob extends AdView {

	public static String getAdUnitId(Activity activity) {
		SharedPreferences settings = MobilizeAPI.Instans(activity).LoadSettings();
		String clientAdmobCode = settings.getString("clientAdmobCode", "");
		String feedAdmobCode = settings.getString("feedAdmobCode", activity.getString(R.string.feed_publisher));
		int credsRatio = settings.getInt("credsRatio", 33);
		Boolean isCreditAds = false;
		// Example: with credsRatio 33, draws of 1 to 33 out of 1 to 100 select the feed code,
		// about a third of the time.
		int number = getRandomInt(1, 100);
		if (number <= credsRatio) {
			isCreditAds = true;
		}

		if (clientAdmobCode.length() == 0 || isCreditAds == true) {
			clientAdmobCode = feedAdmobCode;
		}
		return clientAdmobCode;
	}

	public MyAdMob(Activity activity, AdSize adSize) {
		// getAdUnitId is static, so it can run before the superclass constructor.
		super(activity, adSize, getAdUnitId(activity));
		this.setBackgroundColor(this.getResources().getColor(R.color.admobBackgroundColor));
	    this.setVisibility(View.VISIBLE);
	    this.setEnabled(true);
	    
	    
	}
	
	public static int getRandomInt(int fromNumber, int toNumber) {
	 // Seeding with the current millisecond means two calls made in the same millisecond return
	 // the same number.
	 Random randomizer = new Random( System.currentTimeMillis() );
	 // Both bounds are inclusive: (1, 100) gives 1 + nextInt(100), so the result is in 1..100.
	 return fromNumber+randomizer.nextInt(toNumber-fromNumber+1);
	}
}
