/*
 * Captures a window by drawing its decor view onto a bitmap the size of the display, then writes
 * that bitmap as a PNG. Any failure while writing is logged rather than thrown.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.Window;

import com.pelmevan.blogg.Data.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what a window shows as a PNG file in the app's external files folder.
 */
public class ScreenDumper {

	public static void ScreenShot(Context ctx, Window window, Display display) {
		Bitmap bitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
		window.getDecorView().draw(new Canvas(bitmap));
		// The millisecond timestamp in the name keeps captures taken at different moments from
		// overwriting each other.
		File file = new File(ctx.getExternalFilesDir(null), "screenshot-" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Logger.Log(ctx, "Screenshot saved to " + file.getAbsolutePath());
		} catch (Exception e) {
			Logger.e("Could not save screenshot " + e.getMessage());
		}
	}
}
