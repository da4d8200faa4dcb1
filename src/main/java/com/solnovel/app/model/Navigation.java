/*
 * One navigation entry with a key code, name and link, built by parse from its JSON text. Absent
 * keys stay empty strings, and toString formats all three fields, as HomeIndex.toString uses.
 */
package com.solnovel.app.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航类.
 */
public class Navigation implements Serializable {
	private String keyCode;
	private String name;
	private String link;

	private Navigation() {
		this.keyCode = "";
		this.name = "";
		this.link = "";
	}

	/**
	 * Returns null for empty input. Malformed JSON is logged and yields an all-empty entry rather
	 * than null.
	 */
	public static Navigation parse(String navigationJson) {
		if (TextUtils.isEmpty(navigationJson)) {
			return null;
		}
		final Navigation nv = new Navigation();
		try {
			final JSONObject jo = new JSONObject(navigationJson);
			if (jo.has("keyCode")) {
				nv.keyCode = jo.getString("keyCode");
			}
			if (jo.has("name")) {
				nv.name = jo.getString("name");
			}
			if (jo.has("link")) {
				nv.link = jo.getString("link");
			}
		} catch (JSONException e) {
			Log.e("Navigation", e.getLocalizedMessage(), e);
		}
		return nv;
	}

	public String getKeyCode() {
		return keyCode;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return "{keyCode:" + keyCode + "/name:" + name + "/link:" + link + "}";
	}
}
