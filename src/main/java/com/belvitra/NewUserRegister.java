/*
 * Registers a new account in two phases, driven by the views inflated in onCreate. First the
 * mobile number is sent to the server, and the OTP that comes back arms the verify button. A
 * matching OTP typed by the user is confirmed with a second request, which sets isverified. Only
 * then does the register button run toRegister, which posts email, password and device details,
 * stores the returned token and user fields through RelatedColorBean, and opens UpdateProfileAct.
 * The shared progress dialog is shown before each request and dismissed in both of its callbacks.
 * A local broadcast receiver, registered in onResume and removed in onPause, can fill the OTP
 * field from outside the activity.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.sdsmdg.tastytoast.TastyToast;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.course;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserRegister extends AppCompatActivity{
    EditText mobile,email,password,otp;
    private static final int CAMERA_PICTURE = 200;
    private static final int SELECT_PICTURE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private Button register;
    TextView getlatlontxt,close;
    Intent GalIntent, CropIntent,CamIntent;
    Button verfy,sendotp,pick_location;
    Button uploadImage_btn;
    ImageView upload_image;
    EditText shopname,address,street,contact;
    Spinner select_city;
    Timer timer;
    private Uri fileUri;

    RequestQueue requestQueue;
    ArrayList<course> courses;
    Spinner course ;

    RelatedColorBean relatedColorBean;

    Toolbar toolbar;
    private TextInputLayout inputLayoutpass, inputLayoutemail,inputLayoutmobile,inputLayoutotp;
    Typeface fontAwesomeFont;
    /**
     * Shared progress dialog built once in onCreate and reused by every request path. Each show
     * and dismiss is wrapped in try/catch, so a failed construction leaves it null and those calls
     * then fail quietly instead of crashing.
     */
    private Dialog dialog;

    String status;
    ProgressDialog dialogp;
    HttpResponse response;
    private byte[] selectedimageby;
    Dialog dialog1;String shop_id,shopkeeper_id,userid;
    String packageName;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    AlertDialog alertDialog;
    String getotp,getuserid,FIRSTNAME,LASTNAME,EMAIL,MOBILE,PASSWORD,ADDRESS,userbalance;
    String quicklogin_guest,str,quick_login;
    private Uri selectedImageUri;

    /**
     * Gate for the register button. It starts false and is set true only by a successful verifyOtp
     * response, so registration cannot start until the number has been confirmed.
     */
    boolean isverified=false;
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;
    String lattitude,longitude;
    RelativeLayout otplay;
    /**
     * Listens for local broadcasts with the action "otp" and copies the extra "message" into the
     * OTP field and getotp. It only receives while the activity is between onResume and onPause,
     * so broadcasts sent while the activity is paused are not seen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("otp"))
            {
                String message=intent.getStringExtra("message");
                otp.setText(message);
                getotp=message;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_user_register);
        relatedColorBean = new RelatedColorBean(this);

        // The dialog has no title bar and a transparent window background, so only the custom
        // progress layout is visible; because it is cancelable, the user can dismiss it with back
        // while a request is still running.
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Back");
        Window window = this.getWindow();
        // Clearing the translucent flag and enabling system bar background drawing is needed for
        // setStatusBarColor to take effect on the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(Color.DKGRAY);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Must run after the toolbar field is assigned above, since initToolBar installs it as the
        // action bar and styles its navigation icon.
        initToolBar();
        packageName = getApplicationContext().getPackageName();
        otplay=(RelativeLayout)findViewById(R.id.otplay);

        // The OTP entry area stays hidden until sendotp gets a response containing an OTP, which
        // is what makes it visible.
        otplay.setVisibility(View.GONE);

        inputLayoutpass = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputLayoutemail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutmobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
        inputLayoutotp = (TextInputLayout) findViewById(R.id.input_layout_otp);

        inputLayoutpass.setHint(getResources().getString(R.string.user_reg_pwd));
        inputLayoutemail.setHint(getResources().getString(R.string.user_reg_email));
        inputLayoutmobile.setHint(getResources().getString(R.string.user_reg_mobile));
        inputLayoutotp.setHint(getResources().getString(R.string.user_reg_otp));

        mobile = (EditText) findViewById(R.id.mobile);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        register = (Button) findViewById(R.id.savebtn);
        otp = (EditText) findViewById(R.id.otp);
        verfy=(Button)findViewById(R.id.verfy);
        okbutton=(ImageView)findViewById(R.id.okbutton);
        // The check icon is hidden until the number is verified, and the mobile field stays
        // editable until then; the verify success callback reverses both.
        okbutton.setVisibility(View.GONE);
        mobile.setEnabled(true);




        mobile.addTextChangedListener(new MyTextWatcher(mobile));
        email.addTextChangedListener(new MyTextWatcher(email));
        password.addTextChangedListener(new MyTextWatcher(password));
        otp.addTextChangedListener(new MyTextWatcher(otp));
        String getotpret=otp.getText().toString();

        sendotp = (Button) findViewById(R.id.sendotp);

        // Button colours come from the stored theme strings; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, which would stop onCreate here.
        setButtonTint(register, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        setButtonTint(sendotp, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));


        sendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must pass isValidPhoneNumber before anything is sent. For example
                // "9876543210" passes, while "5876543210" or a nine-digit number shows the error
                // on the mobile layout instead.
                if (!isValidPhoneNumber(mobile.getText().toString())) {
                    inputLayoutmobile.setError("please enter valid mobile number");
                } else {
                    inputLayoutmobile.setErrorEnabled(false);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewUserRegister.this);
                    // A non-cancelable confirmation shows the number, and the request goes out
                    // only from the Yes button; No just closes the dialog.
                    builder.setMessage("Do you want to send otp to this number?\n " + mobile.getText().toString()).setCancelable(
                            false).setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    sendotp();


                                }
                            }).setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });
                    android.app.AlertDialog alert = builder.create();

                    alert.setTitle("");
                    alert.show();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailValue = email.getText().toString().trim();
                // Until the OTP round trip has succeeded, the click only shows a toast and none of
                // the field checks below run.
                if (!isverified) {
                    Toast.makeText(NewUserRegister.this, "Please verify your mobile number", Toast.LENGTH_LONG).show();
                }
                else
                    {
                        // validateEmail sets its own error and focus, so returning here leaves the
                        // password field untouched.
                        if (!validateEmail()) {
                            return;
                        }
                        // The empty test uses the trimmed text but the length test uses the raw
                        // text. For example, "  abcd  " has a raw length of 8 and passes, even
                        // though it trims to 4 characters.
                        if (password.getText().toString().trim().isEmpty() || password.getText().length() < 6) {
                            inputLayoutpass.setError("Password should be a minimum of 6 characters");
                            requestFocus(password);
                        } else {

                            inputLayoutpass.setErrorEnabled(false);
                            // When the connectivity check fails, a snackbar with red text is shown
                            // on the root layout and no request is made.
                            if (!InternetConnet.InternetConnection.checkConnection(NewUserRegister.this)) {
                                Snackbar snackbar = Snackbar.make((RelativeLayout) findViewById(R.id.ho), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                                textView.setTextColor(Color.RED);
                                snackbar.show();
                                return;
                            }
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The click listener already runs on the UI thread, so runOnUiThread
                            // calls toRegister immediately rather than posting it for later.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                toRegister();
                                }
                            });

                        }

                    }
            }
        });
    }

    /**
     * Builds the registration body from the form and stored preferences and posts it. The listener
     * treats a response with "msg" as success; when the token is not the string "null", it stores
     * the user details and moves on to profile editing.
     */
    public void toRegister() {

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email",email.getText().toString());
            jsonBody.put("password",password.getText().toString());
            jsonBody.put("mobile",mobile.getText().toString());
            // For each package name in this chain, the stored course id and this app's package
            // name are added. Any other package name sends the body without course_id and app_id;
            // the same chain is repeated in sendotp and verifyotp.
            if(packageName.equalsIgnoreCase("com.belvitra.neet"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sscje"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            // The referred_by key is added only when the stored referrer is non-empty, so a user
            // without a referrer sends no such key at all.
            if(!relatedColorBean.getReferred_by().equalsIgnoreCase(""))
            {
                jsonBody.put("referred_by", relatedColorBean.getReferred_by());
            }

            // A stored address equal to the text "null" is replaced by a single space, so the
            // geolocation key always carries a non-empty string.
            String geolocdata=relatedColorBean.getFull_address();
            if(geolocdata.equalsIgnoreCase("null"))
            {
                geolocdata=" ";
            }
            jsonBody.put("geolocation", geolocdata);

            // An empty device id is likewise sent as a single space rather than an empty string.
            String getuniqueid= UniqueDeviceID.getUniqueId(this);
            if(getuniqueid.equalsIgnoreCase(""))
            {
                getuniqueid=" ";
            }
            jsonBody.put("uuid",getuniqueid);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The register click handler has usually shown the dialog already, so this call normally
        // finds it already showing.
        try {
        dialog.show();
    } catch (Exception e) {
        e.printStackTrace();
    }


        RequestQueue queue = AppRequestQueue.get(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://exam-portal.example/api/user", jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                     dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

               try
               {

                   // Success is recognised by the presence of "msg". The token and referral link
                   // are read first, so if either key is missing getString throws, the outer catch
                   // logs it, and no toast or navigation happens.
                   if (response.has("msg")) {
                       relatedColorBean.setUsertoken(response.getString("token"));
                       relatedColorBean.setReferral_link(response.getString("referral_link"));
                       relatedColorBean.setCoursename("");

                   try
                   {
                       dialog.dismiss();
                   }
                   catch (Exception e){
                       e.printStackTrace();
                   }

                   TastyToast.makeText(NewUserRegister.this, response.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);



                   // org.json getString returns the text "null" for a JSON null value, so this
                   // test separates a real token from a null one. With a null token, only the
                   // success toast is shown and the user stays on this screen.
                   if(!response.getString("token").equalsIgnoreCase("null"))
                   {
                       // The response is re-parsed into a separate object before the nested "User
                       // Details" object is read from it; a missing key there also ends in the
                       // outer catch.
                       JSONObject jsonObject=new JSONObject(String.valueOf(response));

                       relatedColorBean.setUsertoken(response.getString("token"));
                       JSONObject jsonObjectuser=jsonObject.getJSONObject("User Details");

                       RelatedColorBean relatedColorBean1=new RelatedColorBean(NewUserRegister.this);
                       relatedColorBean1.setUser_id(jsonObjectuser.getString("user_id"));
                       relatedColorBean1.setUser_mail(jsonObjectuser.getString("email"));
                       relatedColorBean1.setUser_Mobile(jsonObjectuser.getString("mobile"));
                       relatedColorBean1.setFirstname(jsonObjectuser.getString("email"));
                       relatedColorBean1.setUsermobile(jsonObjectuser.getString("mobile"));
                       relatedColorBean1.setUser_photo(jsonObjectuser.getString("photo"));
                       relatedColorBean1.setUser_type(jsonObjectuser.getString("user_type"));
                       Intent intent = new Intent(NewUserRegister.this, UpdateProfileAct.class);
                       startActivity(intent);
                       // finish removes the registration screen, so back from UpdateProfileAct
                       // does not return here.
                       finish();
                   }
                   }
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }

                    Toast.makeText(NewUserRegister.this,"please try again later" , Toast.LENGTH_SHORT).show();

            }
        });
        queue.add(jsonObjectRequest);

    }


    /**
     * Fetches the course list with the stored token in the query string and shows a non-cancelable
     * dialog with a spinner of course names. Picking a course stores it in RelatedColorBean, and
     * the dialog's submit button calls updatecourse.
     */
    private void getcourses() {
        requestQueue = AppRequestQueue.get(this);
        String getcoursesurl = "https://exam-portal.example/api/course?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET,
                getcoursesurl,

                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A missing "courses" array or any missing field throws JSONException,
                            // and the catch then only logs it, so no dialog appears.
                            JSONArray jsonArray = response.getJSONArray("courses");
                            courses = new ArrayList<>();
                            for(int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                course c=new course();
                                c.setCourse_id(jsonObject.getString("course_id"));
                                c.setCourse_name(jsonObject.getString("course_name"));
                                c.setCourse_image(jsonObject.getString("course_image"));
                                courses.add(c);
                            }
                            int cnt=courses.size();
                            // course_name is built in the same order as courses, so spinner
                            // position i always refers to courses.get(i) in the selection listener
                            // below.
                            String [] course_name = new  String[cnt];

                            for (int i=0;i<  course_name.length;i++)
                            {
                                course_name[i] = courses.get(i).getCourse_name();
                            }

                            LayoutInflater getlayout=NewUserRegister.this.getLayoutInflater();
                            View Viewlayout= getlayout.inflate(R.layout.select_course,null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewUserRegister.this);
                            builder.setView(Viewlayout);
                            // With cancel disabled, the submit button is the only way forward;
                            // updatecourse then finishes this activity.
                            builder.setCancelable(false);
                            ArrayAdapter<String> state_adapter = new ArrayAdapter<String>(NewUserRegister.this, android.R.layout.simple_spinner_item,course_name);
                            state_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            course = (Spinner) Viewlayout.findViewById(R.id.spinner_course);
                            Button submit=(Button)Viewlayout.findViewById(R.id.submit);
                            setButtonTint(submit, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updatecourse();
                                }
                            });
                            course.setAdapter(state_adapter);
                            course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Each selection overwrites the stored course id, name and
                                    // image. updatecourse later reads the id from
                                    // RelatedColorBean, not from the spinner itself.
                                    relatedColorBean.setCourseId(courses.get(i).getCourse_id());
                                    relatedColorBean.setCoursename(courses.get(i).getCourse_name());

                                    relatedColorBean.setCourse_image(courses.get(i).getCourse_image());

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            AlertDialog alert1 = builder.create();
                            alert1.show();



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed course fetch is only logged, so the user sees no dialog and gets no
                // message.
                Log.e("Volley", "Error");
            }
        }) {
            // Every request in this class that overrides getHeaders sends the same two headers, a
            // JSON content type and X-Requested-With.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };

        requestQueue.add(objectRequest);

    }
    /**
     * Posts the course id stored by the spinner to the update endpoint, with the token in the
     * query string.
     */
    private void updatecourse()
    {

        JSONObject jsonbody = new JSONObject();
        try {
            jsonbody.put("course_id", relatedColorBean.getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String validateotpurl = "https://exam-portal.example/api/updatecourse?token=" + relatedColorBean.getUsertoken();

        try
        {
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestQueue queue = AppRequestQueue.get(getApplicationContext());
        // Any successful response opens UpdateProfileAct and finishes this screen, whatever the
        // body contains.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, validateotpurl, jsonbody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                Intent intent = new Intent(NewUserRegister.this, UpdateProfileAct.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
                // On failure the Volley error's own message is shown, and the user stays on the
                // course dialog.
                Toast.makeText(NewUserRegister.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        queue.add(jsonObjectRequest);

    }
    /**
     * Asks the server to start registration for the typed mobile number. The body carries the
     * mobile number plus the same package-dependent course and app keys used in toRegister.
     */
    public void sendotp()
    {
        try
        {
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("mobile", mobile.getText().toString());
            if(packageName.equalsIgnoreCase("com.belvitra.neet"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sscje"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            } else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
            else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee"))
            {
                jsonBody.put("course_id",relatedColorBean.getCourseId());
                jsonBody.put("app_id",getApplicationContext().getPackageName());
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue queue = AppRequestQueue.get(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://exam-portal.example/api/user/registration", jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try {
                    // When the response carries "OTP", the send button is hidden, the OTP entry
                    // area appears, and the returned value is handed to verifyotp, which arms the
                    // verify button with it.
                    if (response.has("OTP")) {
                        Object otp=response.get("OTP");
                        sendotp.setVisibility(View.GONE);
                        otplay.setVisibility(View.VISIBLE);
                        verifyotp(otp);

                    }
                    else{
                        // Without "OTP", the server's "msg" is shown; if that key is also missing,
                        // get throws JSONException and the catch only logs it.
                        Toast.makeText(NewUserRegister.this, response.get("msg").toString(), Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
                // Only an HTTP error that carries a body is checked for a status code: 404 is
                // reported as an existing number, and any other code, like a failure with no
                // response, gets the generic message.
                if (e.networkResponse!= null && e.networkResponse.data!=null){
                    switch(e.networkResponse.statusCode){
                        case 404:
                            Toast.makeText(NewUserRegister.this, "Mobile number already exists", Toast.LENGTH_LONG).show();

                            break;

                        default:
                            Toast.makeText(NewUserRegister.this,"please try again later" , Toast.LENGTH_LONG).show();
                            break;
                    }
                }
                else {
                    Toast.makeText(NewUserRegister.this,"please try again later" , Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        // The DefaultRetryPolicy arguments are initial timeout in milliseconds, maximum retries
        // and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        queue.add(jsonObjectRequest);
    }
    /**
     * Replaces the verify button's listener each time it is called, so only the OTP from the
     * latest sendotp response is checked. The value is kept as an Object and compared through
     * String.valueOf.
     */
    private void verifyotp(Object notp) {
        verfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text must equal the string form of the server value. For example, an
                // Integer 482913 becomes "482913", and only that exact text sends the verify
                // request; anything else shows the mismatch toast.
                if(otp.getText().toString().equalsIgnoreCase(String.valueOf(notp)))
                {
                    try
                    {
                        dialog.show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    JSONObject jsonbody=new JSONObject();
                    try {
                        jsonbody.put("mobile",mobile.getText().toString());
                        // The OTP is sent as a number, so it is parsed from the typed text that
                        // has just matched the server value.
                        jsonbody.put("otp",Integer.parseInt(otp.getText().toString()));
                        if(packageName.equalsIgnoreCase("com.belvitra.neet"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }
                        else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }
                        else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }  else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.sscje"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }  else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        } else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }
                        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }
                        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }
                        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());
                        }
                        else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee"))
                        {
                            jsonbody.put("course_id",relatedColorBean.getCourseId());
                            jsonbody.put("app_id",getApplicationContext().getPackageName());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue queue = AppRequestQueue.get(getApplicationContext());
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://exam-portal.example/api/user/registration/verifyOtp", jsonbody, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // On success the field is cleared, the mobile field is locked and the
                            // check icon shown, so the number sent later by toRegister is the one
                            // that was verified; isverified then opens the register path.
                            TastyToast.makeText(NewUserRegister.this, "Your Mobile Number is Verified successfully", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                            otp.setText("");
                            mobile.setEnabled(false);
                            okbutton.setVisibility(View.VISIBLE);
                            otplay.setVisibility(View.GONE);
                            isverified=true;
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // A failed verification leaves isverified false and the OTP area
                            // visible, so the user can press verify again with the same OTP.
                            Toast.makeText(NewUserRegister.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("Content-Type", "application/json");
                            params.put("X-Requested-With", "XMLHttpRequest");
                            return params;
                        }
                    };
                    queue.add(jsonObjectRequest);
                }
                else
                    TastyToast.makeText(NewUserRegister.this, "OTP & Mobile does not match", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, and the navigation icon exists
     * only once home-as-up is enabled, which is why setColorFilter comes after it.
     */
    public void initToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow closes this screen directly.
                finish();
            }
        });
    }

    /**
     * Accepts exactly ten characters, since only a length of 10 satisfies l > 9 and l < 11, and
     * the first character must be 6, 7, 8 or 9. The remaining characters are not checked to be
     * digits, and null returns false.
     */
    public static final boolean isValidPhoneNumber(CharSequence target) {
        int l;
        if (target == null) {
            return false;
        }else{
            l=target.length();
            if (l>9 && l<11) {

                return target.toString().startsWith("6") || target.toString().startsWith("7") || target.toString().startsWith("8") || target.toString().startsWith("9");
            }
            else
                return false;
        }
    }
    /**
     * If the view takes focus, the soft keyboard is forced visible for this window so the user can
     * correct the field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
        }

    }
    /**
     * Trims the email before checking it. On failure the email layout shows an error, the field
     * takes focus and false is returned; on success any earlier error is cleared.
     */
    private boolean validateEmail() {
        String email1 = email.getText().toString().trim();

        if (email1.isEmpty() || !isValidEmail(email1)) {
            inputLayoutemail.setError("enter valid email");
            requestFocus(email);
            return false;
        } else {
            inputLayoutemail.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Uses Android's built-in EMAIL_ADDRESS pattern; the empty test also covers null.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Reads the device SMS inbox through the content provider, keeping messages whose sender
     * address matches the LIKE filter, newest first. It takes the first six characters of the
     * newest body as the OTP and posts it to the OTP field on the UI thread.
     */
    private void readOtpsms() {

        ArrayList<String> smsList = new ArrayList<String>();
        try {
            Uri uri = Uri.parse("content://sms/");
            String[] reqCols = new String[]{"_id", "address", "person", "body", "date", "type"};
            ContentResolver cr = getContentResolver();
            String where = "address LIKE '%DHUBIN%'";
            // Reading this provider requires SMS read permission; an SQLiteException from the
            // query is logged and nothing is filled in.
            Cursor cursor = cr.query(uri, reqCols, where, null, "date desc");
            // moveToFirst returns false for an empty result, so no column index is read and
            // smsList stays empty.
            if (cursor.moveToFirst()) { // must check the result to prevent exception
                int index_Address = cursor.getColumnIndex("address");
                int index_Person = cursor.getColumnIndex("person");
                int index_Body = cursor.getColumnIndex("body");
                int index_Date = cursor.getColumnIndex("date");
                int index_Type = cursor.getColumnIndex("type");
                do {
                    String strAddress = cursor.getString(index_Address);
                    int intPerson = cursor.getInt(index_Person);
                    final String strbody = cursor.getString(index_Body);
                    long longDate = cursor.getLong(index_Date);
                    int int_Type = cursor.getInt(index_Type);

                    smsList.add(strbody);
                    String string_Address = strAddress + ", ";
                    String string_Person = intPerson + ", ";
                    String string_Body = strbody + ", ";
                    String string_Date = longDate + ", ";

                } while (cursor.moveToNext());
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Because of the "date desc" ordering, index 0 is the newest matching message. Its
            // first six characters become the OTP, so a body starting "482913 is your code" yields
            // "482913".
            if (smsList.size() > 0) {
                String string_Body = smsList.get(0);
                System.out.print(string_Body);
                final String finalOtp =    string_Body.substring(0,6);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otp.setText(finalOtp);
                        // Any running timer is cancelled once the field is filled.
                        if(timer != null)
                            timer.cancel();
                    }
                });
            }
        } catch (SQLiteException ex) {
            Log.d("SQLiteException", ex.getMessage());
        }
    }
    @Override
    public void onResume() {

        // Registering in onResume and unregistering in onPause keeps the receiver's registrations
        // balanced across pause and resume cycles.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

    }
    /**
     * Shows a session-expired message whose Ok button closes this activity.
     */
    public void logout()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Your session has been expired. Please login again");

        builder.setPositiveButton("Ok", (DialogInterface dialog, int which) -> {
            finish();
        });


        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }



    /**
     * Every field is checked rather than stopping at the first failure, so each invalid field
     * shows its own error. Text fields must hold between 1 and 32 characters, and the mobile
     * number must pass isValidPhoneNumber.
     */
    public boolean validate() {
        boolean valid = true;

        if (shopname.length() < 1 || shopname.length() > 32) {
            shopname.setError("Please enter valid shopname");
            valid = false;
        }
        if (address.length() < 1 || address.length() > 32) {
            address.setError("Please enter  address");
            valid = false;
        }
        if (street.length() < 1 || street.length() > 32) {
            street.setError("Please enter street");
            valid = false;
        }
        if (contact.length() < 1 || contact.length() > 32) {
            contact.setError("Please enter valid contact");
            valid = false;
        }
        if (!isValidPhoneNumber(mobile.getText().toString())) {
            mobile.setError("please enter valid mobile numbet");
            valid = false;
        }

        return valid;
    }
    /**
     * Check icon shown next to the mobile field once the number is verified.
     */
    ImageView okbutton;
    public static class InternetConnection {

        /**
         * Returns true only when there is an active network of Wi-Fi or mobile type; an active
         * network of any other type also falls through to false.
         */
        public static boolean checkConnection(Context context) {
            final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

            if (activeNetwork != null) { //连接到网络
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI连接
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) { //移动数据连接
                    return true;
                }
            } else { //没有连接到网络
                return false;
            }
            return false;
        }
    }
    /**
     * On API level 21 exactly, an AppCompatButton is tinted through its support tint list; every
     * other case goes through ViewCompat.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);

        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }


}
