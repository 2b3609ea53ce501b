/*
 * Opens ShowDescription on a post id, passed the way FeedList passes it. It checks the HTML loaded
 * into the flipper's current web view, read marking, swiping between neighbouring posts, sharing,
 * the header button, and the title check in Chrome.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShowDescriptionTest extends AppFixture {

	private ShowDescription open(int id) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		// Mirrors what FeedList sends: a bundle holding id, placed under EXTRA_INTENT.
		Intent intent = new Intent(app, ShowDescription.class).putExtra(Intent.EXTRA_INTENT, bundle);
		return Robolectric.buildActivity(ShowDescription.class, intent).setup().get();
	}

	private static String shown(ShowDescription article) {
		// Each flipper page is a LinearLayout with the WebView as its first child; the HTML comes
		// from that view's last loadDataWithBaseURL call.
		LinearLayout current = (LinearLayout) ((ViewFlipper) article.findViewById(R.id.flipper)).getCurrentView();
		return shadowOf((WebView) current.getChildAt(0)).getLastLoadDataWithBaseURL().data;
	}

	private static void swipe(ShowDescription article, float fromX, float toX) {
		// Down at fromX, a move halfway, and up at toX, 20 ms apart at a fixed height of 300. So
		// 400 to 100 is a 300 px leftward fling lasting 40 ms.
		long t = SystemClock.uptimeMillis();
		article.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		article.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		article.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void rendersThePostInTheArticleTemplateAndMarksItRead() throws Exception {
		int id = post("Story", "2026-06-02 10:05");
		ShowDescription article = open(id);
		layOut(article);
		// After a 320x480 layout the ad takes 50 px and the flipper still gets room.
		assertEquals(50, article.findViewById(R.id.adContainer).getHeight());
		assertTrue(article.findViewById(R.id.flipper).getHeight() > 0);
		// The template must carry the text direction, the text colour, the title heading, the
		// stored date, the body, and a Read more link to the post's link.
		String html = shown(article);
		assertTrue(html.contains("<html dir=\"ltr\">"));
		assertTrue(html.contains("color: #202020;"));
		assertTrue(html.contains("<h2>Story</h2>"));
		assertTrue(html.contains("2026-06-02 10:05"));
		assertTrue(html.contains("Body of Story"));
		assertTrue(html.contains("<a href=\"http://newsreader.example/Story\">Read more</a>"));
		assertTrue(dh.getPostById(id).isRead());
		assertTrue(logged("AdView", "keywords [Story About Story]"));
		assertTrue(logged("GoogleAnalyticsTracker", "page /" + app.getPackageName() + "/Article"));
	}

	@Test
	public void swipingMovesToTheNewerAndOlderPostsAndMarksThemRead() throws Exception {
		int older = post("Older", "2026-06-01 10:00");
		int middle = post("Middle", "2026-06-02 10:00");
		int newer = post("Newer", "2026-06-03 10:00");
		ShowDescription article = open(middle);
		// A leftward swipe moves to the newer post and marks it read; Older stays unread until it
		// is reached.
		swipe(article, 400, 100);
		assertTrue(shown(article).contains("<h2>Newer</h2>"));
		assertTrue(dh.getPostById(newer).isRead());
		assertFalse(dh.getPostById(older).isRead());
		// Two rightward swipes step back through Middle to Older.
		swipe(article, 100, 400);
		swipe(article, 100, 400);
		assertTrue(shown(article).contains("<h2>Older</h2>"));
		assertTrue(dh.getPostById(older).isRead());
		// Twin shares Newer's date, yet each is found as the other's neighbour, so posts with
		// equal dates still link up.
		int twin = post("Twin", "2026-06-03 10:00");
		assertEquals(twin, dh.GetNextId(newer));
		assertEquals(newer, dh.GetPrevId(twin));
	}

	@Test
	public void shareSendsTitleAndLinkThroughAChooserAndTheHeaderOpensTheList() throws Exception {
		ShowDescription article = open(post("Story", "2026-06-02 10:00"));
		shadowOf(article).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Story", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is Read this: followed by the post's link.
		assertEquals("Read this: http://newsreader.example/Story", send.getStringExtra(Intent.EXTRA_TEXT));
		article.findViewById(R.id.HeaderButton).performClick();
		assertEquals(FeedList.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adWebViewShowsOnlyForTitlesWithTheAdMarker() {
		WebView view = new WebView(app);
		// A title containing mobilize-ad makes the view visible; any other title hides it with
		// GONE.
		new Chrome().onReceivedTitle(view, "today's mobilize-ad");
		assertEquals(View.VISIBLE, view.getVisibility());
		new Chrome().onReceivedTitle(view, "Page not found");
		assertEquals(View.GONE, view.getVisibility());
	}
}
