/*
 * Runs the app's main screen: a navigation drawer around one fragment container, themed at
 * start-up from colour strings held in relatedColorBean. Drawer rows are shown or hidden by
 * whether the stored user token is the guest value "default" and by the installed package name.
 * onCreate sets up the window and drawer, starts the version check and profile request, and
 * registers the push token for a signed-in user or a guest. It then picks the first fragment from
 * the "movestatus" extra and shows the home-screen popup when a day or more has passed since it
 * was last shown. Later drawer taps go to ClickNavigation, which swaps the fragment, shares a link
 * or signs out; every server call is a Volley JsonObjectRequest built with the same two headers.
 */
package com.belvitra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.User;
import com.belvitra.Bean.homepopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own NavigationView listener, but onNavigationItemSelected returns false;
 * drawer rows are routed by view id through ClickNavigation instead.
 */
@SuppressLint("CommitPrefEdits")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Log tag for the permission flow, taken from the class's simple name so it follows a rename.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    private static final int REQUEST_ACCOUNT = 1;

    Geocoder geocoder;
    String fulladdress;
    private static final int REQUEST_LOCATION = 1;
    List<Address> addresses;

    private boolean mAlreadyStartedService = false;
    LocationManager locationManager;

    /**
     * The code used in requesting runtime permissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Written by update_version and read when that method builds its request, so its value is the
     * last version-check URL built.
     */
    String URL;

    String packageName;

    String email;
    String possibleEmail = null;
    /**
     * Drawer row containers looked up in onCreate; their ids are matched in ClickNavigation, where
     * clk15 maps to credit_click and clk16 to referral_click.
     */
    private LinearLayout clk1, clk2, clk3, clk4, clk5, clk6, clk7, clk9, clk10, clk11, clk12, clk13, clk14, clk15,clk16,clk17;

    private LinearLayout home_clk;
    TextView coursename;

    /**
     * Progress dialog shared by homescreen_popup, getlist and updatecourse; it is created only in
     * homescreen_popup, so show and dismiss calls elsewhere are wrapped in try blocks.
     */
    Dialog dialog;
    ProgressDialog dialog2;
    Button learnpractice, taketest, allsubjects, modelpapers, subjectwise, previous;
    /**
     * Holds the colours, user token, course id, push token and flags that nearly every method here
     * reads or writes; "default" as the user token marks a guest.
     */
    RelatedColorBean relatedColorBean;
    RelativeLayout nav_header;

    /**
     * Reassigned from AppRequestQueue.get before each request is added, rather than held once for
     * the activity.
     */
    private RequestQueue requestQueue;

    private Typeface fontAwesomeFont;

    /**
     * Kept as a field so the close and store buttons' listeners can dismiss the version dialog
     * they belong to.
     */
    Dialog update_dialog;

    /**
     * Set to the activity in onCreate; the version-check callback builds its dialog with it, since
     * an activity context is needed for a dialog window.
     */
    private Context contextForDialog = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.contextForDialog = this;
        relatedColorBean = new RelatedColorBean(this);
        nav_header = (RelativeLayout) findViewById(R.id.nav_header);

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a
        // malformed stored colour stops onCreate here.
        nav_header.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar background takes the text-primary colour and its title the text-secondary
        // colour, a different pairing from nav_header, which uses the toolbar colour.
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));

        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        setSupportActionBar(toolbar);

        // Edge-to-edge layout: pad the content by the system bar insets
        Window window = getWindow();
        // With decor fitting turned off the window draws behind the system bars, so the insets
        // listener below must add the padding back.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        final View contentView = findViewById(android.R.id.content);
        // The padding equals the system bar insets on each side; for example a 24 px status bar
        // and 48 px navigation bar give top 24 and bottom 48.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning CONSUMED stops the insets reaching child views, so fragments in
            // content_frame do not pad themselves a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // Below API 34 the stored status-bar colour is applied, and a parse failure is caught so
        // start-up continues; from API 34 on the colour is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // From API 34 on, only the status bar icon appearance is set
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(window, contentView);

            // getInsetsController can return null; dark icons are requested only when a controller
            // exists.
            if (windowInsetsController != null) {
                // Set to true for dark content in status bar
                windowInsetsController.setAppearanceLightStatusBars(true);
            }
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is the drawer's listener and syncState aligns the hamburger icon with the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        Context ctx = getApplicationContext();
        // packageName must be set here, before update_version runs, because that method branches
        // on it to build its URL.
        packageName = ctx.getPackageName();


        // Version API Call
        update_version();

        // User Profile API call
        getlist();


        // Application Home Click
        home_clk = (LinearLayout) findViewById(R.id.home_click);

        // Rows are looked up before visibility is set below; a missing id in activity_main would
        // leave a field null and fail at its first setVisibility.
        clk3 = (LinearLayout) findViewById(R.id.click3);

        clk4 = (LinearLayout) findViewById(R.id.click4);

        clk5 = (LinearLayout) findViewById(R.id.click5);

        clk6 = (LinearLayout) findViewById(R.id.click6);

        clk7 = (LinearLayout) findViewById(R.id.click7);

        clk9 = (LinearLayout) findViewById(R.id.click9);

        clk10 = (LinearLayout) findViewById(R.id.click10);

        clk11 = (LinearLayout) findViewById(R.id.click11);

        clk12 = (LinearLayout) findViewById(R.id.click12);

        clk13 = (LinearLayout) findViewById(R.id.click13);

        clk14 = (LinearLayout) findViewById(R.id.click14);

        clk15 = (LinearLayout) findViewById(R.id.credit_click);

        clk16 = (LinearLayout) findViewById(R.id.referral_click);

        clk17 = (LinearLayout) findViewById(R.id.click17);


        // Course TextView
        coursename = (TextView) findViewById(R.id.coursename);


        ImageView usernotification = (ImageView) findViewById(R.id.user);

        // Signed-in users get their stored photo; guests, empty photo names and any load failure
        // fall back to the bundled profile image.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

            try {
                if (relatedColorBean.getUser_photo().equalsIgnoreCase("") || relatedColorBean.getUser_photo().equalsIgnoreCase(null)) {
                    usernotification.setImageResource(R.mipmap.profile);
                } else {
                    // The stored photo value is appended as a file name to the storage path, and
                    // Picasso loads it into the header image view.
                    Picasso.with(this).load("https://learnhub.example/public/storage/users/" + relatedColorBean.getUser_photo()).into(usernotification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            usernotification.setImageResource(R.mipmap.profile);
        }



        TextView signout = (TextView) findViewById(R.id.signout);
        TextView home = (TextView) findViewById(R.id.home);
        TextView notification = (TextView) findViewById(R.id.notification);
        TextView result = (TextView) findViewById(R.id.result);
        TextView refer_later = (TextView) findViewById(R.id.refer_later);
        TextView about_us = (TextView) findViewById(R.id.about_us);
        TextView settings = (TextView) findViewById(R.id.sett);
        TextView policy = (TextView) findViewById(R.id.policy);
        TextView terms_conditions = (TextView) findViewById(R.id.terms_conditions);
        TextView share = (TextView) findViewById(R.id.share);
        TextView customersupport = (TextView) findViewById(R.id.customer_supp);
        TextView rupee_icon = (TextView) findViewById(R.id.rupee_icon);
        TextView referral_icon = (TextView) findViewById(R.id.referral_icon);
        TextView editpro = (TextView) findViewById(R.id.editpro);
        TextView faq = (TextView) findViewById(R.id.faq);
        TextView feedback2 = (TextView) findViewById(R.id.feedback);
        TextView refer_later_ques = (TextView) findViewById(R.id.refer_later_ques);
        TextView thome = (TextView) findViewById(R.id.thome);
        TextView tresult = (TextView) findViewById(R.id.t3);
        TextView tprogress = (TextView) findViewById(R.id.t4);
        TextView tabout = (TextView) findViewById(R.id.t5);
        TextView tsetting = (TextView) findViewById(R.id.t6);
        TextView tshare = (TextView) findViewById(R.id.t7);
        TextView tlogout = (TextView) findViewById(R.id.t9);
        TextView tservice = (TextView) findViewById(R.id.t10);
        TextView t11 = (TextView) findViewById(R.id.t11);
        TextView t12 = (TextView) findViewById(R.id.t12);
        TextView t13 = (TextView) findViewById(R.id.t13);
        TextView t14 = (TextView) findViewById(R.id.t14);
        TextView credit_txt = (TextView) findViewById(R.id.credit_txt);
        TextView referral_txt = (TextView) findViewById(R.id.referral_txt);
        TextView t17 = (TextView) findViewById(R.id.t17);
        TextView usernam = (TextView) findViewById(R.id.user_name);

        t11.setText("Terms & Conditions");

        // Edit profile, results, progress, credit and referral rows are shown only when the token
        // is not "default", that is, for a signed-in user.
        editpro.setVisibility(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? View.GONE : View.VISIBLE);


        clk3.setVisibility(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? View.GONE : View.VISIBLE);

        clk4.setVisibility(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? View.GONE : View.VISIBLE);

        clk14.setVisibility(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? View.GONE : View.VISIBLE);

        clk15.setVisibility(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? View.GONE : View.VISIBLE);

        clk16.setVisibility(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? View.GONE : View.VISIBLE);

        // Whatever the token, clk14 and clk17 end up hidden here; clk17 is shown again only by
        // updatetextview when the stored paid flag is "1".
        clk14.setVisibility(View.GONE);
        clk17.setVisibility(View.GONE);


        // Set Signout based upon Sign-in

        signout.setText(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? getResources().getString(R.string.signin) : getResources().getString(R.string.signout));


        // Both the icon text and the row label switch between sign-in and logout wording from the
        // same guest check.
        tlogout.setText(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? "Sign-in/Register" : "Logout");

        TextView user = (TextView) findViewById(R.id.user_name);


        // The icon TextViews below show glyphs from this icon font; without the typeface their
        // text would render as plain characters.
        Typeface myfont1 = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        notification.setTextColor(Color.GRAY);

        notification.setTypeface(myfont1);

        home.setTypeface(myfont1);
        settings.setTypeface(myfont1);
        editpro.setTypeface(myfont1);
        result.setTypeface(myfont1);
        refer_later.setTypeface(myfont1);
        refer_later_ques.setTypeface(myfont1);
        about_us.setTypeface(myfont1);
        terms_conditions.setTypeface(myfont1);
        policy.setTypeface(myfont1);
        faq.setTypeface(myfont1);
        feedback2.setTypeface(myfont1);
        share.setTypeface(myfont1);
        rupee_icon.setTypeface(myfont1);
        referral_icon.setTypeface(myfont1);
        signout.setTypeface(myfont1);
        customersupport.setTypeface(myfont1);

        // The header shows "Guest" for a guest and the stored mail address for a signed-in user.
        user.setText(relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? "Guest" : relatedColorBean.getUser_mail());

        //Text Color

        //Home Activity Text Color
        thome.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        tservice.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));
        tresult.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        tprogress.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        tabout.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        tlogout.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        tsetting.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        // Share Text Color
        tshare.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        t11.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        t12.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        t13.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        t14.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        credit_txt.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        referral_txt.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        t17.setTextColor(Color.parseColor(relatedColorBean.getTextSecondaryColor().toString()));

        // Home Activity Icon Color
        home.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Result Icon Color
        result.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Refer Later Icon Color
        refer_later.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        refer_later_ques.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Customer Support Icon Color
        customersupport.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // About Us Icon Color
        about_us.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Setting Icon Color
        settings.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));


        policy.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // FeedBack Icon Color
        feedback2.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // FAQ Icon Color
        faq.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Terms & Conditions Icon Color
        terms_conditions.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Share Icon Icon Color
        share.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Rupee Icon Color
        rupee_icon.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Referral Icon Text Color
        referral_icon.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Logout Icon Text Color
        signout.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));

        // Edit Profile Text Color
        editpro.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));

        // Settings are hidden for the course-specific apps
        if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
            // Each package name in this chain hides the settings row (clk6); only a package
            // matching none of them reaches the final branch and shows it.
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For RRB JE Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For APPSC PR Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For APPSC GROUP2 Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For SSC CHSL Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For SSC CGL Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For AP_EAMCET Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For TS_EAMCET Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For SSC JE Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For RRB JE Telugu Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For RRB NTPC Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For RRB GROUP D Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For RRB ASM Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For RRB ALP Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For SBI CLERK Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For SBI PO Package Name
        else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For IBPS CLERK Package
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For IBPS PROBATIONARY OFFICERS Package
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For IBPS RRB Package
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For IBPS SPECIAL OFFICERS Package
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility For IIT JEE Package
        else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
            clk6.setVisibility(View.GONE);
        }
        // Settings Visibility Default
        else {
            // For any other package the settings row stays visible, for example when the package
            // name is the generic app id.
            clk6.setVisibility(View.VISIBLE);
        }


       /*
       // Active user when mobile App opened
       */

        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

            // Reports the signed-in user as active each time the activity is created; guests skip
            // this call.
            Is_Active(); // Is Active when user logged in


        }


       /*
       Firebase Push Notification Token Generate
       */
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            // An empty stored push token is replaced by a fresh Firebase token, which is stored
            // before being sent so the next launch takes the else branch.
            if (relatedColorBean.getPush_token().equalsIgnoreCase("")) {
                String general_tokens = FirebaseInstanceId.getInstance().getToken();
                relatedColorBean.setPush_token(general_tokens);

                // Both branches end by posting the stored token to the server through
                // loged_notifications.
                loged_notifications(relatedColorBean.getPush_token());
            } else {
                loged_notifications(relatedColorBean.getPush_token());
            }
        }


    /*
    *  Guest user push notification registration
    */
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

            // Guest registration: when a full address is stored and no push token yet exists, a
            // Firebase token is fetched and stored first; with no address the token is never
            // fetched here.
            if (!relatedColorBean.getFull_address().equalsIgnoreCase("")) {


                // Firebase Push Notification Token Generate
                String guest_token;
                if (relatedColorBean.getPush_token().equalsIgnoreCase("")) {
                    guest_token = FirebaseInstanceId.getInstance().getToken();
                    relatedColorBean.setPush_token(guest_token);

                    // Registration waits on READ_PHONE_STATE; if it is not granted the permission
                    // is requested, and the result arrives in onRequestPermissionsResult, which
                    // calls startStep3 rather than guest_notifications.
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_PERMISSIONS_REQUEST_CODE);
                    } else {
                        // With the permission already granted, the stored token is posted together
                        // with address, device id and course id.
                        guest_notifications(relatedColorBean.getPush_token());
                    }

                } else {

                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_PERMISSIONS_REQUEST_CODE);
                    } else {
                        guest_notifications(relatedColorBean.getPush_token());
                    }
                }


            } else {

                // No stored address: the same permission gate applies, and whatever push token is
                // already stored is sent.
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_PERMISSIONS_REQUEST_CODE);
                } else {
                    guest_notifications(relatedColorBean.getPush_token());
                }
            }
        }


        // The first fragment comes from the "movestatus" extra: "profile" opens EditProfile,
        // "referal" opens ReferalProgram, and any other value, a missing key or no extras at all
        // opens HomeActivity.
        HomeActivity home_Activity;
        // Open the fragment named by the "movestatus" extra
        if (getIntent().getExtras() != null) {
            String name = getIntent().getExtras().getString("movestatus");

            // The constant is the receiver so a null extra compares as false instead of throwing.
            if ("profile".equalsIgnoreCase(name)) {
                Fragment myFragments = new EditProfile();

                FragmentManager fragmentManagers = getSupportFragmentManager();

                FragmentTransaction fragmentTransactions = fragmentManagers
                        .beginTransaction();

                fragmentTransactions
                        .replace(R.id.content_frame, myFragments);

                fragmentTransactions.commit();
            } else if ("referal".equalsIgnoreCase(name)) {
                Fragment myFragments = new ReferalProgram();

                FragmentManager fragmentManagers = getSupportFragmentManager();

                FragmentTransaction fragmentTransactions = fragmentManagers
                        .beginTransaction();

                fragmentTransactions
                        .replace(R.id.content_frame, myFragments);

                fragmentTransactions.commit();
            } else {
                // Extras exist but name no known screen, for example "movestatus" = "home" or a
                // different key, so the home fragment is used.
                home_Activity = new HomeActivity();
                FragmentManager fragmentManagers = getSupportFragmentManager();
                FragmentTransaction fragmentTransactions = fragmentManagers
                        .beginTransaction();

                fragmentTransactions
                        .replace(R.id.content_frame, home_Activity);

                fragmentTransactions.commit();
            }

        } else {

            home_Activity = new HomeActivity();
            FragmentManager fragmentManagers = getSupportFragmentManager();
            FragmentTransaction fragmentTransactions = fragmentManagers
                    .beginTransaction();

            fragmentTransactions
                    .replace(R.id.content_frame, home_Activity);

            fragmentTransactions.commit();

        }

        // The notification icon in the toolbar area swaps content_frame to the JobAletrsTab
        // fragment.
        notification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JobAletrsTab studyMaterialTabs = new JobAletrsTab();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();

                fragmentTransaction.replace(R.id.content_frame, studyMaterialTabs);

                fragmentTransaction.commit();
            }
        });


  /*
  Date difference between previous saved date to current date
   */

        Date main_date = new Date();  //Current Date

        // A stored date of 0 means no popup has been shown yet; first_date then becomes now, so
        // diff is about 0 and only the zero check below triggers the popup.
        long saved_date = relatedColorBean.getSaved_date();
        long com = 0;
        Date first_date;
        if (saved_date == com) {
            first_date = new Date(System.currentTimeMillis());
        } else {
            first_date = new Date(relatedColorBean.getSaved_date());
        }
        // Milliseconds since the popup was last shown; the clock values come from
        // System.currentTimeMillis, so both ends use the same time base.
        long diff = main_date.getTime() - first_date.getTime();     //The difference in milliseconds.

        // Integer division gives whole days elapsed: 30 hours is 108,000,000 ms, divided by
        // 86,400,000 that is 1, while 23 hours gives 0.
        int diff_date = (int) (diff / (24 * 60 * 60 * 1000));

        // The saved time is updated before the request is sent, so a failed popup request still
        // counts as shown for the next day.
        if (relatedColorBean.getSaved_date() == com || diff_date >= 1) {

            relatedColorBean.setSaved_date(System.currentTimeMillis());

            homescreen_popup();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read but no item is handled here; the superclass decides, which covers the
        // drawer toggle icon.
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }



    //Method to check Sound Enabled or Not
    private void playSoundIfEnabled() {
        // A new MediaPlayer is created on every enabled click and released when it has played.
        if (relatedColorBean != null && relatedColorBean.isToggle_sound()) {
            // A new player is created per call; the completion listener releases it so players do
            // not pile up across clicks.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.sound_1);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }


    private void shareAppLink() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The store listing link is built from this package's name, so each course-specific build
        // shares its own listing.
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + packageName;

        // Check if referral_link is available, if not use the default playStoreLink
        String referralLink = !relatedColorBean.getReferral_link().trim().isEmpty()
                ? relatedColorBean.getReferral_link()
                : playStoreLink;

        // A stored referral link that is non-empty after trimming wins; an empty or blank one
        // falls back to the store link.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, referralLink);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
        sharingIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
        startActivity(Intent.createChooser(sharingIntent, ""));
    }

    /**
     * Handles taps on drawer rows by view id: most ids pick a fragment to place in content_frame,
     * click7 shares, click9 signs out, and the drawer is closed in every case.
     */
    public void ClickNavigation(View v) {

        Fragment fragment = null;

        int id = v.getId();
        Context ctx = getApplicationContext();
        // Refreshed here because the sign-out branch compares it against the generic package name.
        packageName = ctx.getPackageName();
        if (id == R.id.editpro) {
            playSoundIfEnabled();
            fragment = new EditProfile();

        } else if (id == R.id.home_click) {
            playSoundIfEnabled();
            fragment = new HomeActivity();

            // Change Activity Name title based on course name
            this.setTitle(relatedColorBean.getCoursename());
        } else if (id == R.id.click3) {
            playSoundIfEnabled();
            fragment = new TestResults();
            // Opening results resets the stored review type to "0" and the test type to empty
            // before TestResults reads them.
            relatedColorBean.setReview_type("0");
            relatedColorBean.setType_test("");
        } else if (id == R.id.click4) {
            playSoundIfEnabled();
            fragment = new PerfomanceTabs();
        } else if (id == R.id.click6) {
            playSoundIfEnabled();
            fragment = new SettingsActivity();
        } else if (id == R.id.click5) {
            playSoundIfEnabled();
            fragment = new About();
        } else if (id == R.id.click7) {
            playSoundIfEnabled();
            // Sharing leaves fragment null, so the current screen stays and only the drawer
            // closes.
            shareAppLink();
        } else if (id == R.id.click17) {
            playSoundIfEnabled();
            fragment = new CustomerSupport();
        } else if (id == R.id.click10) {
            playSoundIfEnabled();
            fragment = new PrivacyPolicy();
        } else if (id == R.id.referral_click) {
            playSoundIfEnabled();
            fragment = new ReferalProgram();
        } else if (id == R.id.click11) {
            playSoundIfEnabled();
            fragment = new Terms();
        } else if (id == R.id.click12) {
            playSoundIfEnabled();
            fragment = new Faq();
        } else if (id == R.id.click13) {
            playSoundIfEnabled();
            fragment = new Feedback();

        } else if (id == R.id.click14) {
            playSoundIfEnabled();
            fragment = new ReferLaterTabs();
        } else if (id == R.id.credit_click) {
            playSoundIfEnabled();
            fragment = new CreditAct();
        } else if (id == R.id.click9) {
            playSoundIfEnabled();
            // The logout request is chosen while the stored token is still set; both methods read
            // it into their URL before it is cleared below.
            if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                LogoffToken(); // Logoff token when user logged in
            } else {
                guestlogoffToken(); // Logoff token when Guest user logged in
            }

            // Only the generic package clears the course id, and only for a signed-in user; a
            // guest, or a course-specific app, keeps its course.
            relatedColorBean.setUser_id("");
            if (packageName.equalsIgnoreCase("com.belvitra")) {
                if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

                } else {
                    relatedColorBean.setCourseId("");
                }
            }
            // The token is emptied rather than set to "default", together with user type and paid
            // flags reset to "0".
            relatedColorBean.setUsertoken("");
            relatedColorBean.setUser_type("0");
            relatedColorBean.setPaid_user("0");

            Intent i = new Intent(ctx, LoginActivity.class);
            startActivity(i);
            // Finishing removes the main screen from the back stack, so Back from the login screen
            // does not return to a signed-out main screen.
            MainActivity.this.finish();

        }

        // Replace discards whatever fragment was in content_frame; no back stack entry is added,
        // so Back is handled by onBackPressed instead.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();
        }

        // Close the drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Fetches popup entries for the stored course and token and opens one HTML message dialog for
     * each entry whose popup_is_enable is "1"; the progress dialog is shown while the request
     * runs.
     */
    public void homescreen_popup() {

        try {
            // Creates the shared progress dialog; any later getlist or updatecourse call also
            // shows and dismisses this same instance.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = AppRequestQueue.get(this);
        // The course id and token are concatenated into the query without encoding, so they are
        // sent exactly as stored.
        String Url = "https://learnhub.example/api/homescreenpopup?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, Url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The progress dialog is dismissed first, on both success and error, so a
                    // parse failure below still clears it.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A response without a "popupdetails" array throws, and the catch below logs
                    // it, so no popup is shown.
                    JSONArray array_pref = response.getJSONArray("popupdetails");


                    List<homepopup> popup_data = new ArrayList<homepopup>();


                    for (int i = 0; i < array_pref.length(); i++) {
                        JSONObject json_data = array_pref.getJSONObject(i);
                        homepopup home_popup = new homepopup();
                        home_popup.setPopup_is_enable(json_data.getString("popup_is_enable"));
                        home_popup.setPopup_message(json_data.getString("popup_message"));
                        home_popup.setCourse_id(json_data.getString("course_id"));

                        popup_data.add(home_popup);


                        // Each enabled entry opens its own dialog; two enabled entries open two
                        // stacked dialogs.
                        if (json_data.getString("popup_is_enable").equalsIgnoreCase("1")) {
                            gethome_popup(json_data.getString("popup_message"));
                        }


                    }

                } catch (Exception E) {
                    E.printStackTrace();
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
                // Errors only dismiss the progress dialog and log; no retry is made and the saved
                // date has already moved on.
                Log.e("Volley", "Error");


            }
        }) {


            // Every request in this class sends these two headers; the X-Requested-With header
            // marks the call as an XHR-style request to the server.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }


        };

        // Volley runs the request off the main thread and delivers the listener callbacks on it,
        // so the dialog calls above are made on the UI thread.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows one server-supplied HTML message in a dialog with a close icon, but only when
     * InternetConnet reports a connection.
     */
    public void gethome_popup(String msg) {


        // Show the popup only when a connection is available
        if (InternetConnet.InternetConnection.checkConnection(this)) {


            // This local dialog shadows the shared progress-dialog field, so closing it leaves the
            // progress dialog untouched.
            final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog.setContentView(R.layout.homescreen_msg_popup);

            TextView clo = (TextView) dialog.findViewById(R.id.close);
            // The close text is an icon glyph, so it needs the icon font to render.
            fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
            clo.setText(getString(R.string.close_icon));
            clo.setTypeface(fontAwesomeFont);
            clo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Base URL and history URL are null, so relative links in the message have no base to
            // resolve against.
            WebView w2 = (WebView) dialog.findViewById(R.id.getmsg);
            // The server message is rendered as HTML in a WebView, passed as plain UTF-8 text and
            // not read as percent-encoded.
            w2.loadDataWithBaseURL(null, msg, "text/html", "UTF-8", null);
            // The dialog is shown with no cancelable setting, so Back dismisses it as well as the
            // close icon.
            dialog.show();

        }

    }


    /**
     * Tells the server a guest is logging out: the push token is blanked, reset_course_id is "1",
     * and the device id and course id are sent, with the package name for course-specific builds.
     */
    private void guestlogoffToken() {
        JSONObject params = new JSONObject();
        try {
            // A single space rather than an empty string is sent as the cleared push token.
            params.put("push_notification_token", " ");
            params.put("reset_course_id", "1");
            // An empty device id is replaced by a single space, so the uuid field is always
            // present in the body.
            String id = UniqueDeviceID.getUniqueId(this);
            String uuid;
            if (!id.equalsIgnoreCase("")) {
                uuid = id;
            } else {
                uuid = " ";
            }

            params.put("uuid",uuid);

            // Course-specific apps also send their app id
            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                // Every course-specific package adds both course_id and app_id, the app id being
                // this package's own name.
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }

            else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else {
                // Packages outside the list send only course_id, without app_id.
                params.put("course_id", relatedColorBean.getCourseId());
            }

        } catch (Exception E) {
            E.printStackTrace();
        }


        // A JSONException while building params is caught above, so whatever fields were already
        // put are still posted.
        requestQueue = AppRequestQueue.get(this);
        // The token read here is the one stored at the moment of the call, before ClickNavigation
        // clears it.
        String url = "https://learnhub.example/api/guestlogout?token=" + relatedColorBean.getUsertoken();



        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The error body is parsed only when the server sent one; timeouts and
                        // no-connection errors have no networkResponse.
                        NetworkResponse errorRes = error.networkResponse;

                        String stringData = "";

                        if (errorRes != null && errorRes.data != null) {
                            try {
                                stringData = new String(errorRes.data);
                                JSONObject jsonObject = new JSONObject(stringData);

                            } catch (Exception E) {
                                E.printStackTrace();
                            }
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
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Signed-in logout: same body as the guest version without a device id, posted to the user
     * logout endpoint with the stored token.
     */
    private void LogoffToken() {
        JSONObject params = new JSONObject();
        try {
            // The push token is blanked to a single space, and reset_course_id "1" is sent with
            // the course id.
            params.put("push_notification_token", " ");
            params.put("reset_course_id", "1");
            // Course-specific apps also send their app id
            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }

            else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else {
                // Packages outside the course-specific list send course_id without app_id.
                params.put("course_id", relatedColorBean.getCourseId());
            }

        } catch (Exception E) {
            E.printStackTrace();
        }


        requestQueue = AppRequestQueue.get(this);
        // Built before ClickNavigation empties the token, so the request carries the session being
        // ended.
        String url = "https://learnhub.example/api/userlogout?token=" + relatedColorBean.getUsertoken();



        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        NetworkResponse errorRes = error.networkResponse;

                        String stringData = "";

                        if (errorRes != null && errorRes.data != null) {
                            try {
                                stringData = new String(errorRes.data);
                                JSONObject jsonObject = new JSONObject(stringData);

                            } catch (Exception E) {
                                E.printStackTrace();
                            }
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
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Requests the stored user's profile and, when the server holds no course for the user, pushes
     * the locally stored course id through updatecourse.
     */
    private void getlist() {


        requestQueue = AppRequestQueue.get(this);
        // Called in onCreate for guests too, in which case the token sent is "default".
        String url = "https://learnhub.example/api/user/getuserprofile?token=" + relatedColorBean.getUsertoken();


        try {
            // In onCreate this runs before homescreen_popup creates the progress dialog, so the
            // call throws and the catch logs it; the request still goes out.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }



        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A response without a "user" object, or without user_id or course_id, throws
                    // and is logged, and no course update is sent.
                    JSONObject user = response.getJSONObject("user");

                    User UD = new User();

                    UD.setUser_id(user.getString("user_id"));

                    String course_id = user.getString("course_id");

                    // An empty course id or the literal text "null", as JSON nulls come back from
                    // getString, both mean no course on the server.
                    if (course_id.equalsIgnoreCase("") || course_id.equalsIgnoreCase("null") || course_id.equalsIgnoreCase(null)) {
                        updatecourse();
                    }

                } catch (Exception E) {
                    E.printStackTrace();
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

                // The status code is read only when a body came back; nothing else is done with
                // it.
                NetworkResponse response = error.networkResponse;

                if (response != null && response.data != null) {
                    int statusCode = response.statusCode;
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


    /**
     * Posts the locally stored course id for the current token; it is called from getlist when the
     * server reports no course.
     */
    public void updatecourse() {
        JSONObject params = new JSONObject();
        try {
            // A JSONException while putting the course id is caught, and an empty body is posted
            // in that case.
            params.put("course_id", relatedColorBean.getCourseId());
        } catch (Exception E) {
            E.printStackTrace();
        }

        String url = "https://learnhub.example/api/updatecourse?token=" + relatedColorBean.getUsertoken();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The progress dialog is dismissed on both success and error; success does nothing more.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {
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


                // The error's message is shown as a toast; errors without a message show an empty
                // toast.
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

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


        // This request takes the app's one queue through a local variable, not the requestQueue
        // field.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());

        requestQueue.add(jsonObjReq);

    }


    /**
     * Shows the customer-support row only when the stored paid flag is exactly "1"; any other
     * value, including "0", hides it.
     */
    public void updatetextview() {

        if (relatedColorBean.getPaid_user().equalsIgnoreCase("1")) {
            clk17.setVisibility(View.VISIBLE);
        } else {
            clk17.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes an open drawer first; otherwise on the home fragment it asks before finishing,
     * and on any other fragment it returns to a new home fragment.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_frame);

            // Fragment transactions here add no back stack entries, so this instanceof check is
            // how Back tells whether the home screen is showing.
            if (currentFragment instanceof HomeActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to Exit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.show();
            } else {
                // A fresh HomeActivity fragment replaces the current one rather than popping back
                // to an earlier instance.
                HomeActivity home_Activity;
                home_Activity = new HomeActivity();
                FragmentManager fragmentManagers = getSupportFragmentManager();
                FragmentTransaction fragmentTransactions = fragmentManagers
                        .beginTransaction();

                fragmentTransactions
                        .replace(R.id.content_frame, home_Activity);

                fragmentTransactions.commit();
            }

        }

    }


    @Override
    public void onResume() {
        // The title is set on each resume, so returning from another screen restores the course
        // name.
        this.setTitle(relatedColorBean.getCoursename());
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Return the availability of GooglePlayServices
     */
    public boolean isGooglePlayServicesAvailable() {
        // A status other than SUCCESS returns false; when Play services can resolve it the error
        // dialog is shown first, with 2404 as its request code.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(this, status, 2404).show();
            }
            return false;
        }
        return true;
    }


    /**
     * Step 1: Check Google Play services
     */
    private void startStep1() {

        // Continues to the network check only when Play services is available; null tells
        // startStep2 there is no dialog to dismiss.
        if (isGooglePlayServicesAvailable()) {

            //Passing null to indicate that it is executing for the first time.
            startStep2(null);

        }
    }


    /**
     * Step 2: Check & Prompt Internet connection
     */
    private Boolean startStep2(DialogInterface dialog) {

        // Offline means there is no active network or it is not connected; either way the
        // no-internet prompt is shown and false is returned.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (!isConnected) {
            promptInternetConnect();
            return false;
        }

        // The refresh dialog that triggered the retry is closed only once a connection is
        // confirmed.
        if (dialog != null) {
            dialog.dismiss();
        }

        // The device is connected to the Internet
        if (checkPermissions()) {
            // Granted permissions lead to step 3, missing ones to the request flow, and true is
            // returned in both cases.
            startStep3();
        } else {
            requestPermissions();
        }

        return true;
    }


    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {

        int permissionState = ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionState2 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        int permissionState3 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_MEDIA_IMAGES);

        // All three permissions must be granted; a single denial among storage, media images and
        // phone state makes this false.
        return permissionState == PackageManager.PERMISSION_GRANTED &&
                permissionState2 == PackageManager.PERMISSION_GRANTED &&
                permissionState3 == PackageManager.PERMISSION_GRANTED;
    }

    private void startStep3() {


    }

    /**
     * Requests the storage, media and phone state permissions, showing a rationale first when needed.
     */
    private void requestPermissions() {

        // A rationale snackbar is used if the system advises one for any of the three permissions;
        // the same three are then requested when the user taps OK.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean shouldProvideRationale3 = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_MEDIA_IMAGES);

        boolean shouldProvideRationale2 = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't mark the checkbox, hence this
        // request will contain an explanation on why permissions are needed.
        if (shouldProvideRationale || shouldProvideRationale3 || shouldProvideRationale2) {

            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.permission_rationale, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                                            Manifest.permission.READ_PHONE_STATE},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    });

        } else {
            // Request permission. This request will result in a dialog prompting the user
            // for permission.
            Log.i(TAG, "Requesting permission");
            // Without a rationale all three permissions are requested at once under
            // REQUEST_PERMISSIONS_REQUEST_CODE.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles both the phone-state request from onCreate and the three-permission request,
        // since they share request code 34.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the request was interrupted; nothing is retried.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                Log.i(TAG, "Permission granted, updates requested, starting location updates");
                // Only the first result is checked, so a grant of the first permission counts as
                // success even if later ones were denied.
                startStep3();
            } else {
                // Permission denied: offer a shortcut to the app settings screen.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI targets this app's own settings page, built from
                                // the packageName field set in onCreate.
                                Uri uri = Uri.fromParts("package",
                                        packageName, null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }


    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // The snackbar is indefinite, so it stays until the user taps its action or it is
        // replaced.
        Snackbar.make(
                findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    private void promptInternetConnect() {

        // The dialog offers only a refresh button, which retries the network check through
        // startStep2.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.title_alert_no_intenet);
        builder.setMessage(R.string.msg_alert_no_internet);

        builder.setPositiveButton(getString(R.string.btn_label_refresh), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {


                // If still offline, startStep2 opens a new prompt and returns false, so the
                // permission checks after it do not run.
                if (startStep2(dialog)) {
                    if (checkPermissions()) {
                        startStep3();
                    } else if (!checkPermissions()) {
                        requestPermissions();
                    } else if (!checkPermissions()) {
                        requestPermissions();
                    }
                }

            }
        });

        builder.create().show();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name among running services, and returns false when
        // none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void Is_Active() {


        JSONObject param = new JSONObject();

        try {
            // Posts is_active "1" for the stored token; responses and error bodies are parsed or
            // ignored without further effect.
            param.put("is_active", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }


        String url = "https://learnhub.example/api/useractive?token=" + relatedColorBean.getUsertoken();


        requestQueue = AppRequestQueue.get(this);


        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                NetworkResponse errorRes = error.networkResponse;

                String stringData = "";

                if (errorRes != null && errorRes.data != null) {
                    try {
                        stringData = new String(errorRes.data);
                        JSONObject jsonObject = new JSONObject(stringData);

                    } catch (Exception E) {
                        E.printStackTrace();
                    }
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
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Registers a guest device for push messages by posting the token, stored address, device id
     * and course id, with the app id for course-specific packages.
     */
    private void guest_notifications(String token) {

        JSONObject params = new JSONObject();
        try {
            params.put("push_notification_token", token);
            // A stored address that is the literal text "null" is sent as a single space; any
            // other value, empty included, is sent as is.
            params.put("geolocation", !relatedColorBean.getFull_address().equalsIgnoreCase("null") ? relatedColorBean.getFull_address() : " ");
            String id = UniqueDeviceID.getUniqueId(this);
            String uuid;
            // An empty device id is sent as a single space so the uuid field is never empty.
            if (!id.equalsIgnoreCase("")) {
                uuid = id;
            } else {
                uuid = " ";
            }
            params.put("uuid", uuid);
            // Unlike the logout bodies, course_id is put once here for every package and only
            // app_id depends on the package.
            params.put("course_id", relatedColorBean.getCourseId());

            // Course-specific apps also send their app id
            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                // Each course-specific package adds its own package name as app_id; other packages
                // send no app_id at all.
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {

                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }

            else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                params.put("app_id", getApplicationContext().getPackageName());
            }


        } catch (Exception E) {
            E.printStackTrace();
        }



        requestQueue = AppRequestQueue.get(this);
        // This endpoint takes no user token in the URL; the guest is identified by uuid and push
        // token in the body.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://learnhub.example/api/guest/tokens", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;

                if (response != null && response.data != null) {
                    int statusCode = response.statusCode;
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
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Fetches the latest published version and, when it differs from the installed versionName,
     * shows a non-cancelable dialog whose store button opens this package's listing.
     */
    private void update_version() {


        requestQueue = AppRequestQueue.get(this);
        // Course-specific apps pass their course id and app id
        if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
            // Course-specific packages ask with their course id and package name, so each build
            // can be given its own version.
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
            URL = "https://learnhub.example/api/version?course_id=" + relatedColorBean.getCourseId() + "&app_id=" + getApplicationContext().getPackageName();

        }
        else {
            // Any other package asks the bare version endpoint with no query parameters.
            URL = "https://learnhub.example/api/version";

        }


        /* Version check: prompt for an update when the installed version differs */
        JsonObjectRequest jsonObjReq2 = new JsonObjectRequest(Request.Method.GET,
                URL,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A response without a "Version" object throws JSONException, which is caught
                    // below, so no dialog appears.
                    JSONObject Version = response.getJSONObject("Version");

                    // Reads the installed versionName; a NameNotFoundException for this package is
                    // caught below.
                    String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;


                    String currentvers = versionName.trim();
                    String api_version = Version.optString("version", "");


                    // Any difference prompts, not only a newer server version: installed "2.4"
                    // against server "2.3" also shows the dialog, as does a missing "version" key,
                    // which reads as "".
                    if (!currentvers.equalsIgnoreCase(api_version)) {

                        // On exactly API 21 the dialog uses the material light no-action-bar
                        // theme; every other level takes the default dialog theme.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                            update_dialog = new Dialog(contextForDialog, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                        } else {
                            update_dialog = new Dialog(contextForDialog);
                        }

                        update_dialog.setContentView(R.layout.update_version_popup);

                        // Not cancelable, so Back and outside taps do nothing; only the close icon
                        // or the store button dismisses it.
                        update_dialog.setCancelable(false);
                        TextView clos = (TextView) update_dialog.findViewById(R.id.close);
                        Button b1 = (Button) update_dialog.findViewById(R.id.b1);
                        Button b2 = (Button) update_dialog.findViewById(R.id.b2);
                        Button b3 = (Button) update_dialog.findViewById(R.id.b3);

                        // All three buttons take the stored primary button colour through
                        // setButtonTint; only b3 is given a click action.
                        setButtonTint(b1, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
                        setButtonTint(b2, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
                        setButtonTint(b3, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));


                        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
                        clos.setText(getString(R.string.close_icon));
                        clos.setTypeface(fontAwesomeFont);
                        clos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                update_dialog.dismiss();
                            }
                        });


                        b3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // The market scheme opens the store app on this package's page;
                                // startActivity throws if no app handles it.
                                i.setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(i);
                                update_dialog.dismiss();
                            }
                        });

                        update_dialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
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
        requestQueue.add(jsonObjReq2);


    }

    public static void setButtonTint(Button button, ColorStateList tint) {
        // Only on exactly API 21 is an AppCompatButton tinted through its support tint list;
        // everything else uses ViewCompat.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);

        }
    }

    /**
     * Registers a signed-in user's push token with the server under the stored user token, adding
     * the course id and, for course-specific packages, the app id.
     */
    private void loged_notifications(String token) {
        JSONObject params = new JSONObject();
        try {
            // The token comes from onCreate, which fetches and stores a Firebase token first
            // whenever none is stored.
            params.put("push_notification_token", token);

            // Course-specific apps also send their app id
            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());
            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }

            else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {

                params.put("course_id", relatedColorBean.getCourseId());
                params.put("app_id", getApplicationContext().getPackageName());

            }
            else {

                // Packages outside the course-specific list send the course id without app_id.
                params.put("course_id", relatedColorBean.getCourseId());

            }


        } catch (Exception E) {
            E.printStackTrace();
        }


        // The stored user token in the query ties the push token to the signed-in account.
        String url = "https://learnhub.example/api/pushnotificationtoken?token=" + relatedColorBean.getUsertoken();

        requestQueue = AppRequestQueue.get(this);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;


                if (response != null && response.data != null) {
                    int statusCode = response.statusCode;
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
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false leaves the tapped menu item unselected; navigation is handled through
        // ClickNavigation instead.
        return false;
    }
}
