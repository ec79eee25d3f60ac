/*
 * Last page of the picker: it shows verse numbers 1..n and reports the picked verse number to the
 * container. The count comes from the KEY_VERSE_COUNT argument, and reFreshFragment updates it
 * when another chapter is chosen.
 */
package drarano.project.bible.app.chooseVerse;

import drarano.project.bible.dataprovider.ChapterProvider;

import org.json.JSONException;

public class VerseFragment extends ChapterFragment {

    @Override
    protected void fillGrid() {
        showNumbers(getArguments().getInt("KEY_VERSE_COUNT"));
    }

    /**
     * Writes the new count back into the arguments before refilling, so a view rebuilt later by
     * onCreateView shows the same count.
     */
    public void reFreshFragment(String bookId, int chapterOrder) throws JSONException {
        getArguments().putInt("KEY_VERSE_COUNT", new ChapterProvider(getContext()).getChapterByOrder(
                getArguments().getString("KEY_TRANSLATION_SHORT_NAME"), bookId, chapterOrder).getVerses().size());
        fillGrid();
    }

    @Override
    protected void onPick(ChoseBibleContainerFragment container, int position) throws JSONException {
        // Position 0 is verse 1.
        container.setVerseNumber(position + 1);
    }
}
