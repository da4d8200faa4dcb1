/*
 * UI-thread work after a scaled image fails to load: shows the image view, hides the progress bar
 * and toasts the failure.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.Toast;

class ScaleDownloadFailedTask implements Runnable
{
    final ScaleImageCallback callback;

    ScaleDownloadFailedTask(ScaleImageCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // When a root view exists, any tap on it afterwards closes the activity through
        // ScaleErrorDismissListener.
        if (callback.activity.rootView != null)
        {
            callback.activity.rootView.setOnClickListener(new ScaleErrorDismissListener(this));
        }

        callback.activity.imageView.setVisibility(View.VISIBLE);
        callback.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(callback.activity, R.string.scale_download_failed, Toast.LENGTH_LONG).show();
    }
}
