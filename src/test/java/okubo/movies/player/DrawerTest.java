/*
 * Starts the splash activity, whose DrawerLayout holds a left and a right drawer of tile rows, and
 * checks each tile's title, its summary and what a tap opens. tap opens a drawer without
 * animation, clicks a row, steps the closing slide by hand and returns the intent of the next
 * started activity, or null if the tap started none. Taps that log an event are read back from log
 * entries under the tag "Answers", each shown as the event name followed by its attributes. One
 * test edits the app config's private JSON through reflection and puts the old values back in
 * finally.
 */
package okubo.movies.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.facebook.internal.app.hd.network.model.Config;
import com.facebook.internal.app.hd.ui.activities.SettingActivity;
import com.facebook.internal.app.hd.ui.activities.SplashScreenActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private SplashScreenActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(SplashScreenActivity.class);
    }

    /**
     * Reads the title of every child row in order; the settings screen's fragment view is read the
     * same way because its children are tiles too.
     */
    static List<String> titles(ViewGroup tiles) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Opens the drawer, taps the row and checks that the drawer closed; returns the started screen.
     */
    private Intent tap(int drawerId, int row) {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
        ViewGroup drawer = activity.findViewById(drawerId);
        // Opening without animation makes the drawer open at once, so the click lands on a shown
        // drawer.
        drawerLayout.openDrawer(drawer, false);
        drawer.getChildAt(row).performClick();
        // No frame is drawn here: the drawer's closing slide is stepped as drawing would step it.
        for (int frame = 0; frame < 100 && drawerLayout.isDrawerOpen(drawer); frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        // Takes the intent off Robolectric's queue, so each tap sees only what it started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Keeps the log messages in the order they were written.
        ShadowLog.getLogsForTag("Answers").forEach(item -> events.add(item.msg));
        return events;
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void startShowsBothDrawersWithTheirTiles() {
        ViewGroup left = activity.findViewById(R.id.navigationLeft);
        // The tap tests use these positions as row indices.
        assertEquals(Arrays.asList("Notification", "Settings", "Privacy policy", "More apps"), titles(left));
        assertEquals(Arrays.asList("Rate this app", "Invite friends", "Follow our Facebook page", "Follow our YouTube channel"),
                titles(activity.findViewById(R.id.navigationRight)));
        // No summary line for a tile without one.
        assertEquals(View.GONE, left.getChildAt(0).findViewById(R.id.summary).getVisibility());
        assertEquals(View.VISIBLE, left.getChildAt(1).findViewById(R.id.summary).getVisibility());
    }

    @Test
    public void leftDrawerTilesOpenTheirScreens() {
        Intent notification = tap(R.id.navigationLeft, 0);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        assertEquals("okubo.movies.player", notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        Intent setting = tap(R.id.navigationLeft, 1);
        // Starts SettingActivity with the captured intent so the tiles of its first fragment can
        // be read.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        assertEquals(Arrays.asList("Notification", "System permissions", "Feedback"),
                titles((ViewGroup) settings.getSupportFragmentManager().getFragments().get(0).requireView()));

        // The privacy tile starts no activity and shows a dialog fragment holding a WebView
        // instead.
        assertNull(tap(R.id.navigationLeft, 2));
        DialogFragment term = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TermDialogFragment");
        assertTrue(term.getDialog().isShowing());
        assertEquals("https://example.com/privacy-policy.html", shadowOf((WebView) term.requireView()).getLastLoadedUrl());

        assertView("market://details?id=com.example.movies", tap(R.id.navigationLeft, 3));
    }

    @Test
    public void rightDrawerTilesOpenTheirPagesAndLogTheTaps() {
        // The rate tile opens the store page for the app's own package id.
        assertView("market://details?id=okubo.movies.player", tap(R.id.navigationRight, 0));

        // The invite tile wraps a send intent in a chooser, and the shared text ends with the
        // app's store web page.
        Intent chooser = tap(R.id.navigationRight, 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=okubo.movies.player"));

        assertView("https://www.facebook.com/example", tap(R.id.navigationRight, 2));
        assertView("https://www.youtube.com/@example", tap(R.id.navigationRight, 3));
        // The page tap at row 2 logs nothing, so only three events appear, in tap order.
        assertEquals(Arrays.asList("Click Rate App Menu Left", "Click Invite Friends Menu Left", "Open YouTube channel"), events());
    }

    @Test
    public void rateOpensTheWebPageWithoutAStoreApp() {
        // With activity checks on, starting an intent that nothing resolves fails; only the web
        // intent gets a resolver, so the market intent can't open and the rate tile must fall back
        // to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=okubo.movies.player"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        assertView(web.getDataString(), tap(R.id.navigationRight, 0));
    }

    @Test
    public void settingsTilesOpenPermissionAndFeedback() {
        // In the settings fragment, row 1 is system permissions and row 2 is feedback.
        ViewGroup tiles = (ViewGroup) Robolectric.setupActivity(SettingActivity.class).getSupportFragmentManager().getFragments().get(0).requireView();
        tiles.getChildAt(1).performClick();
        // The tile's context is the SettingActivity that holds it, which is needed to read its
        // started intents.
        SettingActivity settings = (SettingActivity) tiles.getContext();
        Intent permission = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        assertEquals("package:okubo.movies.player", permission.getDataString());
        assertEquals(Arrays.asList("Open System Permission"), events());

        tiles.getChildAt(2).performClick();
        // Feedback starts a chooser too; the mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Feedback - okubo.movies.player", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void youTubeAndFeedbackDoNothingWithoutAnAddress() throws Exception {
        // Config.App exposes no setter, so its private json field is opened by reflection.
        Field field = Config.App.class.getDeclaredField("json");
        field.setAccessible(true);
        JSONObject json = (JSONObject) field.get(Config.getInstance().getApp());
        String youtube = json.getString("youtube_channel");
        String email = json.getString("feedback_email");
        try {
            // With both values empty, neither tap may start anything or log an event.
            json.put("youtube_channel", "").put("feedback_email", "");
            assertNull(tap(R.id.navigationRight, 3));
            SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
            ((ViewGroup) settings.getSupportFragmentManager().getFragments().get(0).requireView()).getChildAt(2).performClick();
            assertNull(shadowOf(settings).getNextStartedActivity());
            assertTrue(events().isEmpty());
        } finally {
            // Restored even when an assertion fails, so later tests see the real values.
            json.put("youtube_channel", youtube).put("feedback_email", email);
        }
    }
}
