package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter with one row per item, in list order, each row from the same layout (a
 * recycled row is filled again) and filled by the subclass. The item id is its position.
 */
abstract class RowAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final Context context;
    private final int layout;

    RowAdapter(List<T> items, Context context, int layout) {
        this.items = items;
        this.context = context;
        this.layout = layout;
    }

    /** Shows item, the position-th of the list, in row. */
    abstract void fill(View row, T item, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        fill(convertView, items.get(position), position);
        return convertView;
    }
}
