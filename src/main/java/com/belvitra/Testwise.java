/*
 * Fetches the signed-in user's test results when its view is created and draws one bar per result,
 * with the bar's height set by accuracy and its label set to the test name. relatedColorBean
 * supplies the token for the request and is also where invalidToken clears the session. Error
 * responses with status 400 or 401 send the user back to LoginActivity, with a confirmation dialog
 * first for 401. Each response builds new chart data rather than adding to existing entries.
 */
package com.belvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Testresult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Testwise extends Fragment {
    BarChart chart;
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    BarDataSet Bardataset;
    BarData BARDATA;
    int correct_answers = 0;
    RelatedColorBean relatedColorBean;
    RequestQueue requestQueue;
    String URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragmentone, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        chart = (BarChart) rl.findViewById(R.id.chart1);

        // The request is sent before the view is returned, so the chart may show empty until the
        // response arrives and calls setData.
        gettestresult();
        return rl;
    }

    /**
     * Appends seven fixed entries to BARENTRY. This method does not create the list, so BARENTRY
     * must already hold one.
     */
    public void AddValuesToBARENTRY() {

        BARENTRY.add(new BarEntry(2f, 0));
        BARENTRY.add(new BarEntry(3f, 1));
        BARENTRY.add(new BarEntry(4f, 2));
        BARENTRY.add(new BarEntry(5f, 3));
        BARENTRY.add(new BarEntry(4f, 4));
        BARENTRY.add(new BarEntry(3f, 5));
        BARENTRY.add(new BarEntry(4f, 6));

    }

    public void AddValuesToBarEntryLabels() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void gettestresult() {
        requestQueue = AppRequestQueue.get(getActivity());
        URL = "https://api.quizhub.example/api/testresults?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Every key read here is required. A missing key throws JSONException, which
                    // skips the rest of parsing and leaves the chart without new data.
                    JSONArray postarray = response.getJSONArray("Test Results");
                    List<Testresult> getre = new ArrayList();
                    for (int i = 0; i < postarray.length(); i++) {
                        JSONObject series = postarray.getJSONObject(i);
                        Testresult scores = new Testresult();
                        scores.setUserperf_id(series.getString("userperf_id"));
                        scores.setUser_id(series.getString("user_id"));
                        scores.setTest_id(series.getString("test_id"));
                        scores.setMarks_secured(series.getString("marks_secured"));
                        scores.setRank(series.getString("rank"));
                        scores.setTime_taken(series.getString("time_taken"));
                        scores.setNo_of_correct(series.getString("no_of_correct"));
                        scores.setNo_of_incorrect(series.getString("no_of_incorrect"));
                        scores.setNo_of_unanswered(series.getString("no_of_unanswered"));
                        // A JSON null read with getString comes back as the text "null", which
                        // Float.parseFloat below could not parse. It is stored as "0" instead and
                        // drawn as a zero-height bar.
                        if(!series.getString("accuracy").equalsIgnoreCase("null")) {
                            scores.setAccuracy(series.getString("accuracy"));
                        }else{
                            scores.setAccuracy("0");
                        }
                        scores.setCreated_at(series.getString("created_at"));
                        scores.setUpdated_at(series.getString("updated_at"));
                        scores.setTest_name(series.getString("test_name"));
                        getre.add(scores);
                    }
                    ArrayList<BarEntry> barEntries = new ArrayList<>();
                    ArrayList<String> xlabels=new ArrayList<>();
                    // Bar x values are the list indexes 0, 1, 2 and so on, which lets
                    // IndexAxisValueFormatter map each x back to the test name at the same index.
                    // For example, three results give bars at 0, 1 and 2, each labelled with its
                    // test name.
                    for (int i=0;i<getre.size();i++){
                        xlabels.add(getre.get(i).getTest_name());
                        float yvals=Float.parseFloat(getre.get(i).getAccuracy());
                        barEntries.add(new BarEntry(i, yvals));
                    }
                    BarDataSet barDataSet = new BarDataSet(barEntries, "Performance");
                    barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                    BarData data = new BarData(barDataSet);
                    chart.setData(data);
                    chart.setFitBars(true);
                    chart.animateY(3000);
                    XAxis xAxis = chart.getXAxis();
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(xlabels));
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    // Limiting label steps to whole numbers stops the axis placing labels at
                    // in-between positions, where the index formatter would repeat a neighbouring
                    // name.
                    xAxis.setGranularity(1f);
                    xAxis.setGranularityEnabled(true);
                    xAxis.setDrawGridLines(false);

                    } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may have been detached while the request ran. Without this check,
                // the dialog and activity calls below would run with no activity.
                if (!isAdded()) {
                    return;
                }
                NetworkResponse response = error.networkResponse;
                // Status handling needs both a response and a body. A timeout or lost connection
                // has neither and falls through to the log line only.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        // A 400 status skips the dialog and goes straight to the login reset. A
                        // 401 first shows the session-expired dialog. Any other status, such as a
                        // 5xx, is only logged.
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
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the user to acknowledge an expired session. Pressing Ok clears the session through
     * invalidToken and closes the host activity.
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
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void invalidToken() {
        // Clearing the user id and storing the "default" token puts the app in the signed-out
        // state that DaillyTestAdapter treats as a guest.
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent in = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so pressing back from
        // the login screen cannot return here.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        getActivity().finish();
    }
}
