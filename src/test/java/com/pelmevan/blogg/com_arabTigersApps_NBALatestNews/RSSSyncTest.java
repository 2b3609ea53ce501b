/*
 * Runs RSSSync.ScheduleSync over feeds written with feed, then inspects DataHelper. It covers
 * storing new items with categories, content and dates; notifying of unread items; updating a
 * stored item found by the same link; skipping items with a bad link or date; doing nothing
 * offline; and keeping stored dates in ASCII under an Arabic default locale. Each assert follows
 * its call directly, so these tests rely on the sync being done when ScheduleSync returns.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelmevan.blogg.RSS.Article;
import com.pelmevan.blogg.RSS.RSSSync;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RSSSyncTest extends AppFixture {
	static final String JUNE_2 = "Tue, 2 Jun 2026 20:00:00 +0000";
	static final String FIRST = item("First", "http://newsreader.example/1", "Mon, 1 Jun 2026 18:30:00 +0000", "");

	private NotificationManager notices() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void syncStoresNewPostsNotifiesThenUpdatesThemByLink() throws Exception {
		feed(item("Second", "http://newsreader.example/2", JUNE_2,
				"<category>Games</category><category>Schedule</category><content:encoded>&lt;p&gt;Full&lt;/p&gt;</content:encoded>"), FIRST);
		RSSSync.ScheduleSync(app);
		List<Article> posts = dh.selectBlogs(false, 100);
		// Second has the later pubDate, so it comes first in the list.
		assertEquals(2, posts.size());
		Article second = dh.getPostById(posts.get(0).getId());
		// The two category elements are joined with a comma and a space.
		assertEquals("Games, Schedule", second.getCategory());
		assertEquals("<p>Full</p>", second.getEncodedContent());
		assertEquals(RSSSync.RSS_FORMAT.parse(JUNE_2), second.getPubDate());
		// First has no content:encoded, so its encoded content falls back to the description text.
		assertEquals("<b>About</b> First", dh.getPostById(posts.get(1).getId()).getEncodedContent());
		assertEquals("2 unread items", shadowOf(notices()).getNotification(1).tickerText.toString());

		notices().cancelAll();
		// Same link, new title and no extras: the stored row is updated instead of added, and no
		// unread notification is posted again.
		feed(item("Second renamed", "http://newsreader.example/2", JUNE_2, ""), FIRST);
		RSSSync.ScheduleSync(app);
		assertEquals(2, dh.countAlltems());
		assertEquals("Second renamed", dh.selectBlogs(false, 100).get(0).getTitle());
		assertNull(shadowOf(notices()).getNotification(1));
	}

	@Test
	public void itemsWithABadLinkOrDateAreSkipped() throws Exception {
		feed(item("Bad link", "no link", JUNE_2, ""), item("Bad date", "http://newsreader.example/3", "yesterday", ""), FIRST);
		RSSSync.ScheduleSync(app);
		assertEquals(1, dh.countAlltems());
		assertEquals("First", dh.selectBlogs(false, 100).get(0).getTitle());
	}

	@Test
	public void offlineSyncDoesNothing() throws Exception {
		feed(FIRST);
		// A null active network counts as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RSSSync.ScheduleSync(app);
		assertEquals(0, dh.countAlltems());
	}

	@Test
	public void resyncUnderAnArabicLocaleKeepsAsciiDatesAndOrder() throws Exception {
		post("Newer", "2026-06-03 10:00");
		feed(item("Second", "http://newsreader.example/2", JUNE_2, ""));
		RSSSync.ScheduleSync(app);
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("ar"));
		try {
			RSSSync.ScheduleSync(app);
		} finally {
			Locale.setDefault(locale);
		}
		List<Article> posts = dh.selectBlogs(false, 100);
		assertEquals("Newer", posts.get(0).getTitle());
		// Newer, stored directly with a later date, must stay first after the resync under the
		// Arabic locale. The stored date text may hold only ASCII digits, colons, spaces and
		// hyphens.
		assertTrue(dh.GetPuDateOfPost(posts.get(1).getId()).matches("[0-9: -]+"));
	}

	@Test
	public void articleReadsRssAndStoredDates() throws Exception {
		Article article = new Article();
		article.setPubDate(JUNE_2);
		assertEquals(RSSSync.RSS_FORMAT.parse(JUNE_2), article.getPubDate());
		// The seconds are zero, so this text parses to the same instant as the minute-precision
		// pattern below.
		article.setPubDate("2026-06-02 22:15:00");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse("2026-06-02 22:15"), article.getPubDate());
		article.setPubDate("someday");
		assertNull(article.getPubDate());
	}
}
