/*
 * Receives the result of the Tencent login started by LoginClickListener. On success it asks the
 * SDK for the user's profile, which is delivered to userInfoListener, and saves the returned token
 * on the executor; a cancel only logs.
 */
package com.solnovel.app.qqlogin;

import android.util.Log;

import com.solnovel.app.utils.AppUtils;

class TencentLoginListener implements com.tencent.tauth.IUiListener {

    final QQLoginActivity activity;

    TencentLoginListener(QQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
        this.activity.tencentClient.a(activity);
    }

    @Override
    public void onComplete(Object response) {

        // The profile request uses the token the SDK holds after this login, so it does not wait
        // for TokenSaver to write the same token to preferences.
        com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(activity.getApplicationContext(), activity.tencentClient.getQQToken());
        info.getUserInfo(activity.userInfoListener);

        AppUtils.getExecutor().execute(new TokenSaver(this, response));
    }

    @Override
    public void onCancel() {
        Log.e("QQLoginActivity", "loginListener.onCancel");
    }

}
