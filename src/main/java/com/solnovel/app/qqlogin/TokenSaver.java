/*
 * Background task that copies access_token, openid and expires_in from the login response into the
 * static session fields. It also writes them to the QQ_INFO preferences so SavedLoginLoader can
 * restore them on the next start.
 */
package com.solnovel.app.qqlogin;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class TokenSaver extends Thread {

    final TencentLoginListener listener;
    private final Object response;

    TokenSaver(TencentLoginListener listener, Object response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {

        if (this.listener.activity.prefs == null) {
            this.listener.activity.prefs = this.listener.activity.getSharedPreferences("QQ_INFO", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor ed = this.listener.activity.prefs.edit();
        JSONObject r = (JSONObject) response;
        // Nothing is read or written unless all three keys are present.
        if (r.has("access_token") && r.has("openid") && r.has("expires_in")) {
            try {
                QQLoginActivity.accessToken = r.getString("access_token");
                QQLoginActivity.openId = r.getString("openid");
                QQLoginActivity.expiresIn = r.getString("expires_in");

                ed.putString("access_token", QQLoginActivity.accessToken);
                ed.putString("openid", QQLoginActivity.openId);
                ed.putString("expires_in", QQLoginActivity.expiresIn);

            } catch (JSONException e) {
                return;
            }
            finally {
                // This runs on both paths, including after the return in the catch, so values put
                // before a failing read are still committed. If reading expires_in throws, the
                // token and openid are saved without it, and SavedLoginLoader will then not
                // restore the session.
                ed.commit();
            }
        }
    }
}
