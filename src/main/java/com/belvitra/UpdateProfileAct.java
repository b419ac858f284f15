/*
 * Lets a signed-in user edit their name, email, hall ticket, institute and photo, then posts them
 * to the server with the session token. onCreate styles the window, hides or shows the course
 * picker by package name, and starts the course request. When the connection check passes, it also
 * starts the location request, whose success calls getlist, so the location list exists before the
 * profile's location is matched against it. The photo goes from gallery pick to crop activity to
 * JPEG bytes held in a field for the multipart upload. A 400 or 401 from the three GET requests
 * resets the session and returns to login.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.belvitra.Bean.LocationsBean;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.User;
import com.belvitra.Bean.course;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateProfileAct extends AppCompatActivity {
    /**
     * Four views wrap text fields and carry their hints.
     */
    int getspinid, getseleceted;
    TextInputLayout input_layout_fname, input_layout_lname, input_layout_mobile,
            input_layout_email;
    /**
     * Shared queue from AppRequestQueue.get; each request method reassigns it before adding its
     * request.
     */
    RequestQueue requestQueue;
    /**
     * The marker value "img" means no photo has been sent; getByteData replaces it with a
     * timestamped file name, and the success callback stores the name as the user photo only when
     * it differs from "img".
     */
    String img_name="img", Email;
    Spinner spin, course1;
    /**
     * Last GET address built by getcourses or getlist; each overwrites it and puts the session
     * token in the query string.
     */
    String URL;
    private Uri fileUri;
    EditText firstname, lastname, dateofbirth, email, mobile,hallticket,institute;
    /**
     * Photo preview: filled from the server photo or a bundled default, then replaced by each
     * cropped image.
     */
    ImageView listimges;
    TextView DatePicker;
    FloatingActionButton btnselectimg;
    /**
     * Locations parsed by location(); getlist searches it with indexOf, so matching depends on
     * LocationsBean equality.
     */
    List<LocationsBean> details;
    /**
     * Uri returned by the gallery pick; it is converted to a file path before being handed to the
     * crop activity.
     */
    private Uri selectedImageUri;
    /**
     * Request code for the gallery pick; the crop step uses the literal 500 instead.
     */
    private static final int SELECT_PICTURE = 100;
    int loc_id;
    List<User> user;
    /**
     * JPEG bytes of the last finished crop; null until then, and while null the upload carries no
     * photo part.
     */
    private byte[] selectedimageby;
    Button updatebtn;
    /**
     * Containers whose visibility onCreate sets by package name; location_lay ends up GONE in
     * every branch.
     */
    LinearLayout course_layout,location_lay;

    /**
     * Id of the course row last reported by the course spinner; sent as course_id only for
     * packages without a fixed id.
     */
    String course_id,cat;
    /**
     * Parsed courses; spinner positions index straight into this list, so it must keep the order
     * of the adapter's name array.
     */
    List<course> courses;
    Typeface fontAwesomeFont;
    /**
     * dialog is the transparent progress dialog shown around the course, profile and upload
     * requests; dialog1 is the no-connection dialog.
     */
    Dialog dialog,dialog1;
    ProgressDialog dialogp;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Source of colours, session token and saved profile and course values, both read and written
     * throughout this screen.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Application package name; compared case-insensitively to pick layout visibility and fixed
     * course ids.
     */
    String packageName,Mobile,FirstName,LastName;
    Toolbar toolbar;
    ImageView imageView;

    /**
     * Order matters: relatedColorBean and packageName are set first because later steps read them,
     * and dialog is built before getcourses() tries to show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_popup);
        relatedColorBean = new RelatedColorBean(this);
        packageName = getApplicationContext().getPackageName();

        Window window = getWindow();
        // Content is drawn behind the system bars, so the insets listener below pads the root view
        // by the bar sizes to keep the form clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        View rootView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning CONSUMED stops child views from applying the same insets again, which
            // would double the padding.
            return WindowInsetsCompat.CONSUMED;
        });

        // From Android 14 only dark status-bar icons are requested; older versions paint the bar
        // with the configured colour string.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, rootView);
            if (insetsController != null) {
                insetsController.setAppearanceLightStatusBars(true);
            }
        } else {
            try {
                // A colour string Color.parseColor cannot read throws here; the exception is
                // caught and only logged, leaving the default bar colour.
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Hints are set from string resources on the TextInputLayouts, so they float above the
        // EditTexts inside them.
        input_layout_fname = (TextInputLayout) findViewById(R.id.input_layout_fn);
        input_layout_lname = (TextInputLayout)findViewById(R.id.input_layout_ln);
        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_mobile = (TextInputLayout) findViewById(R.id.input_layout_mob);
        input_layout_fname.setHint(getResources().getString(R.string.update_pro_firstname));
        input_layout_lname.setHint(getResources().getString(R.string.update_pro_lastname));
        input_layout_email.setHint(getResources().getString(R.string.update_pro_email));
        input_layout_mobile.setHint(getResources().getString(R.string.update_pro_mobile));
        firstname = (EditText) findViewById(R.id.username);
        lastname = (EditText) findViewById(R.id.last);
        email = (EditText) findViewById(R.id.Email);
        mobile = (EditText) findViewById(R.id.mobile);
        hallticket = (EditText) findViewById(R.id.hallticket);
        institute  = (EditText) findViewById(R.id.institute);
        listimges=(ImageView)findViewById(R.id.selected_image);
        toolbar=findViewById(R.id.toolbar);

        // The toolbar background comes from relatedColorBean as a colour string parsed the same
        // way as the status-bar colour.
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        btnselectimg=(FloatingActionButton)findViewById(R.id.btnSelectImage);

        // The floating button only opens the chooser popup; the actual pick, crop and byte capture
        // happen in onActivityResult.
        btnselectimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagechooser_popup();
            }
        });
        // Mobile is shown but not editable; its loaded value is still sent by getParams and must
        // be non-empty to pass validate().
        mobile.setEnabled(false);

        course_layout=findViewById(R.id.course_layout);
        location_lay=findViewById(R.id.location_lay);

        // Each listed package hides both pickers, and any other package shows only the course
        // picker. The same package list picks fixed course ids in the spinner listener and in
        // getParams, so all three lists must change together.
        if(packageName.equalsIgnoreCase("com.belvitra.neet")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.sscje")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee")){
            course_layout.setVisibility(View.GONE);
            location_lay.setVisibility(View.GONE);
        }
        else {
            course_layout.setVisibility(View.VISIBLE);
            location_lay.setVisibility(View.GONE);
        }



        // Progress dialog for the course, profile and upload requests; setCancelable(true) lets
        // back dismiss it while a request is pending.
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Title and colour are set on the toolbar directly; it is not installed as the action bar
        // here.
        toolbar.setTitle("Update Your Profile");
        toolbar.setTitleTextColor(Color.WHITE);

        // Courses are requested without the connection check; only the location and profile chain
        // waits for it.
        getcourses();
        updatebtn=(Button)findViewById(R.id.update);
        // The update button is tinted with the primary button colour through setButtonTint, which
        // handles API 21 separately.
        setButtonTint(updatebtn, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload runs only when the connection check passes and validate() accepts every
                // field; on failure validate has already marked the bad fields.
                if (InternetConnet.InternetConnection.checkConnection(UpdateProfileAct.this)) {
                    if (validate()) {
                        uploadmultipart();
                    }

                } else {
                    nointernet();

                }

            }
        });

        // location() ends by calling getlist, so the profile is fetched only when this check
        // passes.
        if (InternetConnet.InternetConnection.checkConnection(this)) {
            location();
        } else {
            nointernet();

        }
    }

    /**
     * Shows a chooser whose only action is the gallery row; the close label is an icon glyph drawn
     * with the Font Awesome font loaded from assets on each call.
     */
    public void imagechooser_popup() {
        final Dialog dialog = new Dialog(UpdateProfileAct.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.imagechosser_popup);
        TextView close = (TextView) dialog.findViewById(R.id.close);
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        close.setText(getString(R.string.close_icon));
        close.setTypeface(fontAwesomeFont);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout gallery_linear = (LinearLayout) dialog.findViewById(R.id.gallery_linear);
        gallery_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick is started before the popup is dismissed; its result comes back to
                // onActivityResult under SELECT_PICTURE.
                openImageChooser();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles both photo steps: a SELECT_PICTURE result is sent to cropping, and a result for
     * request 500 from the crop activity becomes the preview and the upload bytes. Cancelling or
     * failing the pick only shows a toast and keeps any earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PICTURE) {
            if (resultCode == RESULT_OK) {
                // A pick that returns no Uri skips cropping without any message.
                selectedImageUri = data.getData();

                if (null != selectedImageUri) {
                    // FileUtils.getPath turns the content Uri into a file path, because the crop
                    // activity receives the image as a path extra.
                    CropImage(FileUtils.getPath(UpdateProfileAct.this, selectedImageUri));
                }
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(this, "User cancelled image capture",
                        Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture image
                Toast.makeText(this, "Sorry! Failed to capture image",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 500) {
            // A crop result with no data or no image-path is ignored, so the previous preview and
            // bytes stay in place.
            if (data != null) {
                String path = data.getStringExtra("image-path");

                if (path == null) {

                    return;
                }
                // The cropped file is decoded once and the same bitmap feeds both the preview and
                // the compression below.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                listimges.setImageBitmap(bitmap);
                // Each crop replaces the upload bytes, JPEG as the photo part is labelled.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting, so the upload size depends mainly on
                // the cropped bitmap's dimensions.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                selectedimageby = stream.toByteArray();

            }
        }

    }

    /**
     * Starts the crop activity with request code 500, which onActivityResult matches; aspectX 4
     * and aspectY 3 ask for a 4:3 crop with scaling on.
     */
    public void CropImage(String path) {
        Intent intent = new Intent(UpdateProfileAct.this, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        startActivityForResult(intent, 500);
    }

    private boolean checkValidation() {
        String mail = email.getText().toString();
        if (mail.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
        }
        return false;
    }

    /**
     * ACTION_PICK on the external images collection lets the user choose an image and returns its
     * content Uri.
     */
    void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Shows a full-screen no-connection dialog that a touch outside cannot close; its OK button
     * cancels it and swaps HomeActivity into content_frame, the same step HomeNavigationListener
     * performs.
     */
    private void nointernet() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UpdateProfileAct.this);
        dialog1 = new Dialog(UpdateProfileAct.this,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog1.setContentView(R.layout.internetconnection);
        dialog1.setCanceledOnTouchOutside(false);
        TextView text=(TextView)dialog1.findViewById(R.id.title);
        text.setText("Exam Portal");
        // set dialog message
        TextView intenet_text=(TextView)dialog1.findViewById(R.id.text);
        intenet_text.setText("Please check your data/WiFi \n connection and try again later");

        Button ok_buton = (Button) dialog1.findViewById(R.id.positive_button);
        ok_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.cancel();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, new HomeActivity());
                fragmentTransaction.commit();
            }
        });

        dialog1.show();
    }




    /**
     * Fetches the course list into spinner_course, preselects the course name saved in
     * relatedColorBean, and attaches the listener that records each selection. The token travels
     * in the query string, and the headers only add a JSON content type and the XMLHttpRequest
     * marker.
     */
    private void getcourses(){

        requestQueue = AppRequestQueue.get(this);
        try {
            // show and dismiss are wrapped because dialog stays null if building it in onCreate
            // threw.
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Course endpoint with the current session token appended as a query parameter.
        URL = "https://examprep.example/api/course?token="+relatedColorBean.getUsertoken();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET,URL,null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The dialog is dismissed before parsing, so a malformed response
                            // cannot leave it on screen; parse errors are only logged.
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {


                            // A missing "courses" array or a missing key in any entry throws, and
                            // the spinner is then never filled.
                            JSONArray jsonarray= response.getJSONArray("courses");


                            // The list is rebuilt on every response, and the name array below
                            // follows the same order, so spinner position i always means
                            // courses.get(i).
                            courses= new ArrayList<>();
                            for (int index = 0; index < jsonarray.length(); index++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(index);
                                course course= new course();

                                course.setCourse_id(jsonobject.getString("course_id"));
                                course.setCourse_name(jsonobject.getString("course_name"));
                                course.setCourse_image(jsonobject.getString("course_image"));
                                course.setIs_enable_question_bank(jsonobject.getString("is_enable_question_bank"));
                                courses.add(course);



                            }
                            String spinnerArray1[] = new String[courses.size()];
                            for (int j = 0; j < courses.size(); j++) {
                                spinnerArray1[j] = courses.get(j).getCourse_name();
                            }


                            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(UpdateProfileAct.this, android.R.layout.simple_spinner_item, spinnerArray1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // The spinner is looked up here, after the data arrives, not in
                            // onCreate.
                            course1= (Spinner) findViewById(R.id.spinner_course);
                            course1.setAdapter(spinnerAdapter);


                            // An empty saved name skips preselection; a saved name found in the
                            // adapter selects its row, for example the third name gives position
                            // 2.
                            if(!relatedColorBean.getCoursename().equalsIgnoreCase("")){
                                int position = spinnerAdapter.getPosition(relatedColorBean.getCoursename());
                                course1.setSelection(position);
                            }






                            // A Spinner also reports its first selection after the adapter is set,
                            // so course_id (and, where the picker is shown, the stored course) is
                            // normally filled without a user tap.
                            course1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                                @Override
                                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                    // course_id always follows the chosen row, but listed packages
                                    // write their fixed id to relatedColorBean instead of this
                                    // row's id.
                                    course_id=courses.get(position).getCourse_id();
                                    if(packageName.equalsIgnoreCase("com.belvitra.neet")){

                                        // Fixed per-package ids; the same values are sent by
                                        // getParams, so any change must be made in both places.
                                        relatedColorBean.setCourseId("37");

                                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je")){
                                        relatedColorBean.setCourseId("33");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr")){
                                        relatedColorBean.setCourseId("66");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2")){
                                        relatedColorBean.setCourseId("64");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl")){
                                        relatedColorBean.setCourseId("31");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")){
                                        relatedColorBean.setCourseId("4");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")){
                                        relatedColorBean.setCourseId("18");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")){
                                        relatedColorBean.setCourseId("20");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.sscje")){
                                        relatedColorBean.setCourseId("67");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")){
                                        relatedColorBean.setCourseId("68");

                                    }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")){
                                        relatedColorBean.setCourseId("32");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")){
                                        relatedColorBean.setCourseId("29");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm")){
                                        relatedColorBean.setCourseId("26");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp")){
                                        relatedColorBean.setCourseId("27");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk")){
                                        relatedColorBean.setCourseId("24");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")){
                                        relatedColorBean.setCourseId("23");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")){
                                        relatedColorBean.setCourseId("25");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")){
                                        relatedColorBean.setCourseId("2");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")){
                                        relatedColorBean.setCourseId("35");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")){
                                        relatedColorBean.setCourseId("36");

                                    }
                                    else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee")){
                                        relatedColorBean.setCourseId("12");

                                    }
                                    else {
                                        // Only apps with the course picker store the selected
                                        // course.
                                        relatedColorBean.setCourseId(courses.get(position).getCourse_id());
                                        // Name, image and question-bank flag are kept along with
                                        // the id, and the saved name is what preselects the row
                                        // the next time.
                                        relatedColorBean.setCoursename(courses.get(position).getCourse_name());
                                        relatedColorBean.setCourse_image(courses.get(position).getCourse_image());
                                        relatedColorBean.setQuestionbank_enable(courses.get(position).getIs_enable_question_bank());
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Errors with no response body, such as timeouts or no connection, and
                        // other statuses are only logged. A 400 clears the session at once, and a
                        // 401 asks the user to log in again first.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            // Only 400 and 401 are acted on, and both leave this screen.
                            switch (networkResponse.statusCode) {
                                case 400:
                                    invalidToken();
                                    break;
                                case 401:
                                    logout();
                                    break;
                            }
                        }
                        // Logged for every failure, including 400 and 401 after they have started
                        // their navigation.
                        Log.e("Volley", "Error");
                    }
                })
        {
            // The session token is in the URL, not in these headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };

        requestQueue.add(jsObjRequest);
    }

    /**
     * Fetches the profile and fills the form, the location selection and the photo; its only
     * caller is location()'s success callback, so details and spin are set by then. Names and
     * photo are also written to relatedColorBean exactly as the server returns them.
     */
    private void getlist(){

        requestQueue= AppRequestQueue.get(this);
        // Profile endpoint with the session token as a query parameter.
        URL="https://examprep.example/api/user/getuserprofile?token="+relatedColorBean.getUsertoken();
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // A missing "user" object or any missing key throws, which skips the
                            // rest of the form filling and is only logged.
                            JSONObject jsonobject = response.getJSONObject("user");

                            User user = new User();

                            user.setUser_id(jsonobject.getString("user_id"));
                            user.setFirst_name(jsonobject.getString("first_name"));
                            user.setLast_name(jsonobject.getString("last_name"));
                            user.setMobile(jsonobject.getString("mobile"));
                            user.setEmail(jsonobject.getString("email"));
                            user.setStatus(jsonobject.getString("status"));
                            user.setBlocked(jsonobject.getString("blocked"));
                            user.setPhoto(jsonobject.getString("photo"));
                            user.setLocation_id(jsonobject.getString("location_id"));
                            // A probe bean with the profile's location id and the saved location
                            // name is searched in details; a result of -1 leaves the spinner
                            // selection unchanged.
                            LocationsBean locationsBean = new LocationsBean();
                            locationsBean.setId(user.getLocation_id());
                            locationsBean.setName(relatedColorBean.getLoc_name());
                            int pos = details.indexOf(locationsBean);

                            if (pos != -1)
                                spin.setSelection(pos);
                            user.setHallticket(jsonobject.getString("hallticket"));
                            user.setTraining_institute(jsonobject.getString("training_institute"));
                            // org.json returns the text "null" for a JSON null, so that text or a
                            // single space is shown as a blank placeholder instead.
                            if (!user.getFirst_name().trim().equalsIgnoreCase("null") && !user.getFirst_name().equalsIgnoreCase(null) && !user.getFirst_name().equalsIgnoreCase(" ")) {
                                firstname.setText(user.getFirst_name());
                            } else {
                                firstname.setText(" ");
                            }

                            if (!user.getLast_name().trim().equalsIgnoreCase("null") && !user.getLast_name().equalsIgnoreCase(null) && !user.getLast_name().equalsIgnoreCase(" ")) {
                                lastname.setText(user.getLast_name());
                            } else {
                                lastname.setText(" ");
                            }

                            if (!user.getHallticket().trim().equalsIgnoreCase("null") && !user.getHallticket().equalsIgnoreCase(null) && !user.getHallticket().equalsIgnoreCase(" ")) {
                                hallticket.setText(user.getHallticket());
                            } else {
                                hallticket.setText(" ");
                            }

                            if (!user.getTraining_institute().trim().equalsIgnoreCase("null") && !user.getTraining_institute().equalsIgnoreCase(null) && !user.getTraining_institute().equalsIgnoreCase(" ")) {
                                institute.setText(user.getTraining_institute());
                            } else {
                                institute.setText(" ");
                            }
                            email.setText(user.getEmail());
                            mobile.setText(user.getMobile());
                            hallticket.setText(user.getHallticket());
                            institute.setText(user.getTraining_institute());


                            // Copied straight from JSON, so a JSON null is written to
                            // relatedColorBean as the text "null".
                            relatedColorBean.setF_name(jsonobject.getString("first_name"));
                            relatedColorBean.setL_name(jsonobject.getString("last_name"));
                            relatedColorBean.setUser_photo(jsonobject.getString("photo"));
                            // An empty photo name shows the bundled default; otherwise Picasso
                            // loads the file by name from the server's user storage folder.
                            if(user.getPhoto().equalsIgnoreCase("") || user.getPhoto().equalsIgnoreCase(null)){
                                listimges.setImageResource(R.mipmap.profile);
                            }else{
                                Picasso.with(UpdateProfileAct.this).load("https://examprep.example/public/storage/users/"+user.getPhoto()).into(listimges);
                            }
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Same handling as in getcourses: 400 resets the session at once, and 401
                        // asks first.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 400:
                                    invalidToken();
                                    break;
                                case 401:
                                    logout();
                                    break;
                            }
                        }
                        Log.e("Volley", "Error");
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };

        requestQueue.add(jsObjRequest);
    }


    /**
     * On API 21 exactly, an AppCompatButton gets its support tint list; every other case goes
     * through ViewCompat.setBackgroundTintList.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

    }

    /**
     * Loads the locations into the location spinner, preselects the saved location name, and then
     * calls getlist, which chains the profile request after this one. It shows no progress dialog,
     * and a parse failure stops the chain before getlist runs.
     */
    public void location() {
        requestQueue= AppRequestQueue.get(this);

        String locationUrl="https://examprep.example/api/location?token="+relatedColorBean.getUsertoken();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, locationUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "locations" array throws into the catch below, so neither
                            // the spinner nor the profile is loaded.
                            JSONArray jsonarray= response.getJSONArray("locations");
                            details = new ArrayList<>();

                            for (int index = 0; index < jsonarray.length(); index++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(index);
                                LocationsBean loc= new LocationsBean();
                                loc.setId(jsonobject.getString("id"));
                                loc.setName(jsonobject.getString("location"));

                                details.add(loc);
                            }
                            String spinnerArray1[] = new String[details.size()];
                            for (int j = 0; j < details.size(); j++) {
                                spinnerArray1[j] = details.get(j).getName();
                            }


                            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(UpdateProfileAct.this, android.R.layout.simple_spinner_item, spinnerArray1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // spin is assigned only here; getlist reads it, which is why the
                            // profile request waits for this response.
                            spin= (Spinner) findViewById(R.id.location);
                            spin.setAdapter(spinnerAdapter);


                            // An empty saved name skips preselection; otherwise the row whose text
                            // equals it is selected.
                            if(!relatedColorBean.getLoc_name().equalsIgnoreCase("")){
                                int position = spinnerAdapter.getPosition(relatedColorBean.getLoc_name());
                                spin.setSelection(position);
                            }

                            // The listener records nothing, and getParams sends no location, so a
                            // location change is not saved by this screen.
                            spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Runs only after details and spin are filled, because getlist matches
                            // the profile location against them.
                            getlist();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 400:
                                    invalidToken();
                                    break;
                                case 401:
                                    logout();
                                    break;
                            }
                        }
                        Log.e("Volley", "Error");
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(jsObjRequest);
    }


    /**
     * Posts the form as a multipart body with an optional photo part. On success it updates
     * relatedColorBean and restarts MainActivity in a fresh task; on failure it only shows a
     * toast, leaving the form as it was for another try.
     */
    private void uploadmultipart() {
        //showing the progress dialog
        dialog.show();

        //Uploading code
        String path="https://examprep.example/api/user/postuserprofile?token="+relatedColorBean.getUsertoken();
        // The overridden getParams and getByteData supply the text fields and the file part for
        // this request.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, path,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        //Dismissing the progress dialog
                        dialog.dismiss();

                        // img_name differs from "img" only when getByteData added a photo, so the
                        // saved photo name changes only after an upload that included one.
                        if(!img_name.equalsIgnoreCase("img")){
                            relatedColorBean.setUser_photo(img_name);
                        }

                        // The success toast is shown for any response the request reports as a
                        // success; the body is not read.
                        TastyToast.makeText(UpdateProfileAct.this,"saved Successfully!" , TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
                        // The names and email are stored only after the server accepts the upload.
                        relatedColorBean.setF_name(firstname.getText().toString());
                        relatedColorBean.setL_name(lastname.getText().toString());
                        relatedColorBean.setUser_mail(email.getText().toString());
                        Intent i = new Intent(UpdateProfileAct.this, MainActivity.class);

                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // With NEW_TASK and CLEAR_TASK set by setFlags, MainActivity becomes the
                        // only activity in its task, and finish() then closes this screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                        finish();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Dismissing the progress dialog
                        dialog.dismiss();
                        // Failure keeps the form and the picked photo, so tapping update again
                        // resends the same data.
                        TastyToast.makeText(UpdateProfileAct.this, "Profile not saved, please try again later", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }) {


            // Values are read from the fields when the body is built. Listed packages send their
            // fixed course id and also write it to relatedColorBean, so it is saved even if the
            // spinner listener never ran.
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters
                Map<String, String> params = new HashMap<>();
                // Email is sent as typed; validate() has already required it to match the email
                // pattern.
                params.put("email", email.getText().toString());
                params.put("mobile", mobile.getText().toString());
                params.put("first_name", firstname.getText().toString());
                params.put("last_name", lastname.getText().toString());
                params.put("hallticket", hallticket.getText().toString());
                params.put("training_institute", institute.getText().toString());

                if(packageName.equalsIgnoreCase("com.belvitra.neet")){
                    params.put("course_id","37");
                    relatedColorBean.setCourseId("37");

                }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je")){
                    params.put("course_id","33");
                    relatedColorBean.setCourseId("33");

                }else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr")){
                    params.put("course_id","66");
                    relatedColorBean.setCourseId("66");

                }else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2")){
                    params.put("course_id","64");
                    relatedColorBean.setCourseId("64");

                } else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl")){
                    params.put("course_id","31");
                    relatedColorBean.setCourseId("31");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")){
                    params.put("course_id","4");
                    relatedColorBean.setCourseId("4");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")){
                    params.put("course_id","18");
                    relatedColorBean.setCourseId("18");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")){
                    params.put("course_id","20");
                    relatedColorBean.setCourseId("20");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.sscje")){
                    params.put("course_id","67");
                    relatedColorBean.setCourseId("67");

                }else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")){
                    params.put("course_id","68");
                    relatedColorBean.setCourseId("68");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")){
                    params.put("course_id","32");
                    relatedColorBean.setCourseId("32");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")){
                    params.put("course_id","29");
                    relatedColorBean.setCourseId("29");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.rrb.asm")){
                    params.put("course_id","26");
                    relatedColorBean.setCourseId("26");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.rrb_alp")){
                    params.put("course_id","27");
                    relatedColorBean.setCourseId("27");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.sb.clerk")){
                    params.put("course_id","24");
                    relatedColorBean.setCourseId("24");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")){
                    params.put("course_id","23");
                    relatedColorBean.setCourseId("23");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")){
                    params.put("course_id","25");
                    relatedColorBean.setCourseId("25");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")){
                    params.put("course_id","2");
                    relatedColorBean.setCourseId("2");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")){
                    params.put("course_id","35");
                    relatedColorBean.setCourseId("35");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")){
                    params.put("course_id","36");
                    relatedColorBean.setCourseId("36");

                }
                else if(packageName.equalsIgnoreCase("com.belvitra.iit.jee")){
                    params.put("course_id","12");
                    relatedColorBean.setCourseId("12");

                }else{
                    // relatedColorBean is not written here; for these packages the spinner
                    // listener already saved the selected course.
                    params.put("course_id", course_id);
                }



                // Keys are email, mobile, first_name, last_name, hallticket, training_institute
                // and course_id.
                return params;
            }

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                // An empty map sends no file part and leaves img_name at "img".
                Map<String, DataPart> params = new HashMap<>();
                if(selectedimageby!=null){
                    // The name is "_" plus the current epoch milliseconds plus ".jpg", e.g.
                    // "_1234.jpg" at 1234 ms; it is rebuilt each time this method runs.
                    img_name = "_" + System.currentTimeMillis() + ".jpg";
                    params.put("photo", new DataPart(img_name, selectedimageby, "image/jpeg"));
                }

                return params;
            }





        };
        // Initial timeout 5000 ms with Volley's default retry count and backoff; with the defaults
        // of 1 retry and multiplier 1, the single retry waits 10000 ms.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        AppRequestQueue.get(getApplicationContext()).add(volleyMultipartRequest);
    }

    /**
     * Used for 401: tells the user the session expired and clears it only on OK; the dialog can be
     * cancelled by default, which leaves the user on this screen.
     */
    public void logout() {
        AlertDialog.Builder  builder = new AlertDialog.Builder(UpdateProfileAct.this);
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                invalidToken();
                finish();

            }
        });


        builder.show();
    }

    /**
     * Clears the user id, sets the token to the "default" marker, and opens LoginActivity as the
     * root of a new task, closing this screen.
     */
    public void invalidToken(){
        relatedColorBean.setUser_id("");
        // Any request built after this carries "default" as its token.
        relatedColorBean.setUsertoken("default");
        Intent startIntent = new Intent(UpdateProfileAct.this, LoginActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startIntent);
        finish();

    }


    /**
     * Checks every field rather than stopping at the first failure, so all errors show at once; "
     * " fails a name check after trimming, while "A" passes.
     */
    public boolean validate() {
        boolean valid = true;
        if (firstname.getText().toString().trim().length() == 0) {
            firstname.setError("Please enter first name");
            valid= false;
        }

        if (lastname.getText().toString().trim().length() == 0) {
            lastname.setError("Please enter  lastname");
            valid= false;
        }
        if (mobile.getText().toString().trim().length()== 0) {
            mobile.setError("Please enter valid mobile number");
            valid= false;
        }

        // The email error is set whenever checkValidation fails, including when the field is
        // empty.
        if (!checkValidation()) {
            valid= false;
            email.setError("please enter valid email");
        }
        return valid;
    }

    /**
     * Back never leaves this screen: both buttons only close the prompt and super.onBackPressed is
     * not called. The user leaves through a successful save, the no-connection dialog or a session
     * reset.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder  builder = new AlertDialog.Builder(UpdateProfileAct.this);
        // Only a message is shown; neither button changes anything on the form.
        builder.setMessage("Please fill the details to continue");
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
