/*
 * Builds an image gallery from a JSON object by reading its "img" and "info" arrays into two
 * lists. Image paths that are not already absolute are put on a fixed host, and repeated images
 * are dropped. The constructor is private, so parse is the only way to build an instance. equals
 * compares the info lists in order, but compares the image lists only by size and by membership.
 */
package com.solnovel.app.product.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryImages {
    private List imgs;
    private List infos;

    private GalleryImages() {
        imgs = new ArrayList();
        infos = new ArrayList();
    }

    public static GalleryImages parse(JSONObject json) throws JSONException {
        GalleryImages info = new GalleryImages();
        if (json.has("img")) {
            JSONArray img = json.getJSONArray("img");
            for (int i = 0, len = img.length(); i < len; i++) {
                String pic = img.getString(i);
                if (!pic.startsWith("http")) {
                    pic = "http://image.shop.example/" + pic;
                }
                // Duplicates are checked after the prefix is added, so "x.jpg" and the full URL of
                // x.jpg end up as one entry. The check scans the list, so parsing n images costs
                // O(n²).
                if (!info.imgs.contains(pic)) {
                    info.imgs.add(pic);
                }
            }
        }
        if (json.has("info")) {
            JSONArray infoJSON = json.getJSONArray("info");
            for (int i = 0, len = infoJSON.length(); i < len; i++) {
                info.infos.add(infoJSON.getString(i));
            }
        }
        return info;
    }

    public List getImgs() {
        return imgs;
    }

    public List getInfos() {
        return infos;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (object != null && object instanceof GalleryImages) {
            List otherImgs = ((GalleryImages) object).getImgs();
            List otherInfos = ((GalleryImages) object).getInfos();
            // Infos must match element by element and in order. Images need equal counts, and each
            // image of the other object must be present here, so image order does not matter.
            if (otherImgs.size() == this.imgs.size() && otherInfos.equals(this.infos)) {
                equal = true;

                for (Object otherImg : otherImgs) {
                    if (!this.imgs.contains(otherImg)) {
                        equal = false;
                        break;
                    }
                }
            }
        }
        return equal;
    }
}
