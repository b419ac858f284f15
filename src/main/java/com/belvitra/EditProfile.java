/*
 * Loads the signed-in user's profile into an edit form, lets the user change it and posts the
 * changes back with an optional cropped photo. On view creation the fragment asks for the course
 * list and, when a connection check passes, the location list. The location reply fills the
 * location spinner and only then fetches the profile, because the profile step selects the user's
 * location in that spinner. A photo goes from gallery pick to crop screen to JPEG bytes held in a
 * field until the update button validates the form and sends a multipart request. Each request
 * carries the stored token in its query string, one progress dialog is shared across requests, and
 * 400 or 401 replies lead back to login.
 */
package com.belvitra;

import android.app.Activity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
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

/**
 * Network replies write into fields such as details, courses, cat and course_id, and later steps
 * read them, so these fields hold the screen's state between asynchronous calls.
 */
public class EditProfile  extends Fragment{

    /**
     * Location and course spinners. Both are looked up from the activity's view tree inside the
     * network replies, so they stay null until those replies arrive.
     */
    Spinner spin,course1;
    /**
     * Locations in reply order. A spinner position indexes straight into this list, so the list
     * and the adapter's string array must be built from the same loop.
     */
    List<LocationsBean> details;
    /**
     * Courses in reply order, kept aligned with the course spinner's adapter in the same way as
     * details.
     */
    List<course> courses;
    List<User> user;
    /**
     * Id of the location the location spinner last reported. The upload sends it as location_id,
     * and only that spinner's listener sets it.
     */
    String cat;
    ImageView imageView, listimges;
    TextView DatePicker;
    EditText firstname, lastname, email, mobile, dateofbirth,hallticket,institute;
    private int mYear, mMonth, mDay, mHour, mMinute;
    String Mobile, Email, LastName, FirstName;

    private Uri fileUri;
    /**
     * dialog is the single progress dialog shown by getcourses, getlist and uploadmultipart. Each
     * reply dismisses it, so the first reply to arrive hides it even while another request is
     * still open.
     */
    Dialog dialog,noInternetDialog;
    /**
     * Request code for the gallery pick. The crop step uses 500 instead, and onActivityResult
     * tells the two results apart by these values.
     */
    private static final int SELECT_PICTURE = 100;
    private Uri selectedImageUri;
    int loc_id;

    /**
     * packageName drives the single-course rules in three places: course picker visibility, the
     * course spinner listener and the course_id sent by the upload.
     */
    String URL,packageName;
    RequestQueue requestQueue;
    Button updatebtn;
    FloatingActionButton btnselectimg;
    Typeface fontAwesomeFont;
    /**
     * Store that supplies the token, the button color and the saved location and course names, and
     * that receives profile values and course ids after replies and uploads.
     */
    RelatedColorBean relatedColorBean;
    /**
     * JPEG bytes of the last cropped photo. It stays null until a crop completes, and while it is
     * null the upload sends no photo part.
     */
    private byte[] selectedimageby;
    /**
     * The value img marks that no photo was attached. getByteData replaces it with the generated
     * file name, and the success handler stores that name only when it differs from img.
     */
    String img_name="img";
    int getseleceted ,getspinid;
    ProgressDialog dialogp;
    /**
     * Id from the course spinner. It is sent only for packages outside the fixed-id list.
     */
    String course_id;
    LinearLayout course_layout;
    TextInputLayout input_layout_fname, input_layout_lname, input_layout_email, input_layout_mobile;

    /**
     * Builds the form and starts the loads. The progress dialog must exist before getcourses runs,
     * because that call shows it. getcourses runs unconditionally, while location runs only when
     * the connection check passes.
     */
    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        RelativeLayout myfragment = (RelativeLayout) inflater.inflate(R.layout.edit_profile, container, false);

        Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");

        packageName = getActivity().getPackageName();



        // Must be created before the button tint and the requests, which read the color and token
        // from it.
        relatedColorBean = new RelatedColorBean(getActivity());

        input_layout_fname = (TextInputLayout) myfragment.findViewById(R.id.input_layout_fn);
        input_layout_lname = (TextInputLayout) myfragment.findViewById(R.id.input_layout_ln);
        input_layout_email = (TextInputLayout) myfragment.findViewById(R.id.input_layout_email);
        input_layout_mobile = (TextInputLayout) myfragment.findViewById(R.id.input_layout_mob);


        input_layout_fname.setHint(getResources().getString(R.string.edit_pro_firstname));
        input_layout_lname.setHint(getResources().getString(R.string.edit_pro_lastname));
        input_layout_email.setHint(getResources().getString(R.string.edit_pro_email));
        input_layout_mobile.setHint(getResources().getString(R.string.edit_pro_mobile));

        firstname = (EditText) myfragment.findViewById(R.id.username);
        lastname = (EditText) myfragment.findViewById(R.id.last);
        email = (EditText) myfragment.findViewById(R.id.Email);
        mobile = (EditText) myfragment.findViewById(R.id.mobile);
        hallticket=(EditText)myfragment.findViewById(R.id.hallticket);
        institute=(EditText)myfragment.findViewById(R.id.institute);
        listimges=(ImageView)myfragment.findViewById(R.id.selected_image);
        // Mobile is shown but cannot be edited. Its text still goes through validation and into
        // the upload exactly as loaded from the profile.
        mobile.setEnabled(false);

        btnselectimg=(FloatingActionButton)myfragment.findViewById(R.id.btnSelectImage);

        btnselectimg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                imagechooser_popup();
            }

        });


        // Single-course app variants hide the course picker
        course_layout=(LinearLayout)myfragment.findViewById(R.id.course_layout);
        // This package list must match the package checks in the course listener and in getParams.
        // A package listed here but not there would hide the picker while sending the spinner's
        // course instead of a fixed one.
        if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
            course_layout.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
            course_layout.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
            course_layout.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
            course_layout.setVisibility(View.GONE);
        }
        else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
            course_layout.setVisibility(View.GONE);
        }
        else {
            course_layout.setVisibility(View.VISIBLE);
        }

        // If building the dialog throws, the field stays null. getcourses and getlist wrap their
        // show and dismiss calls in try blocks, so there a null dialog is only logged.
        try {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even without a connection. The request then fails into its error listener, which
        // dismisses the dialog and logs, acting on status only when a reply with a body came back.
        getcourses();

        updatebtn = (Button) myfragment.findViewById(R.id.update);
        // Color.parseColor throws IllegalArgumentException if the stored color text is not a form
        // it accepts, such as #RRGGBB or #AARRGGBB.
        setButtonTint(updatebtn, ColorStateList.valueOf(Color.parseColor((relatedColorBean.getButtonPrimaryColor()).toString())));
        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in the order first name, last name, email, mobile. Only the
                // first failure gets an error mark, and nothing is sent. Example: with an empty
                // last name and a bad email, only the last name is marked.
                if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                    if (firstname.getText().toString().equalsIgnoreCase("") || firstname.getText().toString().equalsIgnoreCase("null") || firstname.getText().toString().equalsIgnoreCase(null)) {
                        firstname.setError("please enter your first name");
                    } else if (lastname.getText().toString().equalsIgnoreCase("") || lastname.getText().toString().equalsIgnoreCase("null") || lastname.getText().toString().equalsIgnoreCase(null)) {
                        lastname.setError("please enter your last name");
                    } else if (!checkValidation()) {
                        email.setError("please enter valid email");
                    } else if (mobile.getText().toString().equalsIgnoreCase("") || mobile.getText().toString().equalsIgnoreCase("null") || mobile.getText().toString().equalsIgnoreCase(null)) {
                        mobile.setError("please enter your mobile number");
                    }
                    else {
                        // Reached only after all four checks pass. Hall ticket, institute and
                        // photo are optional.
                        uploadmultipart();

                    }
                } else {
                    nointernet();
                }


            }
        });

        // location() is the only path to getlist(), so without a connection the profile is never
        // fetched. The no-connection dialog offers the way back to home instead.
        if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
            location();
        } else {
            nointernet();
        }


        return myfragment;

    }


    /**
     * Shows a chooser with a close icon and a gallery row. The local dialog hides the
     * progress-dialog field of the same name, so dismissing it here never touches the progress
     * dialog.
     */
    public  void imagechooser_popup(){
      final  Dialog dialog =new Dialog(getActivity(),android.R.style.Theme_Material_Light_Dialog_NoActionBar);

        dialog.setContentView(R.layout.imagechosser_popup);
        TextView close=(TextView) dialog.findViewById(R.id.close);
        fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        // The close glyph comes from a string resource and is drawn with the icon font loaded on
        // the line above.
        close.setText(getString(R.string.close_icon));
        close.setTypeface(fontAwesomeFont);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout gallery=(LinearLayout)dialog.findViewById(R.id.gallery_linear);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts before the chooser closes. Its result comes back to
                // onActivityResult under SELECT_PICTURE.
                openImageChooser();
                dialog.dismiss();
            }
        });
        dialog.show();



    }



    /**
     * Handles the two-step photo flow. A gallery result (100) turns the picked Uri into a file
     * path and starts the crop. A crop result (500) decodes the cropped file, shows it and keeps
     * its JPEG bytes for upload. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SELECT_PICTURE) {


            if (resultCode == Activity.RESULT_OK) {

                selectedImageUri = data.getData();
                // A null Uri from the picker skips cropping silently, with no toast.
                if (null != selectedImageUri) {
                    // The crop screen takes a file path in its image-path extra, not a Uri, so the
                    // Uri is first turned into a path through FileUtils.
                    String imagePath = FileUtils.getPath(getActivity(), selectedImageUri);
                    CropImage(imagePath);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getActivity(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getActivity(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (requestCode == 500) {
            // A crop with no intent data, or with no image-path extra, leaves both the preview and
            // the stored bytes unchanged.
            if (data != null) {
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                Bitmap myImg = BitmapFactory.decodeFile(path);
                listimges.setImageBitmap(myImg);


                // Each crop replaces the preview and the upload bytes.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 re-encodes at full JPEG quality, so the upload size follows the
                // cropped bitmap, not the original file.
                myImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                selectedimageby = stream.toByteArray();
            }
        }
    }

    /**
     * Starts the crop screen on the given path with a 4:3 aspect ratio and scaling on. Request
     * code 500 must match the crop branch in onActivityResult.
     */
    public void CropImage(String imagePath) {
        Intent intent = new Intent(getActivity(), CropImage.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        startActivityForResult(intent, 500);
    }

    /**
     * Requires an @ before running the platform email pattern. Text such as abc returns false
     * without the pattern being tried, and an empty field also returns false.
     */
    private boolean checkValidation() {
        String email1 = email.getText().toString();
        if (email1.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(email1).matches();
        } else {
            return false;
        }


    }
    /**
     * Package-private so GalleryPickListener can call it. Opens the system picker on external
     * images, and the result returns under SELECT_PICTURE.
     */
    void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Shows a no-connection dialog that a touch outside cannot close. Its button cancels it and
     * replaces the content_frame container with HomeActivity, leaving this screen, so the host
     * activity must have that container.
     */
    private void nointernet() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        noInternetDialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        noInternetDialog.setContentView(R.layout.internetconnection);
        noInternetDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) noInternetDialog.findViewById(R.id.title);
        title.setText("ExamPrep");
        TextView text = (TextView) noInternetDialog.findViewById(R.id.text);
        text.setText("Please check your data/WiFi \n connection and try again later");
        Button dialogButton = (Button) noInternetDialog.findViewById(R.id.positive_button);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetDialog.cancel();
                FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction2.replace(R.id.content_frame, new HomeActivity());
                fragmentTransaction2.commit();
            }
        });
        noInternetDialog.show();
    }
    /**
     * Sets the activity title each time the view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Edit Profile");

    }

    /**
     * Forces the soft keyboard visible only when the view actually takes focus. If focus is
     * refused, the window's input mode is left as it was.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }






    /**
     * The progress dialog is shown here and dismissed in both the success and error paths.
     */
    private void getcourses() {
        requestQueue = AppRequestQueue.get(getActivity());

        try {
            // Wrapped in try because dialog is null if building it failed in onCreateView.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user token travels in the query string, not in a header.
        URL = "https://examprep.example/api/course?token=" + relatedColorBean.getUsertoken();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Dismissed before parsing, so the dialog closes even when parsing throws.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try
                {

                    // A missing courses key, or a missing field in any entry, throws into the
                    // catch below. The spinner then gets no adapter and no listener.
                    JSONArray array = response.getJSONArray("courses");
                    courses = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        course data = new course();
                        data.setCourse_id(object.getString("course_id"));
                        data.setCourse_name(object.getString("course_name"));
                        data.setCourse_image(object.getString("course_image"));

                        courses.add(data);

                    }

                    // Names are copied in list order, so adapter position i is courses.get(i). The
                    // listener relies on this to map a position back to an id.
                    String[] catsAdapter = new String[courses.size()];
                    for (int c = 0; c < catsAdapter.length; c++) {
                        catsAdapter[c] = courses.get(c).getCourse_name();

                    }

                    ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, catsAdapter);
                    spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Found through the activity rather than the fragment's own view, so the
                    // fragment's view must be attached to the activity when the reply lands.
                    course1 = (Spinner) getActivity().findViewById(R.id.spinner_course);
                    course1.setAdapter(spinnerArrayAdapter1);
                    // Preselects the stored course by name. Where the picker is shown, the
                    // spinner's first reported selection, whether preselected or default,
                    // overwrites the stored course id, name and image.
                    if (!relatedColorBean.getCoursename().equalsIgnoreCase("")) {
                        // getPosition compares with equals, so case matters here, even though the
                        // emptiness test above uses equalsIgnoreCase.
                        int spinnerPosition = spinnerArrayAdapter1.getPosition(relatedColorBean.getCoursename());

                        course1.setSelection(spinnerPosition);
                    }

                    course1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // course_id is set for every package, but getParams sends it only for
                            // packages outside the fixed-id list.
                            course_id = courses.get(position).getCourse_id();

                            // Packages in this list store a fixed course id and leave the stored
                            // course name and image untouched. The list mirrors the ones in
                            // onCreateView and getParams.
                            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                                relatedColorBean.setCourseId("37");

                            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                                relatedColorBean.setCourseId("33");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                                relatedColorBean.setCourseId("66");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
                                relatedColorBean.setCourseId("64");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                                relatedColorBean.setCourseId("31");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                                relatedColorBean.setCourseId("4");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                                relatedColorBean.setCourseId("18");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                                relatedColorBean.setCourseId("20");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                                relatedColorBean.setCourseId("67");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                                relatedColorBean.setCourseId("68");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                                relatedColorBean.setCourseId("32");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
                                relatedColorBean.setCourseId("29");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                                relatedColorBean.setCourseId("26");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                                relatedColorBean.setCourseId("27");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                                relatedColorBean.setCourseId("24");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                                relatedColorBean.setCourseId("23");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                                relatedColorBean.setCourseId("25");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                                relatedColorBean.setCourseId("2");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                                relatedColorBean.setCourseId("35");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                                relatedColorBean.setCourseId("36");

                            }
                            else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                                relatedColorBean.setCourseId("12");

                            }
                            else {
                                // Other packages store the chosen course's id, name, image and
                                // question-bank flag. The stored name is what the next load
                                // preselects by.
                                relatedColorBean.setCourseId(courses.get(position).getCourse_id());
                                relatedColorBean.setCoursename(courses.get(position).getCourse_name());
                                relatedColorBean.setCourse_image(courses.get(position).getCourse_image());

                                relatedColorBean.setQuestionbank_enable(courses.get(position).getIs_enable_question_bank());
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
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
                // The dismiss runs before this check, so the dialog closes even when the fragment
                // is gone. The login and logout steps below need an attached fragment.
                if (!isAdded()) {
                    return;
                }

                // Only replies that carry a body reach the switch. A 400 goes straight to login;
                // a 401 shows the session-expired dialog. Other statuses, timeouts and connection
                // errors are only logged.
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
        }) {
            // All three GET loaders send the same two headers. X-Requested-With marks the call as
            // an AJAX-style request.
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
     * Fetches the profile and fills the form. It is called only from the location reply, because
     * it searches details and selects in spin, both of which are built there.
     */
    private void getlist() {
        requestQueue = AppRequestQueue.get(getActivity());

        URL ="https://examprep.example/api/user/getuserprofile?token=" + relatedColorBean.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try
                {

                    // Fields are read in a fixed order, and each getString throws on a missing
                    // key; the catch then stops filling. Example: with no hallticket key, the
                    // location is selected but the names, email and photo stay blank.
                    JSONObject array = response.getJSONObject("user");
                    User data = new User();

                    data.setUser_id(array.getString("user_id"));
                    data.setFirst_name(array.getString("first_name"));
                    data.setLast_name(array.getString("last_name"));
                    data.setMobile(array.getString("mobile"));
                    data.setEmail(array.getString("email"));
                    data.setStatus(array.getString("status"));
                    data.setBlocked(array.getString("blocked"));
                    data.setPhoto(array.getString("photo"));
                    data.setLocation_id(array.getString("location_id"));
                    // A probe bean carrying the profile's location id. indexOf compares with
                    // LocationsBean.equals, and a -1 result leaves the spinner where location()
                    // put it.
                    LocationsBean item = new LocationsBean();
                    item.setId(data.getLocation_id());
                    item.setName(relatedColorBean.getLoc_name());
                    int pos = details.indexOf(item);
                    if (pos != -1) {
                        spin.setSelection(pos);
                    }

                    data.setHallticket(array.getString("hallticket"));
                   data.setTraining_institute(array.getString("training_institute"));

                    // A JSON null read through getString arrives as the text null. Such a name, or
                    // a single space, is shown as one space.
                    if(data.getFirst_name().trim().equalsIgnoreCase("null")||data.getFirst_name().equalsIgnoreCase(null)||data.getFirst_name().equalsIgnoreCase(" ")){
                        firstname.setText(" ");
                    }
                    else{
                        firstname.setText(data.getFirst_name() );
                    }
                    if(data.getLast_name().trim().equalsIgnoreCase("null")||data.getLast_name().equalsIgnoreCase(null)||data.getLast_name().equalsIgnoreCase(" ")){
                        lastname.setText(" " );
                    }
                    else{
                        lastname.setText(data.getLast_name());
                    }

                    if(data.getHallticket().trim().equalsIgnoreCase("null")||data.getHallticket().equalsIgnoreCase(null)||data.getHallticket().equalsIgnoreCase(" ")){
                        hallticket.setText("");
                    }
                    else{
                        hallticket.setText(data.getHallticket());
                    }

                    if(data.getTraining_institute().trim().equalsIgnoreCase("null")||data.getTraining_institute().equalsIgnoreCase(null)||data.getTraining_institute().equalsIgnoreCase(" ")){
                        institute.setText(" ");
                    }
                    else{
                        institute.setText(data.getTraining_institute() );
                    }


                    email.setText(data.getEmail());
                    mobile.setText(data.getMobile());
                    hallticket.setText(data.getHallticket());
                    institute.setText(data.getTraining_institute());
                    // The store gets the raw reply values, before the form's substitutions for
                    // null.
                    relatedColorBean.setF_name(array.getString("first_name"));
                    relatedColorBean.setL_name(array.getString("last_name"));
                    relatedColorBean.setUser_photo(array.getString("photo"));


                    // An empty photo name shows the bundled placeholder. Otherwise the name is
                    // appended to the storage path and Picasso loads it into the preview.
                    if(data.getPhoto().equalsIgnoreCase("")||data.getPhoto().equalsIgnoreCase(null)){
                        listimges.setImageResource(R.mipmap.profile);
                    }

                    else {
                        Picasso.with(getActivity()).load("https://examprep.example/public/storage/users/" + data.getPhoto()).into(listimges);
                    }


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
                if (!isAdded()) {
                    return;
                }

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
     * Tints the button background. On API 21 exactly, an AppCompatButton gets its support tint
     * list; every other case goes through ViewCompat.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);

        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }







    /**
     * Keeps the view it was built for, but its three callbacks are empty, so attaching one changes
     * nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Loads locations, fills the location spinner, then calls getlist. Unlike the other loaders,
     * it shows no progress dialog, so its error path has nothing to dismiss.
     */
    public void location() {
        requestQueue = AppRequestQueue.get(getActivity());
        String URL = "https://examprep.example/api/location?token=" + relatedColorBean.getUsertoken();


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {


                    // A parse failure lands in the catch before getlist is reached, so a bad
                    // locations reply also leaves the profile unloaded.
                    JSONArray array = response.getJSONArray("locations");
                    details = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LocationsBean data = new LocationsBean();
                        data.setId(object.getString("id"));
                        data.setName(object.getString("location"));
                        details.add(data);

                    }
                    String[] catsAdapter = new String[details.size()];
                    for (int c = 0; c < catsAdapter.length; c++) {
                        catsAdapter[c] = details.get(c).getName();

                    }

                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, catsAdapter);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Like the course spinner, this is found through the activity's view tree.
                    spin = (Spinner) getActivity().findViewById(R.id.location);
                    spin.setAdapter(spinnerArrayAdapter);
                    // Preselects the stored location name. The profile reply may then move the
                    // selection to the user's location id.
                    if (!relatedColorBean.getLoc_name().equalsIgnoreCase("")) {
                        int spinnerPosition = spinnerArrayAdapter.getPosition(relatedColorBean.getLoc_name());
                        spin.setSelection(spinnerPosition);
                    }


                    spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // cat and the stored location name follow every selection the spinner
                            // reports, including the first one after the adapter is set.
                            cat = details.get(position).getId();
                            relatedColorBean.setLoc_name(details.get(position).getName());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                    // Runs after the spinner and its listener are in place, so a selection made by
                    // the profile reply reaches cat through that listener.
                    getlist();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same 400 and 401 handling as the other loaders. Nothing else is shown on
                // failure, so the form stays empty.
                if (!isAdded()) {
                    return;
                }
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
     * Multipart POST of the form fields plus an optional photo part. Success stores the names,
     * email and photo name, then restarts MainActivity and finishes this one. Failure closes the
     * progress dialog and says the profile was not saved.
     */
    private void uploadmultipart() {

        // Shared progress dialog; both reply paths below dismiss it.
        dialog.show();
        String upload_URL="https://examprep.example/api/user/postuserprofile?token=" + relatedColorBean.getUsertoken();

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,upload_URL, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                dialog.dismiss();
                // img_name differs from img only if getByteData attached a photo when the body was
                // built. An upload without a new photo therefore keeps the stored photo name.
                if (!img_name.equalsIgnoreCase("img")) {
                    relatedColorBean.setUser_photo(img_name);
                }
                // These store the field text as sent. They run before the isAdded check, so they
                // are saved even if the user has already left the screen.
                relatedColorBean.setF_name(firstname.getText().toString());
                relatedColorBean.setL_name(lastname.getText().toString());
                relatedColorBean.setUser_mail(email.getText().toString());
                // The user may have left the screen before the reply came.
                if (!isAdded()) {
                    return;
                }

                TastyToast.makeText(getActivity(),"saved Successfully!",Toast.LENGTH_LONG, TastyToast.SUCCESS);

                // Starts MainActivity and finishes the host activity, which also ends this
                // fragment.
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(intent1);
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                TastyToast.makeText(getActivity(), "Profile not saved, please try again later", Toast.LENGTH_LONG, TastyToast.ERROR);
            }
        }){

            // Runs when the request body is built. For the listed packages it also writes the
            // fixed course id to the store, and that write happens even if the upload later fails.
            // Other packages send course_id from the course spinner, which stays null until that
            // spinner reports a selection.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email.getText().toString());
                params.put("mobile", mobile.getText().toString());
                params.put("first_name", firstname.getText().toString());
                params.put("last_name", lastname.getText().toString());
                // cat comes only from the location spinner's listener.
                params.put("location_id", cat);
                params.put("hallticket", hallticket.getText().toString());
                params.put("training_institute", institute.getText().toString());
                if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                    params.put("course_id", "37");
                    relatedColorBean.setCourseId("37");
                } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                    params.put("course_id", "33");
                    relatedColorBean.setCourseId("33");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                    params.put("course_id", "66");
                    relatedColorBean.setCourseId("66");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
                    params.put("course_id", "64");
                    relatedColorBean.setCourseId("64");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                    params.put("course_id", "31");
                    relatedColorBean.setCourseId("31");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                    params.put("course_id", "4");
                    relatedColorBean.setCourseId("4");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                    params.put("course_id", "18");
                    relatedColorBean.setCourseId("18");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                    params.put("course_id", "20");
                    relatedColorBean.setCourseId("20");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                    params.put("course_id", "67");
                    relatedColorBean.setCourseId("67");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                    params.put("course_id", "68");
                    relatedColorBean.setCourseId("68");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                    params.put("course_id", "32");
                    relatedColorBean.setCourseId("32");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
                    params.put("course_id", "29");
                    relatedColorBean.setCourseId("29");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                    params.put("course_id", "26");
                    relatedColorBean.setCourseId("26");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                    params.put("course_id", "27");
                    relatedColorBean.setCourseId("27");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                    params.put("course_id", "24");
                    relatedColorBean.setCourseId("24");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                    params.put("course_id", "23");
                    relatedColorBean.setCourseId("23");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                    params.put("course_id", "25");
                    relatedColorBean.setCourseId("25");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                    params.put("course_id", "2");
                    relatedColorBean.setCourseId("2");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                    params.put("course_id", "35");
                    relatedColorBean.setCourseId("35");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                    params.put("course_id", "36");
                    relatedColorBean.setCourseId("36");
                }
                else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                    params.put("course_id", "12");
                    relatedColorBean.setCourseId("12");
                }
                else {
                    params.put("course_id", course_id);
                }
                return params;
            }

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                // Adds the photo part only when cropped bytes exist. The name is an underscore,
                // the current time in milliseconds and .jpg, so a time of 12345 gives _12345.jpg.
                // Each call makes a fresh name and overwrites img_name.
                Map<String, DataPart> params = new HashMap<>();

                if (selectedimageby != null) {
                    img_name = "_" + System.currentTimeMillis() + ".jpg";
                    params.put("photo", new DataPart(img_name, selectedimageby, "image/jpeg"));
                }
                return params;
            }


        };

        // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is taken from the application context rather than from the activity.
        RequestQueue requestQueue = AppRequestQueue.get(getActivity().getApplicationContext());
        requestQueue.add(multipartRequest);

    }
    /**
     * Session-expired prompt used for 401 replies. Ok clears the login through invalidToken and
     * finishes the host activity. Because the builder uses getContext, the fragment must be
     * attached, which the error listeners check first.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidToken();
                getActivity().finish();

            }
        });
        builder.show();
    }

    /**
     * Clears the stored user id, resets the token to default, opens LoginActivity and finishes the
     * host activity. A 400 reply reaches this directly, and a 401 reply reaches it through the Ok
     * button in logout.
     */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP with NEW_TASK drops any activities above an existing LoginActivity, and the
        // explicit finish closes this host as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
