/*
 * Shows a three-page swipeable guide and then hands off to the home screen. onCreate inflates the
 * pages and gives them ids 1 to 3. It sizes the button, page indicator and text images from the
 * screen width and scale, then wires the pager to the adapter, the transformer and the change
 * listener. The helper classes in this package reach back into its package-private start images,
 * page indicator, animateStartImage and finishGuide. Swiping changes which start image slides and
 * which indicator drawable shows, while the transformer fades the start images by scroll position.
 * finishGuide saves the seen flag only when started is true, then opens the home activity.
 */
package com.solnovel.app.guilde;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solnovel.app.HomeIndexActivity;
import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面activity
 */
public class GuideActivity extends Activity {
    MyImageView pageIndicator;//页码
    /**
     * The start images come from the activity layout, not from the pages, so they stay put while
     * pages scroll; the transformer and listeners reach them through these package-private fields.
     */
    MyImageView start1Image;
    MyImageView start2Image;
    MyImageView start3Image;
    private MyImageView guideText1;
    private MyImageView guideText2;
    private MyImageView guideText3;
    private Button endGuideButton;
    private ViewPager viewPager;
    private View guidePage1;
    private View guidePage2;
    private View guidePage3;
    /**
     * Raw list of the three page views; the adapter keeps this same list rather than a copy.
     */
    private List guidePages;//存放三个页面的容器
    private GuidePagerAdapter pagerAdapter;//pageAdapter

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        int screenWidth = AppUtils.getScreenWidth();
        // Width is the screen width plus 60 * scale px and height is MATCH_PARENT. Example:
        // 1080 px wide at scale 3 gives 1260.
        getWindow().setLayout((int) (screenWidth + (AppUtils.getScale() * 60)), ViewGroup.LayoutParams.MATCH_PARENT);//宽动态修改了
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_layout);

        pageIndicator = (MyImageView) findViewById(R.id.guild_page_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        guidePages = new ArrayList();//容纳页面的容器
        //把三个page页面添加进来
        guidePage1 = getLayoutInflater().inflate(R.layout.guide_1, null);
        guidePage2 = getLayoutInflater().inflate(R.layout.guide_2, null);
        guidePage3 = getLayoutInflater().inflate(R.layout.guide_3, null);
        // GuidePageTransformer switches on these ids to pick start1Image to start3Image for each
        // page, so changing them breaks the fade.
        guidePage1.setId(1);
        guidePage2.setId(2);
        guidePage3.setId(3);

        guideText1 = (MyImageView) guidePage1.findViewById(R.id.guild_text1);
        guideText2 = (MyImageView) guidePage2.findViewById(R.id.guild_text2);
        guideText3 = (MyImageView) guidePage3.findViewById(R.id.guild_text3);
        // Looked up on the activity rather than on a page, so these views belong to guide_layout
        // itself.
        start1Image = (MyImageView) findViewById(R.id.start_1_iv);
        start2Image = (MyImageView) findViewById(R.id.start_2_iv);
        start3Image = (MyImageView) findViewById(R.id.start_3_iv);

        //写入三个页面的容器
        guidePages.add(guidePage1);
        guidePages.add(guidePage2);
        guidePages.add(guidePage3);
        // The adapter serves pages by list position, so add order here is swipe order.
        pagerAdapter = new GuidePagerAdapter(guidePages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, true);//设置滚动到第一屏

        endGuideButton = (Button) guidePage3.findViewById(R.id.end_guide);
        //按钮区 开始体验按钮点击事件
        endGuideButton.setOnClickListener(new EndGuideClickListener(this));


        /**********
         以下为小文字区排布
         **********/
        //开始体验按钮的宽度与边距
        RelativeLayout.LayoutParams endGuideLayoutParams = (RelativeLayout.LayoutParams) endGuideButton.getLayoutParams();
        // The button is 205 scaled px wide and centred by an equal left margin: at width 1080 and
        // scale 3 it is 615 px with a margin of (1080 - 615) / 2 = 232.
        endGuideLayoutParams.width = (int) (AppUtils.getScale() * 205);
        int endGuideMarginBottom = (int) (86 * AppUtils.getScale());
        endGuideLayoutParams.setMargins((screenWidth - (int) (AppUtils.getScale() * 205)) / 2, (screenWidth - (int) (AppUtils.getScale() * 205)) / 2, 0, endGuideMarginBottom);
        endGuideButton.setLayoutParams(endGuideLayoutParams);

        RelativeLayout.LayoutParams pageIndicatorLayoutParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
        // Equal left and right margins centre a 35-scaled-px strip: at width 1080 and scale 3,
        // (1080 - 105) / 2 = 487.5, truncated to 487.
        int pageIndicatorMargin = (int) ((screenWidth - AppUtils.getScale() * 35) / 2.0f);

        int pageMarginBottom = (int) (29 * AppUtils.getScale());
        pageIndicatorLayoutParams.setMargins(pageIndicatorMargin, 0, pageIndicatorMargin, pageMarginBottom);
        pageIndicator.setLayoutParams(pageIndicatorLayoutParams);


        //三张文字图片的宽度、高度、距离左侧和顶部的距离，【单位：px】

        int TextWidth1 = (int) (AppUtils.getScale() * 244);
        // Each text image is centred the same way and sits 100 scaled px from the top; at width
        // 1080 and scale 3 the first is 732 by 204 px at x = 174, y = 300.
        int TextHeight1 = (int) (AppUtils.getScale() * 68);
        int TextX1 = (int) ((screenWidth - AppUtils.getScale() * 244) / 2.0f);
        int TextY1 = (int) (AppUtils.getScale() * 100);

        int TextWidth2 = (int) (AppUtils.getScale() * 249);
        int TextHeight2 = (int) (AppUtils.getScale() * 68);
        int TextX2 = (int) ((screenWidth - AppUtils.getScale() * 249) / 2.0f);
        int TextY2 = (int) (AppUtils.getScale() * 100);

        int TextWidth3 = (int) (AppUtils.getScale() * 279);
        int TextHeight3 = (int) (AppUtils.getScale() * 68);
        int TextX3 = (int) ((screenWidth - AppUtils.getScale() * 279) / 2.0f);
        int TextY3 = (int) (AppUtils.getScale() * 100);

        // Each block fetches that view's own params before editing, so the reused variable never
        // carries another view's settings.
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) guideText1.getLayoutParams();
        textLayoutParams.width = TextWidth1;
        textLayoutParams.height = TextHeight1;
        textLayoutParams.setMargins(TextX1, TextY1, 0, 0);
        guideText1.setLayoutParams(textLayoutParams);

        //第二张文字图片的参数改动
        textLayoutParams = (RelativeLayout.LayoutParams) guideText2.getLayoutParams();
        textLayoutParams.setMargins(TextX2, TextY2, 0, 0);
        textLayoutParams.width = TextWidth2;
        textLayoutParams.height = TextHeight2;
        guideText2.setLayoutParams(textLayoutParams);

        //第三张文字图片的参数改动
        textLayoutParams = (RelativeLayout.LayoutParams) guideText3.getLayoutParams();
        textLayoutParams.setMargins(TextX3, TextY3, 0, 0);
        textLayoutParams.width = TextWidth3;
        textLayoutParams.height = TextHeight3;
        guideText3.setLayoutParams(textLayoutParams);


        // true draws pages in reverse order; the transformer is called for each attached page as
        // the pager scrolls.
        viewPager.setPageTransformer(true, new GuidePageTransformer(this));//加viewPage的滚动动画
        // onPageSelected in this listener drives the indicator drawable and which start image
        // animates.
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        //当前页图片的往复平移动画
        animateStartImage(0);
    }

    /**
     * Stops all three start images, then runs the sliding translation on the one for index 0 to 2;
     * any other index leaves all three still. It is called from onCreate with 0 and from
     * GuidePageChangeListener on each page change.
     */
    void animateStartImage(int index) {
        start1Image.clearAnimation();
        start2Image.clearAnimation();
        start3Image.clearAnimation();
        final MyImageView target;
        switch (index) {
            case 0:
                target = start1Image;

                break;
            case 1:
                target = start2Image;

                break;
            case 2:
                target = start3Image;

                break;
            default:
                target = null;

        }
        if (target != null) {
            // Offsets are absolute px: at scale 3, left is -90 and right is 30.
            int left = (int) (-30 * AppUtils.getScale());
            int right = (int) (10 * AppUtils.getScale());
            // true makes both child translations share the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation slideRight = new TranslateAnimation(Animation.ABSOLUTE, left, Animation.ABSOLUTE, right, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
            slideRight.setDuration(8000);
            // INFINITE with REVERSE makes each translation run back and forth every 8000 ms.
            slideRight.setRepeatCount(Animation.INFINITE);
            slideRight.setRepeatMode(Animation.REVERSE);
            slideRight.setFillAfter(true);
            slideRight.setInterpolator(new LinearInterpolator());

            // Mirror of slideRight, from right back to left, held back 8000 ms by its start
            // offset.
            TranslateAnimation slideLeft = new TranslateAnimation(Animation.ABSOLUTE, right, Animation.ABSOLUTE, left, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
            slideLeft.setDuration(8000);
            slideLeft.setRepeatCount(Animation.INFINITE);
            slideLeft.setRepeatMode(Animation.REVERSE);
            slideLeft.setStartOffset(8000);
            slideLeft.setFillAfter(true);
            slideLeft.setInterpolator(new LinearInterpolator());


            animationSet.addAnimation(slideRight);
            animationSet.addAnimation(slideLeft);
            target.startAnimation(animationSet);
            // When this set ends, the listener rebuilds the same set with these offsets on the
            // same view.
            animationSet.setAnimationListener(new StartImageAnimationListener(this, left, right, target));
        }

    }

    /**
     * Only the finish button passes true, so only that path queues the seen-flag write, which runs
     * through AppUtils' executor rather than inline. Either way the home activity is started and
     * this one is finished.
     */
    void finishGuide(boolean started) {
        if (started) {
            AppUtils.getExecutor().execute(new PreferenceSaveThread(this));
        }

        Intent intent = new Intent(this.getApplicationContext(), HomeIndexActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {	//返回键结束引导
            // Passing false skips the flag write.
            finishGuide(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        super.onDestroy();
        // Clears the start images' bitmaps once teardown has run; the null checks cover fields not
        // yet assigned.
        if (start1Image != null) {
            start1Image.setImageBitmap(null);
        }
        if (start2Image != null) {
            start2Image.setImageBitmap(null);
        }
        if (start3Image != null) {
            start3Image.setImageBitmap(null);
        }
    }

}
