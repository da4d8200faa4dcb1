/*
 * Finishes the signup screen with RESULT_OK, returning the activity's own launch intent with the
 * SignupActivity extra set to home, the value that tells it apart from the me button.
 */
package com.solnovel.app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SignupHomeClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupHomeClickListener(SignupActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        Intent intent = this.activity.getIntent();
        intent.putExtra("SignupActivity", "home");
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
