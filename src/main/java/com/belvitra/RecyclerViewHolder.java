package com.belvitra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of RecyclerView_Adapter (layout item_row): the subject's name and image. The adapter sets
 * the click listener on itemView.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView imageview;

    public RecyclerViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        imageview = (ImageView) view.findViewById(R.id.imageview);
    }
}
