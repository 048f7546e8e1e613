package com.zalderio.mahindra.xuv.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * provides method related to network status check
 */
public class NetworkStatusCheker {
    /**
     * Default Constructor
     */
    private NetworkStatusCheker() {
    }

    /**
     * To check the network connection
     *
     * @param context The Base context
     * @return Network connection status
     */
    public static boolean checkNetConnection(final Context context) {
        // Returns false when there is no active network. An active Wi-Fi or mobile network counts
        // as available without checking its state; any other type must be connected or connecting.
        final ConnectivityManager miManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo miInfo = miManager.getActiveNetworkInfo();
        boolean networkStatus = false;
        if (miInfo != null && miInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkStatus = true;
        } else if (miInfo != null && miInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkStatus = true;
        } else if (miInfo != null && miInfo.isConnectedOrConnecting()) {
            networkStatus = true;
        }
        return networkStatus;
    }
    /**
     * To check the GPS Status of the app
     *
     * @param context Current Activity Context
     * @return GPS connection status
     */
    public static boolean checkGPSStatus(final Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so having network-based location on still returns
        // false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
