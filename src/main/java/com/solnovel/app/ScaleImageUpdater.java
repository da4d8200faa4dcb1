/*
 * Runs on the UI thread to show a loaded bitmap on the scale activity's image view.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.view.View;

class ScaleImageUpdater implements Runnable
{
    final ScaleImageCallback callback;

    private final Bitmap bitmap;

    ScaleImageUpdater(ScaleImageCallback callback, Bitmap bitmap)
    {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // Loading state ends before the check, so a stale or recycled bitmap still hides the
        // progress bar but keeps the old image; the bitmap is set only when the view's tag equals
        // the activity's current imageUrl.
        callback.activity.imageView.setVisibility(View.VISIBLE);
        callback.activity.progressBar.setVisibility(View.GONE);
        if ((callback.activity.imageView.getTag().equals(callback.activity.imageUrl)) && (this.bitmap != null) && (!this.bitmap.isRecycled()))
        {
            callback.activity.imageView.setImageBitmap(this.bitmap);
        }
    }
}
