/*
 * Feeds an endlessly looping ViewPager of banner images. Each page inflates a layout and shows its
 * item's bitmap, either from the shared cache or after a queued load fills it in, and opens a zoom
 * screen on tap. Keys whose bitmaps reached a view are collected in loadedKeys, which
 * BannerImageUpdateRunnable also fills, so recycleBitmaps can clear the views and evict those
 * bitmaps.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    protected int bannerWidth = -1;
    protected int bannerHeight = -1;
    Activity activity;
    private RequestQueue imageLoader = RequestQueue.getInstance();
    private ResultCallback listener;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Image keys, one per page; a null list passed in becomes an empty one, so size() never fails.
     */
    private List items;
    List<String> loadedKeys = new ArrayList<String>();

    public BannerPagerAdapter(Activity activity, List items, ResultCallback listener) {
        List list;
        if (items == null) {
            list = new LinkedList();
        } else {
            list = items;
        }
        this.items = list;
        this.activity = activity;
        // Computed once here from the screen dimensions; later size changes do not update them.
        this.bannerWidth = (int) (((double) AppUtils.getScreenWidth()) * 0.5572916666666666d);
        this.bannerHeight = (int) (((double) AppUtils.getScreenHeight()) * 0.9259259259259259d);
        this.listener = listener;
    }

    /**
     * Clears the background of each tracked view and removes every recorded key from the shared
     * LRU cache; a key recorded twice is simply not found the second time.
     */
    protected void recycleBitmaps() {
        if (this.imageViews != null && this.imageViews.size() != 0) {
            for (ImageView iv : this.imageViews) {
                if (iv != null) {
                    iv.setBackgroundDrawable(null);
                }
            }
        }
        if (!this.loadedKeys.isEmpty()) {
            LruCache<String, Bitmap> cache = AppUtils.getBitmapCache();
            for (String key : this.loadedKeys) {
                if (!TextUtils.isEmpty(key)) {
                    cache.remove(key);
                }
            }
        }
    }

    // More than one banner pages endlessly, so report a practically unlimited count
    @Override
    public int getCount() {
        return getDataCount() <= 1 ? getDataCount() : Integer.MAX_VALUE;
    }

    public int getDataCount() {
        return this.items.size();
    }

    /**
     * Example: with 3 items getCount is Integer.MAX_VALUE, so (2147483647 / 6) * 3 = 1073741823, a
     * multiple of 3 near the middle of the range where position % 3 is 0; with one item it is 1 /
     * 2 * 1 = 0.
     */
    public int getLoopCount() {
        if (getDataCount() == 0) {
            return 0;
        }
        return (getCount() / (getDataCount() * 2)) * getDataCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Kept empty so the base class's legacy variant does not throw when called from super
    @Override
    public void destroyItem(View view, int position, Object object) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        LinearLayout page = (LinearLayout) object;
        ((ImageView) page.findViewById(R.id.home_header_guide_item_iv)).setImageBitmap(null);
        // Only pages still in the pager stay listed for recycleBitmaps.
        this.imageViews.remove(page.findViewById(R.id.home_header_guide_item_iv));
        container.removeView(page);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.activity.getLayoutInflater().inflate(R.layout.home_listview_header_banner_item, null);
        // Folds the huge virtual position onto a real item, e.g. position 7 with 3 items gives
        // index 1; with no items getCount is 0, so no page is requested.
        int actualPosition = position % getDataCount();
        MyImageView iv = (MyImageView) view.findViewById(R.id.home_header_guide_item_iv);
        String key = (String) this.items.get(actualPosition);
        // The tag records which key this view should show and is checked when a queued load
        // completes.
        iv.setTag(key);
        Bitmap bm = AppUtils.getBitmapCache().get(key);
        this.imageViews.add(iv);
        if (bm == null || bm.isRecycled()) {
            // On a cache miss or a recycled bitmap the image loads asynchronously, and its key
            // joins loadedKeys only once the bitmap is applied.
            this.imageLoader.enqueue(key, new BannerImageLoadCallback(this, iv, key));
        } else {
            iv.setImageBitmap(bm);
            this.loadedKeys.add(key);
        }
        view.setOnClickListener(new BannerItemClickListener(this, key));
        container.addView(view, 0);
        return view;
    }
}
