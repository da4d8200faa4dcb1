/*
 * Click handler that makes the home fragment open an empty URL, the same call the other blank-URL
 * listeners make.
 */
package com.solnovel.app;

import android.view.View;

class HomeBlankUrlLoginClickListener implements View.OnClickListener {
    final ParentFragmentHome owner;

    HomeBlankUrlLoginClickListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes an empty URL; openWebUrl decides what that opens.
        owner.openWebUrl("");
    }
}
