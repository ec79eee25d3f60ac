/*
 * Supplies the three pages of the verse picker from one fixed array: the book list, then chapter
 * numbers, then verse numbers. Each page starts with its own copy of the same arguments. The array
 * is kept pointing at whichever fragment instances the pager really attaches.
 */
package drarano.project.bible.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import drarano.project.bible.app.chooseVerse.BookFragment;
import drarano.project.bible.app.chooseVerse.ChapterFragment;
import drarano.project.bible.app.chooseVerse.VerseFragment;

public class ChoseVersePagerAdapter extends FragmentPagerAdapter {
    /**
     * Index 0 is the book page, 1 the chapter page and 2 the verse page; getCount and the page
     * order both come from this array.
     */
    private Fragment[] pages = {new BookFragment(), new ChapterFragment(), new VerseFragment()};

    public ChoseVersePagerAdapter(FragmentManager fm, String shortName, String bookId, int chapterOrder,
            int verseCount, int verseMark) {
        super(fm);
        Bundle args = new Bundle();
        args.putString("KEY_TRANSLATION_SHORT_NAME", shortName);
        args.putString("KEY_BOOK_ID", bookId);
        args.putInt("KEY_VERSE_COUNT", verseCount);
        for (Fragment page : pages) {
            // Each page gets a separate copy, so a page that later writes into its own arguments
            // does not change the others.
            page.setArguments(new Bundle(args));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds rather than the
        // one from getItem, so the entry is overwritten with the instance that is really attached.
        return pages[position] = (Fragment) super.instantiateItem(container, position);
    }

    public Fragment getRegisteredFragment(int position) {
        // Gives null for a page whose fragment is not added yet, so callers reach only live pages.
        return pages[position].isAdded() ? pages[position] : null;
    }
}
