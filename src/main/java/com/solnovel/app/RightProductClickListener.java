/*
 * Click handler for the right product cell of a home list row, passing that product's default link
 * to HomeListAdapter.showProductDetail.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.Product;

class RightProductClickListener implements View.OnClickListener {

    final HomeListAdapter adapter;
    /**
     * Captured when the row is bound, not looked up at click time.
     */
    private final Product prod;
    RightProductClickListener(HomeListAdapter adapter, Product prod) {
        this.adapter = adapter;
        this.prod = prod;

    }
    @Override
    public void onClick(View view) {

        // Opens the right cell's product. An empty link is only logged by the adapter.
        adapter.showProductDetail(prod.getDefaultLink());
    }
}
