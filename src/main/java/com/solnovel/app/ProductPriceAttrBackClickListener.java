/*
 * Finishes the price and attribute screen with RESULT_OK, reusing its incoming intent tagged with
 * "cart" and "go_root", so the screen that started it can act on the result.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ProductPriceAttrBackClickListener implements View.OnClickListener {
    final ProductPriceAttrActivity activity;

    ProductPriceAttrBackClickListener(ProductPriceAttrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = this.activity.getIntent();
        intent.putExtra("ProductDetailActivity", "cart");
        intent.putExtra("go_root", "go_root");
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
