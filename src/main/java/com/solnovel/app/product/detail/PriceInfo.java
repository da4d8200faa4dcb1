/*
 * Reads optional "type" and "price" strings from JSON through parse and leaves missing keys null.
 * The class has no getters for either value.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceInfo {
    private String type;
    private String price;

    private PriceInfo() {

    }

    public static PriceInfo parse(JSONObject json) throws JSONException {
        PriceInfo info = new PriceInfo();
        if (json.has("type")) {
            info.type = json.getString("type");
        }
        if (json.has("price")) {
            info.price = json.getString("price");
        }
        return info;
    }
}
