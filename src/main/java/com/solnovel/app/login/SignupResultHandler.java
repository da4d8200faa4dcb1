package com.solnovel.app.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnovel.app.R;

/**
 * Handles the results of the user-name check (what 64) and of registration (what 65) for
 * SignupActivity.
 */
class SignupResultHandler extends Handler {
    final SignupActivity activity;

    SignupResultHandler(SignupActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message received) {
        switch(received.what) {
            case 64:
                // Cleared before anything else, so the submit button can start a new check
                // whatever code came back.
                this.activity.checkingName = false;
                Bundle msg = received.getData();
                int code = msg.getInt("code");
                String message = msg.getString("msg");
                if(code == 0) {
                    this.activity.register();
                    this.activity.userTip.setVisibility(8);
                } else if(code == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                } else if(code != -1032 && message.length() <= 20) {
                    this.activity.userTip.setText(message);
                    this.activity.userTip.setTextColor(-65536);
                    this.activity.userTip.setVisibility(0);
                } else {
                    AlertDialog xdd = (new AlertDialog.Builder(this.activity)).create();
                    xdd.setTitle("http://app.shop.example");
                    xdd.setMessage(message);
                    // Pressing OK moves focus back to the user-name field.
                    xdd.setButton(this.activity.getResources().getString(R.string.ok), new ResultDialogUserNameFocusListener(this));
                    xdd.show();
                }

                // The submit listener disabled this button before the check. Every outcome of the
                // check enables it again.
                this.activity.finishButton.setEnabled(true);
                break;
            case 65:
                Bundle m = received.getData();
                int r = m.getInt("code");
                String msgr = m.getString("msg");
                if(r == 0) {
                    this.activity.showSuccess();
                    return;
                }

                if(r == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                    return;
                }

                // With no message there is nothing to place, so the result is dropped silently.
                if(msgr == null) {
                    return;
                }

                // Messages that mention "密码" (password) belong to the password field. Codes -1046
                // and -1044, or texts over 20 characters, always go to a dialog.
                if(msgr.contains("密码")) {
                    if(r == -1046 || r == -1044 || msgr.length() > 20) {
                        AlertDialog p = (new AlertDialog.Builder(this.activity)).create();
                        p.setTitle("http://app.shop.example");
                        p.setMessage(msgr);
                        p.setButton(this.activity.getResources().getString(R.string.ok), new ResultDialogPasswordFocusListener(this));
                        p.show();
                        return;
                    }

                    this.activity.passwordTip.setVisibility(0);
                    this.activity.passwordTip.setText(msgr);
                    this.activity.passwordTip.setTextColor(-65536);
                    this.activity.userTip.setVisibility(8);
                } else if(msgr.contains("用户名")) {
                    if(msgr.length() <= 20) {
                        this.activity.userTip.setVisibility(0);
                        this.activity.userTip.setText(msgr);
                        this.activity.userTip.setTextColor(-65536);
                        this.activity.passwordTip.setVisibility(8);
                    } else {
                        AlertDialog u = (new AlertDialog.Builder(this.activity)).create();
                        u.setTitle("http://app.shop.example");
                        u.setMessage(msgr);
                        u.setButton(this.activity.getResources().getString(R.string.ok), new ResultDialogUserNameRetryListener(this));
                        u.show();
                    }
                } else {
                    Toast.makeText(this.activity, msgr, Toast.LENGTH_LONG).show();
                }
            default:
        }
    }
}
