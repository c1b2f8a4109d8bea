/*
 * A switch tile that turns the app's notification preference on and off and keeps it in step with
 * what the system allows. On construction it looks up the notification channel, on Android O and
 * later only. If the system reports notifications disabled, it forces the stored preference off
 * and saves it. The switch is bound from that stored flag. Turning it on while the system still
 * blocks notifications shows a permission dialog and flips the switch back; any other change is
 * saved and logged.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.internal.app.hd.helper.NotificationChannelHelper;

import brameno.library.R;
import brameno.library.base.MyApplication;
import brameno.library.dialog.DialogAskPermissionNotificationToEnable;
import brameno.library.model.SettingApp;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.SwitchTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.Log;
import brameno.library.utils.NotificationUtil;

public class NotificationMoviesTile extends QuickTile {
    /**
     * The shared settings object, fetched once and written both at construction and on each
     * accepted toggle.
     */
    private SettingApp settingApp;
    /**
     * Stays null below Android O, and null is then passed to the NotificationUtil and dialog
     * calls.
     */
    private NotificationChannel notificationChannel = null;

    public NotificationMoviesTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        settingApp = MyApplication.getSettingApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannelHelper.getNotificationChannelMovix(getContext());
        }
        // Runs before the view is built, so the switch is bound from a stored flag that is already
        // false when the system blocks notifications.
        if (!NotificationUtil.isNotificationEnabled(getContext(), notificationChannel)) {
            settingApp.setEnabledNotification(false);
            settingApp.saveToCache(context);
        }
        {
            titleRes = R.string.notification;
            summaryRes = R.string.enable_disable_notification;
            iconRes = okubo.movies.player.R.drawable.ic_notifications_black_24dp;
            tileView = new SwitchTileView(context) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    Log.i("onBindActionView");
                    // Takes the first child of the action area as the switch; if it is not a
                    // SwitchCompat, the checked state is left untouched.
                    View childView = actionView.getChildAt(0);
                    if (childView instanceof SwitchCompat) {
                        SwitchCompat switchButton = (SwitchCompat) childView;
                        switchButton.setChecked(settingApp.isEnabledNotification());
                    }
                }

                @Override
                protected void onCheckChanged(boolean checked) {
                    super.onCheckChanged(checked);
                    // Turning off is always accepted; turning on is accepted only if the system
                    // allows notifications for the channel.
                    if (checked && !NotificationUtil.isNotificationEnabled(getContext(), notificationChannel)) {
                        DialogAskPermissionNotificationToEnable.showDialog(getContext(), notificationChannel);
                        // Reverts the switch so it does not show ON while the stored flag is
                        // unchanged.
                        setChecked(false);
                    } else {
                        // Saves the new flag to the cache at once, then records ON or OFF as an
                        // analytics attribute.
                        settingApp.setEnabledNotification(checked);
                        settingApp.saveToCache(context);
                        Answers.getInstance().logCustom(new CustomEvent("Setting")
                                .putCustomAttribute("Notification", checked ? "ON" : "OFF"));
                    }
                }
            };
        }
    }
}
