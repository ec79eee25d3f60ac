/*
 * Read-only view over a translation's top-level JSON. Each getter reads one key, and a missing key
 * gives an empty string. The object is built from the same file that BookProvider reads.
 */
package drarano.project.bible.dataprovider;

import org.json.JSONObject;

public class TranslationObj {
    private JSONObject json;
    private int bookCount;

    public TranslationObj(JSONObject json) {
        this.json = json;
    }

    public String getShortName() {
        return json.optString("shortName");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getAuthor() {
        return json.optString("author");
    }

    public String getPublishing() {
        return json.optString("publishing");
    }

    public String getCopyright() {
        return json.optString("copyright");
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }
}
