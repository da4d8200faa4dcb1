package com.solnovel.app;

import android.view.View;

class HomeBlankUrlClickListener implements View.OnClickListener {
    final ParentFragmentHome owner;

    HomeBlankUrlClickListener(ParentFragmentHome owner) {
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
