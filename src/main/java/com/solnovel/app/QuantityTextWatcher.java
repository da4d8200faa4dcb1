/*
 * Keeps the quantity field and its buttons consistent after each edit. The typed count enables or
 * disables the decrease button. The selected SKU, if any, then supplies the image, the stock limit
 * for the increase button and the price shown. Only afterTextChanged does any work.
 */
package com.solnovel.app;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.solnovel.app.product.detail.GoodsSku;

import java.util.List;

class QuantityTextWatcher implements TextWatcher {
    final ProductPriceAttrActivity activity;

    QuantityTextWatcher(ProductPriceAttrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count;
        try {
            // Empty text, or a value outside the int range such as "3000000000", throws
            // NumberFormatException.
            count = Integer.valueOf(s.toString()).intValue();
        } catch (NumberFormatException e) {
            // An emptied field counts as zero and is reset to 1 below
            count = 0;
        }
        if (count < 1) {
            // setText re-enters this watcher with "1", which runs the count == 1 branch; after it
            // returns, this call goes on with count still 0.
            this.activity.countEditText.setText("1");
            this.activity.countReduceView.setEnabled(false);
            this.activity.countReduceView.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        } else if (count == 1) {
            this.activity.countReduceView.setEnabled(false);
            this.activity.countReduceView.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        } else if (count > 1) {
            this.activity.countReduceView.setEnabled(true);
            this.activity.countReduceView.setTextColor(Color.BLACK);
        }
        // With no selected SKU, the image, the increase button and the price keep their previous
        // state.
        GoodsSku sku = this.activity.findSelectedProduct();
        if (sku != null) {
            List<String> imgs = sku.getAttrImgs();
            if (imgs != null && imgs.size() >= 1) {
                this.activity.initImageView((String) sku.getAttrImgs().get(0));
            }
            // With stock 5 this triggers from count 5 on; the toast shows on every edit in that
            // range.
            if (count >= sku.getStock()) {
                this.activity.countIncreaseView.setEnabled(false);
                this.activity.countIncreaseView.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                // The stock is formatted into the string resource, which needs a matching integer
                // placeholder.
                String msg = String.format(this.activity.getString(R.string.product_price_attr_outof_stock), sku.getStock());
                Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
            } else {
                this.activity.countIncreaseView.setEnabled(true);
                this.activity.countIncreaseView.setTextColor(Color.BLACK);
            }
            String price = sku.getPrice();
            // An empty price leaves the previous price text in place.
            if (!TextUtils.isEmpty(price)) {
                this.activity.contentPriceView.setText("\u00a5" + price);
            }
        }
    }
}
