/*
 * Supplies the three hooks that PreviousPapersPost's onCreate calls, so the shared list screen
 * asks for the course's daily tests and renders the parsed Posts with a different adapter.
 */
package com.belvitra;

import android.widget.BaseAdapter;

import com.belvitra.Addapter.DaillyTestAdapter;
import com.belvitra.Bean.Posts;

import java.util.List;

/**
 * The course's daily tests, listed with DaillyTestAdapter.
 */
public class DailyTest extends PreviousPapersPost {

    @Override
    String title() {
        return "Daily Tests";
    }

    @Override
    String url() {
        return "https://api.quizhub.example/api/dailytests?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
    }

    @Override
    BaseAdapter adapter(List<Posts> posts) {
        // The list screen itself is passed in as the adapter's context.
        return new DaillyTestAdapter(posts, this);
    }
}
