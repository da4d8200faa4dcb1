/*
 * Finishes UpdateActivity whenever the dialog it is attached to is dismissed, whether by a button,
 * a back press or code.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final UpdateActivity activity;
    FinishOnDismissListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        activity.finish();
    }
}
