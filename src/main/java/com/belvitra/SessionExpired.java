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
 * The session-expired handling of the screens that call it. An error answer with a body whose
 * status is one the screen names clears the session at once; any other answer below 500 with a
 * body first asks; a server error (5xx) or a failure without a body (timeout, no connection) is
 * only logged. An answer for a screen the user has left (no activity) is dropped.
 */
final class SessionExpired {

    private SessionExpired() {
    }

    /**
     * The drawer's screens, as Syllabus and Testwise together do it: 400 and 401 clear the session
     * at once, with the session-expired toast.
     */
    static void onError(Activity activity, VolleyError error) {
        onError(activity, error, true, 400, 401);
    }

    /**
     * The statuses in atOnce clear the session at once, followed by the session-expired toast when
     * toast is set.
     */
    static void onError(Activity activity, VolleyError error, boolean toast, int... atOnce) {
        if (activity == null) {
            return;
        }
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            boolean now = false;
            for (int status : atOnce) {
                now |= status == response.statusCode;
            }
            if (now) {
                invalidToken(activity);
                if (toast) {
                    Toast.makeText(activity, "Your session has been expired. Please login again", Toast.LENGTH_LONG).show();
                }
            } else if (response.statusCode < 500) {
                logout(activity);
            }
        }
        Log.e("Volley", "Error");
    }

    /**
     * Nothing is cleared until the user taps Ok.
     */
    private static void logout(final Activity activity) {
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
    private static void invalidToken(Activity activity) {
        RelatedColorBean relatedColorBean = new RelatedColorBean(activity);
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
