/*
 * Background network helpers. One task fetches a text string, and the other downloads a file to a
 * path, with results sent to delegate interfaces on the main thread. Both open URLs through
 * openStream, which lets the media.server system property redirect requests to another host.
 * setDelegate must be called before the task finishes.
 */
package drarano.project.bible.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ServerUtils {
    public interface GetStringDataFromServerDelegate {
        void onGetStringDataFromServer(String data);
    }

    public interface NotifyDownloadDataTaskDelegate {
        void onDownloadDataTaskFinished(boolean isSuccess);
    }

    private static InputStream openStream(String url) throws IOException {
        String server = System.getProperty("media.server");
        // With the property set, the URL's path and query are kept and put after the property
        // value, so only the scheme, host and port are replaced.
        return new URL(server == null ? url : server + new URL(url).getFile()).openStream();
    }

    public static class TaskGetStringDataFromServer extends AsyncTask<Void, Void, String> {
        private String url;
        private GetStringDataFromServerDelegate delegate;

        public TaskGetStringDataFromServer(Context context, String url) {
            this.url = url;
        }

        public void setDelegate(GetStringDataFromServerDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs off the main thread; any I/O failure yields null.
                return FileManager.readText(openStream(url));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            // A failed fetch simply skips the callback, so the delegate hears only of successful
            // fetches.
            if (data != null) {
                delegate.onGetStringDataFromServer(data);
            }
        }
    }

    public static class UpdateDataTask extends AsyncTask<Void, Void, Boolean> {
        private String outputPath;
        private String url;
        private NotifyDownloadDataTaskDelegate delegate;

        public UpdateDataTask(Context context, String outputPath, String url) {
            this.outputPath = outputPath;
            this.url = url;
        }

        public void setDelegate(NotifyDownloadDataTaskDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The download goes to "<outputPath>.tmp" first, so an interrupted transfer never
            // overwrites the existing file.
            File tempFile = new File(outputPath + ".tmp");
            try {
                FileManager.copy(openStream(url), new FileOutputStream(tempFile));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Success also needs the rename to work; a failed rename returns false even after a
            // full download.
            return tempFile.renameTo(new File(outputPath));
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Called for both success and failure, so the delegate can tell them apart.
            delegate.onDownloadDataTaskFinished(isSuccess);
        }
    }
}
