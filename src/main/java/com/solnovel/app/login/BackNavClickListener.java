/*
 * Steps the password-recovery screen back by one stage. It checks the stage layouts in a fixed
 * order (phone, check code, new password, done) and acts on the first one it finds visible.
 */
package com.solnovel.app.login;

import android.view.View;

import com.solnovel.app.R;

class BackNavClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    BackNavClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.phoneLayout != null && this.activity.phoneLayout.getVisibility() == View.VISIBLE) {
            // The phone stage is the first one, so going back here leaves the screen.
            this.activity.onBackPressed();
        } else if (this.activity.getCheckLayout != null && this.activity.getCheckLayout.getVisibility() == View.VISIBLE) {
            // Leaving the check-code stage shows the phone stage again and restores the first
            // title.
            this.activity.getCheckLayout.setVisibility(View.GONE);
            this.activity.meText.setVisibility(View.INVISIBLE);
            this.activity.phoneLayout.setVisibility(View.VISIBLE);
            this.activity.titleText.setText(R.string.findpw_forget1);
        } else if (this.activity.newPwLayout != null && this.activity.newPwLayout.getVisibility() == View.VISIBLE) {
            // Leaving the new-password stage goes back to the check-code stage, not to the phone
            // stage, and keeps the phone layout hidden.
            this.activity.newPwLayout.setVisibility(View.GONE);
            this.activity.getCheckLayout.setVisibility(View.VISIBLE);
            this.activity.titleText.setText(R.string.findpw_forget2);
            this.activity.meText.setVisibility(View.INVISIBLE);
            this.activity.phoneLayout.setVisibility(View.GONE);
        } else if (this.activity.okLayout != null && this.activity.okLayout.getVisibility() == View.VISIBLE) {
            // The finished stage also leaves the screen instead of reopening the form.
            this.activity.onBackPressed();
        }
    }
}
