package com.belvitra;

import android.app.Dialog;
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
import com.android.volley.toolbox.Volley;
import com.belvitra.Bean.RelatedColorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the exam name and pattern HTML for the stored course, in Syllabus's layout and from the
 * same answer.
 */
public class ExamPattern extends Fragment {
    TextView exam_name, msg;
    WebView exam_pattern;
    LinearLayout nodataf;
    RelatedColorBean relatedColorBean;
    RequestQueue requestQueue;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.exam_details, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        relativeLayout.findViewById(R.id.nodata).setVisibility(View.GONE);
        exam_name = (TextView) relativeLayout.findViewById(R.id.exam_name);
        exam_pattern = (WebView) relativeLayout.findViewById(R.id.getsyllabus);
        exam_name.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        nodataf = (LinearLayout) relativeLayout.findViewById(R.id.nodataf);
        msg = (TextView) relativeLayout.findViewById(R.id.display);
        nodataf.setVisibility(View.GONE);
        getExamDetails();
        return relativeLayout;
    }

    private void getExamDetails() {
        try {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = Volley.newRequestQueue(getActivity());
        String URL = "https://exampreps.example/api/examinationdetails?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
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
                try {
                    JSONArray examinationdetails = response.getJSONArray("examinationdetails");
                    // As in Syllabus, the last entry is what remains on screen.
                    for (int i = 0; i < examinationdetails.length(); i++) {
                        JSONObject exam = examinationdetails.getJSONObject(i);
                        exam_name.setText(exam.getString("exam_name"));
                        String pattern = exam.getString("pattern");
                        if (pattern.equalsIgnoreCase("")) {
                            exam_pattern.setVisibility(View.GONE);
                            nodataf.setVisibility(View.VISIBLE);
                        } else {
                            exam_pattern.loadData(pattern.replace("\r\n", ""), "text/html; charset=UTF-8", null);
                        }
                    }
                    if (examinationdetails.length() == 0) {
                        exam_pattern.setVisibility(View.GONE);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkResponse response1 = error.networkResponse;
                if (response1 != null && response1.data != null) {
                    switch (response1.statusCode) {
                        case 401:
                            invalidToken();
                            Toast.makeText(getActivity(), "Your session has been expired. Please login again", Toast.LENGTH_LONG).show();
                            break;
                        default:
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

    /** Session-expired prompt. On Ok it clears the session and leaves for the login screen. */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidToken();
            }
        });
        builder.show();
    }

    /** Sets the logged-out values, opens login in a new task and finishes the host. */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
