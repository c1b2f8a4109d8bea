/*
 * Shrinks bitmaps so they fit a size limit.
 */
package brameno.library.utils;

import android.graphics.Bitmap;

public class BitmapManager {
    /**
     * Scales the bitmap so that its longer side is at most maxImageSize, keeping its aspect ratio.
     * A bitmap already small enough is returned as it is.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize, boolean filter) {
        // The smaller ratio decides the scale, so both sides fit the limit. For example, 4000x3000
        // with a limit of 1000 gives min(0.25, 0.333) = 0.25, which yields 1000x750. A ratio of 1
        // or more means both sides already fit.
        float ratio = Math.min(maxImageSize / bitmap.getWidth(), maxImageSize / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
