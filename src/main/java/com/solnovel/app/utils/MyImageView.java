/*
 * ImageView whose drawing never lets an exception escape. Any exception thrown while the
 * superclass draws is logged, and the frame stays as far as drawing got, rather than the exception
 * propagating up.
 */
package com.solnovel.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e("MyImageView", e.getLocalizedMessage(), e);
        }
    }

}
