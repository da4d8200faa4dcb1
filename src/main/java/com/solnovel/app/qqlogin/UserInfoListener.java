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
    public void onError(com.tencent.tauth.UiError arg0) {
        Log.e("QQLoginActivity", "userInfoListener.onError");
    }

    @Override
    public void onComplete(Object arg0) {
        Message msg = new Message();
        msg.obj = arg0;
        msg.what = 0;
        this.activity.handler.sendMessage(msg);

        // fetch the avatar on another thread
        AppUtils.getExecutor().execute(new AvatarFetcher(this, arg0));
    }

    @Override
    public void onCancel() {
        Log.e("QQLoginActivity", "userInfoListener.onCancel");
    }

}
