/*
 * Re-runs the user check with the user name already set by the phone step. Clicks made before a
 * name is set do nothing.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    NextStepClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.userName)) {
            this.activity.checkUser();
        }
    }
}
