/*
 * Click handler set on the root view after a failed download; any tap finishes the scale image
 * activity.
 */
package com.solnovel.app;

import android.view.View;

class ScaleErrorDismissListener implements View.OnClickListener
{
    final ScaleDownloadFailedTask task;

    ScaleErrorDismissListener(ScaleDownloadFailedTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        task.callback.activity.finish();
    }
}
