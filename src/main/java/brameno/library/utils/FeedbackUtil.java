/*
 * Starts an e-mail to the app's support address.
 */
package brameno.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

public class FeedbackUtil {
    /**
     * Opens an e-mail to the address, whose subject carries the title and the app name, in the
     * mail app the user picks. A null content leaves the body empty.
     */
    public static void feedback(Activity activity, String appName, String email, String title, @Nullable String content) {
        // The mailto scheme limits the choice to mail apps; the address is also put in EXTRA_EMAIL
        // for apps that read it from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, title + " - " + appName);
        if (null != content) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        // The chooser reuses the title as its heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
