/*
 * onCreate sets the tile_list layout, reads the getstr extra once, fetches the course's quizzes
 * array, turns each entry into a DailyQuiz and shows the list with DailyQuizAdapter. A click opens
 * instructions only for a row whose taketest view is visible. An empty array calls nothingFound
 * instead of installing a list.
 */
package com.belvitra;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvitra.Addapter.DailyQuizAdapter;
import com.belvitra.Bean.DailyQuiz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The course's quizzes, listed with DailyQuizAdapter. A row whose take control shows opens its
 * instructions, passing on the getstr extra ("quiz") this screen was started with.
 */
public class QuizzesActivity extends TileScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.tile_list, "Quizzes");
        // The extra is read once, before the request, and the click listener captures the final
        // value, so every row passes the same value. It is null if the extra is absent.
        final String getstr = getIntent().getStringExtra("getstr");
        fetch("https://quizhub.example/api/quizzes?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken(), new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                JSONArray quizzes = response.getJSONArray("quizzes");
                final List<DailyQuiz> list = new ArrayList<DailyQuiz>();
                // Every key is required. getInt accepts numeric text but throws on anything else,
                // so one bad entry stops the whole list from appearing.
                for (int i = 0; i < quizzes.length(); i++) {
                    JSONObject object = quizzes.getJSONObject(i);
                    DailyQuiz quiz = new DailyQuiz();
                    quiz.setQuiz_id(object.getString("quiz_id"));
                    quiz.setQuiz_name(object.getString("quiz_name"));
                    quiz.setNo_of_questions(object.getString("no_of_questions"));
                    quiz.setDuration(object.getString("duration"));
                    quiz.setAd_reward_status(object.getInt("ad_reward_status"));
                    list.add(quiz);
                }
                // This is checked after parsing, so an empty array never installs an adapter or a
                // listener.
                if (list.size() == 0) {
                    nothingFound("quizzes");
                    return;
                }
                ListView listView = (ListView) findViewById(R.id.list);
                // The activity itself is the adapter's context.
                listView.setAdapter(new DailyQuizAdapter(list, QuizzesActivity.this));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int i, long l) {
                        // Visibility is read from the clicked row's own view, so it reflects what
                        // was set for that position.
                        if (row.findViewById(R.id.taketest).getVisibility() == View.VISIBLE) {
                            // The quiz id goes in the slot where PreviousPapersPost passes a test
                            // id, and getstr fills the slot where that class passes its class
                            // name.
                            openInstructions(list.get(i).getQuiz_id(), list.get(i).getQuiz_name(), getstr);
                        }
                    }
                });
            }
        });
    }
}
