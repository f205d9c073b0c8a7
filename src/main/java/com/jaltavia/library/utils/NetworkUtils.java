/*
 * Answers questions about the device's current default network through the system
 * ConnectivityManager. Each check fetches the service anew and returns false when the service or
 * an active network is missing. Otherwise it inspects the type or the connection state of the
 * active network.
 */
package com.jaltavia.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private NetworkUtils() {
    }

    public static boolean isActiveNetworkMobile(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return (activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isActiveNetworkWifi(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return (activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // A network that is still connecting also counts as connected here.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }


}
