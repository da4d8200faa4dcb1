/*
 * Parses one detail-image group into an int display mode, a list of image URLs and an info string.
 * Entries that start with "http" are kept as given, and all others get the image host and a slash
 * put in front.
 */
package com.solnovel.app.product.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailImage {

	/**
	 * Stays 0 when the JSON has no showMode key, because it is read with getInt only when present.
	 */
	private int showMode;
	private List imgs;
	private String info;

	private DetailImage() {
		imgs = new ArrayList();
	}

	public static DetailImage parse(JSONObject detailImageObject) throws JSONException {
		DetailImage detailImage = new DetailImage();

		if (detailImageObject.has("showMode"))
			detailImage.showMode = detailImageObject.getInt("showMode");
		if (detailImageObject.has("img")) {
			JSONArray imgArray = detailImageObject.getJSONArray("img");
			// Entries are added in array order, duplicates included, and a path such as "p/1.jpg"
			// becomes the image host followed by "/p/1.jpg".
			for (int i = 0, len = imgArray.length(); i < len; ++i) {
				String img = imgArray.getString(i);
				if (!img.startsWith("http"))
					img = "http://image.store.example" + "/" + img;
				detailImage.imgs.add(img);
			}
		}
		if (detailImageObject.has("info"))
			detailImage.info = detailImageObject.getString("info");

		return detailImage;
	}

	public int getShowMode() {
		return showMode;
	}

	public List getImgs() {
		return imgs;
	}

	public String getInfo() {
		return info;
	}
	
	public String toString() {
		return 
			"showMode:" + showMode + "," + 
			"img:" + imgs + "," + 
			"info:" + info + ";";
	}
}
