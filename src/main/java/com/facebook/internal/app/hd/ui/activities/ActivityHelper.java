/*
 * Static entry points that open the app's screens and outside pages from menu tiles.
 */
package com.facebook.internal.app.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import com.facebook.internal.app.hd.network.model.Config;

import brameno.library.utils.ApplicationUtil;

public class ActivityHelper {
    /**
     * The system's notification settings screen for this app.
     */
    public static void openNotification(Context context) {
        // Always opens the app-level screen, unlike the dialog, which can open a single channel's
        // screen.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        ApplicationUtil.startActivity(context, intent);
    }

    public static void openSetting(Context context) {
        ApplicationUtil.startActivity(context, new Intent(context, SettingActivity.class));
    }

    /**
     * Shows the privacy-policy page named in Config in a dialog of the given manager.
     */
    public static void openTerm(Context context, FragmentManager fragmentManager) {
        // The fragment's simple class name serves as its tag.
        new TermDialogFragment().show(fragmentManager, TermDialogFragment.class.getSimpleName());
    }

    /**
     * The store page of the app that Config promotes.
     */
    public static void openNewApp(Context context) {
        // Config.getInstance throws IllegalStateException when the config cannot be read.
        ApplicationUtil.openPlaystore(context, Config.getInstance().getApp().getNewApp());
    }
}
