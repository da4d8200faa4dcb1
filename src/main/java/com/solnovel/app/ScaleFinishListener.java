/*
 * Click handler that finishes ScaleImageViewActivity on any click of the view it is attached to.
 */
package com.solnovel.app;

import android.view.View;

class ScaleFinishListener implements View.OnClickListener
{
    final ScaleImageViewActivity activity;

    ScaleFinishListener(ScaleImageViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
