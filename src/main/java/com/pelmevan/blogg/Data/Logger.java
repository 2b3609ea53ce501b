/*
 * Writes app messages to Android's log under one fixed tag. Info messages appear only when the
 * debug-mode preference is on, while errors are always written.
 */
package com.pelmevan.blogg.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelmevan.blogg.com_arabTigersApps_NBALatestNews.R;

public class Logger {

	  /**
	   * The preference is read on every call, so changing it applies to the next message. A
	   * missing key counts as off.
	   */
	  private static boolean IsDebugMode(Context ctx)
	  {
		    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		    return sharedPrefs.getBoolean(ctx.getString(R.string.prefkey_debugmode), false);
	  }
	
	public static void Log(Context ctx, String msg)
	{
		boolean dbgMode = IsDebugMode(ctx);
		if(dbgMode) {
			Log.i("MobilizeBlogReader", msg);
		}
	}
	
	public static void e(String msg)
	{
		Log.e("MobilizeBlogReader", msg);
	}
}
