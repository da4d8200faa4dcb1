/*
 * Parses a JSON object into a trimmed type string and a map of its "children" entries, with keys
 * and values trimmed. The LinkedHashMap keeps the order in which the JSON keys were iterated.
 */
package com.solnovel.app.product.detail;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAttribute {
    private String type;
    private Map children;

    private ProductAttribute() {
        children = new LinkedHashMap();
    }

    public static ProductAttribute parse(JSONObject json) throws JSONException {
        ProductAttribute attr = new ProductAttribute();
        if (json.has("type")) {
            attr.type = json.getString("type").trim();
        }
        if (json.has("children")) {
            JSONObject childJsonObj = json.getJSONObject("children");
            Iterator keys = childJsonObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Keys come from the same object, so this check always passes.
                if (childJsonObj.has(key)) {
                    // Keys that differ only by surrounding spaces, such as "a" and " a ", become
                    // one key after trimming, and the one iterated later overwrites the earlier
                    // value.
                    attr.children.put(key.trim(), childJsonObj.getString(key).trim());
                }
            }
        }
        return attr;
    }

    public String getType() {
        return type;
    }

    public Map getChildren() {
        return children;
    }
}
