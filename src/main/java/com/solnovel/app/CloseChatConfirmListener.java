/*
 * Confirm button for the close-chat dialog raised by the cart web view client: scrolls the cart to
 * the top, then reopens the last product's detail screen with request code 89 when one is
 * recorded.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

class CloseChatConfirmListener implements DialogInterface.OnClickListener {
    final CartWebViewClient owner;

    CloseChatConfirmListener(CartWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cart.scrollToTop();
        // An empty or null lastProductUrl skips the reopen; the dismiss listener still clears
        // reloadPending.
        if(!TextUtils.isEmpty(owner.cart.lastProductUrl)){
            Intent intent = new Intent(owner.cart.getActivity().getApplicationContext(), ProductDetailActivity.class);
            intent.putExtra("ProductDetailActivity", owner.cart.lastProductUrl);
            owner.cart.startActivityForResult(intent, 89);
        }
    }
}
