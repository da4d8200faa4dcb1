/*
 * Dialog button that loads the order info page for the order id found in the cart web view's
 * current address, or scrolls the cart to the top when no id is found.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

class OrderInfoClickListener implements DialogInterface.OnClickListener {
    final ParentFragmentCart cart;

    OrderInfoClickListener(ParentFragmentCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = cart.webView.getUrl();
        // extractParam reads the id from the current address; an empty result takes the scroll
        // branch instead of loading a page.
        String orderID = cart.extractParam(url);
        if (!TextUtils.isEmpty(orderID)) {
            Log.e("ParentFragmentCart", "orderID:" + orderID);
            cart.webView.loadUrl("http://app.shop.example/order/info?orderId=" + orderID);
        } else {
            cart.scrollToTop();
        }
    }
}
