/*
 * Queries the active network from ConnectivityManager. One check requires a fully connected
 * network of any type; the other also accepts a connecting network, but only if it is Wi-Fi or
 * Ethernet.
 */
package com.bralenex.slovari.controllers.extensions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ReachabilityExtension {
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, this returns false rather than throwing.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
    public static boolean isNetworkAvailableViaWiFi(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        boolean isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        boolean isEthernet = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET;
        // Ethernet counts as well as Wi-Fi, and a still-connecting network passes here, unlike in
        // isNetworkAvailable.
        isConnected = isConnected && (isWiFi || isEthernet);
        return isConnected;
    }
}
