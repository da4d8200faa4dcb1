package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertListener implements DialogInterface.OnClickListener {
    final MeWebChromeClient owner;
    
    private final JsResult result;
    
    JsAlertListener(MeWebChromeClient wc, JsResult jsresult) {
        owner = wc;
        result = jsresult;
    }
    
    public void onClick(DialogInterface dialogInterface, int i) {
        // Confirming releases the page's blocked alert() call.
        result.confirm();
    }
}
