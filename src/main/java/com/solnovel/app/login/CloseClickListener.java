/*
 * Finishes the password-recovery activity without setting a result, unlike the cancel listener,
 * which sets RESULT_OK first.
 */
package com.solnovel.app.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    CloseClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
