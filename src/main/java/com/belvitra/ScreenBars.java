package com.belvitra;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The system bars and toolbar of the activities that call it, coloured from RelatedColorBean.
 * parseColor throws on a toolbar or text colour SplashActivity did not validate.
 */
final class ScreenBars {

    private ScreenBars() {
    }

    /**
     * Content drawn edge to edge, padded clear of the system bars by an insets listener. Below
     * SDK 34 the status bar takes the stored colour (a bad one is only logged); from 34 on it gets
     * dark icons instead.
     */
    static void edgeToEdge(Activity activity, RelatedColorBean relatedColorBean) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        final View contentView = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor()));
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
    }

    /**
     * Makes the layout's R.id.toolbar the action bar, in the stored toolbar and text colours. With
     * up, it also shows an up arrow in the text colour that finishes the activity.
     */
    static void toolbar(final AppCompatActivity activity, RelatedColorBean relatedColorBean, boolean up) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor()));
        if (up) {
            // The navigation icon exists only after this call.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor()), PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
