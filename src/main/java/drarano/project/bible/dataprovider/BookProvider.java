/*
 * Reads the book list of a translation from its JSON file and looks up books by id. Every call
 * reloads and parses the whole file through TranslationProvider.loadJson, so no state is kept
 * between calls.
 */
package drarano.project.bible.dataprovider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BookProvider {
    private Context context;

    public BookProvider(Context context) {
        this.context = context;
    }

    public List<BookObj> getBookList(String shortName) throws JSONException {
        JSONArray books = TranslationProvider.loadJson(context, shortName).getJSONArray("books");
        List<BookObj> bookList = new ArrayList<>();
        for (int i = 0; i < books.length(); i++) {
            // Order is assigned by position in the "books" array, starting at 1.
            bookList.add(new BookObj(books.getJSONObject(i), i + 1));
        }
        return bookList;
    }

    public BookObj getBookInListByBookId(String bookId, String shortName) throws JSONException {
        // Linear scan that returns the first book whose id is equal, case-sensitive, to bookId.
        for (BookObj book : getBookList(shortName)) {
            if (book.getId().equals(bookId)) {
                return book;
            }
        }
        // Callers such as ChapterProvider treat null as an unknown book.
        return null;
    }

    public int getBookCountInTranslationWithShortName(String shortName) throws JSONException {
        return getBookList(shortName).size();
    }
}
