/*
 * Shows a review of a test's questions in a window that blocks screenshots. onCreate creates a
 * color helper, marks the window secure and styles the toolbar through initToolbar. It then lays
 * the content out edge to edge, reads the serialized test and title from the intent, and fills the
 * list and a color legend. Nearly all of onCreate sits in one try, so a failure part way, such as
 * a rejected color string, is printed and leaves the screen with whatever was set up before it.
 * initToolbar depends on relatedColorBean being assigned first.
 */
package com.belvitra;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.belvitra.Addapter.testreviewadapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.List;

public class ReviewWebview extends AppCompatActivity {
    TestDetails test;
    String heading;
    RelatedColorBean relatedColorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is inside the try as well, so every step after it shares the one outer
        // catch.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.answers_key);
            this.relatedColorBean = new RelatedColorBean(this);
            // FLAG_SECURE keeps this window out of screenshots and screen recordings and blanks it
            // on non-secure displays.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            initToolbar();
            Window window = getWindow();

            WindowCompat.setDecorFitsSystemWindows(window, false);
            final View contentView = findViewById(android.R.id.content);

            // The decor no longer fits system windows, so the system bar insets are added back as
            // padding on the content view. They are then consumed so children do not pad again.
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
                        return WindowInsetsCompat.CONSUMED;
                    });
            // Below API 34 the status bar takes the bean's color. On 34 and later only dark status
            // icons are requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    window.setStatusBarColor(Color.parseColor(this.relatedColorBean
                            .getStatusBarColor()
                            .toString()
                    ));
                } catch (Exception e) {
                    // This inner catch keeps a bad status bar color from reaching the outer catch,
                    // so the list setup below still runs.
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
            // A missing "title" extra produces "Review - null".
            this.setTitle("Review - "+heading);
            List<question>alist = test.getQuestiondetails();
            ListView lv=findViewById(R.id.quest_list);
            // Rows here come from testreviewadapter, which is given the application context rather
            // than this activity.
            lv.setAdapter(new testreviewadapter(alist,getApplicationContext()));
            View ans = findViewById(R.id.answeredcolor);
            View ua = findViewById(R.id.unansweredcolor);
            View ppreview = findViewById(R.id.previewcolor);
            ans.setBackgroundColor(
                    Color.parseColor(this.relatedColorBean
                            .getFonticonSecondaryColor()
                            .toString()
                    ));
            // Only this swatch is null-checked, so the layout may leave out the unanswered view.
            // When the view exists it takes the bean's primary icon color, while the answered
            // swatch above uses the secondary one.
            if(ua!=null){
                ua.setBackgroundColor(Color.parseColor(this.relatedColorBean
                        .getFonticonPrimaryColor()
                        .toString()
                ));
            }
            // Preview is always marked in plain red, whatever the bean's colors are.
            ppreview.setBackgroundColor
                    (Color.RED);
        }catch (Exception e){
            e.printStackTrace();
        }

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
        // Turning on the up button is what creates the navigation icon, so this must come before
        // the tint applied below.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(
                this.relatedColorBean
                        .getTextPrimaryColor()
                        .toString()));
        // SRC_IN recolors the arrow to the primary text color and keeps its outline.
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
                // Tapping the up arrow just finishes this activity.
                ReviewWebview.this.finish();
            }
        });
    }
}
