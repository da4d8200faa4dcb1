/*
 * Handles the two server replies of the signup screen, each a message whose bundle holds an int
 * code and a msg string. Message 64 ends the username check: code 0 calls register, -1 shows a
 * no-connection toast, and other errors go to the username tip or a dialog, with the finish button
 * re-enabled in every case. Message 65 is the registration result: success calls showSuccess, and
 * errors are routed by their text to the password tip, the username tip, a dialog or a toast.
 */
package com.solnovel.app.login;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.R;

class SignupResultHandler extends Handler {
    final SignupActivity activity;

    SignupResultHandler(SignupActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message received) {
        switch(received.what) {
            case 64:
                // Cleared first, so SignupSubmitClickListener accepts a new submit whatever the
                // outcome below.
                this.activity.checkingName = false;
                Bundle checkData = received.getData();
                int code = checkData.getInt("code");
                String message = checkData.getString("msg");
                if(code == 0) {
                    this.activity.register();
                    this.activity.userTip.setVisibility(View.GONE);
                } else if(code == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                } else if(code != -1032 && message.length() <= 20) {
                    this.activity.userTip.setText(message);
                    this.activity.userTip.setTextColor(Color.RED);
                    this.activity.userTip.setVisibility(View.VISIBLE);
                } else {
                    AlertDialog nameDialog = (new AlertDialog.Builder(this.activity)).create();
                    nameDialog.setTitle("http://app.shop.example");
                    nameDialog.setMessage(message);
                    nameDialog.setButton(this.activity.getResources().getString(R.string.ok), new ResultDialogUserNameFocusListener(this));
                    nameDialog.show();
                }

                // Re-enables the button that SignupSubmitClickListener disabled before calling
                // checkUserName, including after success.
                this.activity.finishButton.setEnabled(true);
                break;
            case 65:
                Bundle registerData = received.getData();
                int registerCode = registerData.getInt("code");
                String registerMsg = registerData.getString("msg");
                if(registerCode == 0) {
                    this.activity.showSuccess();
                    return;
                }

                if(registerCode == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                    return;
                }

                // A failure with no msg returns quietly and leaves the tips as they were.
                if(registerMsg == null) {
                    return;
                }

                // Routing is by substring: a msg containing 密码 (password) is treated as a password
                // error, one containing 用户名 (username) as a username error, and anything else
                // becomes a long toast.
                if(registerMsg.contains("密码")) {
                    // Codes -1046 and -1044 always open a dialog; other password errors of up to
                    // 20 characters go in the red password tip and hide the username tip.
                    if(registerCode == -1046 || registerCode == -1044 || registerMsg.length() > 20) {
                        AlertDialog pwdDialog = (new AlertDialog.Builder(this.activity)).create();
                        pwdDialog.setTitle("http://app.shop.example");
                        pwdDialog.setMessage(registerMsg);
                        pwdDialog.setButton(this.activity.getResources().getString(R.string.ok), new ResultDialogPasswordFocusListener(this));
                        pwdDialog.show();
                        return;
                    }

                    this.activity.passwordTip.setVisibility(View.VISIBLE);
                    this.activity.passwordTip.setText(registerMsg);
                    this.activity.passwordTip.setTextColor(Color.RED);
                    this.activity.userTip.setVisibility(View.GONE);
                } else if(registerMsg.contains("用户名")) {
                    if(registerMsg.length() <= 20) {
                        this.activity.userTip.setVisibility(View.VISIBLE);
                        this.activity.userTip.setText(registerMsg);
                        this.activity.userTip.setTextColor(Color.RED);
                        this.activity.passwordTip.setVisibility(View.GONE);
                    } else {
                        AlertDialog userDialog = (new AlertDialog.Builder(this.activity)).create();
                        userDialog.setTitle("http://app.shop.example");
                        userDialog.setMessage(registerMsg);
                        userDialog.setButton(this.activity.getResources().getString(R.string.ok), new ResultDialogUserNameRetryListener(this));
                        userDialog.show();
                    }
                } else {
                    Toast.makeText(this.activity, registerMsg, Toast.LENGTH_LONG).show();
                }
            default:
        }
    }
}
