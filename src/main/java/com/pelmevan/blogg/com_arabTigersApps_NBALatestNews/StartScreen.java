/*
 * Landing screen with a start button and a header image, both of which open the feed list, plus an
 * optional ad banner keyed on the feed description. Its options menu offers a screenshot (debug
 * mode only), settings, an immediate sync and an about dialog. It also has an Upload helper that
 * posts an entity over HTTP and returns the response body stream.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.pelmevan.blogg.Data.Logger;
import com.pelmevan.blogg.Data.MobilizeAPI;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class StartScreen extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initView calls setContentView, so it must come after requestWindowFeature.
		initView();
		MyInit();
		TrackView("/" + getPackageName() + "/Welcome");
	}

	private void initView() {
		this.setContentView(R.layout.start_screen);
		
		// Setup ADS
		SharedPreferences mPrefs = MobilizeAPI.Instans(this).LoadSettings();
		// Ads are shown unless the disableAds setting is true; a missing setting means ads stay
		// on.
		boolean disableAds = mPrefs.getBoolean("disableAds", false);
		if(!disableAds)
			setupAds();
		

		Button next = (Button) this.findViewById(R.id.btnStartReading);

		
		final ImageView headerButton = (ImageView) findViewById(R.id.HeaderButton);
		headerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), FeedList.class);
				startActivity(myIntent);
			}
		});

		
		

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), FeedList.class);
				startActivity(myIntent);
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		boolean debugMode = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean(getString(R.string.prefkey_debugmode), false);
		// The Screenshot item stays hidden unless the debug-mode preference is on.
		if (!debugMode) {
			MenuItem item = menu.findItem(R.id.Screenshot);
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.start_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.Screenshot: {
			ScreenDumper.ScreenShot(this, getWindow(), getWindowManager()
					.getDefaultDisplay());
			break;
		}
		case R.id.settings: {
			showSettings();
			break;
		}
		case R.id.sync_now: {
			syncnow();
			break;
		}
		case R.id.about: {
			// If package info cannot be found, the error is logged and no dialog appears.
			try {
				AboutDialogBuilder.create(this).show();
			} catch (PackageManager.NameNotFoundException e) {
				Logger.Log(this,
						"Could not create about menu " + e.getMessage());
			}
			break;

		}
		default:
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}

	/**
	 * Sends a POST with the given entity and returns the response body as a stream, which the
	 * caller must read and close; any network or URI error is thrown to the caller.
	 */
	@SuppressWarnings("unused")
	public InputStream Upload(String uri, HttpEntity data) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost uploadRequest = new HttpPost(uri);
		uploadRequest.setHeader("Content-Type", "bitmap; charset=utf-8");
		uploadRequest.setURI(new URI(uri));
		uploadRequest.setEntity(data);
		HttpResponse response = client.execute(uploadRequest);
		HttpEntity resEntity = response.getEntity();
		InputStream in = resEntity.getContent();
		return in;
	}

	private void showSettings() {
		Intent settingsActivity = new Intent(getBaseContext(), Preferences.class);
		startActivity(settingsActivity);
	}

	private void syncnow() {
		// Hands the sync to Alarms instead of starting it here.
		Alarms.scheduleUpdateNowSync(this);
	}

	/**
	 * Same banner setup as the article screen, but the keyword is the feed description string
	 * rather than the article's own keywords.
	 */
	private void setupAds() {
		// Configure the ad
		final RelativeLayout layout = (RelativeLayout)findViewById(R.id.adContainer);
		MyAdMob adView = 
			new MyAdMob(this, AdSize.BANNER);
		layout.addView(adView);
		AdRequest ar = new AdRequest();
		
		ar.addKeyword(getString(R.string.feedDescription));
		
		Boolean testing = getString(R.string.is_test).equals("true");
		ar.setTesting(testing);
	    adView.loadAd(ar);

	}
	
	protected void onDestroy()
	{
		super.onDestroy(); 
	}
}
