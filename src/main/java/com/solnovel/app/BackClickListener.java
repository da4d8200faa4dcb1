/*
 * Click listener that sends any click to the home activity's back handling, so a view acts like
 * the back key.
 */
package com.solnovel.app;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final HomeIndexActivity activity;

    BackClickListener(HomeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
