package com.solnovel.app.product.detail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片
 */
public class ImageBlock {
    /**
     * 图片展示方式
     */
    private String showMode;
    private List<String> imgs;
    private String info;

    /**
     * This constructor is public, unlike the private ones of most sibling parsers, so an empty
     * block with no images can also be created directly.
     */
    public ImageBlock() {
        imgs = new ArrayList<>();
    }

    public static ImageBlock parse(JSONObject detailImageObject) throws JSONException {
        ImageBlock detailImage = new ImageBlock();
        if (detailImageObject.has("showMode"))
            detailImage.showMode = detailImageObject.getString("showMode");
        if (detailImageObject.has("img")) {
            JSONArray imgArray = detailImageObject.getJSONArray("img");
            for (int i = 0, len = imgArray.length(); i < len; ++i) {
                String img = imgArray.getString(i);
                // Empty entries are skipped, so none of them turns into a bare host URL.
                if (TextUtils.isEmpty(img)) continue;
                // A path like "img/a.jpg" becomes the image host plus "/img/a.jpg", and anything
                // with a full http or https scheme is kept as it is.
                if (!img.startsWith("http://") && !img.startsWith("https://"))
                    img = "http://image.store.example" + "/" + img;
                detailImage.imgs.add(img);
            }
        }
        if (detailImageObject.has("info"))
            detailImage.info = detailImageObject.getString("info");

        return detailImage;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getInfo() {
        return info;
    }
}
