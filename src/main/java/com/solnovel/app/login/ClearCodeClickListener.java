/*
 * Click handler that empties FindPWActivity's checkCodeEdit field.
 */
package com.solnovel.app.login;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {
    /**
     * Read on each click, so checkCodeEdit must be set up before the first tap.
     */
    final FindPWActivity activity;

    ClearCodeClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setText("") fires any TextWatcher on this field with empty text.
        this.activity.checkCodeEdit.setText("");
    }
}
