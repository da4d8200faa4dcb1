/*
 * Supplies banner pages to a ViewPager. Each page inflates a layout and shows the banner image
 * from the bitmap cache, or queues it on the RequestQueue. Each page also gets a
 * HomeBannerClickListener that passes the banner's link to itemListener. getCount and
 * getStartPosition together make the pager loop, and the modulo in instantiateItem maps virtual
 * positions back onto the item list.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnovel.app.model.Banner;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.LinkedList;
import java.util.List;

/**
 * Banner pager that loops by reporting a huge page count and mapping each position back to a
 * banner with modulo.
 */
public class HomeBannerPagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * Supplies the layout inflater for each page.
     */
    Activity activity;
    private List items;
    /**
     * Read by HomeBannerClickListener on each tap; may be null.
     */
    ResultCallback itemListener;
    /**
     * Receives one enqueue for each banner image that is not found in the cache, or whose cached
     * bitmap is recycled.
     */
    private RequestQueue imageLoader = RequestQueue
            .getInstance();

    protected int screenWidth = -1;
    protected int halfWidth = -1;

    public HomeBannerPagerAdapter(Activity activity, List items,
            ResultCallback itemListener) {
        super();
        // A null list becomes an empty one, so the counts read 0 instead of throwing.
        this.items = items == null ? new LinkedList() : items;
        this.activity = activity;
        this.screenWidth = AppUtils.getScreenWidth();
        // Half the screen width, rounded down: 1081 gives 540.
        this.halfWidth = (int) ((this.screenWidth + 0.0) / 2);
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        // With zero or one banner the real count is returned, so there is no looping. Otherwise
        // the count is Integer.MAX_VALUE.
        return getBannerCount() <= 1 ? getBannerCount() : Integer.MAX_VALUE;
    }

    public int getBannerCount() {
        return items.size();
    }

    /**
     * Starts near the middle on a multiple of the banner count, so banner 0 shows first and both
     * directions can scroll. With 3 banners: 2147483647/2 = 1073741823, /3 = 357913941, ×3 =
     * 1073741823.
     */
    public int getStartPosition() {
        return getBannerCount() == 0 ? 0 : (getCount() / 2 / getBannerCount())
                * getBannerCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * PagerAdapter's ViewGroup overload forwards to this one, whose default throws; keeping it
     * empty lets the super call in the overload below pass.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The object is the view returned by instantiateItem, so the cast assumes the inflated
        // root is a LinearLayout.
        LinearLayout lay = (LinearLayout) object;
        ImageView imageView = (ImageView) lay
                .findViewById(R.id.home_header_guide_item_iv);
        // Drops the bitmap reference before the page is removed.
        imageView.setImageBitmap(null);
        container.removeView(lay);
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand below; the lint warning for
        // that is suppressed.
        View view = activity.getLayoutInflater().inflate(
                R.layout.home_listview_header_banner_item, null);
        // Maps a virtual position onto a real banner. With 3 banners, position 1073741824 maps to
        // 1.
        int realPosition = position % getBannerCount();
        // There is no division by zero: with no banners getCount is 0, so the pager never requests
        // a page.
        Banner banner = (Banner) items.get(realPosition);

        MyImageView imageView = (MyImageView) view
                .findViewById(R.id.home_header_guide_item_iv);

        String targetUrl = banner.getPicture();
        // The tag records which URL this view currently expects.
        imageView.setTag(targetUrl);

        // A cached bitmap that is not recycled is shown at once. Otherwise the image is queued for
        // download.
        Bitmap cachedBitmap = AppUtils.getBitmapCache().get(targetUrl);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            imageView.setImageBitmap(cachedBitmap);
        } else {
            // The view and its URL travel with the request, so the callback can compare them with
            // the tag set above.
            imageLoader.enqueue(targetUrl, new BannerImageCallback(this, imageView, targetUrl));
        }

        view.setOnClickListener(new HomeBannerClickListener(this, banner));
        container.addView(view, 0);
        return view;
    }
}
