/*
 * Tells whether the device's active network is Wi-Fi or mobile data, and gives false otherwise.
 */
package com.belvitra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Holds the connectivity check the screens call as InternetConnet.InternetConnection.
 */
public class InternetConnet {

    public static class InternetConnection {


        public static boolean checkConnection(Context context) {
            final ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when the system has no default network, which falls through to false.
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null) {
                // Only these two types count; any other active type, such as Ethernet, also gives
                // false.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    return true;
                else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    return true;
            }

            return false;
        }


    }
}
