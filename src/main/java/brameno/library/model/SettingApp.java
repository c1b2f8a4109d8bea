/*
 * Holds one setting, whether notifications are enabled, in memory. The constructor reads it from
 * private shared preferences named "SettingApp", and only saveToCache writes it back.
 */
package brameno.library.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, read from and saved to the app's cache of preferences.
 */
public class SettingApp {
    private static final String CACHE_NAME = "SettingApp";
    private static final String KEY_ENABLED_NOTIFICATION = "enabledNotification";
    private boolean enabledNotification;

    public SettingApp(Context context) {
        // A missing key, as on first run, reads as enabled.
        enabledNotification = getCache(context).getBoolean(KEY_ENABLED_NOTIFICATION, true);
    }

    private static SharedPreferences getCache(Context context) {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabledNotification() {
        return enabledNotification;
    }

    public void setEnabledNotification(boolean enabledNotification) {
        // Memory only; the value is lost at process end unless saveToCache follows.
        this.enabledNotification = enabledNotification;
    }

    public void saveToCache(Context context) {
        // apply writes in the background and returns at once; the in-memory field is already
        // current.
        getCache(context).edit().putBoolean(KEY_ENABLED_NOTIFICATION, enabledNotification).apply();
    }
}
