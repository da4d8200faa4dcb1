/*
 * Posted to the UI thread from the web view's request interception; sets the host activity's
 * header title to the matched country's name.
 */
package com.solnovel.app;

import com.solnovel.app.model.Navigation;

class CountryTitleRunnable implements Runnable {
    final CartWebViewClient owner;
    private final Navigation country;

    CountryTitleRunnable(CartWebViewClient owner, Navigation country) {
        this.owner = owner;
        this.country = country;
    }

    @Override
    public void run() {
        HomeIndexActivity activity = (HomeIndexActivity) owner.cart.getActivity();
        activity.setHeaderTitle(country.getName());
    }
}
