package com.mitalix.arokiait.godrejlocks.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for CONNECTIVITY_ACTION by the screens. Every connectivity broadcast, including the
 * sticky one delivered on registration, is reported to the callback, which asks isInternetAvailable
 * (or checks the connection itself) to tell a connection from its loss.
 */
public class InternetConnectivityReceiver extends BroadcastReceiver {
    private final InternetReceiverCallback internetReceiverCallback;

    public InternetConnectivityReceiver(InternetReceiverCallback internetReceiverCallback) {
        this.internetReceiverCallback = internetReceiverCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            internetReceiverCallback.onInternetConnected();
        } catch (PackageManager.NameNotFoundException e) {
            AppController.getInstance().printLog("InternetConnectivity", e.toString());
        }
    }

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public interface InternetReceiverCallback {
        void onInternetConnected() throws PackageManager.NameNotFoundException;
    }
}
