/*
 * Gathers image strings, scene captions, a display mode and a caption from JSON text whose
 * top-level values may each hold sceneImgs and dtlImgs objects. parse is the only filler: it
 * appends into three lists made in the constructor and overwrites the two scalars, so a directly
 * built instance has empty lists, showMode 0 and null info. sceneImgs and sceneInfo grow
 * separately, so their positions line up only when every entry gives img and info arrays of equal
 * length.
 */
package com.solnovel.app.product.detail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreImages {
    private List sceneImgs;
    private List sceneInfo;
    private int showMode;
    private List detailImgs;
    private String info;

    public MoreImages() {
        // The lists start empty so parse can append to them without null checks.
        sceneImgs = new ArrayList();
        sceneInfo = new ArrayList();
        detailImgs = new ArrayList();
    }

    /**
     * Returns null for empty data or on any JSON error. Otherwise the image and info lists from
     * every top-level entry are appended together in keys() iteration order.
     */
    public static MoreImages parse(String data) {
        MoreImages imgs = null;
        if (!TextUtils.isEmpty(data)) {
            imgs = new MoreImages();
            try {

                // Text that is not a JSON object throws here and, through the catch, makes the
                // result null.
                JSONObject json = new JSONObject(data);
                if (json != null) {
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // Every top-level value must itself be a JSON object. getJSONObject throws
                        // otherwise, and then the whole result becomes null.
                        if (TextUtils.isEmpty(key) || !json.has(key)) {
                            continue;
                        }
                        JSONObject jsonObj = json.getJSONObject(key);
                        if (jsonObj.has("sceneImgs")) {
                            JSONObject sceneImgsObj = jsonObj.getJSONObject("sceneImgs");
                            // An explicit JSON null for "img" or "info" is skipped instead of
                            // throwing.
                            if (sceneImgsObj.has("img") && sceneImgsObj.get("img") != JSONObject.NULL) {
                                JSONArray sceneImgs = sceneImgsObj.getJSONArray("img");
                                int len = sceneImgs.length();
                                // Appending lets several entries feed one list; two entries with
                                // two scene images each give four strings, in iteration order.
                                for (int i = 0; i < len; i++) {
                                    imgs.sceneImgs.add(sceneImgs.getString(i));
                                }
                            }
                            if (sceneImgsObj.has("info") && sceneImgsObj.get("info") != JSONObject.NULL) {
                                JSONArray sceneInfos = sceneImgsObj.getJSONArray("info");
                                int len = sceneInfos.length();
                                for (int i = 0; i < len; i++) {
                                    imgs.sceneInfo.add(sceneInfos.getString(i));
                                }
                            }
                        }

                        // dtlImgs is read whether or not sceneImgs was present, so an entry may
                        // supply either or both.
                        if (jsonObj.has("dtlImgs")) {
                            JSONObject dtlImgsObj = jsonObj.getJSONObject("dtlImgs");
                            if (dtlImgsObj.has("img") && dtlImgsObj.get("img") != JSONObject.NULL) {
                                JSONArray dtlImgs = dtlImgsObj.getJSONArray("img");
                                int len = dtlImgs.length();
                                for (int i = 0; i < len; i++) {
                                    imgs.detailImgs.add(dtlImgs.getString(i));
                                }
                            }
                            // showMode and info are overwritten by each entry that has them, so
                            // the last entry processed wins. showMode stays 0 when no entry has
                            // it.
                            if (dtlImgsObj.has("showMode")) {
                                imgs.showMode = dtlImgsObj.getInt("showMode");
                            }
                            // Here info is a single string, while sceneImgs.info is an array read
                            // element by element.
                            if (dtlImgsObj.has("info")) {
                                imgs.info = dtlImgsObj.getString("info");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Partly filled lists are discarded, so one bad entry loses every image.
                imgs = null;
            }
        }
        // An object with no usable entries still yields a non-null instance with empty lists.
        return imgs;
    }
}
