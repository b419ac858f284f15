/*
 * Fragment that shows the syllabus for the stored course. onCreateView inflates the layout, tints
 * the exam name with the stored toolbar color and calls getExamDetails. That method shows a
 * progress dialog and requests the examination details with the stored course id and token. On
 * success the name is set and the syllabus HTML is loaded into the WebView, or the no-data panel
 * is shown. On a 401 the error callback clears the session at once, and on a 400 it does so after
 * a prompt. invalidToken writes the logged-out values that SplashActivity checks on a later
 * launch.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.Examdetails;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Syllabus extends Fragment {
    ProgressDialog dialog1;
    TextView exam_name;
    WebView exam_syllabus;
    RelatedColorBean relatedColorBean;
    String URL;
    RequestQueue requestQueue;
    List<Examdetails> examdetails;
    TextView msg, nodata;
    LinearLayout nodataf;
    Dialog dialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids found below are looked up in this inflated layout, so every view field is set
        // before the request is sent.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.exam_details, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        nodata = (TextView) relativeLayout.findViewById(R.id.nodata);
        exam_name = (TextView) relativeLayout.findViewById(R.id.exam_name);
        exam_syllabus = (WebView) relativeLayout.findViewById(R.id.getsyllabus);
        // Both no-data views start hidden; only the response decides whether one of them is shown.
        nodata.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so this
        // depends on the stored toolbar color being a valid color value.
        int toolbar_bg_color = Color.parseColor(relatedColorBean.getToolbarBgColor());
        exam_name.setTextColor(toolbar_bg_color);
        nodataf = (LinearLayout) relativeLayout.findViewById(R.id.nodataf);
        msg = (TextView) relativeLayout.findViewById(R.id.display);
        nodataf.setVisibility(View.GONE);
        // A new request is sent each time the view is created, for example after returning to this
        // fragment.
        getExamDetails();
        return relativeLayout;
    }

    private void getExamDetails() {
        try {
            // Building the dialog inside try means a failure only logs; dialog then stays null,
            // and the show and dismiss calls below fail inside their own try blocks.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is cancelable, so back closes the spinner while the request keeps running
            // and its callbacks still fire.
            dialog.setCancelable(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        requestQueue = AppRequestQueue.get(getActivity());
        // The course id and session token go as query parameters, so "default" is sent after a
        // logout.
        URL = "https://exampreps.example/api/examinationdetails?course_id="+ relatedColorBean.getCourseId()+ "&token=" + relatedColorBean.getUsertoken();
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The spinner is dismissed before parsing, so it closes even when the JSON
                    // turns out to be malformed.
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    JSONArray examinationdetails = response.getJSONArray("examinationdetails");
                    // A new list is built on each response, so the items from an earlier request
                    // are not kept.
                    examdetails = new ArrayList<>();
                    for (int i = 0; i < examinationdetails.length(); i++) {
                        JSONObject jsonObject1 = examinationdetails.getJSONObject(i);
                        Examdetails exam = new Examdetails();
                        exam.setExam_id(jsonObject1.getString("exam_id"));
                        exam.setCourse_id(jsonObject1.getString("course_id"));
                        exam.setExam_name(jsonObject1.getString("exam_name"));
                        exam.setSyllabus(jsonObject1.getString("syllabus"));
                        exam.setPattern(jsonObject1.getString("pattern"));
                        exam.setFaq(jsonObject1.getString("faq"));
                        exam.setCourse_name(jsonObject1.getString("course_name"));
                        exam.setCreated_at(jsonObject1.getString("created_at"));
                        exam.setUpdated_at(jsonObject1.getString("updated_at"));
                        examdetails.add(exam);
                        // The name is overwritten for each entry, so with several entries the last
                        // one's name is what remains.
                        exam_name.setText(examdetails.get(i).getExam_name());

                        // Only an empty syllabus takes this branch, because equalsIgnoreCase(null)
                        // returns false. A hidden WebView is not shown again by a later entry,
                        // though later syllabi still load into it.
                        if(examdetails.get(i).getSyllabus().equalsIgnoreCase("") || examdetails.get(i).getFaq().equalsIgnoreCase(null)){
                            exam_syllabus.setVisibility(View.GONE);
                            nodataf.setVisibility(View.VISIBLE);
                        }else {
                            String data = examdetails.get(i).getSyllabus();
                            // CRLF pairs are removed before loading. With a base URL the HTML
                            // is passed as plain UTF-8 text, not read as percent-encoded.
                            data = data.replace("\r\n","");
                            // Each load replaces the previous one, so the last non-empty syllabus
                            // is the one displayed.
                            exam_syllabus.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        }
                    }
                    // For an empty array the message from the response fills the no-data panel. A
                    // missing "msg" key throws JSONException, and both panels then stay hidden.
                    if (examdetails.size() == 0) {
                        exam_syllabus.setVisibility(View.GONE);
                        msg.setText(response.getString("msg"));
                        nodataf.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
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
                // Once the fragment is detached, getActivity() returns null, so the toast, dialog
                // and intents below would fail; the spinner is still dismissed first.
                if (!isAdded()) {
                    return;
                }
                NetworkResponse response1 = error.networkResponse;
                // Without a response body, as after a timeout or with no connection, only the log
                // line runs. A 401 clears the session at once. A 400 first asks through logout(),
                // which then clears it too. Any other status, such as a 5xx, is only logged.
                if (response1 != null && response1.data != null) {
                    switch (response1.statusCode) {
                        case 401:
                            invalidToken();
                            Toast.makeText(getActivity(), "Your session has been expired. Please login again", Toast.LENGTH_LONG).show();
                            break;
                        case 400:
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
     * The prompt has a single Ok button. Ok clears the session through invalidToken, which also
     * finishes the activity, before the finish call that follows it.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

    public void invalidToken() {
        //Redirect to LoginActivity
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing back stack, so back on the login screen
        // cannot return to screens that need the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
