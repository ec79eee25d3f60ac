/*
 * Robolectric tests of the main screen from start to finish. They cover first-run installation,
 * restoring or falling back from saved positions, server version checks and downloads, search
 * navigation and suggestions, the picker and the intro screen. Each test builds a fresh
 * MainActivity through start() and checks the shared state in BibleManager through position().
 * Files and preferences live in the Robolectric app's storage, so a test arranges them before
 * calling start().
 */
package drarano.project.bible.app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.Spanned;
import android.widget.GridView;
import android.widget.TextView;

import drarano.project.bible.R;
import drarano.project.bible.adapter.ChoseVersePagerAdapter;
import drarano.project.bible.app.chooseVerse.ChoseBibleContainerFragment;
import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private File bibleFile = new File(context.getFilesDir(), "Bible/HMOWSV.json");
    private File database = new File(context.getFilesDir(), "HighlightDB.db");

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String position() {
        BibleManager bibleManager = (BibleManager) context;
        // Gives "bookId chapter verseMark textSize", for example "sa 1 1 20", so a single string
        // comparison checks the whole position.
        return bibleManager.getBookObj().getId() + " " + bibleManager.getChapterObj().getOrder() + " "
                + bibleManager.getChapterObj().getVerseMark() + " " + bibleManager.getText_size();
    }

    @Test
    public void firstStartInstallsDefaultDataAndShowsFirstChapter() {
        TextView txtBible = start().findViewById(R.id.txtBible);
        assertTrue(bibleFile.exists() && database.exists());
        // With no saved preferences the first book, chapter 1, verse 1 and text size 20 are
        // expected.
        assertEquals("sa 1 1 20", position());
        // The first verse is expected in bold because verseMark is 1.
        assertTrue(Html.toHtml((Spanned) txtBible.getText())
                .contains(">Phau Ib 1</span><br>\n<b>1. Hnub ci.</b><br>\n2. Noog quaj.<br>"));
        assertEquals(20f, txtBible.getTextSize(), 0);
    }

    @Test
    public void laterStartUpdatesTranslationRestoresPositionOrFallsBack() throws IOException {
        bibleFile.getParentFile().mkdirs();
        // An internal file with only version 1 is expected to be replaced by the bundled copy,
        // which the length check after start() tests.
        Files.write(bibleFile.toPath(), "{\"version\": 1}".getBytes());
        preferences.edit().putString("KEY_TRANSLATION_SHORT_NAME", "HMOWSV").putString("KEY_BOOK_ID", "kw")
                .putInt("KEY_CHAPTER_NUMBER", 1).putInt("KEY_VERSE_MARK", 2).putInt("KEY_SETTING_TEXT_SIZE", 18).commit();
        start();
        assertEquals("kw 1 2 18", position());
        assertTrue(bibleFile.length() > 100);
        bibleFile.delete();
        // With the translation key removed and text size 0, the next start is expected to fall
        // back to the default position and size.
        preferences.edit().remove("KEY_TRANSLATION_SHORT_NAME").putInt("KEY_SETTING_TEXT_SIZE", 0).commit();
        start();
        assertEquals("sa 1 1 20", position());
        // A malformed translation file must not stop start() from returning; no further assertion
        // follows.
        Files.write(bibleFile.toPath(), "{".getBytes());
        start();
    }

    @Test
    public void databaseIsDownloadedWhenVersionDiffersAndSavedOnlyOnSuccess() throws IOException {
        Process server = new ProcessBuilder("stubs/media-server").start();
        // The port is the sixth space-separated word of the stub server's first output line.
        String port = new Scanner(server.getInputStream()).nextLine().split(" ")[5];
        System.setProperty("media.server", "http://127.0.0.1:" + port);
        try {
            // AsyncTasks run inline, so the version fetch and download finish inside start().
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            start();
            assertEquals(6, database.length());
            assertEquals("2", preferences.getString("KEY_REFERENCE_DATA", null));
            start();
            // The second start is expected to leave a 0-byte database.
            assertEquals(0, database.length());
            // After the first task runs, the property points under /none, so the following
            // download request goes to that path; the stored reference must stay "1".
            ShadowPausedAsyncTask.overrideExecutor(task -> {
                task.run();
                System.setProperty("media.server", "http://127.0.0.1:" + port + "/none");
            });
            preferences.edit().putString("KEY_REFERENCE_DATA", "1").commit();
            start();
            assertEquals("1", preferences.getString("KEY_REFERENCE_DATA", null));
            assertEquals(0, database.length());
        } finally {
            server.destroy();
        }
    }

    @Test
    public void searchOpensReferencesSavesKeysAndSuggestsThem() {
        MainActivity activity = start();
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // The verse is absent, so verse 1 is expected.
        searchView.setQuery("Sa 2", true);
        assertEquals("sa 2 1 20", position());
        searchView.setQuery("kw-1-3", true);
        // "sa2" has no separator and gets a different toast, which is checked next.
        searchView.setQuery("sa2", true);
        assertEquals("Thov kho lo lus xav nrhiav", ShadowToast.getTextOfLatestToast());
        searchView.setQuery("sa 3", true);
        assertEquals("Tsis muaj nqe no", ShadowToast.getTextOfLatestToast());
        // The failed "sa 3" leaves the earlier kw 1 3 position in place.
        assertEquals("kw 1 3 20", position());
        searchView.setQuery("SA", false);
        // The partial query "SA" is expected to offer three suggestions.
        assertEquals(3, searchView.getSuggestionsAdapter().getCount());
        activity.onSuggestionClick(0);
        assertEquals("sa 2 1 20", position());
        assertEquals("Viet Nam dep qua", Utilities.deAccent("Việt Nam đẹp quá"));
    }

    private GridView pick(ChoseVersePagerAdapter adapter, int page, int position) {
        // The page must already be added, since getRegisteredFragment returns null otherwise.
        GridView grid = (GridView) adapter.getRegisteredFragment(page).getView();
        grid.performItemClick(null, position, 0);
        return grid;
    }

    private MainActivity startAndOpen(int menuItemId) {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(menuItemId);
        // Menu actions commit fragment transactions asynchronously, so the looper is drained
        // before the test looks for the fragment.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickerOpensChosenBookChapterAndVerse() {
        MainActivity activity = startAndOpen(R.id.action_chose_verse);
        ChoseBibleContainerFragment picker = (ChoseBibleContainerFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        ChoseVersePagerAdapter adapter = (ChoseVersePagerAdapter) picker.mViewPager.getAdapter();
        // Picks the second book; the chapter grid is then expected to show one chapter, and the
        // verse grid three verses after chapter 1 is picked.
        pick(adapter, 0, 1);
        assertEquals(1, pick(adapter, 1, 0).getCount());
        assertEquals(3, pick(adapter, 2, 1).getCount());
        shadowOf(getMainLooper()).idle();
        // Picking a verse closes the picker, so no fragments remain once the looper is idle.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("kw 1 2 20", position());
    }

    @Test
    public void introduceShowsTranslationDetailsUntilBack() {
        MainActivity activity = startAndOpen(R.id.action_introduce);
        assertTrue(((TextView) activity.findViewById(R.id.txtIntroduce)).getText().toString().contains(
                "Vajluskub Piv Txwv\n\nTus txhais:\nPab Neeg Sau\n\nXyoo luam tawm:\n2026\n\nTso cai siv:\nPeb sau xwb"));
        // Back pops the intro fragment off the back stack, so its text view disappears.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.txtIntroduce));
    }
}
