/*
 * Opens the tapped banner's image in ScaleImageViewActivity.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    private final String key;

    BannerItemClickListener(BannerPagerAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Built on the application context but started from the activity, so no new-task flag is
        // needed; the extra carries the banner's image key.
        intent.setClass(this.adapter.activity.getApplicationContext(), ScaleImageViewActivity.class);
        intent.putExtra("ScaleImageViewActivity", this.key);
        this.adapter.activity.startActivity(intent);
    }
}
