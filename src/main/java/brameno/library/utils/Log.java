/*
 * Writes to the Android log under one fixed tag.
 */
package brameno.library.utils;

public class Log {
    private static final String TAG = "brameno";

    public static void i(Object message) {
        // String.valueOf turns a null message into "null" rather than throwing.
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
