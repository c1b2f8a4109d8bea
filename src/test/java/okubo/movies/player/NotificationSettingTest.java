/*
 * Drives the first settings tile, whose switch saves the notification choice through SettingApp
 * and logs an "Answers" event such as "Setting {Notification=OFF}". When notifications are blocked
 * for the whole app or for the "Movix" channel, a tap shows a dialog instead, and the switch stays
 * off with nothing saved or logged. The dialog's positive button opens the matching system
 * settings screen. Each blocked test sets up the block before tapWhileBlocked opens the screen,
 * since the switch's starting state is read on open.
 */
package okubo.movies.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.internal.app.hd.ui.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import brameno.library.model.SettingApp;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private SettingActivity settings;

    /**
     * Opens the settings screen and returns its notification row.
     */
    private ViewGroup openNotificationTile() {
        settings = Robolectric.setupActivity(SettingActivity.class);
        // The first child of the settings fragment's view is the notification row.
        return (ViewGroup) ((ViewGroup) settings.getSupportFragmentManager().getFragments().get(0).requireView()).getChildAt(0);
    }

    private static SwitchCompat switchOf(ViewGroup tile) {
        // The switch is the only child added to the row's actionView container.
        return (SwitchCompat) ((ViewGroup) tile.findViewById(R.id.actionView)).getChildAt(0);
    }

    /**
     * Taps the switch on while notifications are blocked: the dialog shows, the switch is off again
     * and nothing is saved or logged. Returns the screen that the dialog's positive button opens.
     */
    private Intent tapWhileBlocked() {
        ViewGroup tile = openNotificationTile();
        // A fresh start shows the switch on, so being off here comes from the block.
        assertFalse(switchOf(tile).isChecked());
        tile.performClick();
        assertFalse(switchOf(tile).isChecked());
        assertFalse(new SettingApp(context).isEnabledNotification());
        assertTrue(ShadowLog.getLogsForTag("Answers").isEmpty());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted, which starts the settings screen.
        shadowOf(getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void switchSavesAndLogsAndIsKeptOnTheNextStart() {
        ViewGroup tile = openNotificationTile();
        assertTrue(switchOf(tile).isChecked());
        tile.performClick();
        assertFalse(switchOf(tile).isChecked());
        assertFalse(new SettingApp(context).isEnabledNotification());
        assertEquals("Setting {Notification=OFF}", ShadowLog.getLogsForTag("Answers").get(0).msg);
        // Opening the screen again reads the saved off value back.
        assertFalse(switchOf(openNotificationTile()).isChecked());

        // Toggling the switch itself, not the tile, also saves and logs.
        switchOf(tile).toggle();
        assertTrue(new SettingApp(context).isEnabledNotification());
        assertEquals("Setting {Notification=ON}", ShadowLog.getLogsForTag("Answers").get(1).msg);
    }

    @Test
    public void blockedNotificationsShowTheDialogAndOpenTheAppsNotificationSettings() {
        // With the whole app blocked, the dialog leads to the app's notification settings.
        shadowOf(manager).setNotificationsEnabled(false);
        Intent intent = tapWhileBlocked();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("okubo.movies.player", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void blockedChannelShowsTheDialogAndOpensTheChannelsSettings() {
        // The user blocked the channel; registering it again keeps it blocked.
        manager.createNotificationChannel(new NotificationChannel("Movix", "Movies", NotificationManager.IMPORTANCE_NONE));
        Intent intent = tapWhileBlocked();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("Movix", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }
}
