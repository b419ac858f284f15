package com.belvitra;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitra.Bean.RelatedColorBean;

/**
 * Shows the notification SplashActivity hands on for a signed-in user: its "title" as the screen
 * title, its "body", and its "description" as HTML.
 */
public class NotificationsActivity extends AppCompatActivity {
    RelatedColorBean relatedColorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        relatedColorBean = new RelatedColorBean(this);
        ScreenBars.edgeToEdge(this, relatedColorBean);
        ScreenBars.toolbar(this, relatedColorBean, true);

        // Each extra may be null (SplashActivity passes on what the payload had); a missing one
        // shows as empty.
        setTitle(getIntent().getStringExtra("title"));
        TextView bodyView = (TextView) findViewById(R.id.notification_body);
        bodyView.setText(getIntent().getStringExtra("body"));
        String description = getIntent().getStringExtra("description");
        WebView descriptionView = (WebView) findViewById(R.id.notification_description);
        descriptionView.loadDataWithBaseURL(null, description == null ? "" : description, "text/html", "UTF-8", null);
    }
}
