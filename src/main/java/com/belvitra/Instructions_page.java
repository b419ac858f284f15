package com.belvitra;

import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the heading extra as the title and, as HTML, the server's instructions for the test, quiz
 * or subject id in the test extra.
 */
public class Instructions_page extends TileScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.instructions_page, getIntent().getStringExtra("heading"));
        final WebView instructions = (WebView) findViewById(R.id.instructions);
        fetch("https://testportal.example/api/instructions?test_id=" + getIntent().getStringExtra("test") + "&token=" + relatedColorBean.getUsertoken(), new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                instructions.loadDataWithBaseURL(null, response.getString("instructions").replace("\r\n", ""), "text/html", "UTF-8", null);
            }
        });
    }
}
