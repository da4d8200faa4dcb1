/*
 * Background task that parses the home JSON into a HomeIndex. Each top-level key is optional and
 * is read in a fixed order: shippingFeeTips, navigations, banners, sets, recommends. Array
 * elements are read as strings and passed to each model's own parse. Whatever was parsed before a
 * JSONException is kept, and after the index is stored, message 22 is sent whether or not parsing
 * failed.
 */
package com.solnovel.app.model;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solnovel.app.utils.AppUtils;

/**
 * 主页数据装载器. 内部使用了JSONObject和JSONArray来解析数据.
 */
class HomeIndexLoader extends Thread {
    /**
     * The raw JSON and the handler that receives the completion message, both set once in the
     * constructor.
     */
    private final String json;
    private final Handler handler;

    HomeIndexLoader(String json, Handler handler) {
        this.json = json;
        this.handler = handler;
    }

    /**
     * Although this class extends Thread, HomeIndex.load submits it to an executor, so run
     * executes on an executor thread rather than through start.
     */
    @Override
    public void run() {
        final HomeIndex index = new HomeIndex();
        try {
            final JSONObject jo = new JSONObject(json);/*
             * 新建JSONObject对象
			 */
            JSONArray jsonNavigations;
            JSONArray jsonBanners;
            JSONArray jsonPromoSets;
            if (jo.has("shippingFeeTips")) {
                index.shippingFeeTips= ShippingFeeTips.parse(jo.getJSONObject("shippingFeeTips"));
            }
            if (jo.has("navigations")) {// 导航
                jsonNavigations = jo.getJSONArray("navigations");
                final int n = jsonNavigations.length();
                for (int i = 0; i < n; i++) {
                    // getString returns each element's JSON text, which Navigation.parse parses
                    // again; an empty element string adds null to the list.
                    index.navigations
                            .add(Navigation.parse(jsonNavigations.getString(i)));
                }
            }

            if (jo.has("banners")) {// 广告条
                jsonBanners = jo.getJSONArray("banners");
                final int n = jsonBanners.length();
                for (int i = 0; i < n; i++) {
                    index.banners.add(Banner.parse(jsonBanners.getString(i)));
                }
            }

            if (jo.has("sets")) {
                jsonPromoSets = jo.getJSONArray("sets");
                final int n = jsonPromoSets.length();
                for (int i = 0; i < n; i++) {
                    index.sets.add(PromoSet.parse(jsonPromoSets.getString(i)));
                }
            }


            if (jo.has("recommends")) {//推荐
                // recommends is passed to Recommend.parse as text, whatever JSON type it holds.
                index.recommends= Recommend.parse(jo.getString("recommends"));
            }
        } catch (JSONException e) {
            Log.e("HomeIndex", e.getLocalizedMessage(), e);
        }
        final Message msg = handler
                .obtainMessage(22);
        // The index is stored before the message is sent, so a handler reacting to 22 finds the
        // new data in AppUtils.
        AppUtils.setHomeIndex(index); // 此处需要保存数据

        msg.sendToTarget();
    }
}
