/*
 * Removes diacritics from text for accent-insensitive comparison.
 */
package drarano.project.bible.utils;

import java.text.Normalizer;

public class Utilities {
    public static String deAccent(String text) {
        // NFD splits letters such as "ệ" into a base letter plus combining marks, which are then
        // removed; "đ" and "Đ" have no such split, so they are replaced by hand. The test turns
        // "Việt Nam đẹp quá" into "Viet Nam dep qua".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }
}
