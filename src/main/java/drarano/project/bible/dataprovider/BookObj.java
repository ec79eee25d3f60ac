/*
 * Read-only view over one book's JSON object, plus its 1-based order in the translation's book
 * list. Missing string keys read as empty strings.
 */
package drarano.project.bible.dataprovider;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookObj {
    private JSONObject json;
    /**
     * Comes from BookProvider as list index + 1, so the first book has order 1.
     */
    private int order;

    public BookObj(JSONObject json, int order) {
        this.json = json;
        this.order = order;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getName() {
        return json.optString("name");
    }

    public int getOrder() {
        return order;
    }

    public int getChapterCount() {
        return getChapters().length();
    }

    /**
     * Package-private so ChapterProvider can index into the chapter arrays.
     */
    JSONArray getChapters() {
        return json.optJSONArray("chapters");
    }

    @Override
    public String toString() {
        // ArrayAdapter shows toString, so the book grid displays names.
        return getName();
    }
}
