/*
 * Twin of SignupHomeClickListener: it finishes the signup screen with RESULT_OK, putting me in the
 * SignupActivity extra of the launch intent it returns.
 */
package com.solnovel.app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SignupMeClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupMeClickListener(SignupActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        Intent intent = this.activity.getIntent();
        intent.putExtra("SignupActivity", "me");
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
