/*
 * Handles the price and attribute screen's messages on its thread. Each message's bundle is read
 * first for code, msg and data, which default to -1, "" and "" when a key or the bundle itself is
 * missing, so a missing code counts as a lost connection. Message 87 applies a chosen attribute,
 * 88 completes an add to cart, 90 redraws the badge, and 1 and 2 close the screen or hide the cart
 * button.
 */
package com.solnovel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.utils.AppUtils;

class ProductPriceAttrHandler extends Handler {
    final ProductPriceAttrActivity activity;

    ProductPriceAttrHandler(ProductPriceAttrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int code = -1;
        String err = "";
        String data = "";
        if (bundle != null && bundle.containsKey("code")) {
            code = bundle.getInt("code");
        }
        if (bundle != null && bundle.containsKey("msg")) {
            err = bundle.getString("msg");
        }
        if (bundle != null && bundle.containsKey("data")) {
            data = bundle.getString("data");
        }
        switch (msg.what) {
            case 1:
                this.activity.finish();
                return;
            case 2:
                // Message 2 is the timed end of the cart button shown after an add.
                this.activity.cartButton.setVisibility(View.GONE);
                return;
            case 87:
                if (code == 0) {
                    this.activity.onAttrSelected(data);
                    return;
                } else if (code == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(this.activity, err, Toast.LENGTH_LONG).show();
                    // On a server error the message text is shown and the product is reloaded.
                    this.activity.refreshProduct();
                    return;
                }
            case 88:
                // Closed whatever the outcome of the add.
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                if (code == -1) {
                    Toast.makeText(this.activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
                } else if (code == 0) {
                    this.activity.cartButton.setVisibility(View.VISIBLE);
                    this.activity.fetchCartCount(data);
                    // On success, shows the cart button, starts the cart count refresh and queues
                    // message 2 to run after 3000 ms.
                    this.activity.handler.sendMessageDelayed(this.activity.handler.obtainMessage(2), 3000);
                } else {
                    Toast.makeText(this.activity, err, Toast.LENGTH_LONG).show();
                }
                // Runs after every outcome of the add, failures included.
                ParentFragmentCart.setEditMode(true);
                return;
            case 90:
                this.activity.updateCartBadge(AppUtils.getCartCount());
                return;
            default:
                return;
        }
    }
}
