/*
 * Stores the remember-password choice under the key that SavePwdLoadThread reads. It runs on its
 * own thread, so commit, which writes synchronously, blocks this thread rather than the caller's.
 */
package com.solnovel.app.login;

import android.content.Context;
import android.content.SharedPreferences;

class SavePwdPrefThread extends Thread {
    private final boolean savePassword;
    final LoginActivity activity;

    SavePwdPrefThread(LoginActivity activity, boolean savePassword) {
        this.activity = activity;
        this.savePassword = savePassword;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("solnovel_pref", Context.MODE_APPEND).edit();
        editor.putBoolean("user_save_pwd", this.savePassword);
        editor.commit();
    }
}
