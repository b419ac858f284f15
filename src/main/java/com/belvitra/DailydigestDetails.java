/*
 * Loads one daily digest article by the id extra and fills three views from the answer: the title
 * text, a reformatted date and the description rendered as HTML in a WebView. onCreate binds the
 * views before getarticle starts the request, because the answer callback writes into those
 * fields. A failed request goes to SessionExpired.onError with this activity.
 */
package com.belvitra;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.belvitra.Bean.RelatedColorBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One daily digest article, fetched by the "id" extra that DailydigestAdapter's row and "read
 * more" pass: its title, date and HTML description.
 */
public class DailydigestDetails extends AppCompatActivity {
    RelatedColorBean relatedColorBean;
    TextView title, date;
    WebView description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailydigest_details);
        relatedColorBean = new RelatedColorBean(this);
        ScreenBars.edgeToEdge(this, relatedColorBean);
        ScreenBars.toolbar(this, relatedColorBean, true);
        setTitle(getString(R.string.drawer_alerts_title));

        title = (TextView) findViewById(R.id.digest_title);
        date = (TextView) findViewById(R.id.digest_date);
        description = (WebView) findViewById(R.id.digest_description);
        // A missing extra gives null, and string concatenation puts it into the address as the
        // text "null".
        getarticle(getIntent().getStringExtra("id"));
    }

    private void getarticle(String id) {
        String url = "https://quizhub.example/api/dailydigest/" + id + "?token=" + relatedColorBean.getUsertoken();
        ServerCall.send(this, Request.Method.GET, url, null, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // getJSONObject and getString throw JSONException on a missing key, so a missing
                // field stops the filling at that point and leaves the views already set as they
                // are.
                JSONObject article = response.getJSONObject("dailydigest");
                title.setText(article.getString("title"));
                // For example, a time of 14:07:00 shows as 2:07 PM, with the month written as a
                // short name.
                date.setText(formatDate(article.getString("created_at")));
                // Removing CRLF pairs joins the HTML's lines. With a null base URL, relative links
                // in the description have no site to resolve against.
                description.loadDataWithBaseURL(null, article.getString("description").replace("\r\n", ""), "text/html", "UTF-8", null);
            }
        }, error -> SessionExpired.onError(this, error));
    }

    /**
     * The list's date form: "yyyy-MM-dd HH:mm:ss" becomes "dd MMM yyyy h:mm a". Text in another
     * form is shown as it came.
     */
    private String formatDate(String time) {
        try {
            // Both SimpleDateFormat objects use the device's default locale and time zone, so
            // month names follow the device language. DateFormat.parse reads from the start of the
            // text and need not consume all of it.
            return new SimpleDateFormat("dd MMM yyyy h:mm a").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
