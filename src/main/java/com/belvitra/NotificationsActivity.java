package com.belvitra;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.belvitra.Bean.RelatedColorBean;

/**
 * Shows the notification SplashActivity hands on for a signed-in user: its "title" as the screen
 * title, its "body", and its "description" as HTML.
 */
public class NotificationsActivity extends AppCompatActivity {
    RelatedColorBean relatedColorBean;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        relatedColorBean = new RelatedColorBean(this);

        Window window = getWindow();
        // Content is drawn edge to edge, so the insets listener pads it clear of the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        final View contentView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        if (Build.VERSION.SDK_INT < 34) {
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(window, contentView);
            if (windowInsetsController != null) {
                windowInsetsController.setAppearanceLightStatusBars(true);
            }
        }
        initToolbar();

        // Each extra may be null (SplashActivity passes on what the payload had); a missing one
        // shows as empty.
        setTitle(getIntent().getStringExtra("title"));
        TextView bodyView = (TextView) findViewById(R.id.notification_body);
        bodyView.setText(getIntent().getStringExtra("body"));
        String description = getIntent().getStringExtra("description");
        WebView descriptionView = (WebView) findViewById(R.id.notification_description);
        descriptionView.loadData(description == null ? "" : description, "text/html; charset=UTF-8", null);
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        toolbar.getNavigationIcon().setColorFilter(
                Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
