/*
 * Builds a course's home screen: it inflates a grid of cards, colors the status bar and course
 * name from the stored settings, and wires each card to open a test, practice or info screen. Four
 * of the cards start hidden. They appear only when couseDetails gets the course's feature switches
 * back from the server. That reply also writes the user's type, paid flag and product id into
 * relatedColorBean and fills question_bank_sets, which the question bank card passes on. Each card
 * click checks connectivity first and falls back to nointernet when offline.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.belvitra.Addapter.RecyclerView_Adapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Subjects;
import com.belvitra.InternetConnet.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Fragment {
    /**
     * Settings holder created in onCreateView. It supplies the course name, colors, ids, token and
     * sound toggle, and it receives the test mode flags from the card clicks and the account
     * values from the course reply.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Root view returned by onCreateView. nointernet finds its snackbar anchor inside it, so it
     * must be inflated before any card can be tapped.
     */
    RelativeLayout layout_2;
    RequestQueue requestQueue;
    /**
     * Static, so the field is shared by every instance of this fragment; populatRecyclerView sets
     * its adapter.
     */
    private static RecyclerView recyclerView;
    ProgressDialog dialog1;
    String URL;
    List<Subjects> sublist;
    /**
     * Holds the fragment most recently created by the exam pattern or syllabus card, just before
     * it replaces the content frame.
     */
    Fragment fragment;
    ImageView learnpractice, modelpapers, previous, allsubjects, subjectwise, taketest;
    RelativeLayout mol_paper, pre_paper, sub_paper,all_paper;
    /**
     * Progress dialog that populatRecyclerView builds and shows, and that either of its response
     * listeners dismisses.
     */
    Dialog dialog;
    Toolbar toolbar;
    /**
     * Copied from questionbank_sets_enable_app in the course reply. It stays null until that reply
     * is handled, and the question bank card forwards it as an intent extra.
     */
    String question_bank_sets;
    /**
     * Read once in onCreateView, then used again in the course reply to force the user type for
     * one package.
     */
    String packageName;
    /**
     * Icon font from assets, applied to the nexticon arrow views.
     */
    private Typeface fontAwesomeFont;
    /**
     * The home cards. Cards 3, 6, 7 and 8 are hidden at creation and later shown or hidden by the
     * course reply.
     */
    CardView card_view1,card_view2,card_view3,card_view4,card_view5,card_view6,card_view7,card_view8;
    LinearLayout course_lay;
    /**
     * Inflates and configures the home layout, sends the course detail request and attaches a
     * click handler to each card, then returns the inflated root. The request is asynchronous, so
     * the cards it controls stay hidden until its reply has been handled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before setTitle because the title is read from it.
        relatedColorBean = new RelatedColorBean(getContext());
        getActivity().setTitle(relatedColorBean.getCoursename());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        layout_2 = (RelativeLayout) inflater.inflate(R.layout.newhome, container, false);

        // Loaded again on every view creation; createFromAsset throws if the font file is not in
        // assets.
        fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        TextView nexticon1 = (TextView) layout_2.findViewById(R.id.nexticon1);
        TextView nexticon2 = (TextView) layout_2.findViewById(R.id.nexticon2);
        TextView nexticon3 = (TextView) layout_2.findViewById(R.id.nexticon3);
        TextView nexticon4 = (TextView) layout_2.findViewById(R.id.nexticon4);
        TextView nexticon = (TextView) layout_2.findViewById(R.id.nexticon);
        TextView nexticon5 = (TextView) layout_2.findViewById(R.id.nexticon5);
        TextView nexticon7 = (TextView) layout_2.findViewById(R.id.nexticon7);
        TextView nexticon8 = (TextView) layout_2.findViewById(R.id.nexticon8);
        TextView coursename = (TextView) layout_2.findViewById(R.id.coursename);
        TextView prepare_text = (TextView) layout_2.findViewById(R.id.prepare_text);
        course_lay = (LinearLayout) layout_2.findViewById(R.id.course_lay);


        // Every branch for a listed package does the same thing: it hides the course name and its
        // caption. Only a package that matches none of them, compared ignoring case, reaches the
        // else and shows both.
        packageName = getActivity().getPackageName();
        if (packageName.equalsIgnoreCase("com.belvitra.neet")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.pr")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.appsc.group2")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.sscchsl")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.ssc.cgl")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.ap.eamcet")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.ts.eamcet")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.sscje")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        } else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee")) {
            coursename.setVisibility(View.GONE);
            prepare_text.setVisibility(View.GONE);
        }
        else {
            coursename.setVisibility(View.VISIBLE);
            prepare_text.setVisibility(View.VISIBLE);
        }

        // Text and color are set even when the view is hidden. parseColor accepts forms such as
        // #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything else.
        coursename.setText(relatedColorBean.getCoursename());
        coursename.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        nexticon1.setTypeface(fontAwesomeFont);
        nexticon2.setTypeface(fontAwesomeFont);
        nexticon3.setTypeface(fontAwesomeFont);
        nexticon4.setTypeface(fontAwesomeFont);
        nexticon1.setTypeface(fontAwesomeFont);
        nexticon.setTypeface(fontAwesomeFont);
        nexticon5.setTypeface(fontAwesomeFont);
        nexticon7.setTypeface(fontAwesomeFont);
        nexticon8.setTypeface(fontAwesomeFont);

        // For the first five cards the field number runs one ahead of the layout id: card_view1
        // binds R.id.card_view and card_view5 binds R.id.card_view4. Cards 6 to 8 match their ids.
        card_view1 = (CardView) layout_2.findViewById(R.id.card_view);
        card_view2 = (CardView) layout_2.findViewById(R.id.card_view1);
        card_view3 = (CardView) layout_2.findViewById(R.id.card_view2);
        card_view4 = (CardView) layout_2.findViewById(R.id.card_view3);
        card_view5 = (CardView) layout_2.findViewById(R.id.card_view4);
        card_view6 = (CardView) layout_2.findViewById(R.id.card_view6);
        card_view7 = (CardView) layout_2.findViewById(R.id.card_view7);
        card_view8 = (CardView) layout_2.findViewById(R.id.card_view8);

        // These stay hidden until the course reply reports the matching feature as 1. If the
        // request fails they are never shown.
        card_view3.setVisibility(View.GONE);
        card_view6.setVisibility(View.GONE);
        card_view7.setVisibility(View.GONE);
        card_view8.setVisibility(View.GONE);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and is
        // not translucent, which is why the flags are changed before the color is set.
        Window window = getActivity().getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        try {
            // Any failure here, such as a malformed or null color string, is caught and printed so
            // that the rest of the setup still runs.
            window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sent before the click handlers are attached. Volley delivers the reply later on the main
        // thread, by which time every card is bound.
        couseDetails();
        card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When sound is enabled, each tap creates its own player, and that player releases
                // itself in its completion callback.
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp2 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp2.setOnCompletionListener(MediaPlayer::release);
                    mp2.start();
                }
                // Opens past papers, then sets act_test to test and is_grand to 0. Only the mock
                // test and revision cards set is_grand to 1.
                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), PreviousPapersPost.class);
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("0");
                } else {
                    nointernet();
                }
            }
        });
        card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp2 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp2.setOnCompletionListener(MediaPlayer::release);
                    mp2.start();
                }
                if (InternetConnection.checkConnection(getActivity())) {
                    // The mock test sends is_revision 0. The revision card opens a different
                    // activity with is_revision 1; both set is_grand to 1.
                    Intent intent = new Intent(getActivity(), MockTest.class);
                    intent.putExtra("is_revision","0");
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("1");
                } else {
                    nointernet();
                }
            }
        });
        // The daily test card, like the quiz card, plays no click sound and is reachable only
        // after the course reply makes it visible.
        card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), DailyTest.class);
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("0");
                } else {
                    nointernet();
                }
            }
        });

        // Replaces the host's content_frame with a new ExamPattern. The transaction is committed
        // without adding it to the back stack.
        card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnection.checkConnection(getActivity())) {
                    fragment = new ExamPattern();
                    if (fragment != null) {
                        FragmentManager ft = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = ft.beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.commit();
                    }
                } else {
                    nointernet();
                }
            }
        });

        // Same replacement as the exam pattern card, but it shows Syllabus in content_frame.
        card_view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnection.checkConnection(getActivity())) {
                    fragment = new Syllabus();
                    if (fragment != null) {
                        FragmentManager ft = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = ft.beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.commit();
                    }
                } else {
                    nointernet();
                }
            }
        });

        // Question bank in practice mode. The sets extra is null if the course reply has not
        // arrived yet, and act_test becomes practice rather than test.
        card_view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp2 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp2.setOnCompletionListener(MediaPlayer::release);
                    mp2.start();
                }
                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), AllSubject.class);
                    intent.putExtra("getstr", "QuestionBank");
                    intent.putExtra("question_bank_sets",question_bank_sets);
                    startActivity(intent);
                    relatedColorBean.setAct_test("practice");
                    relatedColorBean.setIs_grand("0");
                } else {
                    nointernet();
                }
            }
        });
        // Opens quizzes in practice mode with getstr set to quiz, and does not touch the sound
        // setting.
        card_view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), QuizzesActivity.class);
                    intent.putExtra("getstr","quiz");
                    startActivity(intent);
                    relatedColorBean.setAct_test("practice");
                    relatedColorBean.setIs_grand("0");
                }else{
                    nointernet();
                }

            }
        });
        // Revision tests send is_revision 1 and, like the mock test, set is_grand to 1.
        card_view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp2 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp2.setOnCompletionListener(MediaPlayer::release);
                    mp2.start();
                }
                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), RevisionTests.class);
                    intent.putExtra("is_revision","1");
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("1");
                } else {
                    nointernet();
                }
            }
        });

        return layout_2;
    }


    /**
     * Applies a background tint. On exactly API 21 an AppCompatButton uses its own support tint;
     * on every other level, or for a plain Button, ViewCompat applies it. For example, an
     * AppCompatButton on API 22 takes the ViewCompat path.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT ==
                android.os.Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    /**
     * Sets the action bar title back to the course name each time the fragment resumes. The host
     * must be an AppCompatActivity with a support action bar.
     */
    @Override
    public void onResume() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(relatedColorBean.getCoursename()); // set the top title
        super.onResume();
    }


    /**
     * Shows a long snackbar anchored on the ho layout inside layout_2, with its message text
     * turned red. It is reachable only from card clicks, so layout_2 is already inflated.
     */
    private void nointernet() {
        RelativeLayout rl = (RelativeLayout) layout_2.findViewById(R.id.ho);
        Snackbar snackbar;
        snackbar = Snackbar.make(rl, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
        View sn_v = snackbar.getView();
        TextView txtv = (TextView) sn_v.findViewById(com.google.android.material.R.id.snackbar_text);
        txtv.setTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Fetches the course record with the stored course id and token and applies it. Each tile flag
     * counts as on only when it equals 1 ignoring case; for example, a quiz_enable_app of 0 or
     * true hides the quiz card.
     */
    private void couseDetails() {
        requestQueue = AppRequestQueue.get(getContext());

        // Course id and token both travel in the URL, since this GET request carries no body.
        String course_details = "https://courses.example/api/coursedetails/" + relatedColorBean.getCourseId() + "?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest json = new JsonObjectRequest(Request.Method.GET, course_details, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response != null) {
                        // getJSONObject and getString throw when a key is absent. Every read
                        // happens before any value is stored, so one missing field leaves all
                        // settings and cards unchanged.
                        JSONObject courses_js = response.getJSONObject("courses");
                        if (courses_js != null) {
                            String course_id = courses_js.getString("course_id");
                            String course_name = courses_js.getString("course_name");
                            String course_image = courses_js.getString("course_image");
                            String is_active = courses_js.getString("is_active");
                            String product_id = courses_js.getString("product_id");
                            String is_enable_app = courses_js.getString("is_enable_app");
                            String is_enable_web = courses_js.getString("is_enable_web");
                            String is_enable_question_bank = courses_js.getString("is_enable_question_bank");
                            String slug = courses_js.getString("slug");

                            String questionbank_enable_web = courses_js.getString("questionbank_enable_web");
                            String revisiontests_enable_web = courses_js.getString("revisiontests_enable_web");
                            String revisiontests_enable_app = courses_js.getString("revisiontests_enable_app");
                            String dailytests_enable_web = courses_js.getString("dailytests_enable_web");
                            String dailytests_enable_app = courses_js.getString("dailytests_enable_app");
                            String quiz_enable_web = courses_js.getString("quiz_enable_web");
                            String quiz_enable_app = courses_js.getString("quiz_enable_app");
                            String questionbank_sets_enable_web = courses_js.getString("questionbank_sets_enable_web");
                            String questionbank_sets_enable_app = courses_js.getString("questionbank_sets_enable_app");
                            // user_type and paid_user are read from the top level of the reply,
                            // not from the courses object.
                            String user_type = response.getString("user_type");
                            String paid_user=response.getString("paid_user");
                            question_bank_sets=questionbank_sets_enable_app;
                            relatedColorBean.setPaid_user(paid_user);
                            // For this one package the stored user type is always P, whatever the
                            // server sends.
                            if(packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer")) {
                                relatedColorBean.setUser_type("P");
                            }else{
                                relatedColorBean.setUser_type(user_type);
                            }
                            relatedColorBean.setProduct_id_pr(product_id);
                            // The question bank card follows is_enable_question_bank, while the
                            // revision, daily test and quiz cards follow their app flags.
                            if (is_enable_question_bank.equalsIgnoreCase("1")) {
                                card_view6.setVisibility(View.VISIBLE);
                            } else {
                                card_view6.setVisibility(View.GONE);
                            }
                            if (revisiontests_enable_app.equalsIgnoreCase("1")) {
                                card_view8.setVisibility(View.VISIBLE);
                            } else {
                                card_view8.setVisibility(View.GONE);
                            }
                            if (dailytests_enable_app.equalsIgnoreCase("1")) {
                                card_view3.setVisibility(View.VISIBLE);
                            } else {
                                card_view3.setVisibility(View.GONE);
                            }
                            if (quiz_enable_app.equalsIgnoreCase("1")) {
                                card_view7.setVisibility(View.VISIBLE);
                            } else {
                                card_view7.setVisibility(View.GONE);
                            }
                            // The cast requires the host to be a MainActivity; any exception it
                            // raises is caught below. updatetextview runs only after every value
                            // above has been stored.
                            MainActivity hm = (MainActivity) getActivity();
                            hm.updatetextview();

                        } else {
                            Log.e("Volley", "response null");
                        }
                    } else {
                        Log.e("Volley", "response null");
                    }
                } catch (Exception o) {
                    o.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only a log line is written, so the optional cards
                // stay hidden.
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(json);
    }

    /**
     * Loads the course's subjects behind a transparent, title-less progress dialog. It hands the
     * list to a RecyclerView_Adapter on recyclerView, or shows a toast when the list is empty.
     * Both the success and error listeners dismiss the dialog.
     */
    private void populatRecyclerView() {
        try {
            // Failures while building the dialog are printed rather than thrown, so the request is
            // still sent.
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // Cancelable, so Back can close it before the reply arrives. The later dismiss call
            // has no effect on a dialog that is already gone.
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = AppRequestQueue.get(getContext());
        // Course id and token are passed as query parameters.
        URL = "https://courses.example/api/course/subject?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest json = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Dismissed first, so the dialog closes even if parsing below fails.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray;
                try {
                    jsonArray = response.getJSONArray("subjects");
                    // Each array entry becomes one Subjects holding its id, name and image. A
                    // missing key in any entry aborts the whole list; for example, with three
                    // entries where the second lacks subject_image, control reaches the catch and
                    // no adapter is set.
                    ArrayList<Subjects> sublist = new ArrayList<Subjects>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Subjects oe_object = new Subjects();
                        oe_object.setSubject_id(object.getString("subject_id"));
                        oe_object.setSubject_name(object.getString("subject_name"));
                        oe_object.setSub_image(object.getString("subject_image"));
                        sublist.add(oe_object);

                    }
                    // An empty subjects array shows a short toast instead of setting an adapter.
                    if (sublist.size() == 0) {
                        Toast.makeText(getActivity(), "No Subjects found", Toast.LENGTH_SHORT).show();
                    } else {
                        RecyclerView_Adapter recyclerView_adapter = new RecyclerView_Adapter(getActivity(), sublist);
                        recyclerView.setAdapter(recyclerView_adapter);
                        recyclerView_adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The dialog is closed on errors as well, so it never stays up after a failed
                    // request.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(json);
    }
    /**
     * Pausing does not remove requests sent by couseDetails or populatRecyclerView from the queue,
     * so their listeners still run when a reply arrives.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Nothing is released here beyond what Fragment itself releases.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
