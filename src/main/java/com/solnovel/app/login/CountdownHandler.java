/*
 * Message handler for the signup check screen. Message 0 drives a once-a-second countdown on the
 * resend button, and message 1 turns the tip black. Messages 61, 62 and 63 each carry a bundle
 * with an int code and a msg string: code 0 moves the flow on through sendMobile, startCountdown
 * or openSignup, code -1 shows a no-connection toast, and any other code puts msg in the tip in
 * red. The handler reads and writes the activity's countdown, handler, regetButton and inputTip
 * fields directly.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.R;

class CountdownHandler extends Handler {
    final SignupCheckActivity activity;

    CountdownHandler(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message received) {
        String message;
        switch(received.what) {
            case 0:
                // Decremented before the test, so a countdown of 1 reaches 0 and re-enables the
                // button on the first tick, while a countdown of 60 shows 59 and keeps ticking.
                --this.activity.countdown;
                if(this.activity.countdown > 0) {
                    // Clears every pending what-0 message before posting one, so at most one tick
                    // from this path is queued and the count drops by one each second.
                    if(this.activity.handler.hasMessages(0)) {
                        this.activity.handler.removeMessages(0);
                    }

                    this.activity.handler.sendMessageDelayed(this.activity.handler.obtainMessage(0), 1000L);
                    this.activity.regetButton.setText(this.activity.countdown + this.activity.getResources().getString(R.string.signup_second));
                    this.activity.regetButton.setEnabled(false);
                } else {
                    // At zero or below, the button becomes tappable again with the timeout text
                    // and no further tick is posted, which ends the loop.
                    this.activity.regetButton.setEnabled(true);
                    this.activity.regetButton.setText(R.string.signup_second_outtime);
                }
                break;
            case 1:
                this.activity.inputTip.setTextColor(Color.BLACK);
                break;
            case 61:
                Bundle checkResult = received.getData();
                int checkCode = checkResult.getInt("code");
                message = checkResult.getString("msg");
                // Success here leads straight into sendMobile, the same call the resend button
                // makes.
                if(checkCode == 0) {
                    this.activity.sendMobile();
                    this.activity.inputTip.setVisibility(View.GONE);
                    this.activity.inputTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                } else if(checkCode == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.inputTip.setVisibility(View.VISIBLE);
                    this.activity.inputTip.setText(message);
                    this.activity.inputTip.setTextColor(Color.RED);
                }
                break;
            case 62:
                Bundle sendResult = received.getData();
                int code = sendResult.getInt("code");
                message = sendResult.getString("msg");
                if(code == 0) {
                    this.activity.startCountdown();
                } else if(code == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.inputTip.setVisibility(View.VISIBLE);
                    this.activity.inputTip.setText(message);
                    this.activity.inputTip.setTextColor(Color.RED);
                }
                break;
            case 63:
                Bundle verifyResult = received.getData();
                int verifyCode = verifyResult.getInt("code");
                message = verifyResult.getString("msg");
                if(verifyCode == 0) {
                    this.activity.openSignup();
                    this.activity.inputTip.setVisibility(View.GONE);
                } else if(verifyCode == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.inputTip.setVisibility(View.VISIBLE);
                    this.activity.inputTip.setText(message);
                    this.activity.inputTip.setTextColor(Color.RED);
                }
        }

    }

}
