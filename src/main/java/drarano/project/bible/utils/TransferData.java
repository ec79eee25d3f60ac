/*
 * Copies the bundled translation files from assets/Bible into <filesDir>/Bible in three ways: all
 * files, only missing files, or only files whose bundled "version" is higher. Only the full copy
 * reports to the delegate.
 */
package drarano.project.bible.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferData {
    private Context context;
    private ServerUtils.NotifyDownloadDataTaskDelegate delegate;
    private File bibleFolder;

    public TransferData(Context context, ServerUtils.NotifyDownloadDataTaskDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
        bibleFolder = new File(context.getFilesDir(), "Bible");
    }

    public void execute() throws IOException {
        for (String fileName : context.getAssets().list("Bible")) {
            FileManager.copyFileFromAssetToInternalStorage(context, "Bible", fileName);
        }
        // Reports success even if single copies failed, because copyFileFromAssetToInternalStorage
        // only logs its errors.
        delegate.onDownloadDataTaskFinished(true);
    }

    public void executeTransferLostTranslation() throws IOException {
        for (String fileName : context.getAssets().list("Bible")) {
            // Existing files are left alone, whatever their version.
            if (!new File(bibleFolder, fileName).exists()) {
                FileManager.copyFileFromAssetToInternalStorage(context, "Bible", fileName);
            }
        }
    }

    public void executeTransferUpdateTranslation() throws IOException {
        for (String fileName : context.getAssets().list("Bible")) {
            // The internal copy must exist, or FileInputStream throws; a bundled version 2 against
            // a stored version 1 triggers the copy.
            if (getVersion(context.getAssets().open("Bible/" + fileName))
                    > getVersion(new FileInputStream(new File(bibleFolder, fileName)))) {
                FileManager.copyFileFromAssetToInternalStorage(context, "Bible", fileName);
            }
        }
    }

    private int getVersion(InputStream in) throws IOException {
        try {
            // readText closes the stream, and a file without an integer "version", or not valid
            // JSON, fails here.
            return new JSONObject(FileManager.readText(in)).getInt("version");
        } catch (JSONException e) {
            // Wrapped as IOException so callers deal with one exception type.
            throw new IOException(e);
        }
    }
}
