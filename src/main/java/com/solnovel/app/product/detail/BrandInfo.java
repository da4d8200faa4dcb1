/*
 * Builds a BrandInfo from a brand JSON object by copying five string keys, each only when it is
 * present, so any key that is absent leaves its field null. The id is the only value exposed by a
 * getter.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandInfo {
	
	private String id;
	private String name, logo, desc, story;

	private BrandInfo() {}
	
	/**
	 * If a key is present but getString cannot return its value, JSONException is thrown and the
	 * partly filled instance is discarded.
	 */
	public static BrandInfo parse(JSONObject brandInfoObject) throws JSONException {
		BrandInfo brandInfo = new BrandInfo();
		
		if (brandInfoObject.has("id"))
			brandInfo.id = brandInfoObject.getString("id");
		if (brandInfoObject.has("name"))
			brandInfo.name = brandInfoObject.getString("name");
		if (brandInfoObject.has("logo"))
			brandInfo.logo = brandInfoObject.getString("logo");
		if (brandInfoObject.has("desc"))
			brandInfo.desc = brandInfoObject.getString("desc");
		if (brandInfoObject.has("story"))
			brandInfo.story = brandInfoObject.getString("story");

		return brandInfo;
	}
	
	public String getId() {
		return id;
	}

}
