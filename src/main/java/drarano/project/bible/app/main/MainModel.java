/*
 * Model side of the main screen's MVP. It does data work for the presenter and reports async
 * results back by casting the presenter to ServerUtils delegate interfaces. The presenter must
 * therefore implement GetStringDataFromServerDelegate and NotifyDownloadDataTaskDelegate. It
 * covers fetching and storing the database version string, downloading a new database, installing
 * or topping up bundled data, and loading the saved reading position and text size into
 * BibleManager.
 */
package drarano.project.bible.app.main;

import android.content.Context;
import android.util.Log;

import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.BookObj;
import drarano.project.bible.dataprovider.BookProvider;
import drarano.project.bible.dataprovider.ChapterObj;
import drarano.project.bible.dataprovider.ChapterProvider;
import drarano.project.bible.dataprovider.TranslationObj;
import drarano.project.bible.dataprovider.TranslationProvider;
import drarano.project.bible.utils.AppStartUtils;
import drarano.project.bible.utils.BibleDataUtils;
import drarano.project.bible.utils.FileManager;
import drarano.project.bible.utils.ServerUtils;
import drarano.project.bible.utils.TransferData;

import java.io.IOException;

import org.json.JSONException;

public class MainModel implements MVP_Main.ProvidedModelOps {

    private MVP_Main.RequiredPresenterOps mPresenter;
    /**
     * Both contexts are read once from the presenter in the constructor and reused by every method
     * except checkingNewVersionData.
     */
    private Context applicationContext;
    private Context activityContext;

    public MainModel(MVP_Main.RequiredPresenterOps mPresenter) {
        this.mPresenter = mPresenter;
        applicationContext = this.mPresenter.getApplicationContext();
        activityContext = this.mPresenter.getActivityContext();
    }

    @Override
    public boolean checkingNewVersionData(String versionString) {
        return BibleDataUtils.checkNewVersionDatabase(mPresenter.getActivityContext(), versionString);
    }

    @Override
    public void getDataVersionStringFromServer() {
        ServerUtils.TaskGetStringDataFromServer task = new ServerUtils.TaskGetStringDataFromServer(activityContext,
                "https://media.bibleapp.example/Audio/mp3/bible/database/VersionDatabase.txt");
        // The result arrives later through the presenter's delegate callback, not as a return
        // value.
        task.setDelegate((ServerUtils.GetStringDataFromServerDelegate) mPresenter);
        task.execute();
    }

    @Override
    public void getNewDatabaseFromServer() {
        // The download is written to HighlightDB.db in the app's files directory, the same file
        // name loadDefaultData copies from assets.
        String outputPath = activityContext.getFilesDir().toString() + "/" + "HighlightDB.db";
        ServerUtils.UpdateDataTask task = new ServerUtils.UpdateDataTask(activityContext,
                outputPath, "https://media.bibleapp.example/Audio/mp3/bible/database/DB.txt");
        task.setDelegate((ServerUtils.NotifyDownloadDataTaskDelegate)mPresenter);
        task.execute();
    }

    @Override
    public boolean checkingDefaultDatabaseIsAvailable() {
        // The presence of a "Bible" folder in internal storage is what marks bundled data as
        // installed.
        return FileManager.checkFolderInInternalStorage(activityContext, "Bible");
    }

    @Override
    public void saveNewVersionReference(String versionString) {
        AppStartUtils.saveStringPreferences(activityContext, "KEY_REFERENCE_DATA", versionString);
    }

    @Override
    public void loadDefaultData(){
        // This delete and asset copy run on every call, before the folder check decides between a
        // full and a partial transfer.
        FileManager.deleteFileFromInternalStorage(activityContext, "", "DB.db");
        FileManager.copyFileFromAssetToInternalStorage(activityContext, "", "HighlightDB.db");
        // First run: no Bible folder, so everything is transferred. Otherwise, two passes add
        // missing translations and then updated ones.
        if(!FileManager.checkFolderInInternalStorage(activityContext, "Bible")){
            Log.d("LOG_APP", "Load default Data ---");
            TransferData transferData = new TransferData(activityContext, (ServerUtils.NotifyDownloadDataTaskDelegate) mPresenter);
            try {
                // An IOException is only printed; the presenter hears nothing from this path.
                transferData.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("LOG_APP", "CHECKING LOST TRANSLATION ---");
            TransferData transferData = new TransferData(activityContext, (ServerUtils.NotifyDownloadDataTaskDelegate) mPresenter);
            try {
                transferData.executeTransferLostTranslation();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed lost-translation or update transfer is only logged.
            try {
                transferData.executeTransferUpdateTranslation();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void loadBibleSettings() throws JSONException {
        Log.d("LOG_APP", "LOAD BIBLE SETTINGS ---");
        TranslationProvider translationProvider = new TranslationProvider(activityContext);
        BookProvider bookProvider = new BookProvider(activityContext);
        ChapterProvider chapterProvider = new ChapterProvider(activityContext);
        String shortName = AppStartUtils.loadStringPreferences(activityContext, "KEY_TRANSLATION_SHORT_NAME", "");
        String bookId = AppStartUtils.loadStringPreferences(activityContext, "KEY_BOOK_ID", "");
        int chapterNumber = AppStartUtils.loadIntPreferences(activityContext, "KEY_CHAPTER_NUMBER", 0);
        // The verse defaults to 1, while the chapter defaults to 0 so that an unsaved chapter is
        // detectable below.
        int verseMark = AppStartUtils.loadIntPreferences(activityContext, "KEY_VERSE_MARK", 1);
        TranslationObj translation;
        BookObj book;
        ChapterObj chapter;
        // Any one missing value triggers the fallback; for example, shortName "HMOWSV" and bookId
        // "sa" with chapter 0 still open HMOWSV, book "sa", chapter 1, verse 1.
        if (shortName.equals("") || bookId.equals("") || chapterNumber <= 0) {
            // No saved position yet: open the first chapter of the default translation
            translation = translationProvider.getTranslationByShortName("HMOWSV");
            Log.d("LOG_APP", "TRANSLATION: " + translation.getShortName());
            book = bookProvider.getBookInListByBookId("sa", "HMOWSV");
            Log.d("LOG_APP", "BOOK: " + book.getId());
            chapter = chapterProvider.getChapterByOrder("HMOWSV", "sa", 1);
            Log.d("LOG_APP", "CHAPTER: " + chapter.getOrder() + " VERSES: " + chapter.getVerses().size());
            chapter.setVerseMark(1);
        } else {
            translation = translationProvider.getTranslationByShortName(shortName);
            book = bookProvider.getBookInListByBookId(bookId, shortName);
            chapter = chapterProvider.getChapterByOrder(shortName, bookId, chapterNumber);
            // The restored verse mark is kept on the chapter object rather than in a separate
            // field.
            chapter.setVerseMark(verseMark);
        }
        // The count comes from the translation actually loaded, so the fallback path counts
        // HMOWSV's books.
        int bookCount = bookProvider.getBookCountInTranslationWithShortName(translation.getShortName());
        translation.setBookCount(bookCount);
        // Requires the application context to be the BibleManager application class; every screen
        // reads the loaded position from here.
        BibleManager bibleManager = (BibleManager) applicationContext;
        bibleManager.setTranslationObj(translation);
        bibleManager.setBookObj(book);
        bibleManager.setChapterObj(chapter);
        bibleManager.setText_size(getTextSetting());
        Log.d("LOG_APP", "FINISHED LOAD SETTINGS ---");
    }

    private int getTextSetting(){
        // Defaults to 20 when unset; a stored 0 or negative value such as -5 is also replaced by
        // 20.
        int textSize = AppStartUtils.loadIntPreferences(activityContext, "KEY_SETTING_TEXT_SIZE", 20);
        if (textSize<=0){
            textSize = 20;
        }
        return textSize;
    }
}
