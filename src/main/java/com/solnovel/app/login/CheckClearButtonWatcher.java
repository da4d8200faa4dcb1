/*
 * Text watcher that toggles the signup check screen's shared input icon as a field gains or loses
 * text; only onTextChanged does anything, and the before and after callbacks are empty.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CheckClearButtonWatcher implements TextWatcher {
    final SignupCheckActivity activity;

    CheckClearButtonWatcher(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keys off the field's length: the icon is GONE only when the field is empty.
        if(s.length() == 0) {
            // GONE rather than INVISIBLE, so the icon's space collapses too, unlike the INVISIBLE
            // used by the phone and code watchers.
            this.activity.inputIcon.setVisibility(View.GONE);
        } else {
            this.activity.inputIcon.setVisibility(View.VISIBLE);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
