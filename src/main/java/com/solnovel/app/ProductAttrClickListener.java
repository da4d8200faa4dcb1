/*
 * On tap, opens the price and attribute screen for one product, passing it the page address and
 * waiting for a result.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

import com.solnovel.app.product.detail.ProductDetail;
import com.solnovel.app.utils.AppUtils;

class ProductAttrClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final ProductDetail product;

    ProductAttrClickListener(ProductDetailActivity activity, ProductDetail product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        StringBuilder str = new StringBuilder();
        // The product's sn is the query value; a null sn would be appended as the text "null".
        str.append("http://mobile.store.example/").append("detail/attribute").append("?sn=").append(this.product.getProdSn());
        String url = str.toString();
        // Stored under the product sn before the launch, so the started screen can read the current
        // product.
        AppUtils.setCurrentProduct(this.product.getProdSn(), this.product);
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), ProductPriceAttrActivity.class);
        intent.putExtra("ProductPriceAttrActivity", url);
        // Request code 104 lets the detail screen tell this result apart from the others it
        // starts.
        this.activity.startActivityForResult(intent, 104);
    }
}
