/*
 * Click listener bound to one ParentFragmentHome, forwarding each tap to that fragment's
 * openWebUrl.
 */
package com.solnovel.app;

import android.view.View;

class HomeBlankUrlReturnHomeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click reaches this same fragment.
     */
    final ParentFragmentHome owner;

    HomeBlankUrlReturnHomeClickListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    /**
     * Passes an empty URL; openWebUrl decides what that opens.
     */
    @Override
    public void onClick(View v) {
        owner.openWebUrl("");
    }

}
