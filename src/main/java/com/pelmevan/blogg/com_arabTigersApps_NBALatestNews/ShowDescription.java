/*
 * Shows one feed article at a time in a ring of three web views inside a flipper, with the older
 * and newer neighbours already rendered so a swipe can reveal them at once. onCreate reads the
 * post id from the starting intent's bundle, renders it into slot currentWebView, marks it read,
 * then loads the previous post into the slot before it and the next post into the slot after it.
 * go_forward and go_back move currentId and currentWebView one step together, then load the
 * article one step further on into the slot on the far side, so the slots either side of the
 * current one keep holding its neighbours. Flings on the activity and quick horizontal strokes
 * inside each web view both lead to those two methods. Each article is built by filling an asset
 * HTML template with resource strings and the post's fields.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.pelmevan.blogg.Data.DataHelper;
import com.pelmevan.blogg.Data.MobilizeAPI;
import com.pelmevan.blogg.RSS.Article;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShowDescription extends MyActivity {
	/**
	 * Fling limits for MyGestureDetector: more than 120 px of horizontal travel, no more than 250
	 * px of vertical drift, and horizontal speed above 200 px per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private ViewFlipper viewFlipper;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	MotionEvent evt;
	/**
	 * Holds the HTML last passed to SetStory; onCreate may first set it to a message when the
	 * intent carries no bundle.
	 */
	private String theStory;
	/**
	 * Ring slot (0 to 2) in mWebView that shows currentId; it only moves through GetNewerWebViewId
	 * and GetOlderWebViewId.
	 */
	private int currentWebView = 0;
	/**
	 * hasOlderPost and hasNewerPost record whether the slot behind or ahead of the current one
	 * holds a neighbour; go_back and go_forward do nothing while the matching flag is false.
	 */
	private Boolean hasOlderPost = false;
	private Boolean hasNewerPost = false;
	/**
	 * Index in this list is the ring slot; onCreate adds the three views to the webview1, webview2
	 * and webview3 containers in that same order.
	 */
	ArrayList<WebView> mWebView = new ArrayList<WebView>();
	DataHelper dh;

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	/**
	 * Post id of the article on screen; it is used for neighbour lookup, read marking, ad keywords
	 * and sharing.
	 */
	private int currentId;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showdescription);
		MyInit();
		TrackView("/" + getPackageName() + "/Article");
		dh = DataHelper.getDataHelper(getApplicationContext());

		final ImageView headerButton = (ImageView) findViewById(R.id.HeaderButton);
		headerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), FeedList.class);
				startActivity(myIntent);
			}
		});

		Intent startingIntent = getIntent();
		if (startingIntent != null) {
			Bundle bundle = startingIntent
					.getBundleExtra(Intent.EXTRA_INTENT);
			if (bundle == null) {
				theStory = "bad bundle?";
			} else {
				// When there is no bundle, currentId keeps its default of 0.
				currentId = bundle.getInt("id");
			}
		} else {
			theStory = "Information Not Found.";
		}

		// Setup ADS
		SharedPreferences mPrefs = MobilizeAPI.Instans(this).LoadSettings();
		boolean disableAds = mPrefs.getBoolean("disableAds", false);
		// Runs after currentId is read because setupAds uses it to fetch ad keywords.
		if (!disableAds)
			setupAds();

		mWebView.add(new MyWebView(this));
		mWebView.add(new MyWebView(this));
		mWebView.add(new MyWebView(this));

		LinearLayout view1 = (LinearLayout) findViewById(R.id.webview1);
		LinearLayout view2 = (LinearLayout) findViewById(R.id.webview2);
		LinearLayout view3 = (LinearLayout) findViewById(R.id.webview3);

		view1.addView(mWebView.get(0));
		view2.addView(mWebView.get(1));
		view3.addView(mWebView.get(2));

		// Each view is configured before any HTML is loaded into it.
		SetupWebView(mWebView.get(0));
		SetupWebView(mWebView.get(1));
		SetupWebView(mWebView.get(2));

		// With currentWebView at 0, the current article goes to slot 0, the older one later to
		// slot 2 and the newer one to slot 1.
		SetStory(currentWebView, currentId);
		dh.updateIsReadFromId(currentId, true);

		viewFlipper = (ViewFlipper) findViewById(R.id.flipper);

		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
        
		// Gesture detection
		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		// Set Older?
		int olderId = GetOlderId(currentId);
		// A neighbour id counts only when greater than zero; otherwise the flag stays false and
		// that slot stays empty.
		if(olderId > 0)
		{
			hasOlderPost = true;
			int olderWV = GetOlderWebViewId(currentWebView);
			SetStory(olderWV, olderId);
		}
		
		// Set Newer?
		int nextId = GetNextId(currentId);
		if(nextId > 0)
		{
			hasNewerPost = true;
			int nextWV = GetNewerWebViewId(currentWebView);
			SetStory(nextWV, nextId);
		}
	}

	/**
	 * Adds a banner to adContainer and requests an ad keyed on the current article; test mode is
	 * on only when the is_test string is exactly "true".
	 */
	private void setupAds() {
		// Configure the ad
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.adContainer);
		MyAdMob adView = new MyAdMob(this, AdSize.BANNER);
		layout.addView(adView);

		String keyWords = dh.getKeywordsOfId(currentId);
		AdRequest ar = new AdRequest();

		ar.addKeyword(keyWords);

		Boolean testing = getString(R.string.is_test).equals("true");
		ar.setTesting(testing);
		adView.loadAd(ar);
	}

	private int GetNextId(int _currentId) {
		return dh.GetNextId(_currentId);
	}

	private int GetOlderId(int _currentId) {
		return dh.GetPrevId(_currentId);
	}

	/**
	 * Steps forward around the ring: 0 to 1, 1 to 2, 2 back to 0.
	 */
	private int GetNewerWebViewId(int _currentWebView) {
		return (_currentWebView == 2 ? 0 : _currentWebView + 1);
	}

	/**
	 * Steps backward around the ring: 0 to 2, 2 to 1, 1 to 0.
	 */
	private int GetOlderWebViewId(int _currentWebView) {
		return (_currentWebView == 0 ? 2 : _currentWebView - 1);
	}

	private void SetStory(int wvid, int storyId) {
		theStory = GetStory(storyId);
		// The base URL lets relative links in the template load files from the assets html folder.
		mWebView.get(wvid).loadDataWithBaseURL("file:///android_asset/html/",
				theStory, "text/html", "utf-8", "about:blank");
	}

	/**
	 * The template receives nine arguments in a fixed order, so its format placeholders must match
	 * that count and order. If the asset cannot be read, html stays empty and String.format
	 * returns an empty page.
	 */
	private String GetStory(int id) {
		Article item = dh.getPostById(id);

		String DEF_DIRECTION = getString(R.string.text_direction);
		// getColor gives an ARGB int, and substring(2, 8) drops the alpha: 0xFF333333 becomes
		// "ff333333", then "333333".
		String DEF_TEXT_COLOR = Integer.toHexString(
				getResources().getColor(R.color.text)).substring(2, 8);
		String ArticleCSS = getString(R.string.ArticleCSS);
		String ArticleExtraHead = getString(R.string.ArticleExtraHeader);
		String itemTitle = item.getTitle();
		CharSequence itemDate = DateFormat.format(
				getString(R.string.app_date_format), item.getPubDate());
		String itemBody = item.getEncodedContent();
		String itemLink = item.getUrl().toString();
		String itemReadMore = getString(R.string.read_more);

		String html = "";
		try {
			InputStream is = getAssets().open("html/article.html");
			html = readTextFile(is);
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		html = String.format(html, DEF_DIRECTION, DEF_TEXT_COLOR, ArticleCSS,
				ArticleExtraHead, itemTitle, itemDate, itemBody, itemLink,
				itemReadMore);
		return html;
	}

	/**
	 * Copies the stream 1 KB at a time and decodes the bytes with the platform default charset; on
	 * an IOException it returns whatever was read so far.
	 */
	private String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {

		}
		return outputStream.toString();
	}

	private void SetupWebView(WebView mWebView) {
		// A transparent background lets the layout behind the web view show through the article.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setPluginsEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The Screenshot item is hidden unless the debug-mode preference is set.
		super.onPrepareOptionsMenu(menu);
		boolean debugMode = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean(getString(R.string.prefkey_debugmode), false);
		if (!debugMode) {
			MenuItem item = menu.findItem(R.id.Screenshot);
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.article_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.share: {
			int id = currentId;
			share(id);
			break;
		}
		case R.id.Screenshot: {
			ScreenDumper.ScreenShot(this, getWindow(), getWindowManager()
					.getDefaultDisplay());
			break;
		}

		default:
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}

	/**
	 * Builds a plain-text send intent: the subject is share_title formatted with the post title,
	 * the text is share_message formatted with its link, offered through a chooser.
	 */
	private void share(int id) {
		Article item = dh.getPostById(id);
		String itemTitle = item.getTitle();
		String itemLink = item.getUrl().toString();

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				String.format(getString(R.string.share_title), itemTitle));
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				String.format(getString(R.string.share_message), itemLink));
		startActivity(Intent.createChooser(shareIntent, "Share"));
	}

	/**
	 * Order matters: currentId and currentWebView move first, so the lookup at newerId finds the
	 * post two steps past the old one. For example, with A in slot 0 and B in slot 1, the call
	 * shows B, makes slot 1 current and loads B's successor C into slot 2. If C doesn't exist,
	 * hasNewerPost becomes false and the next forward swipe is ignored.
	 */
	private void go_forward() {

		if (hasNewerPost) {
			// The article being left now sits in the slot behind, so going back is possible again.
			hasOlderPost = true;
			viewFlipper.setInAnimation(slideLeftIn);
			viewFlipper.setOutAnimation(slideLeftOut);
			viewFlipper.showNext();
			currentId = GetNextId(currentId);
			currentWebView = GetNewerWebViewId(currentWebView);
			int newerId = GetNextId(currentId);
			if(newerId > 0)
			{
				hasNewerPost = true;
				int newerWV = GetNewerWebViewId(currentWebView);
				SetStory(newerWV, newerId);
			}
			else
			{
				hasNewerPost = false;
			}
			dh.updateIsReadFromId(currentId, true);
		}
	}

	/**
	 * Mirror of go_forward: it steps to the older post and preloads the one before it into the
	 * slot ahead in the backward direction.
	 */
	private void go_back() {
		if (hasOlderPost) {
			hasNewerPost = true;
			viewFlipper.setInAnimation(slideRightIn);
			viewFlipper.setOutAnimation(slideRightOut);
			viewFlipper.showPrevious();
			currentId = GetOlderId(currentId);
			currentWebView = GetOlderWebViewId(currentWebView);
			int olderId = GetOlderId(currentId);
			if(olderId > 0)
			{
				hasOlderPost = true;
				int olderWV = GetOlderWebViewId(currentWebView);
				SetStory(olderWV, olderId);
			}
			else
			{
				hasOlderPost = false;
			}
			dh.updateIsReadFromId(currentId, true);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity rather than a web view go to the fling detector.
		return gestureDetector.onTouchEvent(event);
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Mostly vertical flings are rejected first so scrolling never turns pages; any
				// exception during the checks is ignored, and the method always returns false.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					go_forward();
				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					go_back();
				}
			} catch (Exception e) {
			}
			return false;

		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Lets WebView handle every touch first, so scrolling and links keep working, then on release
	 * checks the stroke for a page swipe.
	 */
	public class MyWebView extends WebView {

		private boolean hasMoved = false;
		private float lastTouchX;
		private float lastTouchY;

		public MyWebView(Context context) {
			super(context);
		}

		float downXValue;
		long downTime;

		@Override
		public boolean onTouchEvent(MotionEvent evt) {

			boolean result = super.onTouchEvent(evt);

			if (isClickable()) {
				switch (evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastTouchX = evt.getX();
					lastTouchY = evt.getY();
					downXValue = evt.getX();
					downTime = evt.getEventTime();
					hasMoved = false;
					break;
				case MotionEvent.ACTION_MOVE:
					hasMoved = moved(evt);
					break;
				case MotionEvent.ACTION_UP:
					float currentX = evt.getX();
					long currentTime = evt.getEventTime();
					float difference = Math.abs(downXValue - currentX);
					long time = currentTime - downTime;

					Log.i("Touch Event:", "Distance: " + difference + "px Time: "
							+ time + "ms");

					// A swipe needs under 220 ms and more than 100 px of horizontal travel. For
					// example, down at x=300 and up at x=150 after 180 ms gives a difference of
					// 150, so right to left calls go_forward; left to right calls go_back.
					if (downXValue < currentX && time < 220 && difference > 100) {
						go_back();
					}
					// right to left swipe
					if (downXValue > currentX && time < 220 && difference > 100) {
						go_forward();
					}
					break;
				default:
					break;
				}
			}
			// Reporting the event as handled while the view is clickable keeps the rest of the
			// gesture coming to this view.
			return (result || isClickable());
		}

		/**
		 * True once the finger has drifted more than 10 px on either axis from the down point;
		 * hasMoved keeps it true for the rest of the gesture.
		 */
		private boolean moved(MotionEvent evt) {
			return (hasMoved || Math.abs(evt.getX() - lastTouchX) > 10 || Math
					.abs(evt.getY() - lastTouchY) > 10);
		}
	}
}
