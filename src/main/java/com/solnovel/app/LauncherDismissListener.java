package com.solnovel.app;

import android.content.DialogInterface;

class LauncherDismissListener implements DialogInterface.OnDismissListener {

    final FirstLauncherActivity activity;
    LauncherDismissListener(FirstLauncherActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface arg0) {
        // However the dialog closes, the launcher activity exits.
        arg0.dismiss();
        activity.exitActivity();
    }

}
