/*
 * One child entry of a category, holding its order, visibility flag, link and name, read from a
 * JSONObject by parse. Fields start at defaults (0, 1 and empty strings), so a key missing from
 * the JSON keeps its default.
 */
package com.solnovel.app.data.category;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryChild implements Serializable {
    private int sequence=0;
    private int isShow=1;
    private String link,name;

    public CategoryChild() {
        sequence=0;
        isShow=1;
        link="";
        name="";
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for a null object and otherwise returns an instance. Keys are read in order; a
     * value of the wrong type stops reading at that key, later keys keep their defaults, and the
     * error is logged. For example, {"name":"A"} gives sequence 0, isShow 1, link "" and name "A".
     */
    public static CategoryChild parse(JSONObject categoryChildJson) {
        if (categoryChildJson == null) {
            return null;
        }
        final CategoryChild categoryChild = new CategoryChild();
        try {
            if (categoryChildJson.has("sequence")) {
                categoryChild.sequence = categoryChildJson.getInt("sequence");
            }
            if (categoryChildJson.has("isShow")) {
                categoryChild.isShow = categoryChildJson.getInt("isShow");
            }
            if (categoryChildJson.has("link")) {
                categoryChild.link = categoryChildJson.getString("link");
            }
            if (categoryChildJson.has("name")) {
                categoryChild.name = categoryChildJson.getString("name");
            }
        } catch (JSONException e) {
            Log.e("CategoryChildren", e.getLocalizedMessage(), e);
        }
        return categoryChild;
    }
}
