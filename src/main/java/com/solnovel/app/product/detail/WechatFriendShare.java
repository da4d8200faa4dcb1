package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatFriendShare {
    private String imgUrl;
    private String title;
    private String link;
    private String desc;

    /**
     * Values are stored as given, with no URL prefixing. A missing key leaves its field null;
     * toString is the only place these values are read.
     */
    public static WechatFriendShare parse(JSONObject json2) throws JSONException {
        WechatFriendShare friendshare = new WechatFriendShare();
        if (json2.has("imgUrl")) {
            String imgUrl = json2.getString("imgUrl");
            friendshare.imgUrl = imgUrl;
        }
        if (json2.has("title")) {
            friendshare.title = json2.getString("title");
        }
        if (json2.has("link")) {
            friendshare.link = json2.getString("link");
        }
        if (json2.has("desc")) {
            friendshare.desc = json2.getString("desc");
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
