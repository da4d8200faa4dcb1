/*
 * Closes the product detail screen and hands a result back to the screen that launched it, asking
 * it to go home.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackToHomeClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    BackToHomeClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The incoming intent is reused as the result, so its original extras travel back along
        // with "home" and "go_root".
        Intent intent = activity.getIntent();
        intent.putExtra("ProductDetailActivity", "home");
        intent.putExtra("go_root", "go_root");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
