package com.pelmevan.blogg.RSS;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of an RSS feed, with its fields as the feed gives them.
 */
public class Entries {
	/**
	 * Package-private so that RSSHandler can fill the fields directly while parsing.
	 */
	String title;
	String description;
	String link;
	String publishedDate;
	String content;
	/**
	 * Never null: an item without categories keeps the empty list. Each category element adds one
	 * entry, in feed order.
	 */
	List<String> categories = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	/**
	 * The item's description.
	 * @deprecated use {@link #getContent()} where the feed gives the full content
	 */
	@Deprecated
	public String getContentSnippet() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public List<String> getCategories() {
		return categories;
	}

	/** The pubDate text, as in the feed. */
	public String getPublishedDate() {
		return publishedDate;
	}

	/** The item's content:encoded, or null when it has none. */
	public String getContent() {
		return content;
	}
}
