/*
 * Parses one recommended product entry, as used for the hot, brand and related lists of
 * ProductDetail. The product serial number becomes a detail-page URL, and cover image paths become
 * absolute image URLs. Missing keys leave the strings null and the cover list empty.
 */
package com.solnovel.app.product.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendProduct {

	private String id;
	private String url;
	private String name;
	private String rawName;
	private String price;
	private List coverImgs;

	private RecommendProduct() {
		coverImgs = new ArrayList();
	}


	public static RecommendProduct parse(JSONObject recommendProductObject) throws JSONException {
		RecommendProduct recommendProduct = new RecommendProduct();
		if (recommendProductObject.has("id"))
			recommendProduct.id = recommendProductObject.getString("id");
		// A serial that already starts with "http" is used as the URL directly; otherwise a serial
		// such as "A123" becomes the app host plus "/detail/A123.html".
		if (recommendProductObject.has("prodSn")) {
			String href = recommendProductObject.getString("prodSn");
			if (!href.startsWith("http"))
				href = "http://app.store.example" + "/detail/" + href + ".html";
			recommendProduct.url = href;
		}
		if (recommendProductObject.has("name"))
			recommendProduct.name = recommendProductObject.getString("name");
		if (recommendProductObject.has("rawName"))
			recommendProduct.rawName = recommendProductObject.getString("rawName");
		if (recommendProductObject.has("price")) {
			recommendProduct.price = recommendProductObject.getString("price");
		}
		
		// A JSON null coverImg makes parse return at once with the cover list empty. Because this
		// returns from parse, any key read after this block would be skipped when coverImg is
		// null, so new fields should be read above it.
		if (recommendProductObject.has("coverImg")) {
			Object coverImgObject = recommendProductObject.get("coverImg");
			if (coverImgObject == JSONObject.NULL)
				return recommendProduct;
			JSONArray coverImgsArray = recommendProductObject.getJSONArray("coverImg");
			for (int i = 0, len = coverImgsArray.length(); i < len; ++i) {
				String coverImg = coverImgsArray.getString(i);
				if (!coverImg.startsWith("http"))
					coverImg = "http://image.store.example" + "/" + coverImg;
				recommendProduct.coverImgs.add(coverImg);
			}
		}
		
		return recommendProduct;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public List getCoverImgs() {
		return coverImgs;
	}

	/**
	 * Labels url as "prodSn", the JSON key it was built from.
	 */
	public String toString() {
		return 
			"id:" + id + ";" +
			"prodSn:" + url + ";" +
			"name:" + name + ";" +
			"rawName:" + rawName + ";" + 
			"price:" + price + ";" + 
			"coverImg:" + coverImgs + ";";
	}
}
