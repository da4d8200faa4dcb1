/*
 * Collects pending image requests in one static list shared by all callers and starts a pool task
 * to fetch each one. enqueue records the URL together with the ImageCache that will receive the
 * result, then hands a PictureDownloadThread to the app thread pool.
 */
package com.solnovel.app.utils;

import android.text.TextUtils;

import com.solnovel.app.data.ImageRequest;

import java.util.LinkedList;

/**
 * Singleton queue of pending image requests.
 *
 */
public class RequestQueue {
    private static LinkedList pendingRequests = new LinkedList();

    /**
     * The singleton instance for this class.
     */
    private static RequestQueue instance = null;

    /**
     * Returns the singleton instance for this class.
     * @return The singleton instance for this class.
     */
    public static RequestQueue getInstance() {
        if (instance == null) instance = new RequestQueue();
        return instance;
    }

    /**
     * Returns the live list itself, so callers should lock on it as enqueue does.
     */
    public static LinkedList getPendingRequests(){
        return pendingRequests;
    }

    private RequestQueue() {
        super();
    }

    /**
     * Add a request of remote url to target image.
     * @param imgUrl The url of the image requested.
     * @param imageCache The ImageCache which receives the data.
     */
    public void enqueue(
            final String imgUrl, final ImageCache imageCache) {
        if (TextUtils.isEmpty(imgUrl)) {
            // An empty or null URL is reported to the cache with a null key, and nothing is
            // queued.
            imageCache.put(null,"URL is empty.");
        }
        else {
            synchronized(pendingRequests) {
                pendingRequests.add(new ImageRequest(imgUrl, imageCache));
            }
            // The task is submitted outside the lock, so the list is not held while the pool
            // accepts the task.
            AppUtils.getThreadPool().execute(new PictureDownloadThread(imgUrl, false));
        }
    }
}
