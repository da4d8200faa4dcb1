/*
 * Receives the result of the asynchronous cookie removal that ParentFragmentMeWebViewClient starts
 * on logout, and writes it as an error-level log line. onReceiveValue casts the received value to
 * Boolean before logging it.
 */
package com.solnovel.app;

import android.util.Log;
import android.webkit.ValueCallback;

class CookieRemovedCallback implements ValueCallback {

    final ParentFragmentMeWebViewClient owner;


    CookieRemovedCallback(ParentFragmentMeWebViewClient owner) {

        this.owner = owner;
    }


    @Override
    public void onReceiveValue(Object value) {
        logResult((Boolean) value);
    }


    public void logResult(Boolean value) {
        Log.e("ParentFragmentMe.MyWebViewClient", "logout did all cookie removed:" + value);
    }

}
