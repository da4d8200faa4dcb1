/*
 * Click handler for the QQ login button. It starts the Tencent login with scope all, reporting to
 * the activity's loginListener, only when the SDK holds no valid session; otherwise it only logs.
 */
package com.solnovel.app.qqlogin;

import android.util.Log;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final QQLoginActivity activity;

    LoginClickListener(QQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tencentClient == null) {
            Log.e("QQLoginActivity", "mTencent null.");
        } else {
            // 如果session无效，开始登录流程
            if (!activity.tencentClient.isSessionValid()) {
                // The login call's return value is only logged, because its outcome arrives later
                // through loginListener.
                Log.e("QQLoginActivity", "start login :" + activity.tencentClient.login(activity, "all", activity.loginListener));
            } else {
                Log.e("QQLoginActivity", "not start login");
                // if here, means qq sdk stored access token
            }
        }
    }
}
