/*
 * Click handler for a first-launch dialog button: it dismisses the dialog, then asks
 * FirstLauncherActivity to exit.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class FirstLauncherDialogListener implements DialogInterface.OnClickListener
{
    final FirstLauncherActivity activity;

    FirstLauncherDialogListener(FirstLauncherActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.exitActivity();
    }
}
