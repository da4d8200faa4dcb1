/*
 * Clickable text span, drawn in the signup link color without an underline, that opens the signup
 * policy page in ShowByWebView under request code 103, the same way CheckPolicyClickListener does.
 */
package com.solnovel.app.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnovel.app.R;
import com.solnovel.app.ShowByWebView;

class PolicyLinkSpan extends ClickableSpan {
    final FindPwHandler holder;

    PolicyLinkSpan(FindPwHandler handler) {
        this.holder = handler;
    }

    public void updateDrawState(TextPaint paint) {
        // super applies the default link styling first; the two calls after it override the color
        // and drop the underline.
        super.updateDrawState(paint);
        paint.setColor(this.holder.activity.getResources().getColor(R.color.signup_reg_color));
        paint.setUnderlineText(false);
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.holder.activity.getApplicationContext(), ShowByWebView.class);
        intent.putExtra("ShowByWebView", "http://app.shop.example/signup/policy");
        this.holder.activity.startActivityForResult(intent, 103);
    }
}
