/*
 * Serves a fixed list of ready-made page views to a ViewPager, adding and removing them from the
 * container by position.
 */
package com.solnovel.app.guilde;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 引导页的PageAdapter
 */
public class GuidePagerAdapter extends PagerAdapter {
    private List pages;

    /**
     * Keeps the caller's list itself; null becomes an empty list, so getCount returns 0.
     */
    public GuidePagerAdapter(List pages) {
        if (pages == null) {
            this.pages = new LinkedList<View>();
        } else {
            this.pages = pages;
        }
    }

    @Override
    public int getCount() {//计算页壳的个数
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {//判断view与object是否相同
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {//删除页壳

        ((ViewPager) container).removeView((View) pages.get(position));


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//删除页壳
        super.destroyItem(container, position, object);
        container.removeView((View) pages.get(position));
    }

    /**
     * Adds the view at child index 0 and returns the view itself as the page key, which lets
     * isViewFromObject compare by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {//此处加载指定索引的页壳
        container.addView((View) pages.get(position), 0);
        return pages.get(position);
    }
}
