/*
 * Writes false under "first_launcher" in shared preferences; GuideActivity hands this to an
 * executor as a Runnable.
 */
package com.solnovel.app.guilde;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 记录引导页已看过
 */
class PreferenceSaveThread extends Thread {
    final GuideActivity activity;

    PreferenceSaveThread(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Prefs file "solnovel_pref". Only the button path runs this.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(
                "solnovel_pref", Context.MODE_APPEND);
        Editor editor = prefs.edit();
        editor.putBoolean("first_launcher", false);
        // commit writes synchronously, blocking whichever thread runs this.
        editor.commit();
    }
}
