package com.belvitra.Addapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvitra.Bean.Testresult;
import com.belvitra.R;

import java.util.List;

/**
 * One row per test result: the test name and the marks secured. Rows match the list one-to-one,
 * so TestResults opens the tapped row's result by position.
 */
public class TestResultsAdapter extends RowAdapter<Testresult> {

    public TestResultsAdapter(List<Testresult> results, Context context) {
        super(results, context, R.layout.testresults_row);
    }

    @Override
    void fill(View row, Testresult result, int position) {
        ((TextView) row.findViewById(R.id.result_test_name)).setText(result.getTest_name());
        ((TextView) row.findViewById(R.id.result_marks)).setText("Marks: " + result.getMarks_secured());
    }
}
