/*
 * Dialog button listener for the cart fragment whose click does nothing, so pressing the button
 * only closes the dialog.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class CartNoOpClickListener implements DialogInterface.OnClickListener {
    final ParentFragmentCart cart;

    CartNoOpClickListener(ParentFragmentCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
