/*
 * Parses a location JSON object into id, name and flag strings, each null when its key is absent.
 * It has the same shape as CountryInfo but has no getters.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {

	private String id;
	private String name;
	private String flag;

	private LocationInfo() {}

	/**
	 * If a present value cannot be read by getString, JSONException is thrown to the caller.
	 */
	public static LocationInfo parse(JSONObject locationInfoObject) throws JSONException {
		LocationInfo locationInfo = new LocationInfo();

		if (locationInfoObject.has("id"))
			locationInfo.id = locationInfoObject.getString("id");
		if (locationInfoObject.has("name"))
			locationInfo.name = locationInfoObject.getString("name");
		if (locationInfoObject.has("flag"))
			locationInfo.flag = locationInfoObject.getString("flag");

		return locationInfo;
	}

}
