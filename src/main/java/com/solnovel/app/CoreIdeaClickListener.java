/*
 * Opens a fixed guide page in the ShowByWebView activity when tapped, passing the URL as an extra
 * and starting it for a result from the home fragment.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class CoreIdeaClickListener implements View.OnClickListener {
    CoreIdeaClickListener(ParentFragmentHome home) {this.home = home;}

    @Override
    public void onClick(View v) {
        // The current time in milliseconds is appended as a query value, so each tap builds a
        // distinct URL.
        String url = "http://app.store.example/guide/coreIdea?xyz=" +
                System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(home.getActivity().getApplicationContext(),
                ShowByWebView.class);
        intent.putExtra("ShowByWebView", url);
        home.startActivityForResult(intent, 103);
    }

    final ParentFragmentHome home;
}
