/*
 * TextView drawn upside down: before normal drawing, the canvas is rotated 180 degrees about the
 * view's centre. The text therefore appears flipped inside the same bounds, while measuring and
 * layout stay as in TextView.
 */
package com.solnovel.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TranTextView extends TextView {

    public TranTextView(Context context) {
        super(context);
    }

    public TranTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot uses integer halves of the measured size, so a 101-pixel width pivots at 50.
        canvas.rotate(180, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

}
