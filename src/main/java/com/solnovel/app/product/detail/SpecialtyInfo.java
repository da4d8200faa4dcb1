/*
 * Reads five optional string fields from one JSON object in a single pass through the static
 * parse, the only way to create an instance since the constructor is private. A JSONException from
 * any read is not caught; it reaches the caller, and the partly built object is dropped.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialtyInfo {
    private String id;
    private String name;
    private String slogan;
    private String logo;
    private String desc;

    private SpecialtyInfo() {

    }

    /**
     * All five fields are optional; a missing key leaves its field null.
     */
    public static SpecialtyInfo parse(JSONObject json) throws JSONException {
        SpecialtyInfo info = new SpecialtyInfo();
        if (json.has("id")) {
            info.id = json.getString("id");
        }
        if (json.has("name")) {
            info.name = json.getString("name");
        }
        if (json.has("slogan")) {
            info.slogan = json.getString("slogan");
        }
        if (json.has("logo")) {
            info.logo = json.getString("logo");
        }
        if (json.has("desc")) {
            info.desc = json.getString("desc");
        }
        return info;
    }
}
