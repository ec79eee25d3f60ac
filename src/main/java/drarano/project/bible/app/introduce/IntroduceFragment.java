package drarano.project.bible.app.introduce;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drarano.project.bible.R;
import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.TranslationObj;

public class IntroduceFragment extends Fragment{
    public static final String KEY_VERSION_ID = "KEY_VERSION_ID";
    private BibleManager bibleManager;
    private int versionId;


    public static IntroduceFragment newInstance() {

        Bundle args = new Bundle();
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object itself is cast, so the app's Application class must be
        // BibleManager.
        bibleManager = (BibleManager) getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduce, container, false);
        TextView txtIntroduce = view.findViewById(R.id.txtIntroduce);
        String htmlText = "";
        // A null translation here would fail on the first getter below.
        TranslationObj translationObj = bibleManager.getTranslationObj();
        htmlText += "<b>Vajluskub <br>Phau Vajluskub Qub thiab Phau Vajluskub Tshiab</b><br>" + translationObj.getName();
        htmlText += "<br><br><i>Tus txhais:</i>";
        htmlText += "<br><b>"+translationObj.getAuthor()+"</b>";
        htmlText += "<br><br><i>Xyoo luam tawm:</i>";
        htmlText += "<br><b>" + translationObj.getPublishing() + "</b>";
        htmlText += "<br><br><i>Tso cai siv:</i>";
        htmlText += "<br><b>" + translationObj.getCopyright() + "</b>";
        htmlText = htmlText + "<br><br>Tsim los ntawm Example Media Team";

        htmlText = htmlText + "<br>Tsim kho zaum 1.0";
        // Html.fromHtml turns the b, i and br tags into styled spans and line breaks for the
        // TextView.
        txtIntroduce.setText(Html.fromHtml(htmlText));
        return view;
    }
}
