/*
 * Dispatches the home fragment's messages by their what code: 101 shows or hides the navigation
 * pad, 20 receives the raw home index response, 21 and 22 handle the outcome of parsing it, 23
 * advances the banner, and 24 merges another page of recommended products. Every branch reads and
 * writes the fragment's views and flags directly through the home reference. Failures in 20, 21
 * and 22 call loadHomeData again while the fragment is still added, which forms a retry loop.
 */
package com.solnovel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.model.HomeIndex;
import com.solnovel.app.model.Product;
import com.solnovel.app.model.Recommend;
import com.solnovel.app.utils.AppUtils;

import java.util.List;

/**
 * Handler to handle UI event such as open/close navigation pad and update.
 */
class HomeMessageHandler extends Handler {
    HomeMessageHandler(ParentFragmentHome home) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so messages
        // are handled on that thread; it must be the UI thread for the view updates below.
        super();
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                // Ignored when the navigation container is absent.
                if (home.navigationContainer != null) {
                    // msg.obj must hold a Boolean, because this cast unboxes it.
                    boolean show = (Boolean) msg.obj;
                    if (show) {
                        home.navigationContainer.setVisibility(View.VISIBLE);
                    } else {
                        home.navigationContainer.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 20: {
                Bundle bundle = msg.getData();
                // Defaults to -1 so a bundle without a code takes the failure branch below.
                int code = -1;
                String message;
                if (bundle.containsKey("code")) {
                    code = bundle.getInt("code");
                }
                if (bundle.containsKey("msg")) {
                    message = bundle.getString("msg");
                    // Any msg is logged at error level, even when the code reports success.
                    Log.e("ParentFragmentHome", message);
                }
                if (code == 0 && bundle.containsKey("data")) {
                    String json = bundle.getString("data");
                    json = fixImageUrl(json);
                    // home.handler is passed so loading can report back by message; the loading
                    // layout stays shown and content hidden while that runs.
                    HomeIndex.load(json, home.handler);
                    home.loadingLayout.setVisibility(View.VISIBLE);
                    home.contentLayout.setVisibility(View.GONE);
                } else {
                    // A non-zero or missing code, or no data, shows the parse-failed tip and
                    // retries; the isAdded check stops retries once the fragment is detached.
                    home.loadingLayout.setVisibility(View.VISIBLE);
                    home.contentLayout.setVisibility(View.GONE);
                    home.loadingTip.setText(R.string.parse_failed_tip_string);
                    if (home.isAdded()) {
                        home.loadHomeData();
                    }
                }
                break;
            }
            case 21: {
                FragmentActivity activity = home.getActivity();
                if (activity != null) {
                    Toast.makeText(activity,
                            "INDEXHOME_PARSE_FAILED Parse failed.",
                            Toast.LENGTH_LONG).show();
                } else {
                    Log.e("ParentFragmentHome", "getActivitiy null, recycled?");
                }
                // Retries only while attached; the tip and content visibility are set either way.
                if (home.isAdded()) {
                    home.loadHomeData();
                }
                home.loadingTip.setVisibility(View.VISIBLE);
                home.contentLayout.setVisibility(View.GONE);
                home.loadingTip.setText(R.string.parse_failed_tip_string);
                break;
            }
            case 22:
                // A null index from AppUtils means parsing produced nothing usable, and the same
                // toast-and-retry path as case 21 runs.
                home.dataSource = AppUtils.getHomeIndex();
                if (home.dataSource == null) {
                    FragmentActivity activity = home.getActivity();
                    if (activity != null) {
                        Toast.makeText(activity,
                                "Parse failed.", Toast.LENGTH_LONG).show();
                    } else {
                        Log.e("ParentFragmentHome", "INDEXHOME_PARSE_SUCCESS getActivitiy " +
                                "null, recycled?");
                    }
                    if (home.isAdded()) {
                        home.loadHomeData();
                    }
                    home.loadingTip.setVisibility(View.VISIBLE);
                    home.contentLayout.setVisibility(View.GONE);
                    home.loadingTip.setText(R.string.parse_failed_tip_string);
                    break;
                }
                // Clears homeLoaded and marks the home visible before showContent() renders
                // it.
                home.homeLoaded = false;
                home.homeVisible = true;
                home.showContent();
                break;
            case 23: {
                // Each guard skips the advance: detached fragment, list not at the top, no pager
                // or adapter, or fewer than two banners. A skipped tick does not restart the timer
                // here.
                if (!home.isAdded()) {
                    break;
                }
                if (!home.listAtTop) {
                    break;
                }
                if (home.guideViewPager == null) {
                    break;
                }
                if (home.guideViewPager.getAdapter() == null) {
                    break;
                }
                HomeBannerPagerAdapter bannerAdapter = (HomeBannerPagerAdapter) home.guideViewPager
                        .getAdapter();
                if (bannerAdapter.getBannerCount() < 2) {
                    break;
                }
                // Wraps past the last item: with 6 adapter items and current item 5, next is 6,
                // equal to count, so the pager jumps to guideAdapter.getStartPosition().
                int count = home.guideViewPager.getAdapter().getCount();
                int current = home.guideViewPager.getCurrentItem();
                int next = current + 1;
                if (next == count) {
                    next = home.guideAdapter.getStartPosition();
                }
                home.guideViewPager.setCurrentItem(next, true);
                // Re-arms the timer after each advance so another tick follows.
                home.restartBannerTimer();
                break;
            }
            case 24: {
                Bundle data = msg.getData();
                int code = -1;
                // The empty default keeps the toast below from showing when no msg key is present.
                String message = "";
                if (data.containsKey("code")) {
                    code = data.getInt("code");
                }
                if (data.containsKey("msg")) {
                    message = data.getString("msg");
                }
                if (code == 0 && data.containsKey("data")) {
                    String json = data.getString("data");
                    Recommend recommend = Recommend.parse(json);
                    List<Product> products = recommend.getProducts();
                    Recommend recommendHome = AppUtils.getHomeIndex()
                            .getRecommends();
                    List<Product> productsHome = recommendHome
                            .getProducts();
                    // Appends only products not already in the cached home list, compared with
                    // equals, keeping order: with 10 cached and 6 received, 2 of them duplicates,
                    // the list grows to 14.
                    int lastSize = productsHome.size();
                    for (Product p : products) {
                        if (!productsHome.contains(p)) {
                            productsHome.add(p);
                        }
                    }
                    // Growth means new products arrived, so rows are rebuilt and the footer
                    // updated; no growth, such as an all-duplicate page, is treated as the end of
                    // the list.
                    if (productsHome.size() > lastSize) {
                        AppUtils.getHomeIndex().getRecommends()
                                .buildRows();
                        home.footerProgress.setVisibility(View.GONE);
                        home.footerText.setVisibility(View.VISIBLE);
                        home.footerText.setText(R.string
                                .listview_footer_more_product_tip);
                        // noMoreProduct is read here before being cleared below, so a flag left by
                        // an earlier page with nothing new shows the end marker once more.
                        if (home.noMoreProduct) {
                            home.footerText.setVisibility(View.GONE);
                            if (home.footerLayout != null) {
                                home.footerLayout
                                        .findViewById(R.id
                                                .home_listview_footer_more_product)
                                        .setVisibility(View.VISIBLE);
                            }
                        } else {
                            home.footerText.setVisibility(View.VISIBLE);
                            if (home.footerLayout != null) {
                                home.footerLayout
                                        .findViewById(R.id
                                                .home_listview_footer_more_product)
                                        .setVisibility(View.GONE);
                            }
                        }
                        // Tells the list adapter about the rebuilt rows and lays the list out
                        // again.
                        home.adapter.notifyDataSetChanged();
                        home.listView.requestLayout();
                        home.noMoreProduct = false;
                    } else {
                        home.footerProgress.setVisibility(View.GONE);
                        home.footerText.setVisibility(View.GONE);
                        if (home.footerLayout != null) {
                            home.footerLayout
                                    .findViewById(R.id.home_listview_footer_more_product)
                                    .setVisibility(View.VISIBLE);
                        }
                        // Records the end so the next merge that grows the list still shows the
                        // end marker.
                        home.noMoreProduct = true;
                    }
                } else {
                    // A failing code only toasts the server message, when there is one and an
                    // activity; the product list and footer stay as they were.
                    if (!TextUtils.isEmpty(message)
                            && home.getActivity() != null) {
                        Toast.makeText(home.getActivity(), message,
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Cleared on every outcome, so another load-more can start even after a failure.
                home.loadingMore = false;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns JSON-escaped relative image paths into absolute ones at every occurrence: the pattern
     * matches the literal text shop\/shop, so shop\/shop\/a.jpg becomes the image host's
     * /shop/shop path followed by the unchanged \/a.jpg, which a JSON parser reads as /a.jpg.
     */
    private String fixImageUrl(String json) {
        return json.replaceAll("shop\\\\/shop", "http://image.store"
                + ".example/shop/shop");
    }

    final ParentFragmentHome home;
}
