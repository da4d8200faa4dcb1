/*
 * Clickable span, drawn in the signup link color without an underline, that launches
 * SignupCheckActivity for result using the signupRequestCode of the activity held by
 * FindPwHandler.
 */
package com.solnovel.app.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnovel.app.R;

class SignupLinkSpan extends ClickableSpan {
    final FindPwHandler holder;

    SignupLinkSpan(FindPwHandler handler) {
        this.holder = handler;
    }

    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(this.holder.activity.getResources().getColor(R.color.signup_reg_color));
        paint.setUnderlineText(false);
    }

    public void onClick(View view) {
        // The intent is built on the application context, but the activity itself starts it, so
        // the result is delivered back to that activity.
        this.holder.activity.startActivityForResult(new Intent(this.holder.activity.getApplicationContext(), SignupCheckActivity.class), this.holder.activity.signupRequestCode);
    }
}
