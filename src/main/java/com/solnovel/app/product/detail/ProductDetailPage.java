/*
 * Holds the top-level fields of a product detail response, built only by parse and then read
 * through getters; favored is the one value that can be changed afterwards. Nested detail and
 * share data are parsed by ProductDetail.parse and ShareInfo.parse, and their JSONExceptions land
 * in the same catch as the plain fields. Because the class is Serializable, an instance with
 * non-null detail or shareData serializes only if those types are serializable too.
 */
package com.solnovel.app.product.detail;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailPage implements Serializable {
    private String title;
    private ProductDetail detail;
    private boolean hasMoreImgs;//是否有更多图片可以查看「查看更多图片」
    private String favored;
    private boolean hasBrandStory;//是否品牌
    private boolean singlePriceAttr;
    private ShareInfo shareData;

    /**
     * Private, so parse is the only source of instances.
     */
    private ProductDetailPage() {

    }

    /**
     * Returns null for null or empty data, or for text that is not a JSON object. Once the object
     * parses, a failing field is only logged and the partly filled detail is still returned.
     */
    public static ProductDetailPage parse(String data, Handler handler) {
        ProductDetailPage detail = null;
        if (!TextUtils.isEmpty(data)) {
            // Built before the text is parsed but published through detail only at the end, so the
            // early return below still gives null.
            ProductDetailPage parsed = new ProductDetailPage();
            JSONObject json;
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                // unparseable input yields no detail at all
                return detail;
            }
            // Fields are read in this order. A JSONException stops reading at that key, so every
            // later field keeps its default: null for strings and objects, false for flags.
            try {
                if (json.has("title")) {
                    parsed.title = json.getString("title");
                }
                if (json.has("detail")) {
                    // An error inside ProductDetail.parse also stops the keys after it. A bad
                    // detail leaves hasMoreImgs, favored and the rest at their defaults even when
                    // those values are well-formed.
                    parsed.detail = ProductDetail.parse(json.getJSONObject("detail"));
                }
                if (json.has("hasMoreImgs")) {
                    parsed.hasMoreImgs = json.getBoolean("hasMoreImgs");
                }
                // Stored as the raw string rather than a boolean; setFavored lets callers replace
                // it later.
                if (json.has("isFavored")) {
                    parsed.favored = json.getString("isFavored");
                }
                if (json.has("hasBrandStory")) {
                    parsed.hasBrandStory = json.getBoolean("hasBrandStory");
                }
                if (json.has("isSinglePriceAttr")) {
                    parsed.singlePriceAttr = json.getBoolean("isSinglePriceAttr");
                }
                if (json.has("shareData")) {
                    parsed.shareData = ShareInfo.parse(json.getJSONObject("shareData"));
                }
            } catch (JSONException e) {
                // The failing key shows only in this log entry, under the tag ProductDetail; the
                // returned object carries no sign of it.
                Log.e("ProductDetail", e.getLocalizedMessage(), e);
            }
            // Assigned even after a field error, so a non-null result does not mean every field
            // was read.
            detail = parsed;
        }
        return detail;
    }


    public ProductDetail getDetail() {
        return detail;
    }


    /**
     * False both when the key is absent and when parsing stopped before reaching it.
     */
    public boolean getHasMoreImgs() {
        return hasMoreImgs;
    }


    /**
     * The raw isFavored text, or null when the key is absent or was never reached.
     */
    public String getFavored() {
        return favored;
    }

    public void setFavored(String favored) {
        this.favored = favored;
    }

    public boolean getHasBrandStory() {
        return hasBrandStory;
    }


    public boolean getSinglePriceAttr() {
        return singlePriceAttr;
    }

    public ShareInfo getShareData() {
        return shareData;
    }

    @Override
    public String toString() {
        // favored and singlePriceAttr print under their JSON names, isFavored and
        // isSinglePriceAttr.
        return "title:" + title + ",detail:" + detail + ",hasMoreImgs:" + hasMoreImgs + ",isFavored:" + favored + ",hasBrandStory:" + hasBrandStory + ",isSinglePriceAttr:" + singlePriceAttr + ",shareData:" + shareData + ";";
    }


}
