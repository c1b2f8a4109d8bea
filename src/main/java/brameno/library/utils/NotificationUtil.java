/*
 * Decides whether the app's notifications can currently be shown.
 */
package brameno.library.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {
    /**
     * False when the app's notifications are off, or when the system now holds the given channel
     * as blocked. A null channel (before Android O) checks the app alone.
     */
    public static boolean isNotificationEnabled(Context context, @Nullable NotificationChannel channel) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        if (null == channel) {
            return true;
        }
        // The system's stored copy carries the importance the user chose. For example, a user who
        // blocked the channel makes it IMPORTANCE_NONE, so the method returns false; a channel not
        // yet registered falls back to the importance passed in.
        NotificationChannel current = manager.getNotificationChannel(channel.getId());
        return (null == current ? channel : current).getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
