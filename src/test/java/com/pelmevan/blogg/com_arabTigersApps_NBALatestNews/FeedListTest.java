/*
 * Drives FeedList through Robolectric against posts written with post. It checks row order, read
 * and unread styling, the empty-list messages, taps, menu actions, sync broadcasts, ads and
 * page-view logging. The row helpers ask the list adapter for a new view at a position, so they
 * see the adapter's data at call time rather than the views on screen.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

public class FeedListTest extends AppFixture {

	private FeedList open() {
		return Robolectric.buildActivity(FeedList.class).setup().get();
	}

	private static View row(FeedList list, int position) {
		ListView view = list.getListView();
		return view.getAdapter().getView(position, null, view);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.contactname)).getText().toString();
	}

	private static boolean bold(View row) {
		// Only the BOLD bit of the style is tested, so bold italic also counts as bold.
		return (((TextView) row.findViewById(R.id.contactname)).getTypefaceStyle() & Typeface.BOLD) != 0;
	}

	private static int icon(View row) {
		// Reads the drawable resource id that Robolectric recorded when the icon's drawable was
		// loaded.
		return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsStoredPostsNewestFirstWithUnreadInBold() throws Exception {
		// Posts are inserted oldest first, with the middle one marked read. The list must show
		// them newest first: New, Read, Old.
		post("Old", "2026-06-01 09:05");
		dh.updateIsReadFromId(post("Read", "2026-06-02 10:00"), true);
		post("New", "2026-06-03 18:30");
		FeedList list = open();
		assertEquals(3, list.getListAdapter().getCount());
		View newest = row(list, 0);
		assertEquals("New", title(newest));
		// The date cell shows the stored date in the same yyyy-MM-dd HH:mm pattern that post
		// parses.
		assertEquals("2026-06-03 18:30", ((TextView) newest.findViewById(R.id.date)).getText().toString());
		assertTrue(bold(newest));
		assertEquals(R.drawable.item_icon, icon(newest));
		assertEquals("Read", title(row(list, 1)));
		assertFalse(bold(row(list, 1)));
		assertEquals(R.drawable.is_read_icon, icon(row(list, 1)));
		assertEquals("Old", title(row(list, 2)));
		layOut(list);
		// After a 320x480 layout the ad container takes 50 px, all three rows get laid out, and
		// the list starts below the ad.
		assertEquals(50, list.findViewById(R.id.adContainer).getHeight());
		assertEquals(3, list.getListView().getChildCount());
		assertTrue(list.getListView().getTop() >= 50);
		assertTrue(logged("GoogleAnalyticsTracker", "page /" + app.getPackageName() + "/ArticleList (UA-FEED-1)"));
	}

	@Test
	public void pageViewsGoToTheFeedAccountAndToTheClientAccountWhenOneIsSet() {
		prefs().edit().putString("clientAnalytics", "UA-CLIENT-1").commit();
		open();
		Robolectric.buildActivity(StartScreen.class).setup();
		// With clientAnalytics set, each of the two screens logs its page once per code: UA-FEED-1
		// and UA-CLIENT-1.
		for (String page : new String[] {"/ArticleList (", "/Welcome ("}) {
			assertTrue(logged("GoogleAnalyticsTracker", page + "UA-FEED-1)"));
			assertTrue(logged("GoogleAnalyticsTracker", page + "UA-CLIENT-1)"));
		}
	}

	@Test
	public void hideReadLeavesReadPostsOutAndTheEmptyListSaysWhy() throws Exception {
		// With no posts at all, no_items_at_all shows. Below, a single read post with hideread on
		// must show no_unread_items instead, so the two empty cases are told apart.
		assertEquals(View.VISIBLE, open().findViewById(R.id.no_items_at_all).getVisibility());
		dh.updateIsReadFromId(post("Read", "2026-06-02 10:00"), true);
		prefs().edit().putBoolean(app.getString(R.string.prefkey_hideread), true).commit();
		FeedList list = open();
		assertEquals(0, list.getListAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.no_items_at_all).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_unread_items).getVisibility());
	}

	@Test
	public void tappingARowShowsItReadAndOpensThatPost() throws Exception {
		post("Other", "2026-06-01 10:00");
		int id = post("Tapped", "2026-06-02 10:00");
		FeedList list = open();
		View row = row(list, 0);
		// Tapped is the newer post, so it is row 0. The row passed here is the view the click
		// listener receives, which is why its icon can be checked after the click.
		list.getListView().performItemClick(row, 0, id);
		assertEquals(R.drawable.is_read_icon, icon(row));
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ShowDescription.class.getName(), next.getComponent().getClassName());
		// The post id travels in a bundle under EXTRA_INTENT, the same shape ShowDescriptionTest
		// builds in its open helper.
		assertEquals(id, next.getBundleExtra(Intent.EXTRA_INTENT).getInt("id"));
	}

	@Test
	public void menuMarksAllReadResetsAsksSyncOfSyncableAccountsAndOpensSettings() throws Exception {
		post("One", "2026-06-01 10:00");
		FeedList list = open();
		shadowOf(list).clickMenuItem(R.id.mark_all_as_read);
		assertEquals(0, dh.countUnreadtems());
		assertFalse(bold(row(list, 0)));
		shadowOf(list).clickMenuItem(R.id.reset);
		assertEquals(0, dh.countAlltems());
		assertEquals(0, list.getListAdapter().getCount());
		Account syncable = new Account("reader", Constants.ACOUNT_TYPE);
		Account unsyncable = new Account("other", Constants.ACOUNT_TYPE);
		AccountManager.get(app).addAccountExplicitly(syncable, "", null);
		AccountManager.get(app).addAccountExplicitly(unsyncable, "", null);
		// Only one of the two accounts is marked syncable for the authority. The sync_now request
		// must reach that one with force set and leave the other with no requests.
		ContentResolver.setIsSyncable(syncable, Constants.AUTHORITY, 1);
		shadowOf(list).clickMenuItem(R.id.sync_now);
		assertTrue(ShadowContentResolver.getStatus(syncable, Constants.AUTHORITY).syncExtras.getBoolean("force"));
		assertEquals(0, ShadowContentResolver.getStatus(unsyncable, Constants.AUTHORITY).syncRequests);
		shadowOf(list).clickMenuItem(R.id.settings);
		assertEquals(Preferences.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void syncBroadcastsShowThenDismissTheProgressDialogAndRefreshTheList() throws Exception {
		ActivityController<FeedList> screen = Robolectric.buildActivity(FeedList.class).setup();
		FeedList list = screen.get();
		app.sendBroadcast(new Intent("FeedStartSync"));
		// Broadcasts are delivered through the main looper, so idling it runs the receivers before
		// the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The post is written while the dialog shows, so a count of 1 after the stop proves the
		// list reloads on FeedStopSync.
		post("Synced", "2026-06-01 10:00");
		app.sendBroadcast(new Intent("FeedStopSync"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals(1, list.getListAdapter().getCount());
		// A second start before the stop, and a stop while the list is paused.
		app.sendBroadcast(new Intent("FeedStartSync"));
		app.sendBroadcast(new Intent("FeedStartSync"));
		shadowOf(Looper.getMainLooper()).idle();
		screen.pause();
		app.sendBroadcast(new Intent("FeedStopSync"));
		shadowOf(Looper.getMainLooper()).idle();
		screen.resume();
		// Whatever the activity does with the duplicate start and with the stop received while
		// paused, no dialog shown so far may still be showing after resume.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// A list closed before its first resume has no receiver to unregister.
		Robolectric.buildActivity(FeedList.class).create().start().stop().destroy();
	}

	@Test
	public void adRequestCarriesTheNewestPostUnlessAdsAreDisabled() throws Exception {
		post("Older", "2026-06-01 10:00");
		post("Newest", "2026-06-03 10:00");
		post("Middle", "2026-06-02 10:00");
		FeedList list = open();
		// One child means the ad view was added. The logged keywords are the newest post's title
		// and its description text with tags removed, even though Newest was inserted second.
		assertEquals(1, ((ViewGroup) list.findViewById(R.id.adContainer)).getChildCount());
		assertTrue(logged("AdView", "keywords [Newest About Newest] testing true"));
		app.getSharedPreferences("feed.nu", 0).edit().putBoolean("disableAds", true).commit();
		// disableAds in the feed.nu preferences is read when a list opens, so a newly opened list
		// adds no ad view.
		assertEquals(0, ((ViewGroup) open().findViewById(R.id.adContainer)).getChildCount());
	}

	@Test
	public void adUnitIsTheFeedCodeWithoutAClientCodeOrWithinTheCredsRatio() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		app.getSharedPreferences("feed.nu", 0).edit().putString("feedAdmobCode", "feed").putInt("credsRatio", 0).commit();
		// Trace: with only the feed code set, the result is feed. Adding a client code at
		// credsRatio 0 gives client. Raising credsRatio to 100 gives feed again, with both codes
		// present.
		assertEquals("feed", MyAdMob.getAdUnitId(activity));
		app.getSharedPreferences("feed.nu", 0).edit().putString("clientAdmobCode", "client").commit();
		assertEquals("client", MyAdMob.getAdUnitId(activity));
		app.getSharedPreferences("feed.nu", 0).edit().putInt("credsRatio", 100).commit();
		assertEquals("feed", MyAdMob.getAdUnitId(activity));
	}
}
