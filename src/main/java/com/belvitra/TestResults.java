/*
 * Builds the results screen and at once asks for the signed-in user's test results, sending the
 * token stored in RelatedColorBean through ServerCall. The answer's "Test Results" array becomes a
 * list of Testresult beans that feeds TestResultsAdapter. The row click listener holds that same
 * list, so a tapped position maps to the bean shown in that row. Error answers go to
 * SessionExpired's default handling, where 400 and 401 clear the session at once. The title is set
 * once the view exists.
 */
package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.belvitra.Addapter.TestResultsAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Testresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's test results, read as Testwise reads them, one row per test with its name
 * and marks. A row opens TestResultGraph for that result.
 */
public class TestResults extends Fragment {
    /**
     * Built in onCreateView before gettestresult runs, which reads the token from it.
     */
    RelatedColorBean relatedColorBean;
    ListView result_list;
    TextView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.testresults, container, false);
        relatedColorBean = new RelatedColorBean(getActivity());
        result_list = (ListView) relativeLayout.findViewById(R.id.result_list);
        nodata = (TextView) relativeLayout.findViewById(R.id.result_nodata);
        // Starts hidden, so it appears only after an answer with no results; after an error answer
        // it stays hidden.
        nodata.setVisibility(View.GONE);
        // Runs on every onCreateView, so each new view of this fragment fetches the list again.
        gettestresult();
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.drawer_results_title));
    }

    private void gettestresult() {
        // A GET with no body: the token goes in the query string, not in a header.
        String URL = "https://api.quizhub.example/api/testresults?token=" + relatedColorBean.getUsertoken();
        // ServerCall dismisses its progress dialog before onAnswer runs and catches any
        // JSONException thrown here, so one row missing a key abandons the whole answer and the
        // list never gets an adapter.
        ServerCall.send(getActivity(), Request.Method.GET, URL, null, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // Throws if the key is missing or is not an array, which leaves the screen empty
                // with nodata still hidden.
                JSONArray postarray = response.getJSONArray("Test Results");
                final List<Testresult> results = new ArrayList<>();
                // Beans are filled in array order, so row i of the adapter is element i of the
                // answer.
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
                    scores.setAccuracy(series.getString("accuracy"));
                    scores.setCreated_at(series.getString("created_at"));
                    scores.setUpdated_at(series.getString("updated_at"));
                    scores.setTest_name(series.getString("test_name"));
                    results.add(scores);
                }
                // For example, an empty array gives size 0, so nodata shows above a list with an
                // empty adapter.
                nodata.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
                result_list.setAdapter(new TestResultsAdapter(results, getActivity()));
                // Position i indexes results directly, since no header views are added to
                // result_list here.
                result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The extras TestResultGraph reads. These results are never weekly:
                        // ClickNavigation clears the stored test type when it opens this screen.
                        // The testresults answer carries no total marks, so "totalmarks" is
                        // the bean's unset total.
                        Testresult result = results.get(i);
                        Intent intent = new Intent(getActivity(), TestResultGraph.class);
                        intent.putExtra("test_details", result);
                        intent.putExtra("heading", result.getTest_name());
                        intent.putExtra("test_id", result.getTest_id());
                        intent.putExtra("is_weekly", "0");
                        intent.putExtra("totalmarks", result.getTotal_marks());
                        startActivity(intent);
                    }
                });
            }
        }, error -> SessionExpired.onError(getActivity(), error));
    }
}
