package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.Bean.AdditionalRefer;
import com.belvitra.R;

import java.util.List;

/**
 * One row per additional resource: title, source, author and description. Rows match the list
 * one-to-one, so ReferenceTab can open the tapped row's url by position.
 */
public class ReferenceAddapter extends BaseAdapter {
    List<AdditionalRefer> refers;
    private Context context;

    public ReferenceAddapter(List<AdditionalRefer> refers, Context context) {
        this.refers = refers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return refers.size();
    }

    @Override
    public Object getItem(int position) {
        return refers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.reference_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.ref_title);
        TextView source = (TextView) convertView.findViewById(R.id.ref_source);
        TextView author = (TextView) convertView.findViewById(R.id.ref_author);
        TextView description = (TextView) convertView.findViewById(R.id.ref_description);
        title.setText(refers.get(position).getTitle());
        source.setText("Source: " + refers.get(position).getSource());
        author.setText("Author: " + refers.get(position).getAuthor());
        description.setText(refers.get(position).getDescription());
        return convertView;
    }
}
