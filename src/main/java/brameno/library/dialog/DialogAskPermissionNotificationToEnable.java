/*
 * Builds an alert and shows it at once, then returns it so the caller can dismiss it later.
 */
package brameno.library.dialog;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import brameno.library.R;
import brameno.library.utils.ApplicationUtil;

/**
 * Tells the user that notifications are off. Its positive button opens the system screen where
 * they are turned on: the app's notification settings, or the channel's when only it is blocked.
 */
public class DialogAskPermissionNotificationToEnable {
    public static AlertDialog showDialog(Context context, @Nullable NotificationChannel channel) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.notification_disabled)
                .setMessage(R.string.notification_disabled_desc)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.turn_on, (dialog, which) -> {
                    // A channel can only be the cause when the app as a whole may notify. For
                    // example, with app notifications on and a blocked channel passed, the
                    // channel's own screen opens; with app notifications off, or with no channel,
                    // the app's screen opens, since no channel screen helps while the whole app is
                    // off.
                    boolean onlyChannelBlocked = null != channel && NotificationManagerCompat.from(context).areNotificationsEnabled();
                    Intent intent = new Intent(onlyChannelBlocked ? Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS : Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    if (onlyChannelBlocked) {
                        // Safe to dereference here: onlyChannelBlocked is true only when channel
                        // is not null.
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                    }
                    // The context may not be an activity; ApplicationUtil adds the new-task flag
                    // so the start still works.
                    ApplicationUtil.startActivity(context, intent);
                })
                .show();
    }
}
