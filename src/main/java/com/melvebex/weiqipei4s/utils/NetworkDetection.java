/*
 * Answers connectivity questions through the system ConnectivityManager, reached via the
 * application context. Each static method fetches one NetworkInfo (the active network, or the
 * Wi-Fi or mobile type) and reports it only when it is non-null and isAvailable(); otherwise it
 * returns false or -1. The methods keep no state between calls.
 */
package com.melvebex.weiqipei4s.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测工具类
 */
public class NetworkDetection {


    /**
     * 网络是否可用（做了非空判断）
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvail = false;
        // The context argument must be non-null, or this line throws a NullPointerException before
        // any check runs.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // An active network that exists but reports itself unavailable counts as no network.
            if (info != null && info.isAvailable()) {
                isNetworkAvail = true;
            }
        }
        return isNetworkAvail;
    }

    /**
     * (Wifi网络是否可用)包含多个判断
     */
    public static boolean isWifiAvailable(Context context) {
        boolean isWifiAvail = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // This asks about the Wi-Fi type itself, not the active network, so the answer does
            // not depend on which network is currently in use.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isAvailable()) {
                isWifiAvail = true;
            }
        }
        return isWifiAvail;
    }


    /**
     * (手机网络是否可用)包含多个判断
     */
    public static boolean isMobileAvailable(Context context) {
        boolean isMobileAvail = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isAvailable()) {
                isMobileAvail = true;
            }
        }
        return isMobileAvail;
    }


    /**
     * 获取网络类型，无可用网络时返回-1
     */
    public static int getConnectionType(Context context) {
        // The value stays -1 when the manager or the active network is missing, or when that
        // network is unavailable. Otherwise it is a ConnectivityManager type constant, such as
        // TYPE_WIFI.
        int connType = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                connType = info.getType();
            }
        }
        return connType;
    }
}
