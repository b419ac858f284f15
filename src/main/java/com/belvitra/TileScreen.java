package com.belvitra;

import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.belvitra.Bean.RelatedColorBean;

/**
 * What the screens the home tiles open share: the toolbar coloured from RelatedColorBean, one GET
 * behind the progress dialog, the way to Instructions_page and the session-expired handling.
 */
public abstract class TileScreen extends AppCompatActivity {
    RelatedColorBean relatedColorBean;

    /**
     * Shows layout, whose toolbar gets title, an up arrow that finishes the screen and the stored
     * colours. parseColor throws on a colour SplashActivity did not validate.
     */
    protected void setScreen(int layout, String title) {
        setContentView(layout);
        relatedColorBean = new RelatedColorBean(this);
        ScreenBars.toolbar(this, relatedColorBean, true);
        setTitle(title);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs url with the app's headers while the progress dialog shows, and hands the answer to
     * listener. A missing key there is only logged. An error answer with a body ends the session:
     * 400 at once, any other status after the session-expired prompt.
     */
    protected void fetch(String url, ServerCall.Answer listener) {
        ServerCall.send(this, Request.Method.GET, url, null, listener, error -> SessionExpired.onError(this, error, false, 400));
    }

    /** The short message of an empty list. */
    protected void nothingFound(String what) {
        Toast.makeText(this, "No " + what + " found", Toast.LENGTH_SHORT).show();
    }

    /** Opens the instructions of a test or quiz; getstr names the list it came from. */
    protected void openInstructions(String id, String heading, String getstr) {
        Intent intent = new Intent(this, Instructions_page.class);
        intent.putExtra("test", id);
        intent.putExtra("heading", heading);
        intent.putExtra("getstr", getstr);
        startActivity(intent);
    }
}
