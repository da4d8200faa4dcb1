/*
 * Holds the image URL, title, link and description for sharing to the circle target. parse reads
 * them from optional JSON keys and the getters expose them. ShareInfo creates it from its nested
 * "wechatCircle" object. toString joins the four fields into one labelled line.
 */
package com.solnovel.app.product.detail;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatCircleShare {
    private String imgUrl;
    private String title;
    private String link;
    private String desc;

    public static WechatCircleShare parse(JSONObject json) throws JSONException {
        WechatCircleShare circleshare = new WechatCircleShare();
        if (json.has("imgUrl")) {
            circleshare.imgUrl = json.getString("imgUrl");
        }
        if (json.has("title")) {
            circleshare.title = json.getString("title");
        }
        if (json.has("link")) {
            circleshare.link = json.getString("link");
        }
        if (json.has("desc")) {
            circleshare.desc = json.getString("desc");
        }
        return circleshare;
    }

    private WechatCircleShare() {
    }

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

    @Override
    public String toString() {
        // Null fields print as "null", so {"title":"t"} gives
        // "imgUrl:null,title:t,link:null,desc:null;".
        return "imgUrl:" + imgUrl + ",title:" + title + ",link:" + link + ",desc:" + desc + ";";
    }
}
