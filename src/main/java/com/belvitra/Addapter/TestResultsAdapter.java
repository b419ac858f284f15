package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.Bean.Testresult;
import com.belvitra.R;

import java.util.List;

/**
 * One row per test result: the test name and the marks secured. Rows match the list one-to-one,
 * so TestResults opens the tapped row's result by position.
 */
public class TestResultsAdapter extends BaseAdapter {
    List<Testresult> results;
    private Context context;

    public TestResultsAdapter(List<Testresult> results, Context context) {
        this.results = results;
        this.context = context;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.testresults_row, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.result_test_name);
        TextView marks = (TextView) convertView.findViewById(R.id.result_marks);
        name.setText(results.get(position).getTest_name());
        marks.setText("Marks: " + results.get(position).getMarks_secured());
        return convertView;
    }
}
