/*
 * Holds one option's id, name and value, read from JSON by the parse factory. A missing key leaves
 * its field null. The id is stored but has no getter.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemOption {
    private String id;
    private String name;
    private String value;

    private ItemOption() {

    }

    /**
     * Each field is read on its own, so {"name":"n"} yields an option whose id and value are null.
     */
    public static ItemOption parse(JSONObject json) throws JSONException {
        ItemOption option = new ItemOption();
        if (json.has("id")) {
            option.id = json.getString("id");
        }
        if (json.has("name")) {
            option.name = json.getString("name");
        }
        if (json.has("value")) {
            option.value = json.getString("value");
        }
        return option;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
