package com.belvitra.Addapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvitra.Bean.AdditionalRefer;
import com.belvitra.R;

import java.util.List;

/**
 * One row per additional resource: title, source, author and description. Rows match the list
 * one-to-one, so ReferenceTab can open the tapped row's url by position.
 */
public class ReferenceAddapter extends RowAdapter<AdditionalRefer> {

    public ReferenceAddapter(List<AdditionalRefer> refers, Context context) {
        super(refers, context, R.layout.reference_row);
    }

    @Override
    void fill(View row, AdditionalRefer refer, int position) {
        ((TextView) row.findViewById(R.id.ref_title)).setText(refer.getTitle());
        ((TextView) row.findViewById(R.id.ref_source)).setText("Source: " + refer.getSource());
        ((TextView) row.findViewById(R.id.ref_author)).setText("Author: " + refer.getAuthor());
        ((TextView) row.findViewById(R.id.ref_description)).setText(refer.getDescription());
    }
}
