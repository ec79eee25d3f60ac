/*
 * First page of the picker: it lists the books of the current translation and reports the picked
 * book object to the container fragment. It reuses ChapterFragment's grid setup and click
 * handling, and replaces only what fills the grid and what a pick does.
 */
package drarano.project.bible.app.chooseVerse;

import android.widget.ArrayAdapter;

import drarano.project.bible.dataprovider.BookObj;
import drarano.project.bible.dataprovider.BookProvider;

import java.util.List;

import org.json.JSONException;

public class BookFragment extends ChapterFragment {
    private List<BookObj> books;

    @Override
    protected void fillGrid() throws JSONException {
        // The list is kept in a field so onPick can map a grid position back to the same BookObj;
        // BookObj.toString gives the name shown in each cell.
        books = new BookProvider(getContext()).getBookList(getArguments().getString("KEY_TRANSLATION_SHORT_NAME"));
        gridView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, books));
    }

    @Override
    protected void onPick(ChoseBibleContainerFragment container, int position) throws JSONException {
        container.goToChoseChapter(books.get(position));
    }
}
