/*
 * Gives the app's three notification channels. Each getter passes a fixed id, name and importance
 * to one helper, which registers the channel and then reads back the system's copy of it. The
 * class needs API level O, so callers on older versions must not call it.
 */
package com.facebook.internal.app.hd.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import okubo.movies.player.R;

/**
 * Registers each of the app's channels and returns it as the system holds it, so a channel that
 * the user blocked reads as blocked.
 */
@RequiresApi(Build.VERSION_CODES.O)
public class NotificationChannelHelper {
    public static NotificationChannel getNotificationChannelMovix(Context context) {
        return getNotificationChannel(context, "Movix", R.string.channel_movix, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getNotificationChannelDownloading(Context context) {
        // Low importance: the notification shows without sound, which suits frequent progress
        // updates.
        return getNotificationChannel(context, "Downloading", R.string.channel_downloading, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getNotificationChannelDownloaded(Context context) {
        return getNotificationChannel(context, "Downloaded", R.string.channel_downloaded, NotificationManager.IMPORTANCE_DEFAULT);
    }

    private static NotificationChannel getNotificationChannel(Context context, String id, @StringRes int name, int importance) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that exists keeps the user's settings of it.
        manager.createNotificationChannel(new NotificationChannel(id, context.getString(name), importance));
        // The object read back carries the user's current importance, which NotificationUtil
        // compares with IMPORTANCE_NONE.
        return manager.getNotificationChannel(id);
    }
}
