/*
 * A lazy singleton parsed on the first getInstance call. It uses MyApplication.mContext, so it
 * needs Application.onCreate to have run. App wraps the JSON "app" object and reads each link or
 * address with optString. The static likePage and the instance method shareAppToSocial turn those
 * values and the store URL into screens.
 */
package com.facebook.internal.app.hd.network.model;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import brameno.library.base.MyApplication;
import brameno.library.utils.ApplicationUtil;

import okubo.movies.player.R;

/**
 * The app's remote settings. There is no server: they are read from res/raw/config.json.
 */
public class Config {
    private static Config instance;
    private final App app;

    private Config(JSONObject json) {
        // optJSONObject gives null when "app" is absent or is not an object, and App then keeps
        // that null.
        app = new App(json.optJSONObject("app"));
    }

    /**
     * Synchronized, so two threads calling at once cannot both parse the file.
     */
    public static synchronized Config getInstance() {
        if (null == instance) {
            try (InputStream input = MyApplication.mContext.getResources().openRawResource(R.raw.config)) {
                // The "\\A" delimiter makes the scanner return the whole stream as one token. An
                // empty file makes next() throw, and that ends up in the catch.
                instance = new Config(new JSONObject(new Scanner(input, "UTF-8").useDelimiter("\\A").next()));
            } catch (Exception e) {
                // Any read or JSON failure becomes unchecked; instance stays null, so the next
                // call tries again.
                throw new IllegalStateException("Unreadable config", e);
            }
        }
        return instance;
    }

    public App getApp() {
        return app;
    }

    public static void likePage(Context context) {
        ApplicationUtil.openWebBrowser(context, getInstance().getApp().getFacebookPage());
    }

    /**
     * Opens a share chooser with a text that links this app's store page.
     */
    public void shareAppToSocial(Context context) {
        String url = ApplicationUtil.getPlaystoreUrl(context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), url));
        ApplicationUtil.startActivity(context, Intent.createChooser(intent, context.getString(R.string.invite_friends)));
    }

    public static class App {
        private final JSONObject json;

        App(JSONObject json) {
            this.json = json;
        }

        public String getFeedbackEmail() {
            // optString gives an empty string for a missing key instead of throwing; the getters
            // below do the same.
            return json.optString("feedback_email");
        }

        public String getYoutubeChannel() {
            return json.optString("youtube_channel");
        }

        public String getFacebookPage() {
            return json.optString("facebook_page");
        }

        public String getNewApp() {
            return json.optString("new_app");
        }

        public String getPrivacyPolicy() {
            return json.optString("privacy_policy");
        }
    }
}
