/*
 * Click listener that finishes the AboutActivity it holds, which closes that screen when the bound
 * view is tapped.
 */
package com.solnovel.app.about;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final AboutActivity activity;

    FinishClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
