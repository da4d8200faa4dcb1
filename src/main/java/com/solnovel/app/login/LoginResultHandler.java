/*
 * Applies the results of background work to the login screen. Message 1 carries a login response
 * bundle with code, msg and goto: code 0 saves credentials, returns result 46 with a goto extra
 * and closes the screen, while any other code returns 45 and shows the error. Message 5 from
 * CredentialLoadThread fills saved credentials into empty fields, and message 6 from
 * SavePwdLoadThread sets the remember-password toggle. Other message codes are ignored.
 */
package com.solnovel.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;

class LoginResultHandler extends Handler {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                Bundle responseBundle = msg.getData();
                int returnCode = responseBundle.getInt("code");
                String error = responseBundle.getString("msg");
                if (returnCode == 0) {
                    Toast.makeText(this.activity, R.string.login_success, Toast.LENGTH_SHORT).show();
                    // The name saved is loggedName, the one used for this login, rather than the
                    // field's current text.
                    this.activity.savedUserName = this.activity.loggedName;
                    // With the toggle off, an empty string is passed as the password, while the
                    // user name is saved either way.
                    if (this.activity.savePasswordToggle.isChecked()) {
                        this.activity.savedPassword = this.activity.loggedPassword;
                        this.activity.saveCredentials(this.activity.savedUserName, this.activity.savedPassword);
                    } else {
                        this.activity.saveCredentials(this.activity.savedUserName, "");
                    }
                    AppUtils.setLoginState(true);
                    String entranceUrl = responseBundle.getString("goto");
                    Intent intent;
                    // Both branches put the activity's gotoUrl in the extra when it is set and
                    // otherwise fall back to the response's goto. For example, an empty gotoUrl
                    // and a goto of "x" give "x"; when both are empty the intent has no extra.
                    if (entranceUrl == null || entranceUrl.length() <= 0) {
                        intent = new Intent();
                        if (!TextUtils.isEmpty(this.activity.gotoUrl)) {
                            intent.putExtra("goto", this.activity.gotoUrl);
                        } else if (!TextUtils.isEmpty(entranceUrl)) {
                            intent.putExtra("goto", entranceUrl);
                        }
                        this.activity.setResult(46, intent);
                    } else {
                        intent = new Intent();
                        if (TextUtils.isEmpty(this.activity.gotoUrl)) {
                            intent.putExtra("goto", entranceUrl);
                        } else {
                            intent.putExtra("goto", this.activity.gotoUrl);
                        }
                        this.activity.setResult(46, intent);
                    }
                    // setResult comes before finish so the caller receives 46 together with the
                    // intent.
                    this.activity.finish();
                    return;
                }
                // Result 45 is set before the dialog, so leaving the screen now reports the failed
                // attempt.
                this.activity.setResult(45);
                this.activity.showErrorDialog(this.activity.getResources().getString(R.string.login_fail), error, null);
                // The error text is tested for a user-name phrase before a password phrase, so a
                // message naming both focuses the user-name field. Any other message only shows
                // the dialog.
                if (error.contains("用户名")) {
                    this.activity.userNameEdit.requestFocus();
                    this.activity.userNameTip.setText(error);
                    this.activity.userNameTip.setTextColor(Color.RED);
                } else if (error.contains("密码")) {
                    this.activity.passwordEdit.requestFocus();
                    this.activity.passwordTip.setText(error);
                    this.activity.passwordTip.setVisibility(View.VISIBLE);
                    this.activity.passwordTip.setTextColor(Color.RED);
                }
                AppUtils.setLoginState(false);
                return;
            case 5:
                if (this.activity.userNameEdit != null) {
                    // Saved values never overwrite text the user has already typed; each field is
                    // filled only when it is empty and a saved value exists.
                    if (TextUtils.isEmpty(this.activity.userNameEdit.getText().toString()) && this.activity.savedUserName != null && this.activity.savedUserName.length() != 0) {
                        this.activity.userNameEdit.setText(this.activity.savedUserName);
                    }
                    if (this.activity.passwordEdit != null && TextUtils.isEmpty(this.activity.passwordEdit.getText().toString()) && this.activity.savedPassword != null && this.activity.savedPassword.length() != 0) {
                        this.activity.passwordEdit.setText(this.activity.savedPassword);
                        // The cursor is placed after the last character of the filled password.
                        this.activity.passwordEdit.setSelection(this.activity.savedPassword.length());
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // rememberFlag was read from preferences by SavePwdLoadThread before it sent
                // message 6.
                if (this.activity.savePasswordToggle != null) {
                    this.activity.savePasswordToggle.setChecked(this.activity.rememberFlag);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
