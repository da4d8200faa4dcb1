/*
 * Bundles the home screen data: navigations, banners, promo sets, recommends and shipping-fee
 * tips. load hands the JSON to a HomeIndexLoader on the AppUtils executor. The loader fills a new
 * HomeIndex, stores it with AppUtils.setHomeIndex and then messages the handler, so callers read
 * the stored index rather than getting it back from load.
 */
package com.solnovel.app.model;

import android.os.Handler;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.solnovel.app.utils.AppUtils;

/**
 * 主页索引类. 里面包含示例主页需要的各种数据.
 */
public class HomeIndex implements Serializable {
	List navigations;

	List banners;

	List sets;
	Recommend recommends;
	  ShippingFeeTips shippingFeeTips;

	/**
	 * Package-private, so only code in this package such as the loader creates it. The lists start
	 * empty, while recommends and shippingFeeTips stay null unless present in the JSON.
	 */
	HomeIndex() {
		this.navigations = new ArrayList();
		this.banners = new ArrayList();
		this.sets = new ArrayList();
	}

	/**
	 * 在后台线程中解析数据并构造一个HomeIndex对象.
	 */
	public static void load(String json, Handler handler) {
		// An empty or null string sends message 21 at once on the caller's thread.
		if (TextUtils.isEmpty(json)) {
			// 数据为空,通知加载失败
			handler.sendEmptyMessage(21);
		} else {
			// With no executor nothing runs and nothing is sent, so the handler receives neither
			// 21 nor 22.
			if (AppUtils.getExecutor() != null) {
				AppUtils.getExecutor().execute(new HomeIndexLoader(json, handler));
			}
		}
	}
	public ShippingFeeTips getShippingFeeTips(){
		return shippingFeeTips;
	}
	public List getNavigations() {
		return navigations;
	}

	public List getBanners() {
		return banners;
	}
	public List getSets() {
		return sets;
	}
	public Recommend getRecommends(){
		return recommends;
	}

	// @formatter:off
	@Override
	public String toString() {
		final StringBuilder buff = new StringBuilder();
		buff.append("{");

		buff.append("navigations").append(":");
		for (Navigation navigation : (List<Navigation>) navigations) {
			buff.append(navigation).append("、");
		}
		// Overwrites the last character with '/': the trailing separator when the list had items,
		// or the ':' after the label when it was empty. For example, two navigations end "a、b/",
		// and an empty list gives "navigations/".
		buff.setCharAt(buff.length() - 1, '/');

		buff.append("banners").append(":");
		for (Banner banner : (List<Banner>) banners) {
			buff.append(banner).append("、");
		}
		buff.setCharAt(buff.length() - 1, '/');

		buff.append("sets").append(":");
		for (PromoSet set : (List<PromoSet>) sets) {
			buff.append(set).append("、");
		}
		buff.setCharAt(buff.length() - 1, '/');

		buff.append("recommends").append(":").append(recommends);
		buff.append("}");
		return buff.toString();
	}// @formatter:on
}
