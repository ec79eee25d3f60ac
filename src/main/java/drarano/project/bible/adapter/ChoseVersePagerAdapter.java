package drarano.project.bible.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import drarano.project.bible.app.chooseVerse.BookFragment;
import drarano.project.bible.app.chooseVerse.ChapterFragment;
import drarano.project.bible.app.chooseVerse.VerseFragment;

public class ChoseVersePagerAdapter extends FragmentPagerAdapter {
    private Fragment[] pages = {new BookFragment(), new ChapterFragment(), new VerseFragment()};
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public ChoseVersePagerAdapter(FragmentManager fm, String shortName, String bookId, int chapterOrder,
                                  int verseCount, int verseMark) {
        super(fm);
        Bundle args = new Bundle();
        args.putString("KEY_TRANSLATION_SHORT_NAME", shortName);
        args.putString("KEY_BOOK_ID", bookId);
        args.putInt("KEY_VERSE_COUNT", verseCount);
        args.putInt("KEY_VERSE_MARK", verseMark);
        for (Fragment page : pages) {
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
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
