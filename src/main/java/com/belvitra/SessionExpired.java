package com.belvitra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.belvitra.Bean.RelatedColorBean;

/**
 * The session-expired handling of the drawer's screens, as Syllabus and Testwise do it: a 400 or
 * 401 answer clears the session at once, any other answer with a body first asks, and a failure
 * without a body (timeout, no connection) is only logged.
 */
final class SessionExpired {

    private SessionExpired() {
    }

    static void onError(Activity activity, VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            switch (response.statusCode) {
                case 400:
                case 401:
                    invalidToken(activity);
                    Toast.makeText(activity, "Your session has been expired. Please login again", Toast.LENGTH_LONG).show();
                    break;
                default:
                    logout(activity);
                    break;
            }
        }
        Log.e("Volley", "Error");
    }

    /**
     * Nothing is cleared until the user taps Ok.
     */
    static void logout(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidToken(activity);
            }
        });
        builder.show();
    }

    /**
     * Sets the user id to "" and the token to "default", the values SplashActivity reads as logged
     * out, then opens LoginActivity in a new task with the current one cleared.
     */
    static void invalidToken(Activity activity) {
        RelatedColorBean relatedColorBean = new RelatedColorBean(activity);
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
