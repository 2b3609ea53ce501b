/*
 * Boots the app from its splash screen with a StandInServer over stubs/www and prints the splash
 * window's shown texts. It then waits for the splash to finish, builds the activity it started
 * using that same intent, and prints that screen's texts as well.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import stubs.StandInServer;

/** The start: `mvn -q test -Dtest=Launch` opens the app as its launcher would and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Sends Robolectric's log output to standard output, so tagged log lines appear alongside
		// the printed texts.
		ShadowLog.stream = System.out;
		StandInServer server = StandInServer.start(new File("stubs/www"));
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		print(splash.getWindow().getDecorView());
		AppFixture.waitFor(splash::isFinishing);
		// Idling the main looper runs work the splash has posted before its started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		System.out.println("== " + screen.getSimpleName());
		// Built from the started intent itself, so any extras the splash put on it reach the next
		// screen.
		print(Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView());
		server.stop();
	}

	private static void print(View view) {
		// Depth-first walk that prints each shown TextView, including Button and other TextView
		// subclasses; other leaf views print nothing.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
