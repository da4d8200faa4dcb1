/*
 * Holds one country's key code, link, name and museum flag, read by parse from a JSONObject. Keys
 * missing from the JSON keep the empty-string or zero defaults set by the constructor, and
 * toString prints only keyCode and name.
 */
package com.solnovel.app.data.category;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Country implements Serializable {
	private String keyCode, link, name;
	private int isMuseum;
	public Country() {
		keyCode = "";
		link = "";
		name ="";
		isMuseum=0;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	/**
	 * jsonCountry must not be null, because has is called on it directly. A JSONException stops
	 * reading at the failing key and is logged, and the partly filled object is returned.
	 */
	public static Country parse(JSONObject jsonCountry) {
		final Country country = new Country();
		try {
			if (jsonCountry.has("keyCode")) {
				country.keyCode = jsonCountry.getString("keyCode");
			}

			if (jsonCountry.has("link")) {
				country.link = jsonCountry.getString("link");
			}

			if (jsonCountry.has("name")) {
				country.name = jsonCountry.getString("name");
			}
			if (jsonCountry.has("isMuseum")) {
				country.isMuseum = jsonCountry.getInt("isMuseum");
			}
		} catch (JSONException e) {
			Log.e("Country", e.getLocalizedMessage(), e);
		}
		return country;
	}

	// @formatter:off
	@Override
	public String toString() {
		return  "keyCode:" + keyCode + "  name:" + name + "/";
	}
	// @formatter:on

	public int isMuseum() {
		return isMuseum;
	}
}
