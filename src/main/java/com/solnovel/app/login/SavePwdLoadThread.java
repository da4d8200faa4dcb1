/*
 * Reads the remember-password flag from preferences on a background thread, defaulting to false.
 * It then sends message 6 so the handler sets the toggle.
 */
package com.solnovel.app.login;

import android.content.Context;

class SavePwdLoadThread extends Thread {
    final LoginActivity activity;

    SavePwdLoadThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rememberFlag = this.activity.getSharedPreferences("solnovel_pref", Context.MODE_APPEND).getBoolean("user_save_pwd", false);
        this.activity.handler.sendEmptyMessage(6);
    }
}
