package com.belvitra;

/**
 * The course's grand tests: mock tests, or revision tests when started with is_revision "1".
 */
public class MockTest extends PreviousPapersPost {

    @Override
    String title() {
        return "1".equals(getIntent().getStringExtra("is_revision")) ? "Revision Tests" : "Mock Tests";
    }

    @Override
    String url() {
        return "https://app.example/api/tests?course_id=" + relatedColorBean.getCourseId() + "&is_grand=1&is_revision=" + getIntent().getStringExtra("is_revision") + "&token=" + relatedColorBean.getUsertoken();
    }
}
