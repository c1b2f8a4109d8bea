/*
 * Posts a standalone "download finished" notification as a side effect of construction and keeps
 * no state afterwards. It uses the downloaded channel on Android O and later, a group separate
 * from the downloading one, and a fresh id, so finished downloads stack instead of replacing one
 * another.
 */
package com.facebook.internal.app.hd.utils;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.internal.app.hd.helper.NotificationChannelHelper;
import com.facebook.internal.app.hd.network.model.Movix;
import com.hzn.lib.R;

public class DownloadNotificationGroup {
    public static final String NOTIFICATION_DOWNLOADED_GROUP = "Downloaded";

    /**
     * Package-private; reached from DownloadNotification.completed.
     */
    DownloadNotificationGroup(@NonNull Context context, @NonNull Movix movix, @NonNull FilePlayer fp, @Nullable Bitmap bitmap) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.getNotificationChannelDownloaded(context);
            builder = new NotificationCompat.Builder(context, channel.getId());
        }

        // With no Movix the title falls back to the app name, and with no FilePlayer the message
        // has no " (resolution)" suffix.
        String title = movix == null ? context.getString(R.string.app_name) : movix.getTitleWithYearInHtml().toString();
        String message = context.getString(okubo.movies.player.R.string.video_downloaded) + (null == fp ? "" : " (" + fp.getResolution() + ")");

        builder.setSmallIcon(brameno.library.R.drawable.ic_done_black_24dp);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setShowWhen(true);
        builder.setLargeIcon(bitmap);
        builder.setColor(ContextCompat.getColor(context, brameno.library.R.color.red_90));
        // Colorized with the red_90 color.
        builder.setColorized(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setCategory(NotificationCompat.CATEGORY_STATUS);
        builder.setGroup(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setContentIntent(DownloadNotification.getPendingIntentApp(context));
        if (null != bitmap) {
            builder.setLargeIcon(bitmap);
        }

        // The current millisecond count is truncated to int to make the id. Each completed
        // download therefore gets its own notification, but two posted in the same millisecond
        // would share an id and the second would replace the first.
        int notificationId = (int) System.currentTimeMillis();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notificationId, builder.build());
    }
}
