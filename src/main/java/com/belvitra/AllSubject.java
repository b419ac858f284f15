/*
 * Fetches the course's subjects with the stored course id and token and builds a Subjects list
 * from the answer. It then either hands that list to RecyclerView_Adapter or reports that none
 * were found.
 */
package com.belvitra;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitra.Addapter.RecyclerView_Adapter;
import com.belvitra.Bean.Subjects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The course's subjects (the question bank), listed with RecyclerView_Adapter, whose rows open
 * Instructions_page in practice mode.
 */
public class AllSubject extends TileScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.all_subject, "Question Bank");
        // Final so that the answer callback can set the adapter on it later.
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.subjects);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both values go into the query string unencoded. Before login the token reads "default",
        // and an unset course id leaves course_id empty.
        fetch("https://courses.example/api/course/subject?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken(), new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // getJSONArray throws JSONException when "subjects" is absent or not an array, so
                // no list is built.
                JSONArray jsonArray = response.getJSONArray("subjects");
                ArrayList<Subjects> sublist = new ArrayList<Subjects>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Subjects subject = new Subjects();
                    subject.setSubject_id(object.getString("subject_id"));
                    subject.setSubject_name(object.getString("subject_name"));
                    subject.setSub_image(object.getString("subject_image"));
                    sublist.add(subject);
                }
                // An empty array sets no adapter at all, and nothingFound shows the "Subjects"
                // message instead.
                if (sublist.size() == 0) {
                    nothingFound("Subjects");
                } else {
                    recyclerView.setAdapter(new RecyclerView_Adapter(AllSubject.this, sublist));
                }
            }
        });
    }
}
