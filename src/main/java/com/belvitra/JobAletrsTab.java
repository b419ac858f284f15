/*
 * Requests the daily digest list for the stored course and token, turns each JSON entry into a
 * dailydigest bean and hands the list to DailydigestAdapter on the ListView. onCreateView binds
 * the views and hides the empty message before starting the request, and onViewCreated sets the
 * activity title. The empty message shows only when the answer's array is empty. Errors go to
 * SessionExpired.onError.
 */
package com.belvitra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.belvitra.Addapter.DailydigestAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.dailydigest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The alerts the notification icon opens: the stored course's daily digest, one
 * DailydigestAdapter row per article.
 */
public class JobAletrsTab extends Fragment {
    RelatedColorBean relatedColorBean;
    ListView alerts_list;
    TextView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.job_alerts, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        alerts_list = (ListView) relativeLayout.findViewById(R.id.alerts_list);
        nodata = (TextView) relativeLayout.findViewById(R.id.alerts_nodata);
        // The message stays hidden until an answer decides, so a failed request leaves it hidden.
        nodata.setVisibility(View.GONE);
        getdailydigest();
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.drawer_alerts_title));
    }

    private void getdailydigest() {
        String url = "https://quizhub.example/api/dailydigest?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        ServerCall.send(getActivity(), Request.Method.GET, url, null, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // Each getString below throws JSONException on a missing key. Because the adapter
                // is set only after the loop, one incomplete entry keeps the whole list from being
                // shown.
                JSONArray array = response.getJSONArray("dailydigest");
                List<dailydigest> articles = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json_data = array.getJSONObject(i);
                    dailydigest article = new dailydigest();
                    article.setId(json_data.getString("id"));
                    article.setTitle(json_data.getString("title"));
                    article.setDescription(json_data.getString("description"));
                    article.setImage(json_data.getString("image"));
                    article.setCreated_at(json_data.getString("created_at"));
                    articles.add(article);
                }
                // An empty array shows the message and still installs an adapter, one with no
                // rows.
                nodata.setVisibility(articles.size() == 0 ? View.VISIBLE : View.GONE);
                // A new adapter replaces any previous one, so each answer rebuilds the list in
                // full.
                alerts_list.setAdapter(new DailydigestAdapter(articles, getActivity()));
            }
        }, error -> SessionExpired.onError(getActivity(), error));
    }
}
