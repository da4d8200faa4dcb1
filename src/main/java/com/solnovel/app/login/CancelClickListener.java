package com.solnovel.app.login;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    CancelClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // RESULT_OK is set before leaving so the caller receives it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.onBackPressed();
    }
}
