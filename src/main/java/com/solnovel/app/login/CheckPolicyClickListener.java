/*
 * Opens the signup policy page in the app's ShowByWebView screen, passing the page address in the
 * ShowByWebView extra.
 */
package com.solnovel.app.login;

import android.content.Intent;
import android.view.View;

import com.solnovel.app.ShowByWebView;

class CheckPolicyClickListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckPolicyClickListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), ShowByWebView.class);
        intent.putExtra("ShowByWebView", "http://app.shop.example/signup/policy");
        // Started for result under request code 103, the same code PolicyLinkSpan uses.
        this.activity.startActivityForResult(intent, 103);
    }
}
