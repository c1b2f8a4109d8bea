/*
 * Formats download progress as text for display.
 */
package brameno.library.utils;

import java.util.Locale;

public class ConvertValueUtil {
    /**
     * Example: 512 KiB of 2 MiB gives "512.0 KB / 2.0 MB (25%)".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        // A total of zero or less shows 0% instead of dividing by zero.
        long percent = totalBytes > 0 ? currentBytes * 100 / totalBytes : 0;
        return getSizeDisplay(currentBytes) + " / " + getSizeDisplay(totalBytes) + " (" + percent + "%)";
    }

    private static String getSizeDisplay(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The unit is the power of 1024 that the size reaches. For example, 1536 bytes gives unit
        // 1, so 'K' and "1.5 KB". Locale.US keeps a dot as the decimal mark.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
