/*
 * Dialog button handler for UpdateActivity that broadcasts the "solnovel.action.start_download"
 * action with no extras; whatever receiver is registered for that action acts on it.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.content.Intent;

class StartDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateActivity activity;

    StartDownloadClickListener(UpdateActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.sendBroadcast(new Intent("solnovel.action.start_download"));
    }
}
