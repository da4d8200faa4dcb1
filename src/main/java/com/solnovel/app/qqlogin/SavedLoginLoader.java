/*
 * Background task started from onCreate. It loads the saved token, openid, expiry and nickname
 * from the QQ_INFO preferences into the static session fields, then posts message 2 to the handler
 * only if a complete session was stored.
 */
package com.solnovel.app.qqlogin;

import android.content.Context;

class SavedLoginLoader extends Thread {

    final QQLoginActivity activity;

    SavedLoginLoader(QQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (this.activity.prefs == null) {
            this.activity.prefs = this.activity.getSharedPreferences("QQ_INFO", Context.MODE_PRIVATE);
        }

        QQLoginActivity.accessToken = this.activity.prefs.getString("access_token", "");
        QQLoginActivity.openId = this.activity.prefs.getString("openid", "");
        QQLoginActivity.expiresIn = this.activity.prefs.getString("expires_in", "");
        //nickname
        QQLoginActivity.nickname = this.activity.prefs.getString("nickname", "User");

        // All three token values must be non-empty. For example, a saved token and openid with no
        // expires_in reads back an empty string and posts nothing, though the nickname is still
        // set, defaulting to User.
        if (QQLoginActivity.accessToken != null && QQLoginActivity.accessToken.length() > 0) {
            if (QQLoginActivity.openId != null && QQLoginActivity.openId.length() > 0) {
                if (QQLoginActivity.expiresIn != null && QQLoginActivity.expiresIn.length() > 0) {
                    this.activity.handler.sendEmptyMessage(2);
                }
            }
        }
    }
}
