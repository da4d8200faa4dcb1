/*
 * Reads the saved user name and the encrypted password from the app's preferences on a background
 * thread. It decrypts the password into the login activity's fields, then asks the activity's
 * handler to fill the form.
 */
package com.solnovel.app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solnovel.app.utils.AesUtil;

class CredentialLoadThread extends Thread {
    final LoginActivity activity;

    CredentialLoadThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences savedHistory = this.activity.getSharedPreferences("solnovel_pref", Context.MODE_APPEND);
        // A missing name falls back to an empty string, and an empty name later stops the fill
        // message from being sent.
        this.activity.savedUserName = savedHistory.getString("user_name_history", "");
        String encryptedPwd = savedHistory.getString("user_pwd_history", "");
        if (encryptedPwd != null) {
            try {
                // An empty stored value skips decryption. A failed decryption is logged and leaves
                // savedPassword unchanged.
                if (encryptedPwd.length() != 0) {
                    this.activity.savedPassword = AesUtil.decrypt("", encryptedPwd).trim();
                }
            } catch (Exception e) {
                Log.e("LoginActivity", "Exception e:" + e.getLocalizedMessage(), e);
            }
        }
        // Message 5 is sent only when a name was saved. LoginResultHandler then copies the name
        // and password into whichever form fields are still empty.
        if (!(this.activity.savedUserName == null || this.activity.savedUserName.length() == 0)) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(5));
        }
    }
}
