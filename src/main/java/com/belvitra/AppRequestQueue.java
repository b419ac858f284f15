package com.belvitra;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, made on the application context at first use and kept for the
 * process: a screen, a tap or a share reuses it instead of starting a queue whose dispatcher
 * threads nothing stops.
 */
public final class AppRequestQueue {
    private static RequestQueue queue;

    private AppRequestQueue() {
    }

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
