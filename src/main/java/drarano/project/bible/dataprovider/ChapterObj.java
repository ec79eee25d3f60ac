/*
 * One chapter: its 1-based order, its verse texts copied out of the JSON array, and the verse to
 * highlight.
 */
package drarano.project.bible.dataprovider;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class ChapterObj {
    private int order;
    private List<String> verses = new ArrayList<>();
    /**
     * Stays 0 until set, which matches no verse number in showChapter.
     */
    private int verseMark;

    public ChapterObj(int order, JSONArray verses) {
        this.order = order;
        for (int i = 0; i < verses.length(); i++) {
            // optString turns non-string entries into their text form, and null entries into an
            // empty string.
            this.verses.add(verses.optString(i));
        }
    }

    public int getOrder() {
        return order;
    }

    public List<String> getVerses() {
        return verses;
    }

    public int getVerseMark() {
        return verseMark;
    }

    public void setVerseMark(int verseMark) {
        this.verseMark = verseMark;
    }
}
