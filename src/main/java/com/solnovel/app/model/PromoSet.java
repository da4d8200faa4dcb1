/*
 * Parses one promotion entry with a title, picture and link from a JSON string. Relative picture
 * paths get a fixed image host prefixed, and links that do not already contain the app's site
 * address get that address and a slash prefixed. Unlike Product.parse, a JSONException is only
 * logged: the object created before parsing is still returned with whatever fields were filled,
 * and null comes back only for empty input.
 */
package com.solnovel.app.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页关注栏 信息封装，接口解析类
 * 
 * 
 */
public class PromoSet implements Serializable {

    private String title = "";

    private String picture = "";

    private String link = "";

    private PromoSet() {}

    public static PromoSet parse(String promo) {

        PromoSet set = null;

        if (!TextUtils.isEmpty(promo)) {
            set = new PromoSet();

            try {
                JSONObject jObj = new JSONObject(promo);

                if (jObj.has("title")) {
                    set.title = jObj.getString("title");
                }

                if (jObj.has("picture")) {

                    String img = jObj.getString("picture");
                    if (!img.startsWith("http")) {
                        img = "http://image.store.example/" + img;
                    }
                    set.picture = img;
                }

                if (jObj.has("link")) {

                    String mLink = jObj.getString("link");

                    // The test is contains rather than startsWith, so a link holding the site
                    // address anywhere is left as is; a bare path p/1 becomes the site address
                    // followed by /p/1.
                    if (!mLink.contains("http://app.solnovel.com")) {
                        mLink = "http://app.solnovel.com/" + mLink;
                    }
                    set.link = mLink;
                }

            } catch (JSONException e) {
                Log.e("XidiSet", e.getLocalizedMessage(), e);
            }
        }

        return set;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "{title:" + title + "/picture:" + picture + "/link:" + link + "}";
    }
}
