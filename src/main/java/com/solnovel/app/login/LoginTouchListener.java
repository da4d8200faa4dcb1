/*
 * Starts a login when the user lifts a finger from the login control. It first validates both
 * fields, then shows a loading dialog and posts the URL-encoded name and password in a background
 * HttpsDownloadTask. The reply reaches the activity's handler as message 1. Both values are
 * trimmed, and the trimmed values are the ones stored and sent.
 */
package com.solnovel.app.login;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP starts a login. Other actions return false, so the view's own touch
        // handling still runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String userName = activity.userNameEdit.getText().toString().trim();
            String userPwd = activity.passwordEdit.getText().toString().trim();
            // An empty name is checked before the password, so only one error dialog appears. The
            // dialog gets the field so focus can return to it afterwards.
            if (TextUtils.isEmpty(userName)) {
                activity.userNameEdit.requestFocus();
                activity.showErrorDialog(null, activity.getResources().getString(R.string.no_name),
                        activity.userNameEdit);
            } else if (TextUtils.isEmpty(userPwd)) {
                activity.passwordEdit.requestFocus();
                activity.showErrorDialog(null, activity
                        .getResources().getString(R.string.no_pwd),
                        activity.passwordEdit);
            } else {
                // The values are kept on the activity for later steps, before the reply is known.
                activity.loggedName = userName;
                activity.loggedPassword = userPwd;
                // The loading dialog is created once and then reused. The isShowing check keeps
                // repeated taps from calling show() on an open dialog.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog =
                            AppUtils.createLoadingDialog(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (!activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.show();
                }
                // The request body is name=...&pw=..., with each value URL-encoded by
                // AppUtils.encode.
                StringBuilder sb = new StringBuilder();
                sb.append("name=");
                sb.append(AppUtils.encode(userName));
                sb.append("&pw=");
                sb.append(AppUtils.encode(userPwd));
                byte[] postBody = sb.toString().getBytes();
                HttpsDownloadTask loginTask =
                        new HttpsDownloadTask(activity, postBody, 1, activity.handler);
                final String url = "https://app.solnovel.com/user/ajaxLogin";
                loginTask.execute(url);
                // The remember-password choice is saved as soon as the request is sent, without
                // waiting for the login result.
                activity.saveLoginState(activity.savePasswordToggle.isChecked());
			}
        } else {
            return false;
        }
        return true;
    }
}
