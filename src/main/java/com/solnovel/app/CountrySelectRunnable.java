/*
 * Sets the home activity's header title to a chosen country's name. shouldInterceptRequest posts
 * it with runOnUiThread because WebView calls that method off the UI thread.
 */
package com.solnovel.app;

import com.solnovel.app.model.Navigation;

class CountrySelectRunnable implements Runnable {

    final ParentFragmentMeWebViewClient owner;
    private final Navigation country;


    CountrySelectRunnable(ParentFragmentMeWebViewClient owner, Navigation country) {

        this.owner = owner;
        this.country = country;
    }


    @Override
    public void run() {
        ((HomeIndexActivity) owner.fragment.getActivity()).setHeaderTitle(country.getName());
    }

}
