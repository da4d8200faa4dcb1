/*
 * Receives the profile response requested by TencentLoginListener. The same JSON goes to the
 * handler as message 0 for the nickname and to AvatarFetcher on the executor for the avatar;
 * errors and cancels only log.
 */
package com.solnovel.app.qqlogin;

import android.os.Message;
import android.util.Log;

import com.solnovel.app.utils.AppUtils;

class UserInfoListener implements com.tencent.tauth.IUiListener {

    final QQLoginActivity activity;

    UserInfoListener(QQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
        Log.e("QQLoginActivity", "userInfoListener.onError");
    }

    @Override
    public void onComplete(Object response) {
        Message msg = new Message();
        msg.obj = response;
        msg.what = 0;
        this.activity.handler.sendMessage(msg);

        // fetch the avatar on another thread
        AppUtils.getExecutor().execute(new AvatarFetcher(this, response));
    }

    @Override
    public void onCancel() {
        Log.e("QQLoginActivity", "userInfoListener.onCancel");
    }

}
