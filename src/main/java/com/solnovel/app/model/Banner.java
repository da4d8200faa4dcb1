/*
 * Parses one banner JSON string into a picture URL and a navigation link, adding fixed host
 * prefixes to values that lack them.
 */
package com.solnovel.app.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告条类.
 */
public class Banner implements Serializable {

	// 图片地址
	private String picture;

	// 链接
	private String link;

	private Banner() {
		picture = "";
		link = "";
	}

	/**
	 * Returns null for an empty string. Malformed JSON is logged, and the banner comes back with
	 * empty fields.
	 */
	public static Banner parse(String jsonBanner) {
		if (TextUtils.isEmpty(jsonBanner)) {
			return null;
		}
		final Banner banner = new Banner();
		try {
			final JSONObject jo = new JSONObject(jsonBanner);
			if (jo.has("picture")) {
				// The picture is trimmed before the check, and any value starting with "http"
				// (https included) is kept as it is; for example, "a/b.jpg" becomes the image host
				// prefix followed by "a/b.jpg".
				String picture = jo.getString("picture").trim();
				// 图片链接无前缀时补上
				if (!picture.startsWith("http")) {
					picture = "http://image.mall.example/" + picture;
				}
				banner.picture = picture;
			}
			if (jo.has("link")) {
				String link = jo.getString("link");
				// 导航链接无前缀时补上
				if (!link.contains("http://app.solnovel.com")) {
					link = "http://app.solnovel.com/" + link;
				}

				banner.link = link;
			}
		} catch (JSONException e) {
			Log.e("Banner", e.getLocalizedMessage(), e);
		}
		return banner;
	}

	public String getPicture() {
		return picture;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return "{picture:" + picture + "/link:" + link + "}";
	}
}
