/*
 * Restarts a start image's back-and-forth slide whenever an animation set it listens to ends. It
 * rebuilds the same two 8000 ms translations that GuideActivity.animateStartImage builds, using
 * the offsets and view given at construction. It registers itself on each new set, so the restart
 * can repeat.
 */
package com.solnovel.app.guilde;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.solnovel.app.utils.MyImageView;

/**动画监听器，动画结束后重新开始往复平移
 *
 */
class StartImageAnimationListener implements Animation.AnimationListener {

    final GuideActivity activity;
    /**
     * Horizontal offsets in absolute px, e.g. -90 and 30 at scale 3; leftOffset is the starting
     * value for slideRight.
     */
    private final int leftOffset;
    private final int rightOffset;
    private final MyImageView imageView;
    StartImageAnimationListener(GuideActivity activity, int leftOffset, int rightOffset, MyImageView imageView) {
        this.activity = activity;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.imageView = imageView;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation slideRight = new TranslateAnimation(Animation.ABSOLUTE, leftOffset, Animation.ABSOLUTE, rightOffset, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        slideRight.setDuration(8000);
        slideRight.setRepeatCount(Animation.INFINITE);
        slideRight.setRepeatMode(Animation.REVERSE);
        slideRight.setFillAfter(true);
        slideRight.setInterpolator(new LinearInterpolator());

        TranslateAnimation slideLeft = new TranslateAnimation(Animation.ABSOLUTE, rightOffset, Animation.ABSOLUTE, leftOffset, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        slideLeft.setDuration(8000);
        slideLeft.setRepeatCount(Animation.INFINITE);
        slideLeft.setRepeatMode(Animation.REVERSE);
        // Starts 8000 ms in, once slideRight's first 8000 ms pass is over.
        slideLeft.setStartOffset(8000);
        slideLeft.setFillAfter(true);
        slideLeft.setInterpolator(new LinearInterpolator());

        animationSet.addAnimation(slideRight);
        animationSet.addAnimation(slideLeft);
        imageView.startAnimation(animationSet);
        // Re-registering this listener keeps the restart chain going for the same view and
        // offsets.
        animationSet.setAnimationListener(this);
    }
}
