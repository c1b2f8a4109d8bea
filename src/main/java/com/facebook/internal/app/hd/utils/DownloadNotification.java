/*
 * Drives the single "downloading" status notification for one download. The constructor builds one
 * NotificationCompat.Builder and starts an asynchronous poster load. Each state method (started,
 * connected, progress, pause, retry, error, completed) then rebuilds custom RemoteViews for that
 * state on the same builder and reposts under one fixed id, so each post replaces the last.
 * completed also hands off to DownloadNotificationGroup, which posts a separate "downloaded"
 * notification.
 */
package com.facebook.internal.app.hd.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.internal.app.hd.helper.NotificationChannelHelper;
import com.facebook.internal.app.hd.network.model.Movix;
import com.facebook.internal.app.hd.services.DownloadService;
import com.facebook.internal.app.hd.ui.activities.SplashScreenActivity;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import brameno.library.R;
import brameno.library.utils.BitmapManager;
import brameno.library.utils.ConvertValueUtil;
import brameno.library.utils.Log;

import org.joda.time.DateTime;

public class DownloadNotification {
    /**
     * Every post from this class uses this one id, so the system shows only the latest state.
     */
    public static final int NOTIFICATION_DOWNLOADING_ID = -2;
    private Context context = null;
    /**
     * movix and filePlayer stay null when the constructor gets no FilePlayer; the view code then
     * falls back to the app name and leaves out the resolution.
     */
    private Movix movix = null;
    private FilePlayer filePlayer = null;
    /**
     * Shared by all state methods. Settings such as content text or a big content view carry over
     * to later states unless a later call overwrites them.
     */
    private NotificationCompat.Builder builder = null;
    /**
     * Set asynchronously by loadPosterBitmap, so notifications built before the load finishes show
     * no poster. Later rebuilds pick it up.
     */
    private Bitmap posterBitmap = null;

    /**
     * context and movix must be assigned before createBuilder and loadPosterBitmap run, because
     * both read them.
     */
    public DownloadNotification(@NonNull Context context, @Nullable FilePlayer fp) {
        this.context = context;
        if (null != fp) {
            this.filePlayer = fp;
            this.movix = filePlayer.getMovix();
        }
        this.builder = createBuilder();
        loadPosterBitmap();
    }

    private NotificationCompat.Builder createBuilder() {
        // Below Android O the channel-less builder is kept. From O on it is replaced by one bound
        // to the downloading channel, since notifications there need a channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.getNotificationChannelDownloading(context);
            builder = new NotificationCompat.Builder(context, channel.getId());
        }

        builder.setSmallIcon(R.drawable.ic_cloud_download_black_24dp);
        builder.setAutoCancel(true);
        // Marks the notification as ongoing while the download runs; DownloadNotificationGroup
        // posts its finished notification with ongoing set to false.
        builder.setOngoing(true);
        builder.setShowWhen(true);
        builder.setContentTitle(context.getString(com.hzn.lib.R.string.app_name));
        builder.setContentText(context.getString(okubo.movies.player.R.string.prepare_download));
        builder.setGroup("Downloading");
        builder.setColor(ContextCompat.getColor(context, okubo.movies.player.R.color.colorPrimaryDark));
        // Tapping the notification body opens the app through getPendingIntentApp.
        builder.setContentIntent(getPendingIntentApp(context));
        return builder;
    }

    private PendingIntent getStopPendingIntent(Context context) {
        // From Android O on, the stop intent starts DownloadService as a foreground service; older
        // versions use a plain service start. The pause and resume helpers below follow the same
        // split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private PendingIntent getPausePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private PendingIntent getResumePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private RemoteViews createRemoteViews(@LayoutRes int layoutId, DownloadCause cause) {
        // For states that show no progress, the byte counts are zero and no speed line is added.
        return createRemoteViewsWithProgress(layoutId, cause, 0, 0, null);
    }

    /**
     * Static so DownloadNotificationGroup can give its notification the same tap action. The extra
     * asks the splash screen to go to the downloading page.
     */
    public static PendingIntent getPendingIntentApp(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_GO_TO_PAGE", "PAGE_DOWNLOADING");
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds one layout for a state. First it hides every optional view, then the switch shows
     * only the views that state needs and sets the matching content text on the shared builder.
     * The time line is built up as " | 14:05", or " | 02:05 PM" on 12-hour devices, and then gains
     * " | resolution" and " | speed" when those are known.
     */
    private RemoteViews createRemoteViewsWithProgress(@LayoutRes int layoutId, DownloadCause cause, long currentBytes, long totalBytes, @Nullable SpeedCalculator speedCalculator) {
        String time = " | ";
        if (DateFormat.is24HourFormat(context)) {
            time += new DateTime().toString("HH:mm");
        } else {
            time += new DateTime().toString("hh:mm a");
        }

        if (null != filePlayer) {
            time += " | " + filePlayer.getResolution();
        }

        if (null != speedCalculator) {
            time += " | " + speedCalculator.speed();
        }


        builder.setContentTitle(context.getString(com.hzn.lib.R.string.app_name));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        remoteViews.setImageViewResource(okubo.movies.player.R.id.smallIcon, R.drawable.ic_cloud_download_blue_dark_24dp);
        remoteViews.setTextViewText(com.facebook.R.id.time, time);
        remoteViews.setTextViewText(com.facebook.R.id.title, null == movix ? context.getString(com.hzn.lib.R.string.app_name) : movix.getTitleWithYearInHtml());

        // The poster view starts hidden and is shown only once a bitmap has arrived.
        remoteViews.setInt(com.facebook.R.id.image, "setVisibility", View.GONE);
        if (null != posterBitmap) {
            remoteViews.setImageViewBitmap(com.facebook.R.id.image, posterBitmap);
            remoteViews.setInt(com.facebook.R.id.image, "setVisibility", View.VISIBLE);
        }
        remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.GONE);
        remoteViews.setInt(okubo.movies.player.R.id.progressBar, "setVisibility", View.GONE);
        remoteViews.setInt(okubo.movies.player.R.id.downloadProgressStatus, "setVisibility", View.GONE);
        remoteViews.setInt(okubo.movies.player.R.id.actionPause, "setVisibility", View.GONE);
        remoteViews.setInt(okubo.movies.player.R.id.actionCancel, "setVisibility", View.GONE);
        remoteViews.setInt(okubo.movies.player.R.id.actionResume, "setVisibility", View.GONE);
        // COMPLETED and RETRY have no case here. Their layouts show only the icon, title, time and
        // poster, and the builder keeps whatever content text an earlier state set.
        switch (cause) {
            case PREPARE:
            case CONNECTED:
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(okubo.movies.player.R.string.prepare_download));
                builder.setContentText(context.getString(okubo.movies.player.R.string.prepare_download));
                break;
            case RUNNING:
                remoteViews.setTextViewText(okubo.movies.player.R.id.downloadProgressStatus, ConvertValueUtil.getProgressDisplayLine(currentBytes, totalBytes));
                // The progress bar takes int values, so byte counts above Integer.MAX_VALUE (about
                // 2 GiB) are divided down by the same factor to fit.
                long scale = totalBytes / Integer.MAX_VALUE + 1;
                // Worked example: a total of 5,000,000,000 bytes gives scale 5,000,000,000 /
                // 2,147,483,647 + 1 = 3, so the maximum becomes 1,666,666,666. For any total up to
                // Integer.MAX_VALUE, scale is 1 and the values pass through unchanged.
                remoteViews.setProgressBar(okubo.movies.player.R.id.progressBar, (int) (totalBytes / scale), (int) (currentBytes / scale), false);
                builder.setContentText(context.getString(R.string.downloading));
                remoteViews.setInt(okubo.movies.player.R.id.progressBar, "setVisibility", View.VISIBLE);
                remoteViews.setInt(okubo.movies.player.R.id.downloadProgressStatus, "setVisibility", View.VISIBLE);
                remoteViews.setInt(okubo.movies.player.R.id.actionCancel, "setVisibility", View.VISIBLE);
                remoteViews.setInt(okubo.movies.player.R.id.actionPause, "setVisibility", View.VISIBLE);
                break;
            case PAUSED:
                remoteViews.setInt(okubo.movies.player.R.id.actionCancel, "setVisibility", View.VISIBLE);
                remoteViews.setInt(okubo.movies.player.R.id.actionResume, "setVisibility", View.VISIBLE);
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(okubo.movies.player.R.string.download_paused));
                builder.setContentText(context.getString(okubo.movies.player.R.string.download_paused));
                break;
            case FAILED:
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(okubo.movies.player.R.string.download_failed));
                builder.setContentText(context.getString(okubo.movies.player.R.string.download_failed));
                break;
        }
        // Click targets are attached in every state. Only the buttons the switch made visible can
        // actually be tapped.
        remoteViews.setOnClickPendingIntent(okubo.movies.player.R.id.actionPause, getPausePendingIntent(context));
        remoteViews.setOnClickPendingIntent(okubo.movies.player.R.id.actionCancel, getStopPendingIntent(context));
        remoteViews.setOnClickPendingIntent(okubo.movies.player.R.id.actionResume, getResumePendingIntent(context));
        return remoteViews;
    }

    private void loadPosterBitmap() {
        if (null != movix) {
            // With no Movix or no data source, posterBitmap stays null and the poster view stays
            // hidden.
            DataSource<CloseableReference<CloseableImage>> dataSource = movix.getPosterImageDataSource();
            if (null != dataSource) {
                BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        Log.i(dataSource);
                    }

                    @Override
                    protected void onNewResultImpl(final Bitmap bitmap) {
                        // The callback runs on the UI thread through
                        // UiThreadImmediateExecutorService. The bitmap is passed through
                        // BitmapManager.scaleDown with 200f before being stored, to keep the
                        // RemoteViews payload small.
                        posterBitmap = BitmapManager.scaleDown(bitmap, 200f, false);
                        Log.i("Bitmap original size : " + bitmap.getWidth() + "x" + bitmap.getHeight());
                        Log.i("Bitmap resize : " + posterBitmap.getWidth() + "x" + posterBitmap.getHeight());
                    }
                };
                dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    private void showNotification() {
        // Failures during build or notify are logged and swallowed, so a notification error does
        // not stop the download flow.
        try {
            NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);
            mNotifyMgr.notify(NOTIFICATION_DOWNLOADING_ID, builder.build());
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public void canceled() {

    }

    public void completed() {
        // Also clears any big view left by an earlier progress, pause or error call. The
        // DownloadNotificationGroup constructor then posts the finished notification, passing the
        // poster if it has loaded.
        RemoteViews remoteViews = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.COMPLETED);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(null);
        showNotification();
        new DownloadNotificationGroup(context, movix, filePlayer, posterBitmap);
    }

    public void connected() {
        RemoteViews remoteViews = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.CONNECTED);
        builder.setCustomContentView(remoteViews);
        // Clears the big view so an expanded layout from an earlier state does not reappear.
        builder.setCustomBigContentView(null);
        showNotification();
    }

    public void error(Exception ex) {
        Log.e(ex);
        // Failure, pause, progress and retry set both the collapsed and the expanded layout.
        RemoteViews remoteViewsSmall = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.FAILED);
        builder.setCustomContentView(remoteViewsSmall);
        RemoteViews remoteViewsBig = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_big, DownloadCause.FAILED);
        builder.setCustomBigContentView(remoteViewsBig);
        showNotification();
    }

    /**
     * Returns the same builder the state methods mutate, so anything built from it reflects the
     * latest state that was set.
     */
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public void pause() {
        RemoteViews remoteViewsSmall = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.PAUSED);
        builder.setCustomContentView(remoteViewsSmall);
        RemoteViews remoteViewsBig = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_big, DownloadCause.PAUSED);
        builder.setCustomBigContentView(remoteViewsBig);
        showNotification();
    }

    public void progress(long currentOffset, long totalLength, SpeedCalculator speedCalculator) {
        // Called for each progress update. Both layouts are rebuilt and reposted every time, with
        // the latest byte counts and speed.
        RemoteViews remoteViewsSmall = createRemoteViewsWithProgress(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.RUNNING, currentOffset, totalLength, speedCalculator);
        builder.setCustomContentView(remoteViewsSmall);
        RemoteViews remoteViewsBig = createRemoteViewsWithProgress(okubo.movies.player.R.layout.notification_downloading_big, DownloadCause.RUNNING, currentOffset, totalLength, speedCalculator);
        builder.setCustomBigContentView(remoteViewsBig);
        showNotification();
    }

    public void retry() {
        RemoteViews remoteViewsSmall = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.RETRY);
        builder.setCustomContentView(remoteViewsSmall);
        RemoteViews remoteViewsBig = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_big, DownloadCause.RETRY);
        builder.setCustomBigContentView(remoteViewsBig);
        showNotification();
    }

    public void started() {
        RemoteViews remoteViews = createRemoteViews(okubo.movies.player.R.layout.notification_downloading_small, DownloadCause.PREPARE);
        builder.setCustomContentView(remoteViews);
        // Sets only the collapsed view; any big view already set on the builder is left as it was.
        showNotification();
    }

}
