/*
 * Launch screen that decides where the app goes next. onCreate sets a black status bar and then
 * does one of three things: it shows an offline dialog, forwards notification extras straight to a
 * target screen, or calls handleNavigation, which waits SPLASH_TIME_OUT before showing the
 * disclaimer or calling show(). show() requests the remote config, stores its colors and texts
 * plus a course id chosen by package name, and then opens LoginActivity or MainActivity. Each path
 * that opens another screen also finishes this one. The RelatedColorBean store carries the token,
 * the terms flag and the test settings between these steps.
 */
package com.belvitra;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before the posted runnable in handleNavigation runs, so 7000 keeps the
     * splash up for 7 seconds.
     */
    private static int SPLASH_TIME_OUT = 7000;
    private Thread spalsh;
    /**
     * Offline dialog built in nointernet(), kept in a field so its button listener can cancel it
     * before finishing the activity.
     */
    Dialog dialog1;
    /**
     * Instance created in onCreate and used for the token, terms flag and test settings; show()
     * builds its own local instance for the config values.
     */
    RelatedColorBean relatedColorBean;
    RequestQueue requestQueue;
    /**
     * Cached in onCreate and compared case-insensitively in show() to pick the course id.
     */
    String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        packageName = getApplicationContext().getPackageName();

        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect; otherwise the bar keeps its translucent
        // look.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be created before the connection check, because the extras branch reads the stored
        // token and handleNavigation reads the terms flag from it.
        relatedColorBean = new RelatedColorBean(SplashActivity.this);
        // When the check reports no connection, no timer is posted and no request is made; only
        // the offline dialog appears, and its button finishes the activity.
        if (InternetConnet.InternetConnection.checkConnection(this)) {
            // Extras are present when the activity is started with a payload such as a
            // notification's. Each key below is read as a string and may be null; a missing
            // subtitle reads as "".
            if (getIntent().getExtras() != null) {
                String id = getIntent().getExtras().getString("id");
                String url = getIntent().getExtras().getString("url");
                String title = getIntent().getExtras().getString("title");
                String body = getIntent().getExtras().getString("body");
                String description = getIntent().getExtras().getString("description");
                String pubDate = getIntent().getExtras().getString("pubDate");
                String icon = getIntent().getExtras().getString("icon");
                String sourcetitle = getIntent().getExtras().getString("sourcetitle");
                String author = getIntent().getExtras().getString("author");
                String duration = getIntent().getExtras().getString("duration");
                String subtitle = getIntent().getExtras().getString("subtitle", "");
                // Extras without a url, such as a launch whose extras hold other keys only, fall
                // through to the normal timed splash.
                if (url != null) {
                    // A token of "default" is what invalidToken in Syllabus writes for a
                    // logged-out session. In that case the section named by "subtitle" is opened
                    // directly. A subtitle matching none of the branches continues with the timed
                    // splash flow.
                    if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                        // Every matched subtitle stores act_test and is_grand for the opened
                        // screen and finishes the splash. For example, "quiz" in any case opens
                        // QuizzesActivity with getstr "quiz" and stores act_test "practice" and
                        // is_grand "0". startActivity only queues the launch, so writing these
                        // values right after it still happens before the new screen is created.
                        if (subtitle.equalsIgnoreCase("Previous")) {
                            startActivity(new Intent(getApplicationContext(), PreviousPapersPost.class));
                            relatedColorBean.setAct_test("test");
                            relatedColorBean.setIs_grand("0");
                            finish();
                        } else if (subtitle.equalsIgnoreCase("Weekly")) {
                            startActivity(new Intent(getApplicationContext(), DailyTest.class));
                            relatedColorBean.setAct_test("test");
                            relatedColorBean.setIs_grand("0");
                            finish();
                        } else if (subtitle.equalsIgnoreCase("Quiz")) {
                            Intent intent2 = new Intent(getApplicationContext(), QuizzesActivity.class);
                            intent2.putExtra("getstr", "quiz");
                            startActivity(intent2);
                            relatedColorBean.setAct_test("practice");
                            relatedColorBean.setIs_grand("0");
                            finish();
                        } else if (subtitle.equalsIgnoreCase("Model")) {
                            // Model and Revision both store is_grand "1" and differ in the screen
                            // they open and in the is_revision extra, "0" here and "1" below.
                            Intent intent3 = new Intent(getApplicationContext(), MockTest.class);
                            intent3.putExtra("is_revision", "0");
                            startActivity(intent3);
                            relatedColorBean.setAct_test("test");
                            relatedColorBean.setIs_grand("1");
                            finish();
                        } else if (subtitle.equalsIgnoreCase("Revision")) {
                            Intent intent3 = new Intent(getApplicationContext(), RevisionTests.class);
                            intent3.putExtra("is_revision", "1");
                            startActivity(intent3);
                            relatedColorBean.setAct_test("test");
                            relatedColorBean.setIs_grand("1");
                            finish();
                        } else if (subtitle.equalsIgnoreCase("Questionbank")) {
                            // The question bank opens AllSubject in practice mode with sets
                            // enabled through the two extras.
                            Intent intent = new Intent(getApplicationContext(), AllSubject.class);
                            intent.putExtra("getstr", "QuestionBank");
                            intent.putExtra("question_bank_sets", "1");
                            startActivity(intent);
                            relatedColorBean.setAct_test("practice");
                            relatedColorBean.setIs_grand("0");
                            finish();
                        } else {
                            handleNavigation();
                        }
                    } else {
                        // Any stored token other than "default" counts as logged in. All
                        // notification fields are forwarded unchanged, and null extras stay null.
                        // The redirect value "splash" tells NotificationsActivity where it was
                        // opened from.
                        Intent intent = new Intent(SplashActivity.this, NotificationsActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        intent.putExtra("subtitle", subtitle);
                        intent.putExtra("body", body);
                        intent.putExtra("description", description);
                        intent.putExtra("pubDate", pubDate);
                        intent.putExtra("icon", icon);
                        intent.putExtra("sourcetitle", sourcetitle);
                        intent.putExtra("author", author);
                        intent.putExtra("duration", duration);
                        intent.putExtra("redirect", "splash");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    handleNavigation();
                }
            } else {
                handleNavigation();
            }
        } else {
            nointernet();
        }
    }

    /**
     * Because setCancelable(false) is set, back and outside touches do nothing, so Accept is the
     * only way past this dialog. Accept stores "1" so later launches skip the disclaimer, and then
     * continues with show().
     */
    private void showDisclaimerDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Disclaimer")
                .setMessage("This app is not affiliated with any government entity. We independently developed it to provide helpful information and practice tests sourced from publicly available data.")
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); // Close dialog
                        relatedColorBean.setAccept_terms("1");
                        show();
                    }
                })
                .setCancelable(false)
                .show();
    }
    /**
     * Hides the navigation bar for the splash and runs the next step after SPLASH_TIME_OUT. The
     * Handler is created on the main thread, so the dialog and the request start there. The posted
     * runnable does nothing once the activity is finishing or destroyed, as after back.
     */
    private void handleNavigation() {
        // Hiding the navigation bar lasts only until the user touches the screen, since no
        // immersive flag is added.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 if (isFinishing() || isDestroyed()) {
                     return;
                 }
                 // Only a stored "0" shows the disclaimer; "1" or any other value goes straight to
                 // the config request.
                 if(relatedColorBean.getAccept_terms().equalsIgnoreCase("0")) {
                     showDisclaimerDialog();
                 }else{
                    show();
                }

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Also used by the network error callback in show(), so the same dialog covers both a failed
     * connection check and a failed config request.
     */
    private void nointernet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog1 = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog1.setContentView(R.layout.internetconnection);
        // Outside touches do not close the dialog, so the OK button is the expected way out.
        dialog1.setCanceledOnTouchOutside(false);
        TextView tv = (TextView) dialog1.findViewById(R.id.title);
        tv.setText("Belvitra");
        TextView tvget = (TextView) dialog1.findViewById(R.id.text);
        tvget.setText("Please check your data/WiFi \n connection and try again later");
        Button okButton = (Button) dialog1.findViewById(R.id.positive_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first closes the dialog window before the activity finishes, so the
                // window is not left attached to a finishing activity.
                dialog1.cancel();
                finish();
            }
        });
        dialog1.show();
    }

    /**
     * Fetches the config and stores the theme colors, page texts, unlock counts and course id. It
     * then opens LoginActivity when no user id is stored, and MainActivity otherwise. All
     * navigation happens in the success callback. On a network error the offline dialog is shown,
     * whose button finishes the activity. On a JSONException only a log line is written and the
     * splash stays open.
     */
    public void show() {
        // The queue comes from AppRequestQueue rather than being created here, and the response
        // and error listeners below run on the main thread, as Volley delivers them there.
        requestQueue = AppRequestQueue.get(this);
        final String URL = "https://exampreps.example/api/config/" + 1 + "?type=hex";
        // Every navigation decision happens inside these callbacks, so nothing leaves the splash
        // until the response or error arrives.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    HexColorValidator validator = new HexColorValidator();
                    JSONObject data = response.getJSONObject("config");
                    // This local instance shadows the field; all config values below are written
                    // through it.
                    RelatedColorBean relatedColorBean = new RelatedColorBean(SplashActivity.this);
                    // Each color is checked and replaced by its fallback when the validator
                    // rejects it. For example, a rejected toolbar_bg_color stores "#337ab7".
                    // getString throws JSONException for a missing key, which skips all later
                    // writes and the navigation.
                    relatedColorBean.setToolbarBgColor(validator.validate(data.getString("toolbar_bg_color")) ? data.getString("toolbar_bg_color") : "#337ab7");
                    relatedColorBean.setButtonSecondaryColor(validator.validate(data.getString("button_secondary_color")) ? data.getString("button_secondary_color") : "#808080");
                    relatedColorBean.setTextSecondaryColor(validator.validate(data.getString("text_secondary_color")) ? data.getString("text_secondary_color") : "#000000");
                    relatedColorBean.setBgsecondaryColor(validator.validate(data.getString("bg_secondary_color")) ? data.getString("bg_secondary_color") : "#DEDEDE");
                    relatedColorBean.setTextPrimaryColor(validator.validate(data.getString("text_primary_color")) ? data.getString("text_primary_color") : "#FFFFFF");
                    relatedColorBean.setFonticonSecondaryColor(validator.validate(data.getString("fonticon_secondary_color")) ? data.getString("fonticon_secondary_color") : "#50D050");
                    relatedColorBean.setBgPrimaryColor(validator.validate(data.getString("bg_primary_color")) ? data.getString("bg_primary_color") : "#DEDEDE");
                    relatedColorBean.setButtonPrimaryColor(validator.validate(data.getString("button_primary_color")) ? data.getString("button_primary_color") : "#337ab7");
                    relatedColorBean.setButtonOtherColor(validator.validate(data.getString("button_other_color")) ? data.getString("button_other_color") : "#d50000");
                    relatedColorBean.setAbuseiconColor(validator.validate(data.getString("abuseicon_color")) ? data.getString("abuseicon_color") : "#d50000");
                    relatedColorBean.setStatusBarColor(validator.validate(data.getString("status_bar_color")) ? data.getString("status_bar_color") : "#000000");
                    relatedColorBean.setFonticonPrimaryColor(validator.validate(data.getString("fonticon_primary_color")) ? data.getString("fonticon_primary_color") : "#FB9300");
                    relatedColorBean.setBackgrondColor(validator.validate(data.getString("backgrond_color")) ? data.getString("backgrond_color") : "#23334C");
                    relatedColorBean.setFlagiconColor(validator.validate(data.getString("flagicon_color")) ? data.getString("flagicon_color") : "#2196f3");
                    // Page texts, the ad flag and the unlock counts are stored as returned,
                    // without validation, and each key must be present or the rest of the handler
                    // is skipped.
                    relatedColorBean.setAboutus(data.getString("about_us"));
                    relatedColorBean.setPrivacy_policy(data.getString("privacy_policy"));
                    relatedColorBean.setFaq(data.getString("faq"));
                    relatedColorBean.setTerms_conditions(data.getString("terms_and_conditions"));
                    relatedColorBean.setReward_ad_enable(data.getString("reward_ad_enable"));
                    relatedColorBean.setCustomer_support(data.getString("customer_support"));
                    relatedColorBean.setGuest_no_of_tests_to_unlock(data.getString("guest_no_of_tests_to_unlock"));
                    relatedColorBean.setLogin_no_of_tests_to_unlock(data.getString("login_no_of_tests_to_unlock"));
                    // A package name that matches no branch leaves whatever course id was stored
                    // before unchanged.
                    if(packageName.equalsIgnoreCase("com.belvitra.neet")){
                        relatedColorBean.setCourseId("37");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je")){
                        relatedColorBean.setCourseId("33");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr")){
                        relatedColorBean.setCourseId("66");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2")){
                        relatedColorBean.setCourseId("64");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl")){
                        relatedColorBean.setCourseId("31");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")){
                        relatedColorBean.setCourseId("4");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")){
                        relatedColorBean.setCourseId("18");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")){
                        relatedColorBean.setCourseId("20");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.sscje")){
                        relatedColorBean.setCourseId("67");
                    }else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                        relatedColorBean.setCourseId("68");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")){
                        relatedColorBean.setCourseId("32");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")){
                        relatedColorBean.setCourseId("29");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm")){
                        relatedColorBean.setCourseId("26");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp")){
                        relatedColorBean.setCourseId("27");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk")){
                        relatedColorBean.setCourseId("24");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")){
                        relatedColorBean.setCourseId("23");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")){
                        relatedColorBean.setCourseId("25");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")){
                        relatedColorBean.setCourseId("2");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")){
                        relatedColorBean.setCourseId("35");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")){
                        relatedColorBean.setCourseId("36");
                    }else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee")){
                        relatedColorBean.setCourseId("12");
                    }
                    // The check uses a fresh instance; an empty stored user id means no one is
                    // logged in, so the login screen opens, otherwise the main screen does.
                    if(new RelatedColorBean(SplashActivity.this).getUser_id().equalsIgnoreCase("")) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error");
                // The check keeps the dialog from opening on an activity that is already
                // finishing, for example after back was pressed during the request.
                if (!isFinishing()) {
                    nointernet();
                }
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
        // The request starts only once added to the queue; show() can run again after a later
        // error, and each call enqueues a new request.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
