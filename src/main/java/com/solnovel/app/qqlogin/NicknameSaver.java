/*
 * Background task that writes the current static nickname into the QQ_INFO preferences, opening
 * them on the activity if no other helper has yet. commit blocks until the write finishes, which
 * is why it runs off the main thread.
 */
package com.solnovel.app.qqlogin;

import android.content.Context;
import android.content.SharedPreferences;

class NicknameSaver extends Thread {

    private final LoginHandler handler;

    NicknameSaver(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        if (this.handler.activity.prefs == null) {
            this.handler.activity.prefs = this.handler.activity.getSharedPreferences("QQ_INFO", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor ed = this.handler.activity.prefs.edit();
        ed.putString("nickname", QQLoginActivity.nickname);
        ed.commit();
    }

}
