/*
 * A price attribute, made of a type string plus an ordered map from child keys to string values,
 * read from a JSON string.
 */
package com.solnovel.app.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格属性
 */
public class PriceAttr implements Serializable {
    private String type;
    private Map children;

    private PriceAttr() {
        type = "";
        // The LinkedHashMap keeps children in the order the JSON key iterator yields them.
        children = new LinkedHashMap();
    }

    /**
     * Returns null for empty input. Each child value is stored as a string; for example,
     * {"type":"size","children":{"S":10,"M":12}} gives type "size" and children S→"10", M→"12". If
     * an error occurs partway, the map keeps the entries added so far.
     */
    public static PriceAttr parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        final PriceAttr attr = new PriceAttr();
        try {
            final JSONObject jo = new JSONObject(json);
            if (jo.has("type")) {
                attr.type = jo.getString("type");
            }
            if (jo.has("children")) {
                final JSONObject kv = jo.getJSONObject("children");
                final Iterator<String> keys = kv.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    attr.children.put(key, kv.getString(key));
                }
            }
        } catch (JSONException e) {
            Log.e("PriceAttr", e.getLocalizedMessage(), e);
        }
        return attr;
    }
}
