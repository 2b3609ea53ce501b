/*
 * Downloads the configured RSS feeds, stores their entries through DataHelper and posts a
 * notification when a sync added posts. loadBlogs runs the whole pass: it checks connectivity and
 * fetches each URL from the rssfeeds array, optionally routed through a proxy. It then hands each
 * non-empty entry list to returnRes, which saves or updates every entry and counts the new ones.
 * Only the InitialSync entry point reports failure as a return value.
 */
package com.pelmevan.blogg.RSS;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelmevan.blogg.Data.DataHelper;
import com.pelmevan.blogg.Data.Logger;
import com.pelmevan.blogg.com_arabTigersApps_NBALatestNews.FeedList;
import com.pelmevan.blogg.com_arabTigersApps_NBALatestNews.InitialSetup;
import com.pelmevan.blogg.com_arabTigersApps_NBALatestNews.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RSSSync {
    public static final SimpleDateFormat RSS_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy kk:mm:ss Z", Locale.ENGLISH);
    /**
     * Returns false only when loadBlogs throws. Fetch errors are caught inside loadBlogs, so what
     * reaches this catch are failures from saving or notifying.
     */
    public static Boolean InitialSync(Context ctx)
    {
        Logger.Log(ctx, "Initial rss sync...");

        Boolean success = true;
        try {
            loadBlogs (ctx);
        } catch (Exception e) {
            Logger.Log(ctx, "could not make initial blog sync " + e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Unlike InitialSync, any exception from loadBlogs propagates to the caller here.
     */
    public static void ScheduleSync(Context ctx) {
        Logger.Log(ctx, "Schedule rss sync...");
        loadBlogs(ctx);
    }

    private static void loadBlogs(Context ctx)
    {
        List<List<Entries>> feedlist = new ArrayList<List<Entries>>();

        Logger.Log(ctx, "Fetching...");

        try
        {
            // When offline, no feeds are fetched and feedlist stays empty, so the saving loop
            // below does nothing and no notification is shown.
            if (isOnline(ctx))
            {
                String[] feeds = ctx.getResources().getStringArray(R.array.rssfeeds);
                for (String feeduri : feeds)
                {
                    if (ctx.getString(R.string.use_rss_proxy).equals("true"))
                    {
                        // The feed URI is URL-encoded and substituted into the proxy format string
                        // from resources, so the proxy receives the original feed address as a
                        // parameter.
                        feeduri = String.format(ctx.getString(R.string.feed_proxy_url), URLEncoder.encode(feeduri));
                    }

                    List<Entries> feed = getFeed(ctx, feeduri);
                    // Null or empty results are dropped here. An exception from any feed ends the
                    // loop, but feeds fetched before it are still saved below.
                    if (feed!= null && feed.size() > 0)
                        feedlist.add(feed);
                }
            }
            else
            {
                Logger.Log(ctx, "Internet connection NOT found");
            }
        }
        catch (Exception e)
        {
            Logger.Log(ctx, "Kunde inte synca - " + e.getMessage());
        }

        Integer newItemsThisSync = 0;
        for (List<Entries> articleList : feedlist)
        {
            newItemsThisSync += returnRes(ctx, articleList);
        }

        // The notification shows the total unread count from the database, not this sync's new
        // items: 3 new posts plus 5 older unread ones reports 8.
        if (newItemsThisSync > 0)
        {
            DataHelper dh = DataHelper.getDataHelper(ctx);
            Integer newItems  = dh.countUnreadtems();
            if (newItems > 0)
            {
                showMessage(ctx,ctx.getString(R.string.app_name), String.format(ctx.getString(R.string.new_items), newItems.toString()));
            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network; the resulting exception
     * is swallowed and the method reports false.
     */
    public static boolean isOnline(Context ctx) {
        boolean online = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            online = cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
        }

        return online;
    }

    /**
     * Uses a fresh RSSHandler for each feed; loadBlogs filters out a null or empty result.
     */
    private static List<Entries> getFeed(Context ctx, String urlToRssFeed)
    {
        RSSHandler rh = new RSSHandler();
        List<Entries> articles  = rh.getLatestArticles(urlToRssFeed);
        return articles;
    }

    /**
     * Saves every entry of one feed and returns how many were newly added, counting those for
     * which addOrUpdatePost returns true. An entry whose link is not a valid URL, or whose date
     * does not fit RSS_FORMAT, is skipped with a stack trace while the rest continue. A null or
     * empty list logs and returns 0.
     */
    private static int returnRes(Context ctx, List<Entries> articleList) {
        DataHelper dh = DataHelper.getDataHelper(ctx);
        InitialSetup.SetupSync(ctx);

        if (articleList != null && articleList.size() > 0)
        {
            Integer newItemsThisSync = 0;
            for (Entries entry : articleList)
            {
                try {
                    String title = entry.getTitle();
                    //noinspection deprecation
                    String description = entry.getContentSnippet();
                    URL link = new URL(entry.getLink());
                    String categories = implode(entry.getCategories(), ", ");
                    // Only the RSS format is accepted here, unlike Article, which also accepts the
                    // SQLite format.
                    Date pubdate = RSS_FORMAT.parse(entry.getPublishedDate());
                    String fullContent = entry.getContent();

                    Logger.Log(ctx, "Saving/Updating post: "+title);

                    Boolean isNew = dh.addOrUpdatePost(
                            title,
                            description,
                            link.toString(),
                            categories,
                            pubdate,
                            fullContent);

                    if (isNew) newItemsThisSync++;

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return newItemsThisSync;
        } else
        {
            Logger.Log(ctx, "no new feeds!");
        }
        return 0;
    }

    /**
     * Puts the delimiter only between items, so ["a", "b"] with ", " gives "a, b", and an empty
     * list gives an empty string.
     */
    public static String implode(List<String> ary, String delim) {
        String out = "";

        for(int i=0;i<ary.size();i++) {
            if (i != 0) {
                out += delim;
            }

            out += ary.get(i);
        }

        return out;
    }

    /**
     * service method to show the notification bar message
     * @param from - name to be shown as caption of msg
     * @param message - actual message to be displayed
     */
    private static void showMessage(Context ctx, final String from, final String message) {
        NotificationManager nm;
        nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Here we create the PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, FeedList.class), 0);
        Notification notif = new Notification(R.drawable.icon, message, System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped, and tapping opens FeedList
        // through contentIntent.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notif.flags |= Notification.FLAG_SHOW_LIGHTS;
        notif.defaults = Notification.DEFAULT_ALL;
        // Here we set the latest event info.
        notif.setLatestEventInfo(ctx, from, message, contentIntent);
        // Fixed id 1, so each new notification replaces the previous one instead of stacking.
        nm.notify(1, notif);
    }
}
