/*
 * Decides whether a server version string differs from the one saved under KEY_REFERENCE_DATA.
 */
package drarano.project.bible.utils;

import android.content.Context;

public class BibleDataUtils {
    public static boolean checkNewVersionDatabase(Context context, String versionString) {
        // Any difference counts as new, not only a higher value.
        return !versionString.equals(AppStartUtils.loadStringPreferences(context, "KEY_REFERENCE_DATA", ""));
    }
}
