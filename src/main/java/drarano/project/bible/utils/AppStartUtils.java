/*
 * Thin wrappers for reading and writing single string and int values in the app's default
 * SharedPreferences. Saves use apply, so the in-memory value changes at once and the disk write
 * happens in the background.
 */
package drarano.project.bible.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppStartUtils {
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * defaultValue is returned when the key has never been saved.
     */
    public static String loadStringPreferences(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void saveIntPreferences(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int loadIntPreferences(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }
}
