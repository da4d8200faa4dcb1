/*
 * Reads the same four optional keys as WechatCircleShare, but into fields with no getters, so
 * toString is the only way to see the data. ShareInfo parses it from its "wechatFriend" object.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatFriendShare {
    private String imgUrl;
    private String title;
    private String link;
    private String desc;

    /**
     * Each key is read independently, and any key that is absent leaves its field null.
     */
    public static WechatFriendShare parse(JSONObject json) throws JSONException {
        WechatFriendShare friendshare = new WechatFriendShare();
        if (json.has("imgUrl")) {
            friendshare.imgUrl = json.getString("imgUrl");
        }
        if (json.has("title")) {
            friendshare.title = json.getString("title");
        }
        if (json.has("link")) {
            friendshare.link = json.getString("link");
        }
        if (json.has("desc")) {
            friendshare.desc = json.getString("desc");
        }
        return friendshare;
    }

    private WechatFriendShare() {

    }

    @Override
    public String toString() {
        return "imgUrl:" + imgUrl + ",title:" + title + ",link:" + link + ",desc:" + desc + ";";
    }
}
