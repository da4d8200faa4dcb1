/*
 * Handles a tap by calling openWebUrl with an empty string on the home fragment it was created
 * with.
 */
package com.solnovel.app;

import android.view.View;

class HomeBlankUrlQrCodeClickListener implements View.OnClickListener {
    final ParentFragmentHome owner;

    HomeBlankUrlQrCodeClickListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes an empty URL; openWebUrl decides what that opens.
        owner.openWebUrl("");
    }
}
