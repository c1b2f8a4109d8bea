/*
 * Asserts nothing: it starts the splash activity and prints each drawer's resource entry name,
 * then one line per row with its title, followed by " - " and the summary only when the summary is
 * visible.
 */
package okubo.movies.player;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.app.hd.ui.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does and prints what each drawer shows. Run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);
        for (int drawer : new int[]{R.id.navigationLeft, R.id.navigationRight}) {
            ViewGroup view = activity.findViewById(drawer);
            System.out.println(activity.getResources().getResourceEntryName(drawer) + ":");
            for (int i = 0; i < view.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) view.getChildAt(i);
                TextView title = row.findViewById(R.id.title);
                TextView summary = row.findViewById(R.id.summary);
                System.out.println("  " + title.getText() + (summary.getVisibility() == android.view.View.VISIBLE ? " - " + summary.getText() : ""));
            }
        }
    }
}
