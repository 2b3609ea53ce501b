/*
 * Stores RSS posts in one SQLite table and answers the reader's queries about them. Posts come in
 * through addOrUpdatePost, which checks isPostInDB by link and then runs one of two statements
 * compiled once in the constructor. Reads run cursor queries and map the rows onto Article
 * objects. Navigation between posts walks the table in publish-date order, with ids breaking ties,
 * and read state is a 0/1 column set per post or on every row. One instance is normally shared
 * through getDataHelper, and every method uses its single writable database handle.
 */
package com.pelmevan.blogg.Data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.pelmevan.blogg.RSS.Article;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataHelper {

	/**
	 * Lazily created shared instance. The Context from the first call decides which database every
	 * later caller gets, and contexts passed afterwards are ignored.
	 */
	private static DataHelper dataHelper = null;
	public static DataHelper getDataHelper(final Context context) {

		if (null == dataHelper) {
			dataHelper = new DataHelper(context);
		}
		return dataHelper;
	}
	
	
	//class variables
	private static final String DATABASE_NAME = "blogdb.db";
	/**
	 * Raising this makes OpenHelper.onUpgrade run on existing installs, which drops the posts
	 * table and every stored post.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "posts";
	private static final String TAG = "DataHelper";
	private SQLiteDatabase db;
	/**
	 * Placeholder order is title, description, link, category, pubdate, fullContent, and
	 * insertNewBlog binds in exactly this order.
	 */
	private static final String InsertNewBlog = "insert into "+TABLE_NAME+"(title,description,link,category,pubdate,fullContent) values (?,?,?,?,?,?)";

	/**
	 * Link is the last placeholder, 6, and acts as the row key. Every row whose link matches gets
	 * the new values, and a link with no row changes nothing.
	 */
	private static final String updateBlog = "update "+TABLE_NAME+" set title = ?, description = ?, category = ?, pubdate = ?, fullContent = ? where link=?";
	


	private SQLiteStatement insertNewBlogStmt;
	private SQLiteStatement updateBlogStmt;

	//End class Variables


	
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.w(TAG, "creating table "+TABLE_NAME);
			// pubdate is written as text in the yyyy-MM-dd HH:mm:ss form used by the insert and
			// update methods. read starts at 0 for new rows, which the unread filters depend on.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,title VARCHAR(255),description LONGTEXT,link VARCHAR(255),category VARCHAR(255),pubdate datetime,fullContent LONGTEXT,read BOOLEAN default 0);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
	
	public DataHelper(Context context) 
	{
		OpenHelper openHelper = new OpenHelper(context);
		// Opening the writable database here runs onCreate on first use, or onUpgrade after a
		// version bump, before the statements below are compiled against the table.
		this.db = openHelper.getWritableDatabase();

		// Both statements are compiled once and reused by every insert and update for the life of
		// this object.
		this.insertNewBlogStmt = this.db.compileStatement(InsertNewBlog);
		this.updateBlogStmt = this.db.compileStatement(updateBlog);
	}
	
/**
 * updates the blog entry that has the given link
 * @param title
 * @param description
 * @param category
 * @param pubdate
 * @param fullcontent
 * @param link
 * @see android.database.sqlite.SQLiteStatement#execute()
 * @see android.database.sqlite.SQLiteStatement
 */
	@SuppressLint("SimpleDateFormat")
	public void updateBlog(String title, String description, String category, Date pubdate,String fullcontent,String link) 
	{

		// Zero-padded fields, ordered from year down to second, make the stored text sort in time
		// order. The pubdate ordering and comparisons in the navigation queries rely on this.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH); 
		updateBlogStmt.bindString(1, title);
		updateBlogStmt.bindString(2, description);

		// bindString rejects null, so a missing category is stored as the fixed label
		// Uncategorized. Title, description, fullcontent and link get no such default, and a null
		// in any of them throws.
		if(category == null) {
			category = "Uncategorized";
		}
		updateBlogStmt.bindString(3, category);

		if(pubdate != null) {
			updateBlogStmt.bindString(4, dateFormat.format(pubdate));
		}
		updateBlogStmt.bindString(5, fullcontent);
		updateBlogStmt.bindString(6, link);

		updateBlogStmt.execute();
	}
	
	/**
	 * inserts a blog into the database.
	 * @param title
	 * @param description
	 * @param link
	 * @param category
	 * @param pubdate
	 * @param fullcontent
	 * @return a long of the rowid. if -1 then there was an error in the statement
	 * @see android.database.sqlite.SQLiteStatement#executeInsert()
	 * @see android.database.sqlite.SQLiteStatement
	 */
	@SuppressLint("SimpleDateFormat")
	public long insertNewBlog(String title, String description,String link,String category,Date pubdate,String fullcontent) 
	{

		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH); 
		insertNewBlogStmt.bindString(1, title);
		insertNewBlogStmt.bindString(2, description);
		insertNewBlogStmt.bindString(3, link);
		// Same default as in updateBlog, for the same reason.
		if(category == null) {
			category = "Uncategorized";
		}
		insertNewBlogStmt.bindString(4, category);
		// pubdate must be non-null here because format throws on null. addOrUpdatePost fills in
		// the current time first.
		insertNewBlogStmt.bindString(5, dateFormat.format(pubdate));
		insertNewBlogStmt.bindString(6, fullcontent);

		// The schema does not make link unique, so calling this directly for a link that is
		// already stored adds a second row rather than failing.
		return insertNewBlogStmt.executeInsert();
	}
	
	public void deleteAllBlogs() {

		// A null where-clause deletes every row. With AUTOINCREMENT, later posts still get ids
		// above the deleted ones, so ids are not reused.
		db.delete(TABLE_NAME, null, null);
		}
	
	/**
	 * Upserts by link. A null pubdate becomes now, and a null fullcontent falls back to the
	 * description. Returns true only when the insert branch stores the post; a failed insert or
	 * update is logged, and an update never returns true.
	 */
	public Boolean addOrUpdatePost(String title, String description,String link,String category,Date pubdate,String fullcontent) {
		if(pubdate==null) pubdate = new Date();
		if(fullcontent==null)
			fullcontent = description;
		Boolean isNewPost = false;
		Boolean blogInDB = false;
		// Looking up the link first keeps one row per link, as long as posts are only added
		// through this method.
		blogInDB = isPostInDB(link);
	    if (blogInDB) {
	    	try {
	    		updateBlog(title, description, category, pubdate, fullcontent, link);

	    	} catch (Exception e) {
	    		Log.e("MobilizeBlogReader",e.getMessage());
	    		isNewPost = false;
	    	}
	    } else {
	    	try {
		    	// The returned row id is not checked, so only a thrown exception leaves isNewPost
		    	// false.
		    	insertNewBlog(title, description,link,category,pubdate,fullcontent);
	    		isNewPost = true;}
		    	catch(Exception e) {
		    		Log.e("MobilizeBlogReader",e.getMessage());
		    	}
	    }

	    return isNewPost;
	}
	
	public void markAllAsRead() {
		ContentValues cv=new ContentValues();
		// ContentValues stores true as 1, so every row gets read = 1 and countUnreadtems then
		// returns 0.
		cv.put("read", true);
		this.db.update(TABLE_NAME,cv,null,null);
	}
	
	public void updateIsReadFromId(Integer id, Boolean isRead) {
		  ContentValues cv=new ContentValues();  
		 cv.put("read", isRead);
		 // Only the row with that id changes, and an id with no row updates nothing. The quoted id
		 // still matches because _id is an integer primary key, so SQLite converts the text before
		 // comparing.
		 this.db.update(TABLE_NAME,cv,"_id='" + id + "'",null);
	}
	
	public boolean isPostInDB(String link) {
	    boolean ret = true;
	    // String.valueOf turns a null link into the text null, so the lookup then searches for
	    // that literal value.
	    Cursor cursor = this.db.query(TABLE_NAME,null,
	    		"link=?",
	             new String[]{String.valueOf(link)},null,null,null);
	    // Any matching row counts as present, even if there are several; only the first row is
	    // stepped to.
	    if (cursor == null || !cursor.moveToNext()) {
	        ret = false;
	    }
	    if (cursor != null && !cursor.isClosed()){
	        cursor.close();
	    }
	    return ret;
	}
	
	public Article getPostById(Integer postId) {
		Article oneItem = new Article();
		String[] columns={"_id","title","description","link","category","pubdate","fullContent","read"};
		// _id is unique, so at most one row comes back and the loop body runs once or not at all.
		// With no row, the Article is returned as newly constructed, with none of the setters
		// called.
		Cursor cursor = this.db.query(TABLE_NAME, columns, "_id=" + postId, null,null,null,"pubdate DESC","1");
		if (cursor.moveToFirst()) {
			do {	
				int _idIndex=cursor.getColumnIndex("_id");
				int titleIndex=cursor.getColumnIndex("title");
				int descriptionIndex=cursor.getColumnIndex("description");
				int linkIndex=cursor.getColumnIndex("link");
				int categoryIndex=cursor.getColumnIndex("category");
				int pubDateIndex=cursor.getColumnIndex("pubdate");
				int FullContentIndex=cursor.getColumnIndex("fullContent");
				int readIndex=cursor.getColumnIndex("read");
				Integer id=cursor.getInt(_idIndex);
				String title=cursor.getString(titleIndex);
				String description=cursor.getString(descriptionIndex);
				String link=cursor.getString(linkIndex);
				String category=cursor.getString(categoryIndex);
				String pubdate=cursor.getString(pubDateIndex);
				String fullContent=cursor.getString(FullContentIndex);
				Integer intRead=cursor.getInt(readIndex);
				Boolean read = false;
				if (intRead > 0) {
					read = true;
				}

				oneItem.setId(id);
				oneItem.setTitle(title);
				oneItem.setDescription(description);
				try {
					// If the link is not a valid URL, the Article's URL stays unset. The error is
					// only printed, and the other fields still load.
					oneItem.setUrl(new URL(link));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				oneItem.setCategory(category);
				oneItem.setPubDate(pubdate);
				oneItem.setEncodedContent(fullContent);
				
				oneItem.setIsRead(read);
				
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return oneItem;
	}
	
	public String getKeywordsOfId(Integer id) {
		Article oneArticle = getPostById(id);
		// The regex removes everything from a < to the nearest following >. For example, a
		// description of <b>Hi</b> there becomes Hi there, and the result is the title, one space,
		// then that text.
		String keywords = oneArticle.getTitle()+" "+oneArticle.getDescription().replaceAll("\\<.*?>","");
		return keywords;
	}
	
	public int GetLatestId() {
		// Starting at 0 makes the _id > 0 filter match every row, since AUTOINCREMENT ids start at
		// 1.
		int returnId=0;
		String[] columns={"_id"};
		// Ordered by pubdate descending with limit 1, so this yields the newest post's id. Returns
		// 0 when the table is empty.
		Cursor cursor = this.db.query(TABLE_NAME, columns, "_id > "+returnId, null,null,null,"pubdate DESC","1");
		if (cursor.moveToFirst()) {
			do {	
				int _idIndex=cursor.getColumnIndex("_id");
				returnId=cursor.getInt(_idIndex);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }

		return returnId;
	}
	
	/**
	 * Example: posts 5 and 7 share one pubdate and post 3 is dated later. Then GetNextId(5) gives
	 * 7, GetNextId(7) gives 3, and GetNextId(3) gives 0. The id tie-break keeps posts with equal
	 * dates from being skipped or revisited.
	 */
	public int GetNextId(int currentId) {
		int returnId=0;
		// Navigation is by publish date, not by id: the next post is the earliest one dated
		// after the current one, posts sharing its pubdate taken in id order.
		String currentDate = GetPuDateOfPost(currentId);
		String[] columns={"_id"};
		// Returns 0 when there is no later post.
		Cursor cursor = this.db.query(TABLE_NAME, columns, "pubdate > ? OR (pubdate = ? AND _id > ?)", new String[]{currentDate, currentDate, String.valueOf(currentId)},null,null,"pubdate, _id","1");
		if (cursor.moveToFirst()) {
			do {	
				int _idIndex=cursor.getColumnIndex("_id");
				returnId=cursor.getInt(_idIndex);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return returnId;
	}
	
	/**
	 * The same example run backwards: from 3 it gives 7, from 7 it gives 5, and from 5 it gives 0.
	 */
	public int GetPrevId(int currentId) {
		int returnId=0;
		String currentDate = GetPuDateOfPost(currentId);
		String[] columns={"_id"};
		// Mirror of GetNextId: the latest post dated before the current one, or 0 when
		// there is none.
		Cursor cursor = this.db.query(TABLE_NAME, columns, "pubdate < ? OR (pubdate = ? AND _id < ?)", new String[]{currentDate, currentDate, String.valueOf(currentId)},null,null,"pubdate DESC, _id DESC","1");
		if (cursor.moveToFirst()) {
			do {	
				int _idIndex=cursor.getColumnIndex("_id");
				returnId=cursor.getInt(_idIndex);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return returnId;
	}
	
	public String GetPuDateOfPost(int currentId) {
		// If no post has this id, this default instant is returned, so navigation from an unknown
		// id compares against it.
		String pubdate="1970-01-01 00:00:00";
		String[] columns={"pubdate"};
		Cursor cursor = this.db.query(TABLE_NAME, columns, "_id = "+currentId, null,null,null,"pubdate DESC","1");
		if (cursor.moveToFirst()) {
			do {	
				int pubDateIndex=cursor.getColumnIndex("pubdate");
				pubdate=cursor.getString(pubDateIndex);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return pubdate;
	}
	
	/**
	 * Both arguments must be non-null, because hideRead is unboxed and count becomes the LIMIT
	 * text. Results come newest first and load only id, title, read flag, date and link, so the
	 * Articles carry no description, category or content.
	 */
	public List<Article> selectBlogs(Boolean hideRead,Integer count) {

		List<Article> items=  new ArrayList<Article>();
		String[] columns={"_id","title","read","pubdate","link"};
		String showUnreadOnlyRule = null;
		if (hideRead) {
			// The read column has numeric affinity, so the text '0' compares equal to a stored 0.
			showUnreadOnlyRule="read='0'";
		}
		Cursor cursor = this.db.query(TABLE_NAME,columns,showUnreadOnlyRule,null,null,null,"pubdate DESC",count.toString());
		if (cursor.moveToFirst()) {
			do {	
				Article oneItem = new Article();
				int _idIndex=cursor.getColumnIndex("_id");
				int titleIndex=cursor.getColumnIndex("title");
				int linkIndex=cursor.getColumnIndex("link");
				int readIndex=cursor.getColumnIndex("read");
				int pubDateIndex=cursor.getColumnIndex("pubdate");
				Integer id=cursor.getInt(_idIndex);
				String title=cursor.getString(titleIndex);
				String link=cursor.getString(linkIndex);
				Integer intRead=cursor.getInt(readIndex);
				String pubdate=cursor.getString(pubDateIndex);
				Boolean read = false;
				if (intRead > 0) {
					read = true;
				}
				oneItem.setId(id);
				oneItem.setTitle(title);
				try {
					oneItem.setUrl(new URL(link));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				oneItem.setPubDate(pubdate);
				oneItem.setIsRead(read);
				items.add(oneItem);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return items;
	}
	
	public int countUnreadtems() {
		int items=0;
		// count(title) skips rows whose title is NULL. The alias is not used, since the value is
		// read by position 0.
		String[] columns={"count(title) as title"};
		Cursor cursor = this.db.query(TABLE_NAME, columns, "read='0'", null,null,null,null);
		// An aggregate query with no GROUP BY yields exactly one row, so this reads the count
		// once, and an empty table gives 0.
		if (cursor.moveToFirst()) {
			do {	
				items=cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return items;
	}
	
	public int countAlltems() {
		int items=0;
		String[] columns={"count(title) as title"};
		// Same single-row count as countUnreadtems, but over every row, read or not.
		Cursor cursor = this.db.query(TABLE_NAME, columns, null, null,null,null,null);
		if (cursor.moveToFirst()) {
			do {	
				items=cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		
		  if (cursor != null && !cursor.isClosed()){
		        cursor.close();
		    }
		
		return items;
	}
}
