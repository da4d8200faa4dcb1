package com.solnovel.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearBreakLayout extends ViewGroup {

    private int spacing = 30;
    private int rowCount = 1;

    public LinearBreakLayout(Context context) {
        super(context);
    }

    public LinearBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void layoutChildren(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        // set the default position
        int x = 0 - spacing;
        int y = 0;

        int count = this.getChildCount();
        rowCount = 1;

        for (int index = 0; index < count; ++index) {
            View child = this.getChildAt(index);
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            int temp_x = x + spacing;
            if (temp_x + width >= arg3 - arg1) {
                x = 0 - spacing;
                y += spacing + height;
                temp_x = x + spacing;
                rowCount++;
            }
            child.layout(temp_x, y, temp_x + width, y + height);
            // set the last x coordinate
            x = temp_x + width;
        }
    }

    public void measureLayout(int arg0, int arg1) {
        int totalWidth = 0;
        int height_max = 0;
        // measures the children and counts the rows for the width on offer
        layoutChildren(false, 0, 0, MeasureSpec.getSize(arg0), 0);

        int chilcount = this.getChildCount();
        for (int i = 0; i < chilcount; ++i) {
            View c = this.getChildAt(i);
            totalWidth += c.getMeasuredWidth();
            if (height_max < c.getMeasuredHeight()) {
                height_max = c.getMeasuredHeight();
            }
        }

        this.setMeasuredDimension(
                this.resolveSize(totalWidth, arg0),
                this.resolveSize((height_max + spacing)* rowCount, arg1));
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        layoutChildren(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    protected void onMeasure(int arg0, int arg1) {
        measureLayout(arg0, arg1);
    }
}
