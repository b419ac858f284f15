/*
 * Shows a read-only list of a test's questions. onCreate creates a color helper and styles the
 * toolbar through initToolbar. It then lays the content out under the system bars and reads the
 * serialized test and its title from the launching intent. Finally it fills the list and colors a
 * three-swatch legend. initToolbar reads relatedColorBean, so the bean has to exist before that
 * call.
 */
package com.belvitra;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.belvitra.Addapter.ReviewAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.List;

public class Review extends AppCompatActivity {
    TestDetails test;
    String heading;
    RelatedColorBean  relatedColorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_questions);
        // Must be assigned before initToolbar, since every toolbar color comes from this bean.
        this.relatedColorBean = new RelatedColorBean(this);
        initToolbar();

        Window window = getWindow();

        // Once the decor stops fitting system windows, content draws beneath the status and
        // navigation bars. The listener below adds that space back as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        final View contentView = findViewById(android.R.id.content);

        ViewCompat.setOnApplyWindowInsetsListener(
                contentView,
                (v, insets) -> {
                    Insets systemBarsInsets =
                            insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(
                            systemBarsInsets.left,
                            systemBarsInsets.top,
                            systemBarsInsets.right,
                            systemBarsInsets.bottom);
                    // Consuming the insets keeps child views from applying the system bar padding
                    // a second time.
                    return WindowInsetsCompat.CONSUMED;
                });
        // Below API 34 the status bar gets the bean's color. On 34 and later only dark status
        // icons are requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                window.setStatusBarColor(Color.parseColor(this.relatedColorBean
                        .getStatusBarColor()
                                .toString()
                ));
            } catch (Exception e) {
                // If Color.parseColor rejects the string, only the status bar tint is skipped and
                // the rest of onCreate still runs.
                e.printStackTrace();
            }
        } else {
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(window, contentView);
            if (windowInsetsController != null) {
                windowInsetsController.setAppearanceLightStatusBars(true);
            }
        }
        Intent i =getIntent();
        test = (TestDetails) i.getSerializableExtra("test_details");
        heading=i.getStringExtra("title");
        // A missing "title" extra makes this read "Review - null".
        this.setTitle("Review - "+heading);
        List<question>alist = test.getQuestiondetails();
        ListView lv=findViewById(R.id.quest_list);
        lv.setAdapter(new ReviewAdapter(alist,getApplicationContext()));
        View ans = findViewById(R.id.answeredcolor);
        View ua = findViewById(R.id.unansweredcolor);
        View ppreview = findViewById(R.id.previewcolor);
        // The legend swatches are the bean's secondary icon color for answered, a fixed resource
        // color for unanswered, and plain red for preview.
        ans.setBackgroundColor(
                Color.parseColor(this.relatedColorBean
                        .getFonticonSecondaryColor()
                        .toString()
                ));
        ua.setBackgroundColor(
                getResources().getColor(R.color.unanswerd));
        ppreview.setBackgroundColor
                (Color.RED);
    }
    Toolbar toolbar;
    public void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // get toolbar and background color info
        this.toolbar.setBackgroundColor(Color.parseColor(
                this.relatedColorBean
                        .getToolbarBgColor()
                        .toString()
        ));
        // Enabling the up button gives the toolbar its navigation icon, so this must come before
        // the getNavigationIcon call below.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(
                this.relatedColorBean
                        .getTextPrimaryColor()
                        .toString()));
        // SRC_IN keeps the icon's shape and fills it with the primary text color.
        this.toolbar.getNavigationIcon()
                .setColorFilter(
                        Color.parseColor(
                                this.relatedColorBean
                                        .getTextPrimaryColor()
                                        .toString()
                        ), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow only closes this screen, which returns to the activity beneath it.
                Review.this.finish();
            }
        });
    }
}
