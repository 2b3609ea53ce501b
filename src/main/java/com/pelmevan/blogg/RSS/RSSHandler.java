/*
 * Collects the items of an RSS feed with a SAX parser. getLatestArticles opens the URL and parses
 * the stream with this handler as the callback. startElement opens a new Entries at each item and
 * clears the text buffer, characters fills the buffer, and endElement files the trimmed text into
 * the open entry by tag name. The list, the current entry and the buffer live on the handler, so
 * one instance serves one parse at a time.
 */
package com.pelmevan.blogg.RSS;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the items of an RSS 2.0 feed into Entries, in feed order.
 */
public class RSSHandler extends DefaultHandler {
	private List<Entries> entries;
	private Entries entry;
	private final StringBuilder text = new StringBuilder();

	/**
	 * Downloads and parses the feed at url. A download or parse failure is thrown to the caller.
	 */
	public List<Entries> getLatestArticles(String url) {
		// A new list is made on every call, so a list already returned is not changed by a later
		// parse.
		entries = new ArrayList<Entries>();
		try {
			InputStream in = new URL(url).openStream();
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(in, this);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("could not read feed " + url + ": " + e.getMessage(), e);
		}
		return entries;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			entry = new Entries();
		}
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Elements outside an item, such as the channel's own title and link, are ignored.
		if (entry == null) {
			return;
		}
		String value = text.toString().trim();
		if (qName.equals("item")) {
			entries.add(entry);
			entry = null;
		} else if (qName.equals("title")) {
			entry.title = value;
		} else if (qName.equals("description")) {
			entry.description = value;
		} else if (qName.equals("link")) {
			entry.link = value;
		} else if (qName.equals("pubDate")) {
			entry.publishedDate = value;
		} else if (qName.equals("category")) {
			entry.categories.add(value);
		} else if (qName.equals("content:encoded")) {
			entry.content = value;
		}
	}
}
