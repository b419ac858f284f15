package com.belvitra;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This install's id: a random UUID made on first use and kept in SharedPreferences, so every later
 * call gives the same value until the app's data is cleared.
 */
public class UniqueDeviceID {

    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("belvitra_device", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).commit();
        }
        return id;
    }
}
