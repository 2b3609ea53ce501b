/*
 * Downloads a JSON settings document from a URL built from app and package details, then copies
 * chosen keys into a private preferences file. The typed key lists come from three resource
 * arrays. Each listed key is either stored with its type or removed when the response lacks it.
 * LoadSettings hands back the same preferences file for readers. Each instance only wraps a
 * Context, so the preferences file is the only state shared between calls.
 */
package com.pelmevan.blogg.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelmevan.blogg.com_arabTigersApps_NBALatestNews.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONObject;

public class MobilizeAPI {

	/**
	 * Name of the private preferences file that fetchAndSaveNewData writes and LoadSettings
	 * returns.
	 */
	String PREFS_NAME = "feed.nu";
	Context context;
	public MobilizeAPI(Context ctx) {
		this.context = ctx;
	}
	
	public static MobilizeAPI Instans(Context context) {
		return new MobilizeAPI(context);
	}
	
	public void fetchAndSaveNewData()
	{
		try
		{
			// The settingsurl resource is a format string whose placeholders are filled, in order,
			// with the version code, version name, package name and admin email.
			String maindomain = String.format(context.getString(R.string.settingsurl), getVersionNumber(), getVersionName(), getPackageName(), context.getString(R.string.admin_email));
			URL url = new URL(maindomain);
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuffer result = new StringBuffer();
			try {
		    // Each line is trimmed and appended with no separator, so the whole body becomes one
		    // string before JSON parsing.
		    for (String line; (line = in.readLine()) != null; result.append(line.trim()));
			} finally {
		    in.close();
			}
		    JSONObject res = new JSONObject(result.toString());
		    
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		String[] stringsettings = context.getResources().getStringArray(R.array.string_settings);
		// Keys come from the string_settings resource list. A key missing from the response is
		// removed, so after a successful fetch the stored values for listed keys match the
		// response.
		for(String sets : stringsettings)
		{
			if(res.has(sets)) {
				editor.putString(sets, res.getString(sets));
			}
			else {
				editor.remove(sets);
			}
		}
		
		//int_settings
		String[] intsettings = context.getResources().getStringArray(R.array.int_settings);
		for(String sets : intsettings)
		{
			if(res.has(sets)) {
				// getInt throws if the value cannot be read as an int, and that aborts the whole
				// update through the outer catch.
				editor.putInt(sets, res.getInt(sets));
			}
			else {
				editor.remove(sets);
			}
		}
		
		String[] boolsettings = context.getResources().getStringArray(R.array.bool_settings);
		for(String sets : boolsettings)
		{
			if(res.has(sets)) {
				editor.putBoolean(sets, res.getBoolean(sets));
			}
			else {
				editor.remove(sets);
			}
		}
		
		
		// Changes are written only here, after all three lists are processed. Any earlier
		// exception skips this and leaves the stored settings as they were, and the failure is
		// logged only in debug mode.
		editor.commit();
		} catch(Exception ex) {
			Logger.Log(context, "could not check for new data: "+ex.getMessage());
		}
	}
	
	public SharedPreferences LoadSettings() {
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings;
	}
	
    /**
     * Returns 0 if the package info cannot be read.
     */
    public int getVersionNumber() {
        int versionNumber = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNumber = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionNumber;
    }

    public String getVersionName() {
    	// This default is returned only if the package info lookup fails.
    	String versionName = "1.0.0";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    public String getPackageName() {
    	return context.getPackageName();
    }
    
	
}
