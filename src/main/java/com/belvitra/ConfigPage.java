package com.belvitra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.belvitra.Bean.RelatedColorBean;

/**
 * A page of text that SplashActivity stored from the config, shown as HTML under its title. Each
 * subclass says only which text and which title.
 */
public abstract class ConfigPage extends Fragment {
    RelatedColorBean relatedColorBean;
    WebView page;

    /** The stored page text. */
    abstract String pageText(RelatedColorBean relatedColorBean);

    /** The string resource of the screen's title. */
    abstract int pageTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.config_page, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        page = (WebView) relativeLayout.findViewById(R.id.config_page_text);
        // As Syllabus does: CRLF pairs are removed, and the HTML is passed as plain UTF-8 text.
        page.loadDataWithBaseURL(null, pageText(relatedColorBean).replace("\r\n", ""), "text/html", "UTF-8", null);
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(pageTitle()));
    }
}
