/*
 * Receives image load results for ScaleImageViewActivity and moves each result to the UI thread:
 * the String put runs ScaleDownloadFailedTask and the Bitmap put runs ScaleImageUpdater. Both size
 * methods report 640.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;

class ScaleImageCallback implements ImageCache
{
    final ScaleImageViewActivity activity;

    ScaleImageCallback(ScaleImageViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getMaxSize()
    {
        return 640;
    }

    @Override
    public void put(String key, String message)
    {
        activity.runOnUiThread(new ScaleDownloadFailedTask(this));
    }

    @Override
    public void put(String key, Bitmap bitmap)
    {
        activity.runOnUiThread(new ScaleImageUpdater(this, bitmap));
    }

    @Override
    public int size()
    {
        return 640;
    }
}
