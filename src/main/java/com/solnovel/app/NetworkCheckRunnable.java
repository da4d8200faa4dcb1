/*
 * Startup network check for FirstLauncherActivity. It reads whether Wi-Fi or mobile data is
 * connected or connecting and reports that Boolean through the activity's handler as message 4.
 * Only when online does it go on: it starts the version check, loads the first-launch flag into
 * the static showGuide, and queues message 13 half a second later. When offline, message 4 is the
 * only thing sent.
 */
package com.solnovel.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.solnovel.app.utils.CrashHandler;

class NetworkCheckRunnable implements Runnable {

    final FirstLauncherActivity activity;

    NetworkCheckRunnable(FirstLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CrashHandler.getInstance(activity);
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 设备可能没有某种网络类型，此时返回null
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // A network type the device lacks yields null and counts as not connected.
        boolean networkStateWifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        boolean networkState3g = mobileInfo != null && mobileInfo.isConnectedOrConnecting();

        // The result is boxed into msg.obj, so the handler has to read it back as a Boolean.
        Message msg = activity.handler.obtainMessage(4);
        msg.obj = networkStateWifi || networkState3g;
        activity.handler.sendMessage(msg);
        // showGuide is set before message 13 is queued, so the handler sees the new value; it
        // defaults to true when "first_launcher" was never stored.
        if (networkStateWifi || networkState3g) {
            activity.checkAppVersion();

            // 读取偏好设置
            FirstLauncherActivity.showGuide = activity
                    .getSharedPreferences("solnovel_pref",
                            Context.MODE_APPEND).getBoolean(
                            "first_launcher", true);
            Message nextScreenMsg = activity.handler.obtainMessage(13);
            activity.handler.sendMessageDelayed(nextScreenMsg, 500L);
        }
    }
}
