/*
 * Opens the URL captured at construction in the ShowByWebView activity when tapped, started for a
 * result from the home fragment with request code 103, the same code CoreIdeaClickListener uses.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class WebViewLinkClickListener implements View.OnClickListener {
    WebViewLinkClickListener(ParentFragmentHome home, String url) {
        this.home = home;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ShowByWebView", url);
        intent.setClass(home.getActivity().getApplicationContext(),
                ShowByWebView.class);
        home.startActivityForResult(intent, 103);
    }

    final ParentFragmentHome home;
    private final String url;
}
