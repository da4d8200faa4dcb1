/*
 * Runs the find-password flow on the main thread, driven by HttpsDownloadTask replies and by its
 * own one-second countdown. Each message's what value picks a stage: 0 is a countdown tick, 71 the
 * phone check, 72 the code send, 73 the code check and 74 the password reset. Replies carry a
 * Bundle with an int "code" and a String "msg". Code 0 moves the flow forward, -1 shows a
 * no-connection toast, and any other value shows msg as an error. The handler reads and writes the
 * activity's countdown, buttons and tip views directly, and it reposts ticks through
 * activity.handler.
 */
package com.solnovel.app.login;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

class FindPwHandler extends Handler {
    final FindPWActivity activity;

    FindPwHandler(FindPWActivity findPWActivity) {
        activity = findPWActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle bundle;
        switch (message.what) {
        case 0:
            // one countdown tick per second until the code can be requested again
            activity.countdown = activity.countdown - 1;
            // Example: countdown 2 becomes 1, the button shows "1" plus the seconds label, and the
            // next tick is scheduled. That tick reaches 0, which re-enables the button and shows
            // the timeout text.
            if (activity.countdown > 0) {
                activity.resendButton.setText(activity.countdown
                        + activity.getResources().getString(R.string.signup_second));
                activity.resendButton.setEnabled(false);
                // Pending ticks are removed before a new one is posted, so only one tick is ever
                // queued and the count falls at most once per second.
                if (activity.handler.hasMessages(0)) {
                    activity.handler.removeMessages(0);
                }
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(0), 1000L);
            } else {
                activity.resendButton.setEnabled(true);
                activity.resendButton.setText(R.string.signup_second_outtime);
            }
            break;
        case 71:
            bundle = message.getData();
            int checkCode = bundle.getInt("code");
            String msg = bundle.getString("msg");
            // When the phone check passes, the server is asked to send a code. Its reply returns
            // to this handler as message 72.
            if (checkCode == 0) {
                StringBuilder stringBuilder = new StringBuilder("mobile=");
                stringBuilder.append(AppUtils.encode(activity.userName));
                byte[] postBody = stringBuilder.toString().getBytes();
                HttpsDownloadTask httpsDownloadTask = new HttpsDownloadTask(activity, postBody, 72, activity.handler);
                String[] urls = { "https://app.solnovel.com/findpw/ajaxSendMobile" };
                httpsDownloadTask.execute(urls);
            } else if (checkCode == -1) {
                Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
            } else {
                activity.phoneTip.setVisibility(View.VISIBLE);
                // If the server message embeds a signup link, only the text before the link's HTML
                // is kept, and the local registration tip is appended after it.
                if (msg.contains("<a href=\"/signup")) {
                    String tipText = msg.substring(0, msg.indexOf("<a href=\"/signup"));
                    activity.phoneTip.setText(tipText);
                    SpannableString spannableString = new SpannableString(activity
                            .getResources().getString(R.string.signup_reg_tip));
                    // Only the first four characters of the tip become clickable.
                    // LinkMovementMethod is needed so that the span receives taps.
                    spannableString.setSpan(new SignupLinkSpan(this), 0, 4, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.phoneTip.append(spannableString);
                    activity.phoneTip.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    activity.phoneTip.setText(msg);
                    activity.phoneTip.setTextColor(Color.RED);
                }
            }
            break;
        case 72:
            bundle = message.getData();
            int resultCode = bundle.getInt("code");
            String resultMsg = bundle.getString("msg");
            // Once the code has been sent, the activity switches to its countdown before a resend
            // is allowed.
            if (resultCode == 0) {
                activity.startCountdown();
            } else if (resultCode == -1) {
                Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
            } else {
                activity.phoneTip.setVisibility(View.VISIBLE);
                if (resultMsg.contains("<a href=\"/signup")) {
                    String content = resultMsg.substring(0, resultMsg.indexOf("<a href=\"/signup"));
                    activity.phoneTip.setText(content);
                    SpannableString spannableContent = new SpannableString(activity.getResources()
                            .getString(R.string.signup_reg_tip));
                    // This is the same layout as the phone-check branch, but the clickable part
                    // uses PolicyLinkSpan.
                    spannableContent.setSpan(new PolicyLinkSpan(this), 0, 4, spannableContent.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.phoneTip.append(spannableContent);
                    activity.phoneTip.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    activity.phoneTip.setText(resultMsg);
                    activity.phoneTip.setTextColor(Color.RED);
                }
            }
            break;
        case 73:
            bundle = message.getData();
            int verifyCode = bundle.getInt("code");
            String verifyMsg = bundle.getString("msg");
            // When the code is accepted, the screen moves on to step 2.
            if (verifyCode == 0) {
                activity.showStep(2);
            } else if (verifyCode == -1) {
                Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
            } else {
                activity.checkTip.setVisibility(View.VISIBLE);
                activity.checkTip.setText(verifyMsg);
                activity.checkTip.setTextColor(Color.RED);
            }
            break;
        case 74:
            bundle = message.getData();
            int codePw = bundle.getInt("code");
            String msgPw = bundle.getString("msg");
            if (codePw == 0) {
                // When the reset succeeds, the screen moves on to step 3.
                activity.showStep(3);
            } else if (codePw == -1) {
                Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
            } else if (msgPw == null || msgPw.length() > 20) {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("http://app.solnovel.com");
                alertDialog.setMessage(msgPw);
                alertDialog.setButton(activity
                        .getResources().getString(R.string.ok),
                        new ResultDialogPasswordRetryListener(this));
                alertDialog.show();
            } else {
                activity.confirmPwdTip.setVisibility(View.VISIBLE);
                activity.confirmPwdTip.setText(msgPw);
                activity.confirmPwdTip.setTextColor(Color.RED);
            }
            break;
        }
    }
}
