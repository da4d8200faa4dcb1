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
    private final int leftOffset;
    private final int rightOffset;
    private final MyImageView imageView;
    /**
     * Keeps the offsets and view so that an identical set can be rebuilt when one ends.
     */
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
        TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, leftOffset, Animation.ABSOLUTE, rightOffset, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        localTranslateAnimation1.setDuration(8000);
        localTranslateAnimation1.setRepeatCount(-1);
        localTranslateAnimation1.setRepeatMode(2);
        localTranslateAnimation1.setFillAfter(true);
        localTranslateAnimation1.setInterpolator(new LinearInterpolator());

        TranslateAnimation localTranslationAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, rightOffset, Animation.ABSOLUTE, leftOffset, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        localTranslationAnimation2.setDuration(8000);
        localTranslationAnimation2.setRepeatCount(-1);
        localTranslationAnimation2.setRepeatMode(2);
        localTranslationAnimation2.setStartOffset(8000);
        localTranslationAnimation2.setFillAfter(true);
        localTranslationAnimation2.setInterpolator(new LinearInterpolator());

        animationSet.addAnimation(localTranslateAnimation1);
        animationSet.addAnimation(localTranslationAnimation2);
        imageView.startAnimation(animationSet);
        // Re-attaches this listener to the new set, so the restart keeps repeating for the same
        // view.
        animationSet.setAnimationListener(this);
    }
}
