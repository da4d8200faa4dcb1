/*
 * Wraps a target view so a small badge can lie over one of its corners. The constructor swaps the
 * target for a FrameLayout in the same slot and stacks target and badge inside it, so the target
 * must already sit in a ViewGroup. The chosen corner takes effect only when show() rewrites the
 * badge's gravity.
 */
package com.solnovel.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over a corner of a target view. The target is put into a FrameLayout at its
 * place in its parent, and the badge lies on top of it. The badge stays hidden until show().
 */
public class BadgeView extends TextView {
	private int position = 2;

	public BadgeView(Context context, View target) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setPadding((int) (4 * density), 0, (int) (4 * density), 0);
		setBadgeBackgroundColor(Color.RED);
		setVisibility(View.GONE);

		// A detached target gives a null parent and fails at indexOfChild; a parent that is not a
		// ViewGroup fails the cast.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// Removing the target first, then inserting the container at the old index with the old
		// layout params, keeps sibling order and the target's size rules.
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 1 top left, 3 bottom left, 4 bottom right; 2 and the others (5, 6, 7) top right.
	 */
	public void setBadgePosition(int position) {
		this.position = position;
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		// The 100 px radius is clamped to half the badge's height, so any badge under 200 px tall
		// gets fully round ends.
		background.setCornerRadius(100);
		background.setColor(color);
		setBackgroundDrawable(background);
	}

	public void show() {
		// These are the FrameLayout params the constructor set, so the cast holds while the badge
		// stays in its container.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		switch (position) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
		}
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}
}
