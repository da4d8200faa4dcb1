package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.PromoSet;

class CategoryClickListener2 implements View.OnClickListener {
    CategoryClickListener2(ParentFragmentHome home, PromoSet item) {
        this.home = home;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Same as ProductClickListener: the promo set's link goes to openWebUrl.
        home.openWebUrl(item.getLink());
    }

    final ParentFragmentHome home;
    private final PromoSet item;
}
