package com.solnovel.app.login;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    CancelClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // -1 is RESULT_OK, set before leaving so the caller receives it.
        this.activity.setResult(-1);
        this.activity.onBackPressed();
    }
}
