/*
 * The count is not returned but stored globally through AppUtils, and message 90 tells the detail
 * screen to read it.
 */
package com.solnovel.app;

import com.solnovel.app.data.CartItem;
import com.solnovel.app.utils.AppUtils;

import java.util.List;

/**
 * Recomputes the cart badge count from the cart response in cartData.
 */
class ProductDetailCartCountRunnable implements Runnable {
    final ProductDetailActivity activity;
    private final String cartData;

    ProductDetailCartCountRunnable(ProductDetailActivity activity, String cartData) {
        this.activity = activity;
        this.cartData = cartData;
    }

    @Override
    public void run() {
        int buyCount = 0;
        // Example: items with buy counts 2 and 3 plus an invalid-item count of 1 store a cart
        // count of 6.
        for (CartItem item : (List<CartItem>) CartItem.parseCartItems(this.cartData)) {
            buyCount += item.getBuyNum();
        }
        AppUtils.setCartCount(CartItem.parseUnValidNum(this.cartData) + buyCount);
        // The message runs on the handler's own looper thread.
        activity.handler.obtainMessage(90).sendToTarget();
    }
}
