/*
 * Shows an about screen whose pages sit in a ViewFlipper and are paged by vertical swipes.
 * onCreate loads four slide animations, styles the header with an asset font, computes a header
 * height from the screen height via AppUtils, and wires the back view to a FinishClickListener.
 * onTouchEvent stores the Y of each press in touchStartY. On release it moves forward when the
 * finger ended higher or near the bottom edge, and backward when it ended lower. AppUtils.init
 * runs in onCreate before the screen height is read, both there and in onTouchEvent.
 */
package com.solnovel.app.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;

public class AboutActivity extends Activity {

    private TextView backButton;
    private TextView topTextView;
    private LinearLayout topLayout;
    /**
     * Y of the latest ACTION_DOWN, compared with the ACTION_UP Y to tell the swipe direction.
     */
    private float touchStartY;
    private ViewFlipper flipper;
    /**
     * The TopBottom pair is set on the flipper before forward moves and the BottomTop pair before
     * backward moves, so the slide direction matches each move.
     */
    private Animation enterTopBottomAnim;
    private Animation exitTopBottomAnim;
    private Animation enterBottomTopAnim;
    private Animation exitBottomTopAnim;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        enterTopBottomAnim = AnimationUtils.loadAnimation(this, R.anim.enter_top_bottom);
        exitTopBottomAnim = AnimationUtils.loadAnimation(this, R.anim.exit_top_bottom);
        enterBottomTopAnim = AnimationUtils.loadAnimation(this, R.anim.enter_bottom_top);
        exitBottomTopAnim = AnimationUtils.loadAnimation(this, R.anim.exit_bottom_top);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        backButton = (TextView) findViewById(R.id.about_back);
        topTextView = (TextView) findViewById(R.id.about_top_tv);
        topLayout = (LinearLayout) findViewById(R.id.about_top_rl);
        // One font face is applied to both the back view and the title.
        Typeface typeface =Typeface.createFromAsset(getAssets(), "fonts/xidi.ttf");

        backButton.setText("\uf10e");
        backButton.setTypeface(typeface);
        topTextView.setTypeface(typeface);
        backButton.setTextColor(Color.BLACK);
        topTextView.setTextColor(Color.BLACK);
        backButton.setTextSize(22);
        topTextView.setTextSize(22);
        AppUtils.init(this);
        // The header height is one sixteenth of the screen height, truncated; for example, 1920 px
        // gives 120 px.
        int headerHeight= (int)( 0.0625*AppUtils.getScreenHeight());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // When the header has no layout params yet, new full-width params are built; otherwise the
        // existing ones are changed in place.
        if (layoutParams==null){
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, headerHeight);
        }else {
            layoutParams.width=LinearLayout.LayoutParams.FILL_PARENT;
            layoutParams.height=headerHeight;
        }
        backButton.setOnClickListener(new FinishClickListener(this));
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release within 120 px of the screen bottom counts as a forward move whatever the swipe
        // direction, and returns true without reading touchStartY.
        if(event.getAction()==MotionEvent.ACTION_UP && event.getY()+120>=AppUtils.getScreenHeight()){
            flipper.setInAnimation(enterTopBottomAnim);
            flipper.setOutAnimation(exitTopBottomAnim);
            // Forward moves stop at child index 3, so showNext never goes past the fourth child.
            if(flipper.getDisplayedChild()<3){
                flipper.showNext();
            }
        }else {
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                touchStartY=event.getY();
            }else if(event.getAction()==MotionEvent.ACTION_UP){
                // 向上滑动
                float touchEndY = event.getY();
                // Any upward travel, even one pixel, pages forward; for example, a start of 800
                // and an end of 500 shows the next child. Equal values move nothing but are still
                // consumed.
                if(touchEndY<touchStartY){

                    flipper.setInAnimation(enterTopBottomAnim);
                    flipper.setOutAnimation(exitTopBottomAnim);
                    if(flipper.getDisplayedChild()<3){
                        flipper.showNext();
                    }
                    return true;
                }

                // 向下滑动
                else if(touchEndY>touchStartY){

                    flipper.setInAnimation(enterBottomTopAnim);
                    flipper.setOutAnimation(exitBottomTopAnim);
                    // Backward moves stop at the first child, so showPrevious never wraps to the
                    // last one.
                    if(flipper.getDisplayedChild()!=0){
                        flipper.showPrevious();
                    }
                }
                return true;
            }
            // ACTION_MOVE and all other actions go to the default handler.
            return super.onTouchEvent(event);
        }

        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Has the View-argument shape of a click handler and opens a new instance of this same
     * activity on top.
     */
    public void startActivity(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }
}
