package com.belvitra;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The page at the "url" extra (an additional resource ReferenceTab lists) in a WebView.
 */
public class AdditionalWebview extends AppCompatActivity {
    RelatedColorBean relatedColorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additional_webview);
        relatedColorBean = new RelatedColorBean(this);
        ScreenBars.edgeToEdge(this, relatedColorBean);
        ScreenBars.toolbar(this, relatedColorBean, true);
        setTitle(getString(R.string.drawer_resources_title));

        WebView webView = (WebView) findViewById(R.id.additional_page);
        // Links on the page open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
