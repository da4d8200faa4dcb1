/*
 * Builds one attribute-alias entry from a JSON object through the static parse, the only way to
 * get an instance because the constructor is private. Both keys are optional: without them type
 * stays null and children stays empty. JSON errors are not caught here; they reach the caller, and
 * the partly built entry is dropped.
 */
package com.solnovel.app.product.detail;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of attrAliasInfo: a type plus a map from child key to string value.
 */
public class AttrAlias {
	
	private String type;
	private HashMap children;
	
	private AttrAlias() {
		children = new HashMap();
	}
	
	public static AttrAlias parse(JSONObject attrAliasObject) throws JSONException {
		AttrAlias attrAlias = new AttrAlias();
		
		if (attrAliasObject.has("type"))
			attrAlias.type = attrAliasObject.getString("type");
		// children must be a JSON object. Each value is stored as its string form, and map order
		// follows HashMap, not the JSON.
		if (attrAliasObject.has("children")) {			
			JSONObject childrenObject = attrAliasObject.getJSONObject("children");
			Iterator iterator = childrenObject.keys();
			while (iterator.hasNext()) {
				String key = (String)iterator.next();
				if (childrenObject.has(key))
					attrAlias.children.put(key, childrenObject.getString(key));
			}
		}
		
		return attrAlias;
	}
	

}
