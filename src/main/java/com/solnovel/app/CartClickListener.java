/*
 * Click listener that toggles edit mode on the cart tab, which it finds by the fragment tag
 * "cart".
 */
package com.solnovel.app;

import android.view.View;

class CartClickListener implements View.OnClickListener {

    final HomeIndexActivity activity;

    CartClickListener(HomeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ParentFragmentCart tab = (ParentFragmentCart) activity.getSupportFragmentManager().findFragmentByTag("cart");
        // The lookup returns null when no fragment has that tag, and then the click does nothing.
        if (null != tab) {
            tab.toggleEdit();
        }
    }
}
