/*
 * Turns a SearchView into a search box with history. Each keystroke filters the in-memory list of
 * saved searches into a two-column cursor of suggestions and hands it to the delegate. On submit,
 * the query is normalised and passed to SearchingUtils for saving. It is forwarded to the delegate
 * only when long enough and split by a space or hyphen; otherwise a toast is shown.
 */
package drarano.project.bible.app.bible;

import android.content.Context;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.widget.Toast;

import drarano.project.bible.utils.SearchingUtils;
import drarano.project.bible.utils.Utilities;

import org.json.JSONException;

public class BibleQueryTextListener implements SearchView.OnQueryTextListener{
    private String[] searchingKeyArray = new String[0];
    private BibleQueryTextListenerDelegate bibleQueryTextListenerDelegate;
    private Context context;

    public interface BibleQueryTextListenerDelegate{
        void onQueryTextChange(MatrixCursor cursor);
        void onQueryTextSubmit(String query) throws JSONException;
    }

    public BibleQueryTextListener(Context context, BibleQueryTextListenerDelegate delegate) {
        this.context = context;
        searchingKeyArray = SearchingUtils.loadArrayStringKey(context);
        this.bibleQueryTextListenerDelegate = delegate;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Trims and lowercases before deAccent, so "  Sa 1 " becomes "sa 1".
        query = Utilities.deAccent(query.trim().toLowerCase());
        SearchingUtils.saveStringKeyToArray(context, query, searchingKeyArray.length);
        // "sa 1" passes (4 characters, has a space); "sa1" fails and only shows the toast.
        if(query.length()>=4 && (query.contains(" ") || query.contains("-"))){
            Log.d("LOG_APP", "Submit search");
            try {
                bibleQueryTextListenerDelegate.onQueryTextSubmit(query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Thov kho lo lus xav nrhiav", Toast.LENGTH_SHORT).show();
        }
        // Reloads the history so the next suggestion pass sees the just-saved query.
        searchingKeyArray = SearchingUtils.loadArrayStringKey(context);
        return true;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        populateAdapter(newText);
        return false;
    }

    private void populateAdapter(String query) {
        // The _ID column is required by cursor adapters; each row id is the entry's index in the
        // history array.
        final MatrixCursor c = new MatrixCursor(new String[] { BaseColumns._ID, "kinh_thanh" });
        for (int i=0; i<searchingKeyArray.length; i++) {
            // Case-insensitive substring match; an empty query matches every entry.
            if (searchingKeyArray[i].toLowerCase().contains(query.toLowerCase())) {
                c.addRow(new Object[] {i, searchingKeyArray[i] });
            }
        }
        bibleQueryTextListenerDelegate.onQueryTextChange(c);
    }
}
