/*
 * Stores a list of search keys in preferences as KEY_SEARCH_0 … KEY_SEARCH_{n-1} plus the count n
 * under KEY_SEARCH_COUNT.
 */
package drarano.project.bible.utils;

import android.content.Context;

public class SearchingUtils {
    public static String[] loadArrayStringKey(Context context) {
        // With no saved count the array is empty.
        String[] keys = new String[AppStartUtils.loadIntPreferences(context, "KEY_SEARCH_COUNT", 0)];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = AppStartUtils.loadStringPreferences(context, "KEY_SEARCH_" + i, "");
        }
        return keys;
    }

    public static void saveStringKeyToArray(Context context, String key, int index) {
        AppStartUtils.saveStringPreferences(context, "KEY_SEARCH_" + index, key);
        // The count becomes index + 1, so saving at index 1 when the count was 3 leaves only
        // entries 0 and 1 readable.
        AppStartUtils.saveIntPreferences(context, "KEY_SEARCH_COUNT", index + 1);
    }
}
