/*
 * Application-wide state for the current reading position: translation, book, chapter (with its
 * marked verse) and text size. Callers reach it by casting getApplicationContext(), and
 * MainActivity.showChapter reads all four values from here.
 */
package drarano.project.bible.dataprovider;

import android.app.Application;

public class BibleManager extends Application {
    private TranslationObj translationObj;
    private BookObj bookObj;
    private ChapterObj chapterObj;
    /**
     * Used as-is by TextView.setTextSize, so it is in scaled pixels.
     */
    private int text_size;

    public TranslationObj getTranslationObj() {
        return translationObj;
    }

    public void setTranslationObj(TranslationObj translationObj) {
        this.translationObj = translationObj;
    }

    public BookObj getBookObj() {
        return bookObj;
    }

    public void setBookObj(BookObj bookObj) {
        this.bookObj = bookObj;
    }

    public ChapterObj getChapterObj() {
        return chapterObj;
    }

    public void setChapterObj(ChapterObj chapterObj) {
        this.chapterObj = chapterObj;
    }

    public int getText_size() {
        return text_size;
    }

    public void setText_size(int text_size) {
        this.text_size = text_size;
    }
}
