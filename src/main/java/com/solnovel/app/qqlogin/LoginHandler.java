/*
 * Handler that applies results posted by the login helpers to the activity's views, chosen by
 * message what. 0 carries the user-info JSON from UserInfoListener, 1 carries the avatar bitmap
 * from AvatarFetcher, and 2 means SavedLoginLoader found a complete stored session. It is created
 * as a field of QQLoginActivity, so it is bound to the main looper and can update views.
 */
package com.solnovel.app.qqlogin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.app.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {

    final QQLoginActivity activity;

    LoginHandler(QQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            JSONObject response = (JSONObject) msg.obj;
            if (response.has("nickname")) {
                try {
                    QQLoginActivity.nickname = response.getString("nickname");
                    activity.nicknameView.setVisibility(View.VISIBLE);
                    activity.nicknameView.setText(QQLoginActivity.nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Saving runs on the executor because committing preferences writes to disk. If
                // reading the nickname failed above, the saver writes whatever static nickname was
                // already set.
                AppUtils.getExecutor().execute(new NicknameSaver(this));
            }
        } else if (msg.what == 1) {
            Bitmap bitmap = (Bitmap) msg.obj;
            activity.logoView.setImageBitmap(bitmap);
            activity.logoView.setVisibility(View.VISIBLE);
        } else if (msg.what == 2) {
            if (activity.tencentClient != null) {
                // Hands the token, expiry and openid read from preferences back to the SDK client,
                // so its session reflects the stored login.
                activity.tencentClient.setAccessToken(QQLoginActivity.accessToken, QQLoginActivity.expiresIn);
                activity.tencentClient.setOpenId(QQLoginActivity.openId);
            }
            activity.nicknameView.setText(QQLoginActivity.nickname);
        }
    }
}
