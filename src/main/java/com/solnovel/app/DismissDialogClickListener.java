/*
 * Dialog button handler used with UpdateActivity whose click only dismisses the dialog, so any
 * dismiss listener set on that dialog runs next.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final UpdateActivity activity;
    DismissDialogClickListener(UpdateActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
