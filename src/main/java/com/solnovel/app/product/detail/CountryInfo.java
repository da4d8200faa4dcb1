/*
 * Parses a country JSON object into id, name and flag strings, each null when its key is missing.
 * Only name and flag have getters.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryInfo {

	private String id;
	private String name;
	private String flag;

	private CountryInfo() {}

	/**
	 * A JSONException from getString propagates to the caller, and no partial CountryInfo is
	 * returned.
	 */
	public static CountryInfo parse(JSONObject countryInfoObject)throws JSONException {
		CountryInfo countryInfo = new CountryInfo();

		if (countryInfoObject.has("id"))
			countryInfo.id = countryInfoObject.getString("id");
		if (countryInfoObject.has("name"))
			countryInfo.name = countryInfoObject.getString("name");
		if (countryInfoObject.has("flag"))
			countryInfo.flag = countryInfoObject.getString("flag");

		return countryInfo;
	}
	
	public String getName() {
		return name;
	}
	
	public String getFlag() {
		return flag;
	}

}
