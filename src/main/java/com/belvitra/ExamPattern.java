/*
 * Fetches the examination details for the stored course and token, and shows the exam name, tinted
 * with the toolbar colour, above the pattern HTML in a WebView. onCreateView hides both
 * empty-state views and then starts the request. The answer then does one of three things: it
 * loads a pattern, it swaps in the nodataf panel for an empty pattern, or, when the list is empty,
 * it puts the server's msg into that panel.
 */
package com.belvitra;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.belvitra.Bean.RelatedColorBean;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.exam_details, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        // Both empty-state views start hidden, so only the answer can reveal nodataf.
        relativeLayout.findViewById(R.id.nodata).setVisibility(View.GONE);
        exam_name = (TextView) relativeLayout.findViewById(R.id.exam_name);
        exam_pattern = (WebView) relativeLayout.findViewById(R.id.getsyllabus);
        // Color.parseColor throws IllegalArgumentException on a stored colour it cannot read, and
        // that would stop the view from being created.
        exam_name.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        nodataf = (LinearLayout) relativeLayout.findViewById(R.id.nodataf);
        msg = (TextView) relativeLayout.findViewById(R.id.display);
        nodataf.setVisibility(View.GONE);
        getExamDetails();
        return relativeLayout;
    }

    /**
     * An error answer with a body ends the session as in Syllabus: 401 at once with the
     * session-expired toast, any other status after the session-expired prompt.
     */
    private void getExamDetails() {
        String URL = "https://exampreps.example/api/examinationdetails?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        ServerCall.send(getActivity(), Request.Method.GET, URL, null, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // getJSONArray throws JSONException when the key is absent, which stops onAnswer
                // before anything is shown.
                JSONArray examinationdetails = response.getJSONArray("examinationdetails");
                // As in Syllabus, the last entry is what remains on screen.
                for (int i = 0; i < examinationdetails.length(); i++) {
                    JSONObject exam = examinationdetails.getJSONObject(i);
                    exam_name.setText(exam.getString("exam_name"));
                    String pattern = exam.getString("pattern");
                    // Only an exactly empty pattern matches. Whitespace-only text still goes to
                    // the WebView.
                    if (pattern.equalsIgnoreCase("")) {
                        exam_pattern.setVisibility(View.GONE);
                        nodataf.setVisibility(View.VISIBLE);
                    } else {
                        exam_pattern.loadDataWithBaseURL(null, pattern.replace("\r\n", ""), "text/html", "UTF-8", null);
                    }
                }
                // msg is read only when the list is empty, so answers that have entries need not
                // carry it.
                if (examinationdetails.length() == 0) {
                    exam_pattern.setVisibility(View.GONE);
                    msg.setText(response.getString("msg"));
                    nodataf.setVisibility(View.VISIBLE);
                }
            }
        }, error -> SessionExpired.onError(getActivity(), error, true, 401));
    }
}
