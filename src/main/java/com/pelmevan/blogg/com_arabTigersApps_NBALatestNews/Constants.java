/*
 * Holds the sync authority and account type that FeedList uses to request syncs.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

public class Constants {
	public static String AUTHORITY = "com.pelmevan.blogg.com_arabTigersApps_NBALatestNews.FeedContentProvider";
    public static String ACOUNT_TYPE = "com.pelmevan.blogg.com_arabTigersApps_NBALatestNews";
}
