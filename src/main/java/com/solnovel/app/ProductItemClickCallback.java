/*
 * Receives a result string through ResultCallback and, in onResultFlag, opens it with the
 * activity's openDetail. An empty or null string is only logged. onResult and the flag value are
 * ignored.
 */
package com.solnovel.app;

import android.text.TextUtils;
import android.util.Log;

class ProductItemClickCallback implements ResultCallback {

    final ProductDetailActivity activity;


    ProductItemClickCallback(ProductDetailActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onResult(String string) {

    }


    @Override
    public void onResultFlag(String string, boolean Flag) {

        if (TextUtils.isEmpty(string)) {
            Log.e("ProductDetailActivity", "onItemClick url is null!");
        } else {
            activity.openDetail(string);
        }

    }

}
