/*
 * Parses the "img" and "info" arrays of a JSON object into two lists, putting relative image paths
 * on a fixed host. Unlike GalleryImages, it keeps duplicate images and skips empty ones. Its
 * constructor is public, so an empty set can be built without JSON.
 */
package com.solnovel.app.product.detail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSet {
    private List imgs;
    private List infos;

    public ImageSet() {
        imgs = new ArrayList();
        infos = new ArrayList();
    }

    public static ImageSet parse(JSONObject json) throws JSONException {
        ImageSet set = new ImageSet();
        if (json.has("img")) {
            JSONArray imgsJSON = json.getJSONArray("img");
            for (int i = 0, len = imgsJSON.length(); i < len; i++) {
                String imgStr = imgsJSON.getString(i);
                // Empty image strings are dropped, so no bare host URL is stored. Info entries get
                // no such check.
                if (!TextUtils.isEmpty(imgStr)) {
                    // Both schemes are matched as full prefixes, so a path like "httpfoo.jpg"
                    // still gets the host added.
                    if (!imgStr.startsWith("http://") && !imgStr.startsWith("https://")) {
                        imgStr = "http://image.shop.example/" + imgStr;
                    }
                    set.imgs.add(imgStr);
                }
            }
        }
        if (json.has("info")) {
            JSONArray imgsJSON = json.getJSONArray("info");
            for (int i = 0, len = imgsJSON.length(); i < len; i++) {
                set.infos.add(imgsJSON.getString(i));
            }
        }
        return set;
    }

    public List getImgs() {
        return imgs;
    }

    public List getInfos() {
        return infos;
    }
}
