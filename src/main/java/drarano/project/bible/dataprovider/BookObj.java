package drarano.project.bible.dataprovider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookObj {
    private String id;
    private String name;
    private int order;
    private JSONArray chapters;

    public BookObj(JSONObject json, int order) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        chapters = json.getJSONArray("chapters");
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getChapterCount() {
        return chapters.length();
    }

    @Override
    public String toString() {
        return name;
    }

    JSONArray getChapters() {
        return chapters;
    }
}
