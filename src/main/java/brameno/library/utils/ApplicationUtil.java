/*
 * Static helpers that open other apps' screens: the browser, the store, and the app's system
 * details page. All of them go through startActivity, which adds the new-task flag; one more
 * helper reads the screen width in pixels.
 */
package brameno.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ApplicationUtil {
    public static void openWebBrowser(Context context, String url) {
        // Throws ActivityNotFoundException when no app handles the link; openPlaystore relies on
        // that to fall back.
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openPlaystore(Context context) {
        openPlaystore(context, context.getPackageName());
    }

    /**
     * Opens the store app on the package's page, or its web page when no store app is installed.
     */
    public static void openPlaystore(Context context, String packageName) {
        try {
            // Only a store app handles the market scheme; without one, the call throws and the
            // catch opens the web page for the same package instead.
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openWebBrowser(context, getPlaystoreUrl(packageName));
        }
    }

    public static String getPlaystoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void openSystemPermission(Context context) {
        // The package URI picks this app's details page, where the user manages its permissions.
        startActivity(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    public static int getWidthScreen(Context context) {
        // The width of the current display in pixels, so it changes when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The new-task flag lets a context that is not an activity start the screen too.
     */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
