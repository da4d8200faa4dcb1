package com.solnovel.app.utils;

import android.graphics.Bitmap;

/**
 * The cache interface for cached remote images.
 */
public interface ImageCache {
    void put(String imgContent, Bitmap bitmap);
    void put(String imgContent, String errorInfo);
    int getMaxSize();
    int size();
}
