/*
 * Taps call openWebUrl on the stored home fragment with an empty string; the owner is held for the
 * listener's lifetime.
 */
package com.solnovel.app;

import android.view.View;

class HomeBlankUrlRegisterClickListener implements View.OnClickListener {
    final ParentFragmentHome owner;

    HomeBlankUrlRegisterClickListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes an empty URL; openWebUrl decides what that opens.
        owner.openWebUrl("");
    }
}
