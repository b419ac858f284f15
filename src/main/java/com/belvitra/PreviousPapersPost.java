/*
 * onCreate sets the tile_list layout with title(), fetches url(), parses the answer's tests array
 * into Posts beans and hands them to adapter(). Subclasses override only those hooks, and the
 * parsing, the empty case and the click handling are shared. An empty array calls nothingFound
 * instead of showing the list.
 */
package com.belvitra;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvitra.Addapter.PostsAdapter;
import com.belvitra.Bean.Posts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The course's previous papers, listed with PostsAdapter. MockTest and DailyTest change only the
 * title, the address and the adapter. A row whose take control shows opens its instructions; a
 * locked row or one offering review opens nothing.
 */
public class PreviousPapersPost extends TileScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title() and url() are overridable hooks, so a subclass's versions run here, each called
        // once, and neither may rely on anything set later in onCreate.
        setScreen(R.layout.tile_list, title());
        fetch(url(), new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                JSONArray tests = response.getJSONArray("tests");
                final List<Posts> posts = new ArrayList<Posts>();
                // Every key is required. getString throws on a missing key, and getInt accepts a
                // number or numeric text and throws otherwise, so one bad entry stops the whole
                // list.
                for (int i = 0; i < tests.length(); i++) {
                    JSONObject object = tests.getJSONObject(i);
                    Posts post = new Posts();
                    post.setTest_id(object.getString("test_id"));
                    post.setTest_name(object.getString("test_name"));
                    post.setNo_questions(object.getString("no_questions"));
                    post.setDuration(object.getString("duration"));
                    post.setImage(object.getString("image"));
                    post.setAttempts(object.getInt("attempts"));
                    post.setAd_reward_status(object.getInt("ad_reward_status"));
                    posts.add(post);
                }
                // This is checked after parsing, so an empty array never installs an adapter or a
                // click listener.
                if (posts.size() == 0) {
                    nothingFound("tests");
                    return;
                }
                ListView list = (ListView) findViewById(R.id.list);
                list.setAdapter(adapter(posts));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int i, long l) {
                        // Whether to open is decided by the clicked row view's own taketest
                        // visibility. Position i indexes posts, the same list the adapter was
                        // given.
                        if (row.findViewById(R.id.taketest).getVisibility() == View.VISIBLE) {
                            // The third argument is the runtime class's simple name, so a
                            // DailyTest instance passes "DailyTest", a MockTest instance passes
                            // "MockTest" and this class passes "PreviousPapersPost".
                            openInstructions(posts.get(i).getTest_id(), posts.get(i).getTest_name(), PreviousPapersPost.this.getClass().getSimpleName());
                        }
                    }
                });
            }
        });
    }

    String title() {
        return "Previous Papers";
    }

    String url() {
        // is_grand=0 separates previous papers from MockTest's is_grand=1 request to the same
        // endpoint.
        return "https://app.example/api/tests?course_id=" + relatedColorBean.getCourseId() + "&is_grand=0&token=" + relatedColorBean.getUsertoken();
    }

    BaseAdapter adapter(List<Posts> posts) {
        return new PostsAdapter(posts, this);
    }
}
