/*
 * Schedules the alarms that wake FeedSyncReceiver: a repeating background sync when auto-update is
 * enabled in preferences, and a one-shot sync one second from now. It can also cancel the
 * repeating alarm. Every alarm broadcasts a "message" extra that the receiver checks.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class Alarms {
    static void scheduleRSSSync(Context ctx)
    {
        Boolean isEnableAutoSync = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                ctx.getString(R.string.prefkey_autoupdate), false);

        if (isEnableAutoSync)
        {
            String intervalString = PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                    ctx.getString(R.string.prefkey_updateinterval), "3600");
            // The interval preference holds seconds as text and defaults to "3600", which is one
            // hour; text that is not a number makes parseInt throw.
            Integer interval = Integer.parseInt(intervalString);
            setRepeatAlarm(ctx, interval, "backgroundsync");
        }
    }

    static void scheduleUpdateNowSync(Context ctx)
    {
        setOneTimeAlarm(ctx, 1, "syncnow");
    }

    static void cancel(Context ctx)
    {
        AlarmManager aMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        aMgr.cancel(createPendingIntent(ctx, "backgroundsync"));
    }

    public static void setOneTimeAlarm(Context ctx, int inSeconds, String message)
    {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent(ctx, message);
        // Seconds become milliseconds in int arithmetic, so inSeconds must stay at or below
        // 2,147,483. RTC_WAKEUP wakes the device at that wall-clock time.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (inSeconds*1000), pendingIntent);
    }

    public static void setRepeatAlarm(Context ctx, int inSeconds, String message)
    {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent(ctx, message);

        // First trigger one interval from now
        long firstTime = System.currentTimeMillis() + (inSeconds * 1000);

        // Inexact repeating lets the system shift deliveries to batch alarms, so syncs come
        // roughly, not exactly, every interval.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, inSeconds*1000, pendingIntent);
    }

    private static PendingIntent createPendingIntent(Context ctx, String message)
    {
        Intent intent = new Intent(ctx, FeedSyncReceiver.class);
        intent.putExtra("message", message);
        // Extras do not count toward PendingIntent identity, so every message maps to the same
        // PendingIntent. FLAG_UPDATE_CURRENT swaps in the latest message, and setting or
        // cancelling an alarm with it affects whichever alarm currently uses it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }
}
