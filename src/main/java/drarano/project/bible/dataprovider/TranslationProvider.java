/*
 * Loads a translation file from the app's internal storage and wraps it as a TranslationObj. The
 * static loadJson is the shared entry point that BookProvider also uses.
 */
package drarano.project.bible.dataprovider;

import android.content.Context;

import drarano.project.bible.utils.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationProvider {
    private Context context;

    public TranslationProvider(Context context) {
        this.context = context;
    }

    static JSONObject loadJson(Context context, String shortName) throws JSONException {
        try {
            // The path is <filesDir>/Bible/<shortName>.json; FileManager.readText closes the
            // stream after reading it as UTF-8.
            return new JSONObject(FileManager.readText(new FileInputStream(
                    new File(context.getFilesDir(), "Bible/" + shortName + ".json"))));
        } catch (IOException e) {
            // I/O failures, including a missing file, are rethrown as JSONException, so callers
            // handle one exception type.
            throw new JSONException(e.toString());
        }
    }

    public TranslationObj getTranslationByShortName(String shortName) throws JSONException {
        return new TranslationObj(loadJson(context, shortName));
    }
}
