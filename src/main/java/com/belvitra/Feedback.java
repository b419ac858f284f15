/*
 * onCreateView wires the send button so that it validates the text first and only then calls
 * sendFeedback. sendFeedback posts a JSON body built from the text and the stored course id, with
 * the user token in the address. The answer runs back on this fragment, which acts only while it
 * is still attached, shows the server's msg and swaps the activity's content_frame to
 * HomeActivity. Errors go to SessionExpired.onError.
 */
package com.belvitra;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text box and a send button. Blank text is refused on the field; sent text goes to the server
 * with the course id, its message is shown, and the home screen replaces this one.
 */
public class Feedback extends Fragment {
    RelatedColorBean relatedColorBean;
    EditText feedback_text;
    Button send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.feedback, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        feedback_text = (EditText) relativeLayout.findViewById(R.id.feedback_text);
        send = (Button) relativeLayout.findViewById(R.id.feedback_send);
        // Color.parseColor throws IllegalArgumentException for colour text it cannot read, and
        // that would stop the view from being created.
        MainActivity.setButtonTint(send, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = feedback_text.getText().toString();
                // Trimming before the comparison treats whitespace-only input as empty, so three
                // spaces are refused. The text that gets sent is the untrimmed original.
                if (text.trim().equalsIgnoreCase("")) {
                    feedback_text.setError(getString(R.string.drawer_feedback_empty));
                } else {
                    sendFeedback(text);
                }
            }
        });
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() is non-null here, because the fragment is attached while its view is
        // created.
        getActivity().setTitle(getString(R.string.drawer_feedback_title));
    }

    private void sendFeedback(String text) {
        JSONObject params = new JSONObject();
        // If a put fails, the exception is only printed and the request still goes out with
        // whatever keys were added.
        try {
            params.put("feedback", text);
            params.put("course_id", relatedColorBean.getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://learnhub.example/api/feedback?token=" + relatedColorBean.getUsertoken();
        ServerCall.send(getActivity(), Request.Method.POST, url, params, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) {
                // The answer can arrive after the user has left this screen. Without this check,
                // getActivity() could be null and the toast and the transaction would fail on a
                // detached fragment.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_LONG).show();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The new HomeActivity fragment replaces whatever fills content_frame, this
                // fragment included. No back-stack entry is added, so Back does not return to the
                // form.
                fragmentTransaction.replace(R.id.content_frame, new HomeActivity());
                fragmentTransaction.commit();
            }
        }, error -> SessionExpired.onError(getActivity(), error));
    }
}
