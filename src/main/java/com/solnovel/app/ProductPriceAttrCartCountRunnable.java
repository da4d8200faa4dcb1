package com.solnovel.app;

import com.solnovel.app.data.CartItem;
import com.solnovel.app.utils.AppUtils;

import java.util.List;

/**
 * Recomputes the cart badge count from the cart response in sn.
 */
class ProductPriceAttrCartCountRunnable implements Runnable {
    final ProductPriceAttrActivity activity;
    private final String sn;

    ProductPriceAttrCartCountRunnable(ProductPriceAttrActivity activity, String sn) {
        this.activity = activity;
        this.sn = sn;
    }

    @Override
    public void run() {
        // Total = sum of buy numbers + invalid count; items 1 and 4 with 2 invalid give 7.
        int cart = 0;
        for (CartItem item : (List<CartItem>) CartItem.parseCartItems(this.sn)) {
            cart += item.getBuyNum();
        }
        AppUtils.setCartCount(CartItem.parseUnValidNum(this.sn) + cart);
        // 90 makes the handler apply the stored count.
        this.activity.handler.obtainMessage(90).sendToTarget();
    }
}
