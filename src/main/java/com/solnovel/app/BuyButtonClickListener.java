/*
 * Handles the buy button on the product detail screen, and does nothing until a detail is loaded.
 * A product marked as single-attribute, or one with no price attributes, goes straight to a stock
 * check for its default goods id. Any other product is saved through AppUtils, and the attribute
 * screen opens for a result with request code 104.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

import com.solnovel.app.product.detail.ProductDetail;
import com.solnovel.app.utils.AppUtils;

import java.util.List;

class BuyButtonClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		ProductDetail detail = activity.detailPage.getDetail();

		if (detail != null) {
			List<?> priceAttrs = detail.getPriceAttrs();
			boolean singleAttr = activity.detailPage.getSinglePriceAttr();

			if (singleAttr || priceAttrs == null || priceAttrs.size() == 0) {

				// %22 is an encoded double quote, so the query carries an object such as
				// {"123":1}, which maps the goods id to quantity 1.
				String cartUrl = "http://app.shop.example/cart/add?productId={%"
						+ "22" + detail.getDefaultGoodsId() + "%22:1}";
				activity.checkStock(cartUrl);
			} else {
				String url = "http://app.shop.example/detail/attribute?sn="
						+ detail.getProdSn();

				AppUtils.saveProduct(
						activity.detailPage.getDetail().getProdSn(),
						detail);
				Intent attrIntent = new Intent();
				attrIntent.setClass(activity.getApplicationContext(),
						ProductPriceAttrActivity.class);
				attrIntent.putExtra("ProductPriceAttrActivity", url);
				activity.startActivityForResult(attrIntent, 104);
			}
		}
	}

	BuyButtonClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;

}
