/*
 * One service instance runs one download at a time. The start intent creates the notification and
 * the okdownload task; later pause, resume and stop intents act on that same task. All outcomes go
 * through the listener: taskEnd decides between pause, stop, completion and error, and uses the
 * stopped flag to tell a user's stop from a pause. On completion or error the service stops but
 * leaves the final notification shown; on stop it deletes the file and removes the notification.
 */
package com.facebook.internal.app.hd.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.model.FilePlayer;
import com.facebook.internal.app.hd.utils.DownloadNotification;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * Downloads the file of the FilePlayer that its start intent carries, in the foreground under the
 * downloading notification, which shows each state. The notification's buttons send the stop,
 * pause and resume intents.
 */
public class DownloadService extends Service {
    public static final String EXTRA_FILE_PLAYER = "EXTRA_FILE_PLAYER";
    private static final String ACTION_STOP = "okubo.movies.player.action.STOP_DOWNLOAD";
    private static final String ACTION_PAUSE = "okubo.movies.player.action.PAUSE_DOWNLOAD";
    private static final String ACTION_RESUME = "okubo.movies.player.action.RESUME_DOWNLOAD";
    private DownloadNotification notification;
    private DownloadTask task;
    /**
     * Pause and stop both cancel the task, so taskEnd's CANCELED branch reads this flag to choose
     * between them.
     */
    private boolean stopped = false;
    private final SpeedCalculator speedCalculator = new SpeedCalculator();
    /**
     * The offset at the previous callback, so SpeedCalculator is given only the bytes received
     * since then.
     */
    private long lastOffset = 0;

    public static Intent getIntentStop(Context context) {
        return new Intent(context, DownloadService.class).setAction(ACTION_STOP);
    }

    public static Intent getIntentPause(Context context) {
        return new Intent(context, DownloadService.class).setAction(ACTION_PAUSE);
    }

    public static Intent getIntentResume(Context context) {
        return new Intent(context, DownloadService.class).setAction(ACTION_RESUME);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // The pause, resume and stop branches need a task, so they rely on this instance having
        // handled a start intent first.
        if (ACTION_PAUSE.equals(action)) {
            // The canceled task keeps its file and breakpoint; the notification shows the pause
            // once okdownload reports the end.
            task.cancel();
        } else if (ACTION_RESUME.equals(action)) {
            // Enqueues the same task again, which okdownload continues from the kept breakpoint.
            task.enqueue(listener);
        } else if (ACTION_STOP.equals(action)) {
            stopped = true;
            // While the task runs, cancel leads to taskEnd, which calls stop because stopped is
            // now true. When the task is paused, no callback will come, so the service stops here
            // directly.
            if (StatusUtil.isSameTaskPendingOrRunning(task)) {
                task.cancel();
            } else {
                stop();
            }
        } else {
            FilePlayer filePlayer = (FilePlayer) intent.getSerializableExtra(EXTRA_FILE_PLAYER);
            notification = new DownloadNotification(this, filePlayer);
            // The service enters the foreground as soon as it starts; later updates reuse the same
            // notification id.
            startForeground(DownloadNotification.NOTIFICATION_DOWNLOADING_ID, notification.getBuilder().build());
            // Only a folder is given, so okdownload picks the file name itself; the folder is
            // app-specific external storage.
            task = new DownloadTask.Builder(filePlayer.getUrl(), getExternalFilesDir(Environment.DIRECTORY_MOVIES))
                    .setMinIntervalMillisCallbackProcess(1000)
                    .build();
            task.enqueue(listener);
        }
        // If the system kills the process, the download is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * Deletes what was downloaded, takes the notification away and stops the service.
     */
    private void stop() {
        // getFile is null before okdownload knows the file name, for example when the download is
        // stopped before connecting.
        if (null != task.getFile()) {
            task.getFile().delete();
        }
        stopForeground(true);
        stopSelf();
    }

    private final DownloadListener1 listener = new DownloadListener1() {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            notification.started();
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            notification.retry();
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            // On a resume, currentOffset is the breakpoint, so the first progress delta counts
            // only new bytes. For example, resuming at 40 MB with progress at 41 MB records 1 MB.
            lastOffset = currentOffset;
            notification.connected();
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            speedCalculator.downloading(currentOffset - lastOffset);
            lastOffset = currentOffset;
            notification.progress(currentOffset, totalLength, speedCalculator);
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            // A pause returns here and keeps the service in the foreground, so a later resume
            // intent still finds the task.
            if (EndCause.CANCELED == cause) {
                if (stopped) {
                    stop();
                } else {
                    notification.pause();
                }
                return;
            }
            if (EndCause.COMPLETED == cause) {
                notification.completed();
            } else {
                notification.error(realCause);
            }
            // The last state stays shown once the service has stopped.
            stopForeground(false);
            stopSelf();
        }
    };
}
