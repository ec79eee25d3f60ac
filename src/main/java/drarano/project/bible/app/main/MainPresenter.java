/*
 * Runs the main screen's start-up and navigation between the activity, the model and the server
 * callbacks. At creation it loads default data, shows the saved chapter if the database is
 * available, and then always asks the server for the data version string. The version callback
 * starts a download only when the version differs, and the new version is stored only after a
 * download reports success. newVersionString carries the version from the first callback to the
 * second.
 */
package drarano.project.bible.app.main;

import android.content.Context;

import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.ChapterProvider;
import drarano.project.bible.utils.AppStartUtils;
import drarano.project.bible.utils.ServerUtils;

import org.json.JSONException;

public class MainPresenter implements MVP_Main.RequiredPresenterOps, ServerUtils.GetStringDataFromServerDelegate,
        ServerUtils.NotifyDownloadDataTaskDelegate {
    private MainActivity activity;
    private MVP_Main.ProvidedModelOps model;
    /**
     * Stays null until the server reports a newer version; it stays null when a finish callback
     * comes from a local copy.
     */
    private String newVersionString;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        model = new MainModel(this);
    }

    public void onCreate() throws JSONException {
        model.loadDefaultData();
        if (model.checkingDefaultDatabaseIsAvailable()) {
            model.loadBibleSettings();
            activity.showChapter();
        }
        // Runs even when the default database is missing, so the version check and download can
        // still go ahead.
        model.getDataVersionStringFromServer();
    }

    public boolean openChapter(String bookId, int chapterOrder, int verseMark) throws JSONException {
        String shortName = ((BibleManager) getApplicationContext()).getTranslationObj().getShortName();
        // ChapterProvider returns null for an unknown book or a chapter outside 1..count, and then
        // nothing is saved.
        if (new ChapterProvider(activity).getChapterByOrder(shortName, bookId, chapterOrder) == null) {
            return false;
        }
        // The new position is written to preferences before loadBibleSettings and showChapter run;
        // apply updates the in-memory preferences at once, so later reads see these values.
        AppStartUtils.saveStringPreferences(activity, "KEY_TRANSLATION_SHORT_NAME", shortName);
        AppStartUtils.saveStringPreferences(activity, "KEY_BOOK_ID", bookId);
        AppStartUtils.saveIntPreferences(activity, "KEY_CHAPTER_NUMBER", chapterOrder);
        AppStartUtils.saveIntPreferences(activity, "KEY_VERSE_MARK", verseMark);
        model.loadBibleSettings();
        activity.showChapter();
        return true;
    }

    @Override
    public void onGetStringDataFromServer(String versionString) {
        if (model.checkingNewVersionData(versionString)) {
            newVersionString = versionString;
            model.getNewDatabaseFromServer();
        }
    }

    @Override
    public void onDownloadDataTaskFinished(boolean isSuccess) {
        // Both checks are needed: a failed download must not record the new version, and a finish
        // with no pending version has nothing to save.
        if (isSuccess && newVersionString != null) {
            model.saveNewVersionReference(newVersionString);
        }
    }

    @Override
    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return activity;
    }
}
