package drarano.project.bible.app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.StyleSpan;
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
import java.nio.file.Path;
import java.util.Scanner;

import org.junit.After;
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
    private String mediaServer = System.getProperty("media.server");
    private Process server;

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private String position() {
        BibleManager bibleManager = (BibleManager) context;
        return bibleManager.getTranslationObj().getShortName() + " " + bibleManager.getBookObj().getId() + " "
                + bibleManager.getChapterObj().getOrder() + " " + bibleManager.getChapterObj().getVerseMark() + " "
                + bibleManager.getText_size();
    }

    @Test
    public void firstStartInstallsDefaultDataAndShowsFirstChapter() {
        TextView txtBible = start().findViewById(R.id.txtBible);
        assertTrue(bibleFile.exists() && database.exists());
        assertEquals("HMOWSV sa 1 1 20", position());
        Spanned text = (Spanned) txtBible.getText();
        assertTrue(text.toString().startsWith("Phau Ib 1\n1. Hnub no ntuj ci.\n2. Cov noog quaj."));
        assertEquals(10, text.getSpanStart(text.getSpans(0, text.length(), StyleSpan.class)[0]));
        assertEquals(20f, txtBible.getTextSize(), 0);
    }

    @Test
    public void laterStartUpdatesTranslationRestoresPositionOrFallsBack() throws IOException {
        bibleFile.getParentFile().mkdirs();
        Files.write(bibleFile.toPath(), "{\"version\": 1}".getBytes());
        preferences.edit().putString("KEY_TRANSLATION_SHORT_NAME", "HMOWSV").putString("KEY_BOOK_ID", "kw")
                .putInt("KEY_CHAPTER_NUMBER", 1).putInt("KEY_VERSE_MARK", 2).putInt("KEY_SETTING_TEXT_SIZE", 18).commit();
        start();
        assertEquals("HMOWSV kw 1 2 18", position());
        assertTrue(bibleFile.length() > 100);
        bibleFile.delete();
        preferences.edit().remove("KEY_TRANSLATION_SHORT_NAME").putInt("KEY_SETTING_TEXT_SIZE", 0).commit();
        start();
        assertEquals("HMOWSV sa 1 1 20", position());
    }

    private void startServer(String folder) throws IOException {
        server = new ProcessBuilder("stubs/media-server", folder).start();
        String port = new Scanner(server.getInputStream()).nextLine().split(" ")[5];
        System.setProperty("media.server", "http://127.0.0.1:" + port);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
            System.setProperty("media.server", mediaServer);
        }
    }

    @Test
    public void databaseIsDownloadedWhenVersionDiffersAndSavedOnlyOnSuccess() throws IOException {
        startServer("stubs");
        start();
        assertEquals("DB v2\n".length(), database.length());
        assertEquals("2", preferences.getString("KEY_REFERENCE_DATA", null));
        start();
        assertEquals("placeholder\n".length(), database.length());
        server.destroy();
        Path folder = Files.createTempDirectory("media");
        Files.write(Files.createDirectories(folder.resolve("Audio/mp3/bible/database")).resolve("VersionDatabase.txt"),
                "3".getBytes());
        startServer(folder.toString());
        start();
        assertEquals("2", preferences.getString("KEY_REFERENCE_DATA", null));
        assertEquals("placeholder\n".length(), database.length());
    }

    @Test
    public void searchOpensReferencesSavesKeysAndSuggestsThem() {
        MainActivity activity = start();
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery("Sa 2", true);
        assertEquals("HMOWSV sa 2 1 20", position());
        searchView.setQuery("kw-1-3", true);
        searchView.setQuery("sa2", true);
        assertEquals("Thov kho lo lus xav nrhiav", ShadowToast.getTextOfLatestToast());
        searchView.setQuery("sa 3", true);
        assertEquals("Tsis muaj nqe no", ShadowToast.getTextOfLatestToast());
        assertEquals("HMOWSV kw 1 3 20", position());
        searchView.setQuery("SA", false);
        assertEquals(3, searchView.getSuggestionsAdapter().getCount());
        activity.onSuggestionClick(0);
        assertEquals("HMOWSV sa 2 1 20", position());
        assertEquals("Viet Nam dep qua", Utilities.deAccent("Việt Nam đẹp quá"));
    }

    private GridView pick(ChoseVersePagerAdapter adapter, int page, int position) {
        shadowOf(getMainLooper()).idle();
        GridView grid = (GridView) adapter.getRegisteredFragment(page).getView();
        grid.performItemClick(grid.getChildAt(position), position, position);
        return grid;
    }

    @Test
    public void pickerOpensChosenBookChapterAndVerse() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_chose_verse);
        shadowOf(getMainLooper()).idle();
        ChoseBibleContainerFragment picker = (ChoseBibleContainerFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        ChoseVersePagerAdapter adapter = (ChoseVersePagerAdapter) picker.mViewPager.getAdapter();
        pick(adapter, 0, 1);
        assertEquals(1, pick(adapter, 1, 0).getCount());
        assertEquals(3, pick(adapter, 2, 1).getCount());
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("HMOWSV kw 1 2 20", position());
        assertEquals(2, preferences.getInt("KEY_VERSE_MARK", 0));
    }

    @Test
    public void introduceShowsTranslationDetailsUntilBack() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_introduce);
        shadowOf(getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.txtIntroduce)).getText().toString().contains(
                "Vajluskub Piv Txwv\n\nTus txhais:\nPab Neeg Sau Piv Txwv\n\nXyoo luam tawm:\n2026\n\nTso cai siv:\nCov ntawv"));
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.txtIntroduce));
    }
}
