/*
 * Lists reference resources for the stored course: onCreateView inflates the layout and starts
 * gettestresult, whose response later fills a list view. Each item of the response's "tests" array
 * becomes an AdditionalRefer in the tests field. The adapter and the item click listener both read
 * that field, so a tapped position maps to the same entry. Tapping opens AdditionalWebview with
 * that entry's url, an empty array shows a toast, and a failed request is only logged.
 */
package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.ReferenceAddapter;
import com.belvitra.Bean.AdditionalRefer;
import com.belvitra.Bean.Refer;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferenceTab extends Fragment {
	RelatedColorBean relatedColorBean;
	List<AdditionalRefer> tests;
	RequestQueue requestQueue;
	String URL;
	Refer postlist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.referencetab, container, false);
		relatedColorBean=new RelatedColorBean(getActivity());
		// The response arrives after this view is returned. It is dropped if the fragment has
		// left its activity by then.
		gettestresult();
		return relativeLayout;

	}


	private void gettestresult()
	{
		requestQueue = AppRequestQueue.get(getActivity());

		// category=1 is fixed, while the course id and token come from relatedColorBean.
		URL = "https://examprep.example/api/additionalresources?course_id="+relatedColorBean.getCourseId()+"&category=1&token="+relatedColorBean.getUsertoken();

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>()
		{

			@Override 
			public void onResponse(JSONObject response)
			{
				if (!isAdded()) {
					return;
				}
				try {
					// Every listed key must be present in every item. One missing key, or an id
					// that is not an integer, throws JSONException, and the catch drops the whole
					// list, so nothing is shown.
					JSONArray list = response.getJSONArray("tests");
					// Replaced on each response rather than appended to.
					tests = new ArrayList<AdditionalRefer>();
					for (int i = 0; i < list.length(); i++)
					{
						JSONObject testList = list.getJSONObject(i);
						AdditionalRefer r = new AdditionalRefer();
						r.setId(testList.getInt("id"));
						r.setCourse_id(testList.getString("course_id"));
						r.setCategory(testList.getString("category"));
						r.setUrl(testList.getString("url"));
						r.setTitle(testList.getString("title"));
						r.setSource(testList.getString("source"));
						r.setAuthor(testList.getString("author"));
						r.setDescription(testList.getString("description"));
						r.setCreated_at(testList.getString("created_at"));
						r.setCreated_at(testList.getString("created_at"));
						r.setUpdated_at(testList.getString("updated_at"));
						tests.add(r);
					}
					if(tests.size()==0)
					{
						Toast.makeText(getActivity(), "No test results found",Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Looked up through the activity rather than this fragment's own layout,
						// so the list view must already be in the activity's view tree when the
						// response arrives.
						ListView listview=(ListView) getActivity().findViewById(R.id.refer_book);
						listview.setAdapter(new ReferenceAddapter(tests, getActivity()));
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent=new Intent(getActivity(), AdditionalWebview.class);
                                // Position i indexes tests directly, which is the same list handed
                                // to the adapter.
                                intent.putExtra("url",tests.get(i).getUrl());
                                startActivity(intent);
                            }
                        });
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}


			}

		},
				new Response.ErrorListener()
				{
					@Override 
					public void onErrorResponse(VolleyError error)
					{
						// Every error, including an authentication failure, is only logged, and no
						// adapter is set.
						Log.e("Volley", "Error");		
					}
				}
		){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				headers.put("X-Requested-With", "XMLHttpRequest");
				return headers;
			}
		};
		requestQueue.add(jsonRequest);
	}
	@Override 
	public void onResume()
	{
		super.onResume();
	}
}
