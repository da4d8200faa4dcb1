package com.solnovel.app.login;

import android.view.View;

class ClearFieldClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    ClearFieldClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setText("") fires any TextWatcher on this field with empty text.
        this.activity.checkCodeEdit.setText("");
    }
}
