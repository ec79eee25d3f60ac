/*
 * Shows a grid of numbers and forwards a tapped cell to the parent ChoseBibleContainerFragment.
 * The base version lists chapter numbers 1..n for the book in the arguments. Subclasses override
 * fillGrid and onPick, while onCreateView and onItemClick stay shared. Arguments must hold the
 * translation short name, plus the book id for this class.
 */
package drarano.project.bible.app.chooseVerse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import drarano.project.bible.R;
import drarano.project.bible.dataprovider.BookProvider;

import org.json.JSONException;

public class ChapterFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is used directly as the GridView, so R.layout.fragment_grid must
        // have a GridView as its root.
        gridView = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        gridView.setOnItemClickListener(this);
        // A JSON failure is only logged, which leaves the grid with no adapter and so empty.
        try {
            fillGrid();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gridView;
    }

    protected void fillGrid() throws JSONException {
        reFreshFragment(getArguments().getString("KEY_BOOK_ID"));
    }

    /**
     * Reloads the book's chapter count from the translation file, so the grid can be refreshed
     * after another book is picked on the first page.
     */
    public void reFreshFragment(String bookId) throws JSONException {
        showNumbers(new BookProvider(getContext()).getBookInListByBookId(bookId,
                getArguments().getString("KEY_TRANSLATION_SHORT_NAME")).getChapterCount());
    }

    /**
     * Builds the labels 1..count; for example, count 3 gives [1, 2, 3], and count 0 gives an empty
     * grid.
     */
    protected void showNumbers(int count) {
        Integer[] numbers = new Integer[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = i + 1;
        }
        gridView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, numbers));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The parent fragment is cast without a check, so this fragment must be hosted inside
            // a ChoseBibleContainerFragment.
            onPick((ChoseBibleContainerFragment) getParentFragment(), position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onPick(ChoseBibleContainerFragment container, int position) throws JSONException {
        // Grid positions start at 0 and chapters at 1, so position 0 means chapter 1.
        container.goToChoseVerse(position + 1);
    }
}
