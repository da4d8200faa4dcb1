/*
 * Receives either a downloaded bitmap or an error text for a requested URL, and reports its
 * capacity and current size.
 */
package com.solnovel.app.utils;

import android.graphics.Bitmap;

/**
 * The cache interface for cached remote images.
 */
public interface ImageCache {
    void put(String url, Bitmap bitmap);
    void put(String url, String errorInfo);
    int getMaxSize();
    int size();
}
