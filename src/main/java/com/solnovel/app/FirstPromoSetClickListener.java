/*
 * Click handler that opens the link of the promo set captured at construction, through the home
 * fragment.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.PromoSet;

class FirstPromoSetClickListener implements View.OnClickListener {

    FirstPromoSetClickListener(ParentFragmentHome home, PromoSet item) {
        this.home = home;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the promo set's link through the fragment's openWebUrl handling.
        home.openWebUrl(item.getLink());
    }

    final ParentFragmentHome home;
    /**
     * Captured when the listener is built; its link is read again on each click.
     */
    private final PromoSet item;
}
