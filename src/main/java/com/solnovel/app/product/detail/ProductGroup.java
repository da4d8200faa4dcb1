package com.solnovel.app.product.detail;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of attrAliasInfo: a type plus a map from child key to string value.
 */
public class ProductGroup {
	
	private String type;
	private HashMap children;
	
	private ProductGroup() {
		children = new HashMap();
	}
	
	public static ProductGroup parse(JSONObject productGroupObject) throws JSONException {
		ProductGroup productGroup = new ProductGroup();
		
		if (productGroupObject.has("type"))
			productGroup.type = productGroupObject.getString("type");
		// children must be a JSON object. Each value is stored as its string form, and map order
		// follows HashMap, not the JSON.
		if (productGroupObject.has("children")) {			
			JSONObject childrenObject = productGroupObject.getJSONObject("children");
			Iterator iterator = childrenObject.keys();
			while (iterator.hasNext()) {
				String key = (String)iterator.next();
				if (childrenObject.has(key))
					productGroup.children.put(key, childrenObject.getString(key));
			}
		}
		
		return productGroup;
	}
	

}
