/*
 * Hands the navigation entry captured at construction to the home fragment's openNavUrl when its
 * view is tapped, so one listener is built per entry.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.Navigation;

class EntryClickListener implements View.OnClickListener {
    EntryClickListener(ParentFragmentHome home, Navigation entry) {
        this.home = home;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        home.openNavUrl(entry);
    }

    final ParentFragmentHome home;
    private final Navigation entry;
}
