/*
 * Holds one feed post in memory, filled field by field through setters and read back by the list
 * screen and storage code. Publish dates arrive as text and are parsed by trying an RSS-style
 * pattern first and then a SQLite-style pattern.
 */
package com.pelmevan.blogg.RSS;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Article {
    /**
     * Parses English day and month names, 24-hour time where kk runs from 1 to 24, and a numeric
     * time zone.
     */
    public static final SimpleDateFormat RSS_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy kk:mm:ss Z", Locale.ENGLISH);
    public static final SimpleDateFormat SQL_LITE_FORMAT = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH);
    /**
     * Order matters: parseMultiSimpleDateFormat tries these in sequence, and a later successful
     * parse overwrites an earlier one.
     */
    private static final SimpleDateFormat[] SUPPORTED_TIME_FORMATS = new SimpleDateFormat[] {
            RSS_FORMAT,
            SQL_LITE_FORMAT
    };
	
	private Integer _id = 0;
	private String _title = null;
	private String _description = null;
	private String _link = null;
    private String _category = null;
    private Date _pubdate = null;
    private String _fullContent = null;
    private Boolean _isRead = false;

    public void setId(Integer id)
	{
		this._id = id;
	}
	
	public void setTitle(String title)
	{
		this._title = title;
	}
	
	public void setDescription(String description)
	{
		this._description = description;
	}

    /**
     * The first call stores the chunk and later calls append to it, so "ab" then "cd" gives
     * "abcd"; setEncodedContent replaces the value instead.
     */
    public void addFullContent(String content)
    {
        if (this._fullContent == null)
        {
            this._fullContent  = content;
        }
        else
        {
            this._fullContent  += content;
        }
    }
	
	public void setLink(String link)
	{
		this._link = link;
	}
	
	public void setUrl(URL url)
	{
		this._link = url.toString();
	}

	/**
	 * Rebuilt from the link text on each call; text that is not a valid URL gives null rather than
	 * an exception.
	 */
	public URL getUrl()
	{
		try {
			return new URL(this._link);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public void setEncodedContent(String content)
	{
		this._fullContent = content;
	}

	public String getEncodedContent()
	{
		return this._fullContent;
	}

	public void setCategory(String category)
	{
		this._category = category;
	}

    public void setPubDate(String pubdate)
    {
        this._pubdate = parseMultiSimpleDateFormat(pubdate);
    }
	
	public Integer getId()
	{
        return this._id;
	}
	
	public String getTitle()
	{
        return this._title;
	}
	
	public String getDescription()
	{
        return this._description;
	}

    public String getFullContent() {
        return this._fullContent;
    }
	
	public String getLink()
	{
        return this._link;
	}
	
	public String getCategory()
	{
        return this._category;
	}

    public Date getPubDate()
    {
        return this._pubdate;
    }

	@Override
	public String toString() {
        // Titles over 42 characters are cut to their first 42 plus "...", so a 50-character title
        // shows as 45 characters.
        if (this._title.length() > 42)
        {
            return this._title.substring(0,42) + "...";
        }

        return this._title;
	}

    public void setIsRead(Boolean isRead) {
        this._isRead = isRead;
    }
    public Boolean isRead() {
        return this._isRead;
    }

    /**
     * Each format is tried in turn. A failure is logged and keeps the previous result, and a
     * success replaces it. If no format matches, the error is logged and null is returned.
     */
    private static Date parseMultiSimpleDateFormat(String date) {
        Date datum = null;
        for (SimpleDateFormat format : SUPPORTED_TIME_FORMATS) {
            try {
                datum = format.parse(date);
            } catch (Exception e) {
                Log.e("MobilizeBlogReader", "Coult not format "+date+" into "+format.toString());
            }
        }

        if (datum == null)
        {
            Log.e("MobilizeBlogReader", "INGET DATUM!!");
        }
        return datum;
    }
}
