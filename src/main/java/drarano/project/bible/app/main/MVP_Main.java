/*
 * Contracts between the main presenter and its model. The presenter calls ProvidedModelOps to load
 * data, check versions and start downloads, and the model calls RequiredPresenterOps to get
 * contexts.
 */
package drarano.project.bible.app.main;

import android.content.Context;

import org.json.JSONException;

public interface MVP_Main {
    interface ProvidedModelOps {
        boolean checkingNewVersionData(String versionString);
        void getDataVersionStringFromServer();
        void getNewDatabaseFromServer();
        boolean checkingDefaultDatabaseIsAvailable();
        void saveNewVersionReference(String versionString);
        void loadDefaultData();
        void loadBibleSettings() throws JSONException;
    }

    interface RequiredPresenterOps {
        Context getApplicationContext();
        Context getActivityContext();
    }
}
