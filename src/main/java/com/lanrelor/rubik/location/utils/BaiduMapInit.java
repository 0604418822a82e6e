package com.lanrelor.rubik.location.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.lanrelor.patient.lfsrmyy.R;

/**
 * Keeps the hospital's location (name, city, coordinates) for the location screen, and while it
 * is set up tells the user when the network, which the map needs, is lost.
 */
public class BaiduMapInit {

    public static double latitude;
    public static double longitude;
    public static String city;
    public static String hospitalName;

    private static BroadcastReceiver receiver;

    /**
     * Throws NumberFormatException when a coordinate is not a number.
     */
    public static void init(Context context, String lat, String lng, String city, String hospitalName) {
        BaiduMapInit.latitude = Double.parseDouble(lat);
        BaiduMapInit.longitude = Double.parseDouble(lng);
        BaiduMapInit.city = city;
        BaiduMapInit.hospitalName = hospitalName;
        unregisterReceiver(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(context, R.string.home_map_network_error, Toast.LENGTH_SHORT).show();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
