package com.belvitra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvitra.Bean.RelatedColorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the screens the home tiles open share: the toolbar coloured from RelatedColorBean, one GET
 * behind the progress dialog, the way to Instructions_page and the session-expired handling.
 */
public abstract class TileScreen extends AppCompatActivity {
    RelatedColorBean relatedColorBean;
    Toolbar toolbar;
    Dialog dialog;
    RequestQueue requestQueue;

    /**
     * Shows layout, whose toolbar gets title, an up arrow that finishes the screen and the stored
     * colours. parseColor throws on a colour SplashActivity did not validate.
     */
    protected void setScreen(int layout, String title) {
        setContentView(layout);
        relatedColorBean = new RelatedColorBean(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(title);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        // The navigation icon exists only after this call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    protected void fetch(String url, final Answer listener) {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    listener.onAnswer(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 400:
                            invalidToken();
                            break;
                        default:
                            logout();
                            break;
                    }
                }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /** What a screen does with the server's answer. */
    interface Answer {
        void onAnswer(JSONObject response) throws JSONException;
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

    /** Session-expired prompt. On Ok it clears the session and leaves for the login screen. */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidToken();
            }
        });
        builder.show();
    }

    /** Sets the logged-out values, opens login in a new task and finishes this screen. */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
