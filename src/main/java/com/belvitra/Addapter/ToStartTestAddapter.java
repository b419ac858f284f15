/*
 * Lists test titles one row each, in array order, through the shared row logic of RowAdapter.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvitra.R;

import java.util.Arrays;

/**
 * One row per test title, shown exactly as given.
 */
public class ToStartTestAddapter extends RowAdapter<String> {

    public ToStartTestAddapter(Context context, String[] titles) {
        // Arrays.asList wraps the array without copying it, so the row count is fixed at the
        // array's length.
        super(Arrays.asList(titles), context, R.layout.tostarttest_row);
    }

    @Override
    void fill(View row, String title, int position) {
        ((TextView) row.findViewById(R.id.test_title)).setText(title);
    }
}
