/*
 * Background task that downloads the QQ user's avatar named in the user-info JSON. It hands the
 * bitmap to the login activity's handler as message 1, and the handler shows it in the logo view
 * on the main thread.
 */
package com.solnovel.app.qqlogin;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarFetcher extends Thread {

    final UserInfoListener listener;
    private final Object response;

    AvatarFetcher(UserInfoListener listener, Object response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        Log.e("QQLoginActivity", "new Thread onComplete start");

        JSONObject json = (JSONObject) this.response;
        // The check uses the figureurl key, but the image comes from figureurl_qq_2. If that key
        // is absent, the JSONException is swallowed and a null bitmap is still sent, so the logo
        // view is shown empty.
        if (json.has("figureurl")) {
            Bitmap bitmap = null;
            try {
                bitmap = QQLoginActivity.downloadBitmap(json.getString("figureurl_qq_2"));
            } catch (JSONException e) {
            }
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 1;
            this.listener.activity.handler.sendMessage(msg);
        }
        Log.e("QQLoginActivity", "new Thread onComplete end");
    }

}
