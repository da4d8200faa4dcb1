/*
 * Click handler that opens the captured promo set's link through the home fragment's openWebUrl.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.PromoSet;

class SecondPromoSetClickListener implements View.OnClickListener {
    SecondPromoSetClickListener(ParentFragmentHome home, PromoSet item) {
        this.home = home;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Same as FirstPromoSetClickListener: the promo set's link goes to openWebUrl.
        home.openWebUrl(item.getLink());
    }

    final ParentFragmentHome home;
    /**
     * Fixed at construction, so the link opened is the one bound when the listener was made.
     */
    private final PromoSet item;
}
