package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the TastyToast library: shows a plain android.widget.Toast with the text. The type
 * (success or error) does not change how it looks. Written from this app's calls only; not the
 * real library.
 */
public final class TastyToast {

    /** Same value as Toast.LENGTH_LONG, which one caller passes instead. */
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    private TastyToast() {
    }

    public static void makeText(Context context, String text, int length, int type) {
        Toast.makeText(context, text, length).show();
    }
}
