/*
 * Opens the fourth guide page in the separate web view screen with request code 103.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class HomeGuidePage4ClickListener implements View.OnClickListener {
    final ParentFragmentHome owner;

    HomeGuidePage4ClickListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // The millisecond timestamp at the end gives each tap a distinct address, as on the third
        // guide page.
        String url = "http://app.shop.example/guide/coreIdea#coreIdeaPage4?xyz=" + System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(owner.getActivity().getApplicationContext(),
                ShowByWebView.class);
        intent.putExtra("ShowByWebView", url);
        owner.startActivityForResult(intent, 103);

    }
}
