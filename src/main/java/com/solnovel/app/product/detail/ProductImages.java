/*
 * Parses the "imgList" section into three lists: main image URLs, detail blocks parsed by
 * ImageBlock, and scene sets parsed by ImageSet. The public constructor creates all three lists
 * empty, so a missing key yields an empty list rather than null.
 */
package com.solnovel.app.product.detail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductImages {
	
	private List mainImgs;
	private List dtlImgs;
	private List sceneImgs;
	
	public ProductImages() {
		mainImgs = new ArrayList();
		dtlImgs = new ArrayList();
		sceneImgs = new ArrayList();
	}
	
	public static ProductImages parse(JSONObject imgListObject) throws JSONException {
		ProductImages imgList = new ProductImages();
		
		if (imgListObject.has("mainImgs")) {
			JSONArray mainImgsArray = imgListObject.getJSONArray("mainImgs");
			for (int i = 0, len = mainImgsArray.length(); i < len; ++i) {
				String img = mainImgsArray.getString(i);
				if (TextUtils.isEmpty(img)) continue;
				if (!img.startsWith("http://") && !img.startsWith("https://"))
					img = "http://image.store.example" + "/" + img;
				imgList.mainImgs.add(img);
			}
		}
		
		if (imgListObject.has("dtlImgs")) {
			JSONArray dtlImgsArray = imgListObject.getJSONArray("dtlImgs");
			for (int i = 0, len = dtlImgsArray.length(); i < len; ++i) {
				// JSON null members are skipped because getJSONObject would throw on them; any
				// other member that is not an object still throws JSONException.
				if (dtlImgsArray.get(i) == JSONObject.NULL) continue;
				imgList.dtlImgs.add(ImageBlock.parse(dtlImgsArray.getJSONObject(i)));
			}
		}
		
		if (imgListObject.has("sceneImgs")) {
			JSONArray sceneImgsArray = imgListObject.getJSONArray("sceneImgs");
			for (int i = 0, len = sceneImgsArray.length(); i < len; ++i) {
				if (sceneImgsArray.get(i) == JSONObject.NULL) continue;
				imgList.sceneImgs.add(ImageSet.parse(sceneImgsArray.getJSONObject(i)));
			}
		}
		
		return imgList;
	}
    public List getMainImgs() {
        return mainImgs;
    }
    public List getDtlImgs(){
        return dtlImgs;
    }
    public List getSceneImgs(){
        return sceneImgs;
    }
}
