package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.R;

/**
 * One row per test title, shown exactly as given.
 */
public class ToStartTestAddapter extends BaseAdapter {
    private Context context;
    String[] titles;

    public ToStartTestAddapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tostarttest_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.test_title);
        title.setText(titles[position]);
        return convertView;
    }
}
