/*
 * Turns a category JSON object into a CategoryInfo with ten string fields. The static parse method
 * fills them through the private constructor, so instances only come from parsing. A missing key
 * leaves its field null, and no getters are defined.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryInfo {

	/**
	 * Values that look like flags or numbers, such as isParent, isShow, grade and sequence, are
	 * kept as the raw strings from the JSON and are not converted to booleans or ints.
	 */
	private String id, categorySn, name, grade, isParent, parentId,
		isShow, sequence, rewriteUrl, status;
	
	private CategoryInfo() {}
	
	/**
	 * Each key is checked with has before it is read, so a missing key never throws. A present
	 * value that cannot be read as a string throws JSONException to the caller.
	 */
	public static CategoryInfo parse(JSONObject categoryInfoObject) throws JSONException {
		CategoryInfo categoryInfo = new CategoryInfo();
		
		if (categoryInfoObject.has("id"))
			categoryInfo.id = categoryInfoObject.getString("id");
		if (categoryInfoObject.has("categorySn"))
			categoryInfo.categorySn = categoryInfoObject.getString("categorySn");
		if (categoryInfoObject.has("name"))
			categoryInfo.name = categoryInfoObject.getString("name");
		if (categoryInfoObject.has("grade"))
			categoryInfo.grade = categoryInfoObject.getString("grade");
		if (categoryInfoObject.has("isParent"))
			categoryInfo.isParent = categoryInfoObject.getString("isParent");
		if (categoryInfoObject.has("parentId"))
			categoryInfo.parentId = categoryInfoObject.getString("parentId");
		if (categoryInfoObject.has("isShow"))
			categoryInfo.isShow = categoryInfoObject.getString("isShow");
		if (categoryInfoObject.has("sequence"))
			categoryInfo.sequence = categoryInfoObject.getString("sequence");
		if (categoryInfoObject.has("rewriteUrl"))
			categoryInfo.rewriteUrl = categoryInfoObject.getString("rewriteUrl");
		if (categoryInfoObject.has("status"))
			categoryInfo.status = categoryInfoObject.getString("status");
		
		return categoryInfo;
	}
}
