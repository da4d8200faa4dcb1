/*
 * Ends FirstLauncherActivity through exitActivity whenever its dialog is dismissed, so closing
 * that dialog by any means quits the launcher.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class LauncherDismissListener implements DialogInterface.OnDismissListener {

    final FirstLauncherActivity activity;
    LauncherDismissListener(FirstLauncherActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        activity.exitActivity();
    }

}
