/*
 * Parses a store's id, name, logo, agentId and introduction from JSON through the parse factory.
 * Each field stays null when its key is absent. Only the id can be read from outside, through
 * getId.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreInfo {
    private String id;
    private String name;
    private String logo;
    private String agentId;
    private String introduction;

    private StoreInfo() {}

    /**
     * The fields are filled independently, so a JSON object with only "id" yields a store whose
     * other four fields are null.
     */
    public static StoreInfo parse(JSONObject json) throws JSONException {
        StoreInfo si = new StoreInfo();
        if (json.has("id")) {
            si.id = json.getString("id");
        }
        if (json.has("name")) {
            si.name = json.getString("name");
        }
        if (json.has("logo")) {
            si.logo = json.getString("logo");
        }
        if (json.has("agentId")) {
            si.agentId = json.getString("agentId");
        }
        if (json.has("introduction")) {
            si.introduction = json.getString("introduction");
        }

        return si;
    }

    public String getId() {
        return id;
    }
}
