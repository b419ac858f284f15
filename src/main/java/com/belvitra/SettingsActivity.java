/*
 * Shows and saves quiz settings (sound, repeat mode, time-based mode, course, total time, question
 * count and time per question). It treats the user as a guest when the token in RelatedColorBean
 * equals "default" and as signed in otherwise. Creating the view starts a course-list request, and
 * for a signed-in user that reply then requests the stored settings, so the course spinner exists
 * before saved values are applied to it. Saving either posts the choices to the server and
 * registers the push token, or, for a guest, keeps the values in the bean's G_ fields and
 * registers the push token on the guest endpoint. A successful save replaces this fragment with
 * HomeActivity in content_frame, and an error reply below 500 on the course, settings or save
 * requests clears the session and opens LoginActivity.
 */
package com.belvitra;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.course;
import com.belvitra.Bean.usersettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All settings are read from and written to a RelatedColorBean built from the activity in
 * onCreateView. That bean carries the user token, the theme colors and every saved choice between
 * this screen and the rest of the app.
 */
public class SettingsActivity extends Fragment {
    /**
     * Compared with a fixed list of package names in the two notification methods to decide
     * whether app_id goes into the request body.
     */
    String packageName;
    /**
     * A signed-in user's switch states are sent to the server as 1 or 0, while a guest's are kept
     * in the bean's G_ flags.
     */
    Switch sound, repet, timebased;
    /**
     * course1 is not looked up with the other views in onCreateView; getcourses assigns it once
     * the course list arrives, so it stays null until that reply.
     */
    Spinner course1, timespinner, questionspinner, timebased_spinner;
    TextView settingtitile, timetxt, repettxt, time_per_quest;
    Button save, cancel;
    /**
     * Hidden by the time-based switch listener and by getusersettings, whichever state the switch
     * is in.
     */
    RelativeLayout tiba;
    /**
     * Created in onCreateView before any other member here uses it, so every method can rely on it
     * being set.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Filled by getcourses in the order the server returns them, so index i here matches position
     * i of course1's adapter, which the course listener depends on.
     */
    List<course> courses;
    /**
     * Reassigned from AppRequestQueue.get before each request that uses the field.
     */
    RequestQueue requestQueue;
    /**
     * Rewritten by getcourses and by getusersettings just before each one builds its request.
     */
    String URL;
    ProgressDialog dialogp;
    /**
     * One progress dialog shared by the requests that show it. Each reply or error dismisses it,
     * and getcourses dismisses it before getusersettings shows it again.
     */
    Dialog dialog;
    /**
     * Each entry's text is both what the spinner shows and what the bean stores. usersettings
     * sends only its first two characters, so "30 minutes" goes out as "30". A stored value must
     * match an entry exactly to be reselected.
     */
    String[] timing = {"10 minutes", "20 minutes", "30 minutes", "40 minutes", "50 minutes", "60 minutes"};
    /**
     * Same scheme as timing: "50 questions" is stored in full in the bean but sent to the server
     * as "50".
     */
    String[] questions = {"10 questions", "20 questions", "30 questions", "40 questions", "50 questions", "60 questions"};
    /**
     * Sent unchanged as time_per_questions, and only when the time-based switch is on.
     */
    String[] timebase_timeper_ = {"1", "2", "3", "4", "5"};
    /**
     * Kept as fields so getPosition can map a stored entry text back to a spinner index.
     */
    ArrayAdapter timespinn_adapter, timebasedaddapter, questtionadapter;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult so the handler can
     * tell the phone-state request apart from others.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Inflates the layout and applies theme colors from the bean. It fills the three fixed
     * spinners and restores saved choices, from the signed-in fields or from the guest G_ fields.
     * It also wires the save and cancel buttons. The course spinner is filled later, by the
     * getcourses reply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.settings, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        getActivity().setTitle(getResources().getString(R.string.app_name));
        packageName = getActivity().getPackageName();
        // A failure while building the dialog is only logged. Every later show and dismiss is also
        // wrapped in try, so the screen still works without a dialog.
        try {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            // A transparent window background lets only the custom layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back closes the dialog without cancelling the request, and the later reply still
            // calls dismiss on it.
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the request chain before any view is looked up. Volley delivers the reply later
        // on the main thread, after this method has returned the layout.
        getcourses();

        // Clearing the translucent flag and adding the system-bar-background flag below is what
        // lets setStatusBarColor take effect.
        Window window = getActivity().getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        try {
            // An unparsable color string throws IllegalArgumentException. That is logged, and the
            // status bar keeps its current color.
            window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /// Colors for Screen
        TextView course_tv = (TextView) rl.findViewById(R.id.course);
        TextView total_time = (TextView) rl.findViewById(R.id.total_time);
        TextView questions_tv = (TextView) rl.findViewById(R.id.questions);
        TextView soundtitle = (TextView) rl.findViewById(R.id.soundtitle);

        // These parseColor calls sit outside any try, so the bean's color strings must be valid
        // here, for example "#1E88E5".
        course_tv.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        total_time.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        questions_tv.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        soundtitle.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));


        sound = (Switch) rl.findViewById(R.id.sound);
        repet = (Switch) rl.findViewById(R.id.repetitive);
        timebased = (Switch) rl.findViewById(R.id.timebased);
        timespinner = (Spinner) rl.findViewById(R.id.spinner_time);
        time_per_quest = (TextView) rl.findViewById(R.id.timeperques);
        questionspinner = (Spinner) rl.findViewById(R.id.spinner_questions);
        // Although the id is seekBar, the view is cast to Spinner, so the layout must declare a
        // Spinner under that id.
        timebased_spinner = (Spinner) rl.findViewById(R.id.seekBar);
        settingtitile = (TextView) rl.findViewById(R.id.sett);
        tiba = (RelativeLayout) rl.findViewById(R.id.tiba);

        settingtitile.setTextColor(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString()));
        // Only a guest restores switches here, from the G_ flags. A signed-in user's switches are
        // set from the server reply in getusersettings.
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            sound.setChecked(relatedColorBean.isG_swt_sound());
            repet.setChecked(relatedColorBean.isG_swt_repetitive());
            timebased.setChecked(relatedColorBean.isG_swt_timebase());
        }
        MediaPlayer.create(getActivity(), R.raw.sound_1);
        // This is a click listener, not a checked-change listener, so only a user tap updates
        // toggle_sound; setChecked calls from code leave the flag alone.
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sound.isChecked()) {
                    relatedColorBean.setToggle_sound(true);
                } else {
                    relatedColorBean.setToggle_sound(false);
                }
                // The flag was just set from the switch, so the click sound plays only when sound
                // is being turned on.
                if (relatedColorBean.isToggle_sound()) {
                    // A new player is made for each click and no reference is kept. Releasing it
                    // when playback ends frees its resources.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
            }
        });
        // Selections are read with getSelectedItem when saving, so nothing needs to happen here
        // when one changes.
        timespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        timespinn_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, timing);
        timespinn_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timespinner.setAdapter(timespinn_adapter);
        // A signed-in user's value comes from getSettings_total_time and a guest's from
        // getG_ttltime. An empty stored value leaves the first entry, "10 minutes", selected.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getSettings_total_time().equalsIgnoreCase("")) {
                // getPosition compares by equals, so a stored "40 minutes" selects index 3.
                int spinnerPosition = timespinn_adapter.getPosition(relatedColorBean.getSettings_total_time());
                timespinner.setSelection(spinnerPosition);
            }
        } else if (!relatedColorBean.getG_ttltime().equalsIgnoreCase("")) {
            int spinnerPosition = timespinn_adapter.getPosition(relatedColorBean.getG_ttltime());
            timespinner.setSelection(spinnerPosition);
        }
        questionspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        questtionadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, questions);
        questtionadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionspinner.setAdapter(questtionadapter);

        // Same pattern as the time spinner: a stored "20 questions" selects index 1, and an empty
        // value keeps "10 questions".
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getNumofques().equalsIgnoreCase("")) {
                int spinnerPosition = questtionadapter.getPosition(relatedColorBean.getNumofques());
                questionspinner.setSelection(spinnerPosition);
            }
        } else if (!relatedColorBean.getG_numofques().equalsIgnoreCase("")) {
            int spinnerPosition = questtionadapter.getPosition(relatedColorBean.getG_numofques());
            questionspinner.setSelection(spinnerPosition);
        }
        timebasedaddapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, timebase_timeper_);
        timebasedaddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timebased_spinner.setAdapter(timebasedaddapter);

        // A stored "3" selects index 2 of timebase_timeper_.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getTimebase().equalsIgnoreCase("")) {
                int spinnerPosition = timebasedaddapter.getPosition(relatedColorBean.getTimebase());
                timebased_spinner.setSelection(spinnerPosition);
            }
        } else if (!relatedColorBean.getG_timebase().equalsIgnoreCase("")) {
            int spinnerPosition = timebasedaddapter.getPosition(relatedColorBean.getG_timebase());
            timebased_spinner.setSelection(spinnerPosition);
        }
        // Empty like the other spinner listeners; save reads the current item directly.
        timebased_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Unlike the sound switch, this listener also fires when code calls setChecked with a new
        // state. So getusersettings applying a saved flag updates the bean as well.
        timebased.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A signed-in user's change goes to time_based, and turning it off also resets
                // time_required to 0. A guest's change goes to the G_ flag instead.
                if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                    relatedColorBean.setTime_based(b);

                    // tiba is hidden on both branches, so this switch never makes it visible.
                    if (b) {
                        tiba.setVisibility(View.GONE);

                    } else {
                        tiba.setVisibility(View.GONE);
                        relatedColorBean.setTime_required(0);
                    }
                } else {
                    relatedColorBean.setG_swt_timebase(b);
                    if (b) {
                        tiba.setVisibility(View.GONE);

                    } else {
                        tiba.setVisibility(View.GONE);
                    }
                }
            }
        });

        save = (Button) rl.findViewById(R.id.save);
        cancel = (Button) rl.findViewById(R.id.cancel);
        // Save takes the primary color and cancel the secondary one. Both go through setButtonTint
        // so older AppCompat buttons are tinted too.
        setButtonTint(save, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        setButtonTint(cancel, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));
        save.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click sound depends only on the bean's toggle_sound flag, not on the switch
                // as it stands now.
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                // Without a connection nothing is saved, not even the guest's local values; a red
                // snackbar message is shown instead.
                if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                    // The token "default" marks a guest; any other token takes the server path
                    // through usersettings.
                    if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                        usersettings();
                    } else {
                        // Guest values are kept as entry text, such as "20 minutes", so
                        // onCreateView can find them with getPosition next time.
                        relatedColorBean.setG_numofques(questionspinner.getSelectedItem().toString());
                        relatedColorBean.setG_ttltime(timespinner.getSelectedItem().toString());
                        relatedColorBean.setG_timebase(timebased_spinner.getSelectedItem().toString());
                        // setTimebase is the field the signed-in path restores from. A guest with
                        // the time-based switch on also updates it here, alongside G_timebase.
                        if (timebased.isChecked())
                            relatedColorBean.setTimebase(timebased_spinner.getSelectedItem().toString());
                        if (sound.isChecked()) {
                            relatedColorBean.setG_swt_sound(true);
                        } else {
                            relatedColorBean.setG_swt_sound(false);
                        }
                        if (repet.isChecked()) {
                            relatedColorBean.setG_swt_repetitive(true);
                        } else {
                            relatedColorBean.setG_swt_repetitive(false);
                        }

                        if (timebased.isChecked()) {
                            relatedColorBean.setG_swt_timebase(true);
                        } else {
                            relatedColorBean.setG_swt_timebase(false);
                        }

                        // Guest registration waits for READ_PHONE_STATE. If it is not granted,
                        // only the request is made and the screen stays, since the result handler
                        // does not resume registration.
                        int permissionState = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        } else {
                            // Going home happens inside guest_notifications' success callback, not
                            // here, so a failed registration leaves the user on this screen.
                            guest_notifications(relatedColorBean.getPush_token());
                        }
                    }
                } else {
                    // The view with id ho must be in this layout; Snackbar.make walks up from it
                    // to find a parent to attach to.
                    RelativeLayout con1 = (RelativeLayout) rl.findViewById(R.id.ho);
                    Snackbar snackbar = Snackbar.make(con1, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    // Uses the Material library's own text view id inside the snackbar to color
                    // the message red.
                    TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                    textView.setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        // Leaves without sending anything or writing the spinner choices. Changes already made by
        // the switch listeners, such as toggle_sound or time_based, stay stored in the bean.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                HomeActivity myFragment = new HomeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, myFragment);
                transaction.commit();

            }
        });

        return rl;
    }


    /**
     * Posts the chosen course id and the device id to the guest course endpoint. JsonObjectRequest
     * uses POST because a body is given. On success it opens HomeActivity, and an error reply
     * below 500 ends the session as the other requests do.
     */
    private void guestsettings() {
        JSONObject jsonBody1 = new JSONObject();
        try {
            jsonBody1.put("course_id", relatedColorBean.getCourseId());
            String uuid = UniqueDeviceID.getUniqueId(getActivity());
            // A blank device id is sent as a single space rather than an empty value.
            if (!uuid.equalsIgnoreCase("")) {
                jsonBody1.put("uuid", uuid);
            } else {
                jsonBody1.put("uuid", " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user token travels as a query parameter, not a header.
        String url = "https://quizportal.example/api/guest/updatecourse?token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(getActivity().getApplicationContext()).add(new JsonObjectRequest(url, jsonBody1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Checked after dismiss so the dialog closes even when the fragment has
                        // gone. It comes before getActivity is used, because that returns null
                        // once the fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        HomeActivity home = new HomeActivity();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, home);
                        transaction.commit();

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
                NetworkResponse response = error.networkResponse;
                // Example: a 401 with a body calls logout, which asks before clearing the session,
                // while a 400 calls invalidToken at once. A 503, or a timeout with no response,
                // goes straight to the toast.
                if (response != null && response.data != null && response.statusCode < 500) {
                    if (response.statusCode != 400) {
                        logout();
                    } else {
                        invalidToken();
                    }
                }
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // The same two headers go on every request in this class, and the token is never among
            // them.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        });

    }

    /**
     * Registers the push token for a guest, together with a location string, the device id and the
     * course id. On success it opens HomeActivity. On failure nothing visible happens, so the user
     * stays on this screen.
     */
    private void guest_notifications(String token) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("push_notification_token", token);

            // The address is compared with the text "null", so a stored literal "null" is sent as
            // a single space instead.
            if (!relatedColorBean.getFull_address().equalsIgnoreCase("null")) {
                jsonBody.put("geolocation", relatedColorBean.getFull_address());
            } else {
                jsonBody.put("geolocation", " ");
            }
            String uuid = UniqueDeviceID.getUniqueId(getActivity());
            if (!uuid.equalsIgnoreCase("")) {
                jsonBody.put("uuid", uuid);
            } else {
                jsonBody.put("uuid", " ");
            }

            jsonBody.put("course_id", relatedColorBean.getCourseId());
            // app_id is the running package's own name, and it is added only when that name
            // matches one of these branches; every branch puts the same value. Any other package
            // sends the body without app_id.
            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            }

            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb_group_d")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = AppRequestQueue.get(getActivity());
        // This request carries no user token, so the uuid in the body is the only device
        // identifier it sends.
        String guest_url = "https://quizportal.example/api/guest/tokens";
        JsonObjectRequest stringRequest3 = new JsonObjectRequest(Request.Method.POST, guest_url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) {
                    return;
                }
                HomeActivity homeActivity = new HomeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, homeActivity);
                transaction.commit();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The switch has no case that acts, so a 400 and every other failure end the same
                // way, with no message and no navigation.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            break;
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(stringRequest3);
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        Log.i(VolleyLog.TAG, "onRequestPermissionResult");
        // Results for other request codes are ignored. Even on a grant, the only effect is a log
        // line, whatever its text says about location updates.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(VolleyLog.TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                Log.i(VolleyLog.TAG, "Permission granted, updates requested, starting location updates");
            }
        }
    }

    /**
     * Called only from the getcourses reply for a signed-in user, so courses and course1 exist
     * when this reply applies the stored course. It reads the Settings object and sets the course
     * spinner and the three switches. The time and question spinners were already restored from
     * the bean in onCreateView.
     */
    private void getusersettings() {
        requestQueue = AppRequestQueue.get(getActivity());
        URL = "https://quizportal.example/api/getusersettings?token=" + relatedColorBean.getUsertoken();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest2 = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Process the JSON
                try {
                    // Any missing key throws JSONException, which skips every later step of this
                    // block, including the switch updates.
                    JSONObject usersetting = response.getJSONObject("Settings");
                    usersettings settin = new usersettings();
                    settin.setUser_id(usersetting.getString("user_id"));
                    settin.setCourse_id(usersetting.getString("course_id"));
                    settin.setSound_enabled(usersetting.getString("sound_enabled"));
                    settin.setRepititive(usersetting.getString("repititive"));
                    settin.setTime_based(usersetting.getString("time_based"));
                    settin.setTime_per_questions(usersetting.getString("time_per_questions"));
                    settin.setDefault_no_of_questions(usersetting.getString("default_no_of_questions"));
                    settin.setDefault_duartion(usersetting.getString("default_duartion"));


                    // Builds a probe course from the bean's course name and the server's course
                    // id, and indexOf finds a match through course's own equals. A result of -1
                    // keeps the selection getcourses made.
                    course settings = new course();
                    settings.setCourse_name(relatedColorBean.getCoursename());
                    settings.setCourse_id(settin.getCourse_id());
                    int spinnerPosition = courses.indexOf(settings);
                    if (spinnerPosition != -1) {
                        course1.setSelection(spinnerPosition);
                    }
                    // Server flags are compared as text with "1", so any other value, such as "0"
                    // or "true", unchecks the switch.
                    if (usersetting.getString("sound_enabled").equalsIgnoreCase("1")) {
                        sound.setChecked(true);
                    } else {
                        sound.setChecked(false);
                    }
                    if (usersetting.getString("repititive").equalsIgnoreCase("1")) {
                        repet.setChecked(true);
                    } else {
                        repet.setChecked(false);
                    }
                    // Setting this switch from code runs the time-based listener when the state
                    // changes, so time_based in the bean follows the server value. The sound
                    // switch has only a click listener, so its bean flag is not updated here.
                    if (usersetting.getString("time_based").equalsIgnoreCase("1")) {
                        timebased.setChecked(true);

                        tiba.setVisibility(View.GONE);
                    } else {
                        timebased.setChecked(false);
                        tiba.setVisibility(View.GONE);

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
                // This uses the same status handling as the save request: 400 signs out directly,
                // other statuses below 500 prompt first, and a server error (5xx) or a missing
                // response is only logged.
                NetworkResponse response = error.networkResponse;
                // Anything else, including a reply with no body, reaches only the log line below.
                if (response != null && response.data != null && response.statusCode < 500) {
                    if (response.statusCode != 400) {
                        logout();
                    } else {
                        invalidToken();
                    }
                }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(stringRequest2);
    }

    /**
     * Registers the push token for a signed-in user, with the user token in the URL. course_id is
     * always sent, and app_id only for the listed package names, as in the guest version. The
     * reply is ignored either way, and the caller goes home without waiting for it.
     */
    private void loged_notifications(String token) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("push_notification_token", token);

            // Every named branch puts the same two values; the final else puts only course_id.
            if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            }

            else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb_group_d")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
                jsonBody.put("app_id", getActivity().getApplicationContext().getPackageName());
            } else {
                jsonBody.put("course_id", relatedColorBean.getCourseId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signed-in endpoint carries the user token in the query string.
        String guest_url = "https://quizportal.example/api/pushnotificationtoken?token=" + relatedColorBean.getUsertoken();
        requestQueue = AppRequestQueue.get(getActivity());
        JsonObjectRequest stringRequest3 = new JsonObjectRequest(Request.Method.POST, guest_url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // As in the guest version, no status leads to any action, so a failed registration
                // goes unnoticed by the user.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            break;
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(stringRequest3);
    }

    /**
     * Sends the screen's current choices to the server for a signed-in user. On success it stores
     * the returned switch flags and the spinner texts in the bean, starts loged_notifications and
     * replaces this fragment with HomeActivity.
     */
    private void usersettings() {
        JSONObject jsonBody1 = new JSONObject();
        try {
            jsonBody1.put("course_id", relatedColorBean.getCourseId());
            // Switches go out as numbers: 1 for on, 0 for off.
            jsonBody1.put("sound_enabled", sound.isChecked() ? 1 : 0);
            jsonBody1.put("repititive", repet.isChecked() ? 1 : 0);
            jsonBody1.put("time_based", timebased.isChecked() ? 1 : 0);
            // substring(0, 2) keeps the leading number, so "40 minutes" becomes "40" and "10
            // questions" becomes "10". Every entry in both arrays starts with two digits, so no
            // number is cut short.
            jsonBody1.put("total_time", timespinner.getSelectedItem().toString().substring(0, 2));
            jsonBody1.put("no_of_questions", questionspinner.getSelectedItem().toString().substring(0, 2));
            // time_per_questions is left out of the body when the switch is off, rather than sent
            // as zero.
            if (timebased.isChecked()) {
                jsonBody1.put("time_per_questions", timebased_spinner.getSelectedItem().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "https://quizportal.example/api/usersettings?token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(getActivity().getApplicationContext()).add(new JsonObjectRequest(url, jsonBody1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject usersetting = response.getJSONObject("Settings");
                            usersettings settin = new usersettings();

                            settin.setSound_enabled(usersetting.getString("sound_enabled"));
                            settin.setRepititive(usersetting.getString("repititive"));
                            settin.setTime_based(usersetting.getString("time_based"));

                            // org.json's getBoolean accepts a JSON boolean or the text "true" or
                            // "false". Any other value throws, and the catch skips the remaining
                            // flags. The spinner texts below are stored regardless.
                            relatedColorBean.setSwitch_sound(usersetting.getBoolean("sound_enabled"));
                            relatedColorBean.setSwitch_repetitive(usersetting.getBoolean("repititive"));
                            relatedColorBean.setSwitch_timebase(usersetting.getBoolean("time_based"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stored as full entry text, which is what onCreateView looks up with
                        // getPosition.
                        relatedColorBean.setSettings_total_time(timespinner.getSelectedItem().toString());
                        relatedColorBean.setNumofques(questionspinner.getSelectedItem().toString());
                        if (timebased.isChecked()) {
                            relatedColorBean.setTimebase(timebased_spinner.getSelectedItem().toString());
                        }

                        // The bean is updated before this check, so a reply that arrives after the
                        // fragment is gone still keeps the choices; only the push registration and
                        // navigation are skipped.
                        if (!isAdded()) {
                            return;
                        }
                        // The push-token request runs on its own; the fragment replacement below
                        // does not wait for it.
                        loged_notifications(relatedColorBean.getPush_token());
                        HomeActivity myFragment = new HomeActivity();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, myFragment);
                        transaction.commit();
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
                // A 400 reply clears the session at once, and any other status below 500 with a
                // body shows the session-expired prompt first. With a server error (5xx) or no
                // response at all, such as after a timeout, only the toast appears.
                NetworkResponse response = error.networkResponse;
                // A 400 here ends the session without asking, while the other statuses in range go
                // through logout's prompt.
                if (response != null && response.data != null && response.statusCode < 500) {
                    if (response.statusCode != 400) {
                        logout();
                    } else {
                        invalidToken();
                    }
                }

                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        });
    }

    /**
     * First request of the screen. Its reply builds courses and the course spinner and selects the
     * stored course by name. For a signed-in user it then starts getusersettings. An error reply
     * below 500 ends the session.
     */
    private void getcourses() {
        requestQueue = AppRequestQueue.get(getActivity());
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        URL = "https://quizportal.example/api/course?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing courses array or field throws, which skips the spinner setup and
                    // the getusersettings call.
                    JSONArray storedata = response.getJSONArray("courses");
                    courses = new ArrayList<>();
                    for (int i = 0; i < storedata.length(); i++) {
                        JSONObject obj = storedata.getJSONObject(i);
                        course c = new course();
                        c.setCourse_id(obj.getString("course_id"));
                        c.setCourse_name(obj.getString("course_name"));
                        c.setCourse_image(obj.getString("course_image"));
                        c.setIs_enable_question_bank(obj.getString("is_enable_question_bank"));
                        courses.add(c);
                    }
                    // Names are copied in the same order as courses, so adapter position i maps to
                    // courses.get(i).
                    String[] stringArray = new String[courses.size()];

                    for (int j = 0; j < stringArray.length; j++) {
                        stringArray[j] = courses.get(j).getCourse_name();
                    }
                    ArrayAdapter courseadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, (stringArray));
                    courseadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Found through the activity rather than the layout returned by onCreateView,
                    // so this works only while that layout is attached to the activity.
                    course1 = (Spinner) getActivity().findViewById(R.id.spinner_course);
                    course1.setAdapter(courseadapter);

                    // getPosition matches the full stored name against the adapter's names. An
                    // empty stored name leaves the spinner at its default first entry.
                    if (!relatedColorBean.getCoursename().equalsIgnoreCase("")) {
                        int spinnerPosition = courseadapter.getPosition(relatedColorBean.getCoursename());
                        course1.setSelection(spinnerPosition);
                    }

                    course1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Index i is valid in courses because both lists come from the same
                            // loop. A selection copies the id, name, image and question-bank flag
                            // into the bean, and save then reads the course id from there.
                            relatedColorBean.setCourseId(courses.get(i).getCourse_id());
                            relatedColorBean.setCoursename(courses.get(i).getCourse_name());
                            relatedColorBean.setCourse_image(courses.get(i).getCourse_image());
                            relatedColorBean.setQuestionbank_enable(courses.get(i).getIs_enable_question_bank());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Chained here so that courses and course1 exist when the stored course is
                    // applied; a guest has no server settings to fetch.
                    if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                        getusersettings();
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
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null && response.statusCode < 500) {
                    if (response.statusCode != 400) {
                        logout();
                    } else {
                        invalidToken();
                    }
                }
                // Reached for every error, including 5xx and timeouts that skip the session
                // handling above.
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * On API 21 exactly, an AppCompatButton is tinted through its own support method. Every other
     * case goes through ViewCompat.setBackgroundTintList.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks before clearing the session. OK calls invalidToken, which opens the login screen, and
     * then finishes the activity.
     */
    public void logout() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setMessage("Your session has been expired. Please login again");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                invalidToken();
                getActivity().finish();
            }
        });
        alert.show();
    }

    /**
     * Resets the bean to the guest state, with an empty user id and the "default" token, then
     * starts LoginActivity. NEW_TASK together with CLEAR_TASK removes the existing activities from
     * the task, so back cannot return to this screen.
     */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");

        Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginActivity);
        getActivity().finish();
    }
}
