/*
 * Displays a finished test's outcome in one activity. onCreate draws a three-slice pie from the
 * counts in the launching Intent's Testresult, then gettestresult fetches the test's performance
 * summary and question list over Volley. The response listener fills the summary TextViews and
 * wires the review and answer-key buttons to pass the parsed questions onward. Colors for the
 * status bar, toolbar and summary panels come from RelatedColorBean, and pie taps are only logged.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.Testresult;
import com.belvitra.Bean.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a finished test's result: a pie chart of correct, incorrect and unanswered counts, plus
 * summary figures fetched from the server, and the buttons that open the fetched questions in
 * Review and in the answer key (ReviewWebview).
 */
public class TestResultGraph extends AppCompatActivity implements OnChartValueSelectedListener {

    /**
     * Used as the activity title and passed as the "title" extra to both Review and ReviewWebview.
     */
    String heading;
    Testresult test;
    int accu;
    /**
     * Stays 0 until a response arrives, then holds the server's "score" value shown in the score
     * view.
     */
    double correct_answers = 0;
    /**
     * test_id selects the result to fetch; is_weekly is appended to the request only when the test
     * type is Weekly.
     */
    String is_weekly,test_id;
    String totalmarks;
    String acu1;
    TextView score, attempt, time_taken, accuracy1, correct_ans, incorrect_ans, total_marks1, total_ques1, atem1, atem2;
    String corr, URL;
    /**
     * Holds the question parsed most recently; each loop pass assigns a new object, so every list
     * entry is a distinct instance.
     */
    question questions;
    RequestQueue requestQueue;
    /**
     * Created in onCreate, shown before the request and dismissed in both listeners; if creating
     * it threw, it stays null and the try blocks around show and dismiss absorb the resulting
     * exception.
     */
    Dialog load_dialog;

    Toolbar toolbar;
    RelatedColorBean relatedColorBean;
    TextView unansweredicon,unanswer, total_ques, acuracy, title, correct, incorrect, obtained_marks, correcticon, incorrecticon;
    String total_marks;
    int unanswered, incorrectanswers;
    ProgressDialog progressDialog;
    LinearLayout layout1, layout2;
    Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testresults_graph);
        relatedColorBean = new RelatedColorBean(this);
        final Intent intent = getIntent();
        // The Testresult extra supplies the pie counts below, so the pie is drawn at once from
        // Intent data without waiting for the network.
        test = (Testresult) intent.getSerializableExtra("test_details");
        heading = getIntent().getExtras().getString("heading");
        test_id = getIntent().getStringExtra("test_id");
        is_weekly = getIntent().getStringExtra("is_weekly");
        totalmarks = getIntent().getExtras().getString("totalmarks");
        toolbar = findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        //status bar
        Window window = getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws system bar backgrounds, so these two calls must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
        //toolbar
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));

        //Load dialog
        try {
            load_dialog = new Dialog(this);
            load_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            load_dialog.setContentView(R.layout.custom_progress_dialog);
            // The transparent window background lets only the custom progress layout show, and
            // setCancelable(false) keeps the back key from dismissing it while the request runs.
            load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            load_dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle(heading);
        // Called before the summary TextViews are looked up, which works because Volley delivers
        // responses on the main thread, and that thread cannot run the listener until onCreate has
        // returned and assigned them.
        gettestresult(test_id);
        initToolBar();
        Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        layout1 = (LinearLayout) findViewById(R.id.marksecured);
        layout2 = (LinearLayout) findViewById(R.id.acuraci);
        // Both summary panels take the toolbar's background color so they match the themed header.
        layout1.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        layout2.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));

        score = (TextView) findViewById(R.id.res_score);
        attempt = (TextView) findViewById(R.id.res_attempt);
        time_taken = (TextView) findViewById(R.id.res_time);
        accuracy1 = (TextView) findViewById(R.id.res_acc);
        correct_ans = (TextView) findViewById(R.id.res_correct);
        incorrect_ans = (TextView) findViewById(R.id.res_incorrect);
        total_marks1 = (TextView) findViewById(R.id.res_total_marks1);
        total_ques1 = (TextView) findViewById(R.id.res_total_questions);
        atem1 = (TextView) findViewById(R.id.res_atem);
        atem2 = (TextView) findViewById(R.id.res_atem1);

        // Each count must be an integer string, since Integer.parseInt throws on anything else and
        // nothing here catches it.
        double correctanswers = Integer.parseInt(test.getNo_of_correct());
        double incorrectanswers = Integer.parseInt(test.getNo_of_incorrect());
        double unanswered = Integer.parseInt(test.getNo_of_unanswered());

        PieChart pieChart = (PieChart) findViewById(R.id.piechart);

        // With percent values, each slice shows its share of the total: 6 correct, 3 incorrect and
        // 1 unanswered give 60%, 30% and 10%.
        pieChart.setUsePercentValues(true);
        ArrayList<PieEntry> yvalues = new ArrayList<>();
        yvalues.add(new PieEntry((int) correctanswers, "Correct"));
        yvalues.add(new PieEntry((int) incorrectanswers, "Incorrect"));
        yvalues.add(new PieEntry((int) unanswered, "Unanswered"));
        PieDataSet dataSet = new PieDataSet(yvalues, "");
        // Slice colors come from the colors array resource, applied to the entries in order:
        // Correct, Incorrect, Unanswered.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.colors);
        int[] color = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            color[i] = typedArray.getColor(i, 0);
        }
        // Returns the TypedArray to the resource system; the colors were already copied into the
        // int array.
        typedArray.recycle();

        dataSet.setColors(color);
        PieData data = new PieData(dataSet);
        // PercentFormatter bound to the chart adds the percent sign to the values computed above.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        Description dp = new Description();
        dp.setText("");
        pieChart.setDescription(dp);
        pieChart.setDrawHoleEnabled(true);
        // Both radii are percentages of the pie radius, so the 30 transparent circle shows as a
        // thin ring just outside the 25 hole.
        pieChart.setHoleRadius(25f);
        pieChart.setTransparentCircleRadius(30f);

        pieChart.animateXY(1400, 1400);

        Legend l = pieChart.getLegend();
        l.setFormSize(18f);
        l.setTextSize(14f);
        l.setForm(Legend.LegendForm.SQUARE);
        // Redraws with the new data, and registering this activity routes slice taps to
        // onValueSelected.
        pieChart.invalidate();
        pieChart.setOnChartValueSelectedListener(this);
    }

    /**
     * Builds the performance URL, shows the load dialog and queues one GET; its success listener
     * fills the summary and wires the two buttons, and its error listener only dismisses the
     * dialog and shows a toast.
     */
    private void gettestresult(String test_id) {
        requestQueue = AppRequestQueue.get(this);

        // Only the Weekly test type adds the is_weekly parameter; every other type sends just
        // test_id and the user token.
        if (relatedColorBean.getType_test().equalsIgnoreCase("Weekly")){
            URL = "https://testportal.example/api/testperformance?test_id=" + test_id + "&is_weekly=" + is_weekly + "&token=" + relatedColorBean.getUsertoken();
        }else {
            URL = "https://testportal.example/api/testperformance?test_id=" + test_id + "&token=" + relatedColorBean.getUsertoken();

        }

        try{
            load_dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        // No request body is sent; the JSON reply is parsed as a single object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            load_dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // A missing test_name throws JSONException, which skips the summary,
                            // the question list and the button wiring.
                            String test_name=response.getString("test_name");
                            // The summary block is optional: without it the views keep their
                            // layout values but the questions are still parsed.
                            if (response.has("userperformancedetails")) {
                                JSONObject score=response.getJSONObject("userperformancedetails");
                                String total_marks1=score.getString("total_marks");
                                String total_attempt = score.getString("attempted");
                                String total_question=score.getString("total_questions");
                                String question=score.getString("total_questions");
                                String correct_question=score.getString("correct");
                                String incorrect_question=score.getString("incorrect");
                                String unanswered_question=score.getString("unanswered");
                                String accuracy_question=score.getString("accuracy");
                                String time_token_question=score.getString("time_taken");

                                // Read as a double, so a score of 12 is shown as "12.0" and 12.5
                                // as "12.5".
                                TestResultGraph.this.correct_answers = score.getDouble("score");

                                // time_taken is in milliseconds
                                long sec = Long.parseLong(score.getString("time_taken"));

                                // The time is split into clock parts. For example, 125500 ms gives
                                // 2 minutes and 5 seconds. Minutes do not wrap at 60, so 3725000 ms
                                // shows 62 minutes and 5 seconds.
                                long milliseconds = sec % 1000;
                                long seconds = (sec / 1000) % 60;
                                long minutes = (sec / 1000) / 60;
                                TestResultGraph.this.score.setText(""+correct_answers);
                                attempt.setText(score.getString("attempted"));
                                // The product is zero only when minutes is zero, so 45000 ms shows
                                // just "45", while 65000 ms shows "1 m : 5" with no zero padding.
                                if (((60*minutes)  == 0)){
                                    time_taken.setText(""+seconds);
                                }else {
                                    time_taken.setText(minutes + " m" + " : " + seconds);
                                }
                                // The accuracy string from the server is shown as is, with " %"
                                // appended.
                                accuracy1.setText(score.getString("accuracy") + " %");
                                correct_ans.setText(score.getString("correct"));
                                incorrect_ans.setText(score.getString("incorrect"));
                                TestResultGraph.this.total_marks1.setText( "/ "+score.getString("total_marks"));
                                // get returns an Object, so these totals display correctly whether
                                // the server sends them as numbers or strings.
                                total_ques1.setText("/ "+score.get("total_questions"));
                                atem1.setText("/ "+score.get("attempted"));
                                atem2.setText("/ "+score.get("attempted"));
                            }
                            List<question> list = new ArrayList<question>();
                            // The questions array is required; without it JSONException is thrown
                            // and the buttons are never wired.
                            JSONArray jsonarray = response.getJSONArray("questions");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject simulatore = jsonarray.getJSONObject(i);
                                TestResultGraph.this.questions = new question();
                                questions.setQuestion_id(simulatore.getInt("question_id"));
                                questions.setQuestion(simulatore.getString("question"));
                                questions.setOptionA(simulatore.getString("optionA"));
                                questions.setOptionB(simulatore.getString("optionB"));
                                questions.setOptionC(simulatore.getString("optionC"));
                                questions.setOptionD(simulatore.getString("optionD"));
                                questions.setOptionE(simulatore.getString("optionE"));
                                questions.setSubject_id(simulatore.getString("subject_id"));
                                questions.setTopic_id(simulatore.getString("topic_id"));
                                questions.setTest_id(simulatore.getString("test_id"));
                                questions.setExplanation(simulatore.getString("explanation"));
                                questions.setQuestion_type(simulatore.getString("question_type"));
                                questions.setAnswer(simulatore.getString("answer"));
                                questions.setOption_selected(simulatore.getString("option_selected"));
                                // option_selected is stored both as text and as an int, so it must
                                // be an integer string; NumberFormatException is not a
                                // JSONException and is not caught by the handler below.
                                questions.setSelected_answer(Integer.parseInt(simulatore.getString("option_selected")));
                                questions.setIs_passage(simulatore.getString("is_comprehensive"));
                                questions.setComprehension(simulatore.getString("comprehension"));
                                list.add(questions);
                            }
                            // Bundles the test name and parsed questions so both next screens
                            // receive the same data under the "test_details" extra.
                            final TestDetails details = new TestDetails();
                            details.setTest_name(test_name);
                            details.setQuestiondetails(list);
                            // This code attaches no handler to the review and answer-key buttons
                            // until a response has parsed fully, so before that they do nothing
                            // here.
                            findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(TestResultGraph.this, Review.class).putExtra("test_details", details).putExtra("title", heading));
                                }
                            });
                            findViewById(R.id.answer_key).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(TestResultGraph.this, ReviewWebview.class).putExtra("test_details", details).putExtra("title", heading));
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    load_dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 404:
                            break;
                        default:
                            break;
                    }
                }
                // The summary views still hold their layout zeros, so the user is told they are not
                // a result.
                Toast.makeText(TestResultGraph.this, "please try again later", Toast.LENGTH_SHORT).show();
                Log.e("Volley", "Error");
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both headers are sent with every attempt of this request; the user token travels
                // in the query string, not in a header.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }

        };
        // The queue comes from AppRequestQueue.get, so this request joins the app's shared queue
        // and no new queue is created per screen.
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Applies theme colors to the toolbar, enables the up arrow and makes it close the activity.
     */
    public void initToolBar() {
        //Init toolbar
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        // The navigation icon exists only once up navigation is enabled, so this must run before
        // the icon is tinted below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // add back arrow to toolbar
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        //change home icon color to textPrimaryColor
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns the user to the screen that launched it.
                finish();
            }
        });
    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {

        if (entry == null)
            return;

        // getValue gives the slice's raw count, such as 6, not the percentage drawn on the chart.
        if (entry instanceof PieEntry) {
            PieEntry pieEntry = (PieEntry) entry;
            Log.d("PieChart", "Value: " + pieEntry.getValue() + ", Label: " + pieEntry.getLabel());
        } else {
            Log.d("PieChart", "Value: " + entry.getY());
        }

    }

    @Override
    public void onNothingSelected() {
        // Called when a tap clears the current highlight; it only writes a log line.
        Log.i("PieChart", "nothing selected");
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On API 21 exactly, an AppCompatButton gets its tint through the support method; every other
     * version or button type goes through ViewCompat.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }
}
