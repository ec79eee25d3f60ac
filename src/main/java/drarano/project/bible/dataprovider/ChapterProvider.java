/*
 * Resolves a translation, book id and 1-based chapter number to a ChapterObj. It returns null when
 * the reference does not exist, and the presenter uses that null to reject a navigation.
 */
package drarano.project.bible.dataprovider;

import android.content.Context;

import org.json.JSONException;

public class ChapterProvider {
    private Context context;

    public ChapterProvider(Context context) {
        this.context = context;
    }

    public ChapterObj getChapterByOrder(String shortName, String bookId, int order) throws JSONException {
        BookObj book = new BookProvider(context).getBookInListByBookId(bookId, shortName);
        // Valid orders are 1..chapterCount; for a book with 2 chapters, order 0 or 3 gives null.
        if (book == null || order < 1 || order > book.getChapterCount()) {
            return null;
        }
        // Chapter n is array index n - 1.
        return new ChapterObj(order, book.getChapters().getJSONArray(order - 1));
    }
}
