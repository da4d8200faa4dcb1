/*
 * Runs on its own thread and writes the last login name and password to the "solnovel_pref"
 * preferences, keeping the disk write off the UI thread. The name is stored as entered. The
 * password is stored only after passing through AesUtil.encrypt.
 */
package com.solnovel.app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solnovel.app.utils.AesUtil;

/** save login account(user_name, user_password) in the phone, prevent input again. */
class SavePrefsThread extends Thread {
    final LoginActivity activity;

    private final String userName;

    private final String password;

    SavePrefsThread(LoginActivity loginActivity, String name, String pwd) {
        activity = loginActivity;
        userName = name;
        password = pwd;
    }

    @Override
    public void run() {
        SharedPreferences.Editor prefs =
                activity.getSharedPreferences("solnovel_pref", Context.MODE_APPEND).edit();
        // A null or empty name leaves any stored name untouched.
        if (userName != null && userName.length() != 0) {
            prefs.putString("user_name_history", userName);
        }
        try {
            // A non-empty password is stored in encrypted form, an empty one clears the stored
            // value, and null leaves it as it was.
            if (password != null && password.length() != 0) {
                String encryptedPwd = AesUtil.encrypt("", password);
                prefs.putString("user_pwd_history", encryptedPwd);
            } else if (password != null) {
                prefs.putString("user_pwd_history", "");
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "Exception " + e.getLocalizedMessage(), e);
        }
        // commit() blocks until the write is done, which happens on this background thread.
        prefs.commit();
    }
}
