/*
 * Builds the credits fragment: the layout is inflated and the value's text gets the stored toolbar
 * colour. One GET through ServerCall then fills that same TextView when its answer arrives, and
 * errors go to SessionExpired.
 */
package com.belvitra;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's credits, fetched with the stored token.
 */
public class CreditAct extends Fragment {
    RelatedColorBean relatedColorBean;
    TextView credits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.credits, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        // Assigned before getcredits starts, since the answer callback writes to this field.
        credits = (TextView) relativeLayout.findViewById(R.id.credits_value);
        // A stored colour that Color.parseColor cannot read throws here. With none stored, the
        // getter's "#337ab7" is used.
        credits.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        getcredits();
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.drawer_credits_title));
    }

    private void getcredits() {
        // The token is appended unencoded, and before login it is "default".
        String url = "https://learnhub.example/api/user/credits?token=" + relatedColorBean.getUsertoken();
        ServerCall.send(getActivity(), Request.Method.GET, url, null, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // getString throws JSONException when "credits" is missing.
                credits.setText(response.getString("credits"));
            }
        }, error -> SessionExpired.onError(getActivity(), error));
    }
}
