/*
 * Hosts a three-tab picker for book, chapter and verse, backed by a ViewPager whose pages come
 * from ChoseVersePagerAdapter. onCreate reads the starting selection from the arguments and builds
 * the adapter, which onViewCreated then attaches. Picking a book calls goToChoseChapter, which
 * refreshes page 1 and moves to it. Picking a chapter calls goToChoseVerse, which refreshes page
 * 2. Picking a verse calls setVerseNumber, which reports book, chapter and verse to the hosting
 * activity.
 */
package drarano.project.bible.app.chooseVerse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drarano.project.bible.R;
import drarano.project.bible.adapter.ChoseVersePagerAdapter;
import drarano.project.bible.dataprovider.BookObj;

import org.json.JSONException;

public class ChoseBibleContainerFragment extends Fragment{

    private String shortName;
    private String bookId;
    private int bookOrder;
    private int chapterOrder;
    private int verseCount;
    /**
     * The default of 1 is overwritten in onCreate; a missing key there gives 0.
     */
    private int verseMark =1;
    public ViewPager mViewPager;
    private ChoseVersePagerAdapter mPagerAdapter;
    private Bundle args;
    private OnFinishChoseBibleListener choseBibleListener;

    public interface OnFinishChoseBibleListener {
        void onFinishChoseBible(String bookId, int chapterNum, int verseNum) throws JSONException;
    }

    public static ChoseBibleContainerFragment newInstance(Bundle args) {
        ChoseBibleContainerFragment fragment = new ChoseBibleContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as newInstance does; a fragment built without them fails on the
        // next line.
        args = getArguments();
        shortName = args.getString("KEY_TRANSLATION_SHORT_NAME");
        bookId = args.getString("KEY_BOOK_ID");
        bookOrder = args.getInt("KEY_BOOK_ORDER");
        chapterOrder = args.getInt("KEY_CHAPTER_ORDER");
        verseCount = args.getInt("KEY_VERSE_COUNT");
        verseMark = args.getInt("KEY_SELECTED_CHAPTER_NUMBER");
        // The adapter gets only these starting values; later selections change the fields and
        // refresh pages through the goTo methods instead.
        mPagerAdapter = new ChoseVersePagerAdapter(getChildFragmentManager(), shortName, bookId, chapterOrder, verseCount, verseMark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activiy_chose_verse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.tabLayoutVerse);
        tabLayout.addTab(tabLayout.newTab().setText("Phau ntawv"));
        tabLayout.addTab(tabLayout.newTab().setText("Tshooj"));
        tabLayout.addTab(tabLayout.newTab().setText("NQE"));
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3cb0b9"));

        mViewPager = view.findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // Pager swipes update the selected tab, and the tab listener below moves the pager on tab
        // clicks, so the two stay in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnFinishChoseBibleListener, or this cast throws
        // ClassCastException.
        choseBibleListener = (OnFinishChoseBibleListener) getActivity();
    }

    public void goToChoseChapter(BookObj selectedBook) throws JSONException {
        // The registered fragment is null until the adapter has created page 1; in that case
        // nothing changes and only a log line is written.
        ChapterFragment chapterFragment = (ChapterFragment) mPagerAdapter.getRegisteredFragment(1);
        if(chapterFragment!=null) {
            Log.d("LOG_APP", "EXISTED CHAPTER ---");
            bookId = selectedBook.getId();
            bookOrder = selectedBook.getOrder();
            // A new book resets chapter and verse to 1, so an old chapter number is never carried
            // into a book that may have fewer chapters.
            chapterOrder = 1;
            verseMark = 1;
            chapterFragment.reFreshFragment(bookId);
            mViewPager.setCurrentItem(1);
        } else {
            Log.d("LOG_APP", "NO CHAPTER ---");
        }
    }

    public void goToChoseVerse(int chapterNum) throws JSONException {
        // As with chapters, nothing happens if page 2 has not been created yet.
        VerseFragment verseFragment = (VerseFragment) mPagerAdapter.getRegisteredFragment(2);
        if(verseFragment!=null) {
            chapterOrder = chapterNum;
            verseFragment.reFreshFragment(bookId, chapterOrder);
            mViewPager.setCurrentItem(2);
        }
    }

    public void setVerseNumber(int verseNumber) throws JSONException {
        verseMark = verseNumber;
        // Relies on the listener set in onAttach, and uses the book and chapter stored by the
        // earlier goTo calls.
        choseBibleListener.onFinishChoseBible(bookId, chapterOrder, verseMark);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getBookOrder() {
        return bookOrder;
    }

    public void setBookOrder(int bookOrder) {
        this.bookOrder = bookOrder;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getVerseMark() {
        return verseMark;
    }

    public void setVerseMark(int verseMark) {
        this.verseMark = verseMark;
    }
}
