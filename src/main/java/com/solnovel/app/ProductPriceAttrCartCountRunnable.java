/*
 * Sums quantities the same way as the detail screen's version and stores the total through
 * AppUtils; message 90 then makes ProductPriceAttrHandler redraw the badge from that stored count.
 */
package com.solnovel.app;

import com.solnovel.app.data.CartItem;
import com.solnovel.app.utils.AppUtils;

import java.util.List;

/**
 * Recomputes the cart badge count from the cart response in cartData.
 */
class ProductPriceAttrCartCountRunnable implements Runnable {
    final ProductPriceAttrActivity activity;
    private final String cartData;

    ProductPriceAttrCartCountRunnable(ProductPriceAttrActivity activity, String cartData) {
        this.activity = activity;
        this.cartData = cartData;
    }

    @Override
    public void run() {
        int buyCount = 0;
        // Example: buy counts 1 and 4 with an invalid-item count of 2 store 7.
        for (CartItem item : (List<CartItem>) CartItem.parseCartItems(this.cartData)) {
            buyCount += item.getBuyNum();
        }
        AppUtils.setCartCount(CartItem.parseUnValidNum(this.cartData) + buyCount);
        this.activity.handler.obtainMessage(90).sendToTarget();
    }
}
