/*
 * On tap, opens the current product's country page in ShowByWebView, passing the address under the
 * extra "ShowByWebView" and waiting for a result with request code 103.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class ProductPriceAttrWebClickListener implements View.OnClickListener {
    final ProductPriceAttrActivity activity;

    ProductPriceAttrWebClickListener(ProductPriceAttrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder url = new StringBuilder();
        url.append("http://mobile.store.example/").append(this.activity.product.getCountryUri());
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), ShowByWebView.class);
        intent.putExtra("ShowByWebView", url.toString());
        this.activity.startActivityForResult(intent, 103);
    }
}
