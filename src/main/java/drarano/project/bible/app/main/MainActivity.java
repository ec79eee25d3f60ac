/*
 * Main screen. It shows the current chapter held in BibleManager and lets the user move by search
 * query or by the picker fragment. Loading and navigation go through MainPresenter, which updates
 * the shared state and then calls back into showChapter. The search view is wired to
 * BibleQueryTextListener, which sends suggestion cursors and submitted queries back here.
 */
package drarano.project.bible.app.main;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import drarano.project.bible.R;
import drarano.project.bible.app.bible.BibleQueryTextListener;
import drarano.project.bible.app.chooseVerse.ChoseBibleContainerFragment;
import drarano.project.bible.app.introduce.IntroduceFragment;
import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.ChapterObj;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements ChoseBibleContainerFragment.OnFinishChoseBibleListener,
        BibleQueryTextListener.BibleQueryTextListenerDelegate, SearchView.OnSuggestionListener {
    /**
     * Matches a reference such as "kw-1-3" or "Sa 2": group 1 is the book token, group 2 the
     * chapter and the optional group 4 the verse. The separator must be one or more spaces or
     * hyphens, so "sa2" does not match.
     */
    private static final Pattern REFERENCE = Pattern.compile("([^ -]+)[ -]+(\\d{1,3})([ -]+(\\d{1,3}))?");
    private MainPresenter presenter;
    private SearchView searchView;
    private SimpleCursorAdapter suggestionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        presenter = new MainPresenter(this);
        try {
            presenter.onCreate();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showChapter() {
        // The cast needs the app's Application class to be BibleManager, or it throws
        // ClassCastException.
        BibleManager bibleManager = (BibleManager) getApplicationContext();
        ChapterObj chapter = bibleManager.getChapterObj();
        TextView txtBible = findViewById(R.id.txtBible);
        String htmlText = "<big>" + bibleManager.getBookObj().getName() + " " + chapter.getOrder() + "</big>";
        // Verses are numbered from 1, and only the verse equal to verseMark is bolded; with
        // verseMark 1 the first line is "<b>1. …</b>". A verseMark of 0 bolds nothing.
        for (int i = 1; i <= chapter.getVerses().size(); i++) {
            String verse = i + ". " + chapter.getVerses().get(i - 1);
            htmlText += "<br>" + (i == chapter.getVerseMark() ? "<b>" + verse + "</b>" : verse);
        }
        txtBible.setText(Html.fromHtml(htmlText));
        txtBible.setTextSize(bibleManager.getText_size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The adapter starts with no cursor; onQueryTextChange swaps in each new suggestion
        // cursor, and the cursor must have a "kinh_thanh" column to map into text1.
        suggestionAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[]{"kinh_thanh"}, new int[]{android.R.id.text1}, 0);
        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnSuggestionListener(this);
        searchView.setOnQueryTextListener(new BibleQueryTextListener(this, this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_chose_verse) {
            BibleManager bibleManager = (BibleManager) getApplicationContext();
            ChapterObj chapter = bibleManager.getChapterObj();
            // The picker gets the current position as arguments, so its pages open on the current
            // translation, book and verse count.
            Bundle args = new Bundle();
            args.putString("KEY_TRANSLATION_SHORT_NAME", bibleManager.getTranslationObj().getShortName());
            args.putString("KEY_BOOK_ID", bibleManager.getBookObj().getId());
            args.putInt("KEY_BOOK_ORDER", bibleManager.getBookObj().getOrder());
            args.putInt("KEY_CHAPTER_ORDER", chapter.getOrder());
            args.putInt("KEY_VERSE_COUNT", chapter.getVerses().size());
            args.putInt("KEY_SELECTED_CHAPTER_NUMBER", chapter.getVerseMark());
            showFragment(ChoseBibleContainerFragment.newInstance(args));
        } else if (item.getItemId() == R.id.action_introduce) {
            showFragment(IntroduceFragment.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // The fragment is added over the content view and put on the back stack, so Back or
        // popBackStack removes it again.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onFinishChoseBible(String bookId, int chapterNum, int verseNum) throws JSONException {
        presenter.openChapter(bookId, chapterNum, verseNum);
        // Pops the picker off the back stack once the chosen chapter is open.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onQueryTextChange(MatrixCursor cursor) {
        suggestionAdapter.changeCursor(cursor);
    }

    @Override
    public void onQueryTextSubmit(String query) throws JSONException {
        Matcher matcher = REFERENCE.matcher(query);
        // If no verse is given, verse 1 is marked; a query that doesn't match the pattern, or a
        // reference openChapter rejects, shows the toast and leaves the current position
        // unchanged.
        if (!matcher.matches() || !presenter.openChapter(matcher.group(1), Integer.parseInt(matcher.group(2)),
                matcher.group(4) == null ? 1 : Integer.parseInt(matcher.group(4)))) {
            Toast.makeText(this, "Tsis muaj nqe no", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = suggestionAdapter.getCursor();
        // Reads column 1 of the clicked row and submits it as a query, so the same parsing path as
        // typed input opens it.
        cursor.moveToPosition(position);
        searchView.setQuery(cursor.getString(1), true);
        return true;
    }
}
