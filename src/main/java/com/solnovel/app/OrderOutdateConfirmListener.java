/*
 * Acknowledges the order-expired alert when its OK button is tapped by confirming the JsResult,
 * which releases the script waiting on alert().
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class OrderOutdateConfirmListener implements DialogInterface.OnClickListener {
    OrderOutdateConfirmListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

    final WebDialogChromeClient owner;
    private final JsResult result;
}
