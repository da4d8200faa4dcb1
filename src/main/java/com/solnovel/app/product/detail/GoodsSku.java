/*
 * Parses one purchasable SKU of a product: an int id and stock, prices and counts kept as strings,
 * and a list of attribute image URLs. Missing keys leave ints at 0, strings null and the list
 * empty. Instances order by id from highest to lowest, so sorting a list of them puts the largest
 * id first.
 */
package com.solnovel.app.product.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSku implements Comparable{
	
	/**
	 * Read with getInt, so a value that cannot be read as an int makes parse throw JSONException;
	 * compareById orders SKUs by this value.
	 */
	private int id;
	private String goodsSn;
	private String name;
	private String basePrice;
	private String userPrice;
	private String price;
	private String marketPrice;
	private String weight;
	private String num;
	private int stock;
	private String salesNum;
	private List attrImgs;

	/**
	 * The argument is cast to GoodsSku, so comparing with any other type throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareById((GoodsSku)another);
	}



	private GoodsSku() {
		attrImgs = new ArrayList();
	}
	
	public static GoodsSku parse(JSONObject goodsSkuObject) throws JSONException {
		GoodsSku goodsSku = new GoodsSku();
		
		if (goodsSkuObject.has("id"))
			goodsSku.id = goodsSkuObject.getInt("id");
		if (goodsSkuObject.has("goodsSn"))
			goodsSku.goodsSn = goodsSkuObject.getString("goodsSn");
		if (goodsSkuObject.has("name"))
			goodsSku.name = goodsSkuObject.getString("name");
		if (goodsSkuObject.has("basePrice"))
			goodsSku.basePrice = goodsSkuObject.getString("basePrice");
		if (goodsSkuObject.has("userPrice"))
			goodsSku.userPrice = goodsSkuObject.getString("userPrice");
		if (goodsSkuObject.has("price"))
			goodsSku.price = goodsSkuObject.getString("price");
		if (goodsSkuObject.has("marketPrice"))
			goodsSku.marketPrice = goodsSkuObject.getString("marketPrice");
		if (goodsSkuObject.has("weight"))
			goodsSku.weight = goodsSkuObject.getString("weight");
		if (goodsSkuObject.has("num"))
			goodsSku.num = goodsSkuObject.getString("num");
		if (goodsSkuObject.has("stock"))
			goodsSku.stock = goodsSkuObject.getInt("stock");
		if (goodsSkuObject.has("salesNum"))
			goodsSku.salesNum = goodsSkuObject.getString("salesNum");
		// Relative attribute image paths get the image host and a slash put in front, while
		// entries starting with "http" are kept unchanged.
		if (goodsSkuObject.has("attrImg")) {
			JSONArray attrImgsArray = goodsSkuObject.getJSONArray("attrImg");
			for (int i = 0, len = attrImgsArray.length(); i < len; ++i) {
				String attrImg = attrImgsArray.getString(i);
				if (!attrImg.startsWith("http"))
					attrImg = "http://image.store.example" + "/" + attrImg;
				goodsSku.attrImgs.add(attrImg);
			}
		}
		
		return goodsSku;
	}
	
	public int getId() {
		return id;
	}
	
	public String getGoodsSn() {
		return goodsSn;
	}
	
	public String getPrice() {
		return price;
	}
	
	public int getStock() {
		return stock;
	}
	
	public List getAttrImgs() {
		return attrImgs;
	}

    /**
     * Returns -1 when this id is larger, 1 when it is smaller and 0 when equal, so ids 7 and 3
     * give -1 and 7 sorts ahead of 3. The ints are compared rather than subtracted, so extreme ids
     * cannot overflow.
     */
    public int compareById(GoodsSku another) {
        return this.getId() > another.getId() ? -1 : (this.getId() < another.getId() ? 1 : 0);
    }
}
