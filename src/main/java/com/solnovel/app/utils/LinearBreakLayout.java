/*
 * ViewGroup that places children left to right at their natural size, separated by spacing pixels,
 * and starts a new row when a child would reach the right edge. onMeasure runs the same placement
 * pass over the offered width to count rows. It then reports a height of rows times the tallest
 * child plus spacing. onLayout repeats the pass against the real bounds.
 */
package com.solnovel.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearBreakLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbouring children and between rows.
     */
    private int spacing = 30;
    /**
     * Number of rows from the latest placement pass; measureLayout reads it right after calling
     * layoutChildren.
     */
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

    public void layoutChildren(boolean changed, int left, int top, int right, int bottom) {
        // set the default position
        int x = 0 - spacing;
        int y = 0;

        int count = this.getChildCount();
        rowCount = 1;

        for (int index = 0; index < count; ++index) {
            View child = this.getChildAt(index);
            // Both specs are 0, meaning UNSPECIFIED, so each child reports its own preferred size
            // whatever the parent's limits.
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            int childLeft = x + spacing;
            // Wraps when the child's right edge would reach the available width. Example with
            // spacing 30, width 300 and three children 100 wide: the first two start at x 0 and
            // 130, and the third would end at 360, so it moves to x 0 of row two.
            if (childLeft + width >= right - left) {
                x = 0 - spacing;
                // The row step uses the wrapping child's height plus spacing, not the tallest
                // child of the row above.
                y += spacing + height;
                childLeft = x + spacing;
                rowCount++;
            }
            child.layout(childLeft, y, childLeft + width, y + height);
            // set the last x coordinate
            x = childLeft + width;
        }
    }

    public void measureLayout(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = 0;
        int maxHeight = 0;
        // measures the children and counts the rows for the width on offer
        layoutChildren(false, 0, 0, MeasureSpec.getSize(widthMeasureSpec), 0);

        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            totalWidth += child.getMeasuredWidth();
            if (maxHeight < child.getMeasuredHeight()) {
                maxHeight = child.getMeasuredHeight();
            }
        }

        // Width is the sum of all child widths, and height is the tallest child plus spacing,
        // times the row count; resolveSize then limits both to the parent's spec. Two rows of
        // 50-pixel children request a height of 160.
        this.setMeasuredDimension(
                this.resolveSize(totalWidth, widthMeasureSpec),
                this.resolveSize((maxHeight + spacing)* rowCount, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureLayout(widthMeasureSpec, heightMeasureSpec);
    }
}
