/*
 * Builds share data from JSON through parse, with optional nested friend and circle parts. When
 * "wechatCircle" is present, its nested object is parsed and the top-level imgUrl, title, link and
 * desc are skipped, so they stay null. Otherwise the top-level fields are read. The friend part is
 * parsed whenever it is present but has no getter.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfo {
    private String imgUrl;
    private String title;
    private String link;
    private String desc;
    private WechatCircleShare wechatCircle;
    private WechatFriendShare wechatFriend;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public WechatCircleShare getWechatCircle() {
        return wechatCircle;
    }

    public static ShareInfo parse(JSONObject json) throws JSONException {

        ShareInfo si = new ShareInfo();
        if (json.has("wechatFriend")) {
            si.wechatFriend = WechatFriendShare.parse(json.getJSONObject("wechatFriend"));
        }
        // For example, {"wechatCircle":{...},"title":"t"} gives getTitle() null, while
        // {"title":"t"} gives "t" and getWechatCircle() null.
        if (json.has("wechatCircle")) {
            si.wechatCircle = WechatCircleShare.parse(json.getJSONObject("wechatCircle"));
        } else {
            if (json.has("imgUrl")) {
                si.imgUrl = json.getString("imgUrl");
            }
            if (json.has("title")) {
                si.title = json.getString("title");
            }
            if (json.has("link")) {
                si.link = json.getString("link");
            }
            if (json.has("desc")) {
                si.desc = json.getString("desc");
            }
        }
        return si;
    }

    private ShareInfo() {

    }
}
