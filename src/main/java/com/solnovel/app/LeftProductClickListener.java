/*
 * Click handler for the left product cell of a home list row, sending that product's default link
 * to HomeListAdapter.showProductDetail.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.Product;

class LeftProductClickListener implements View.OnClickListener {

    final HomeListAdapter adapter;
    private final Product prod;

    LeftProductClickListener(HomeListAdapter adapter, Product prod) {
        this.adapter = adapter;
        this.prod = prod;

    }

    @Override
    public void onClick(View view) {

        // Opens the left cell's product. The product is captured when the row is bound, not looked
        // up on click.
        adapter.showProductDetail(prod.getDefaultLink());
    }
}
