/*
 * Builds the whole product-detail model from one JSON object in a single static parse call. That
 * call fills scalar fields, lists and nested objects, and hands sub-objects to the sibling parsers
 * such as DetailImage, GoodsSku, RecommendProduct and ProductImages. The private constructor
 * creates every list in advance, so a missing key yields an empty list, while absent strings and
 * nested objects stay null and ints stay 0. Relative image paths are turned into absolute URLs on
 * the image host. A JSONException from any section escapes parse, so one malformed section loses
 * the whole product.
 */
package com.solnovel.app.product.detail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail {
	
	private String id;
	private String prodSn;
	private String name;
	/**
	 * Holds absolute cover image URLs in the order of the JSON array.
	 */
	private List coverImgs;
	/**
	 * Holds DetailImage groups, filled from either a JSON object or a JSON array stored under
	 * "detailImg".
	 */
	private List detailImgs;
	/**
	 * Holds GalleryImages entries from "showImg", and only the array form of that key removes
	 * duplicates.
	 */
	private List showImgs;
	/**
	 * Both are read with getInt and stay 0 when their keys are absent.
	 */
	private int skuImg, skuShow;
	/**
	 * Prices are stored as the strings the JSON sends, with no numeric parsing, so formatting and
	 * currency handling happen wherever the getters are used.
	 */
	private String price;
	private String priceMin;
	private String priceMax;
	private String marketPrice;
	private String marketPriceSign;
	private String marketPriceRmb;
	private String marketCurrency;
	private String countryUri;
	private String desc;
	private int stock;
	/**
	 * Taken from the integer "isShelved": a positive value means true, zero or a negative value
	 * means false, and false is also the default when the key is missing.
	 */
	private boolean shelved;
	private List priceAttrs;
	/**
	 * Kept as a string, although GoodsSku.getId returns an int.
	 */
	private String defaultGoodsId;
	private List attrAliasInfos;
	/**
	 * Holds GoodsSku entries in array order; GoodsSku defines an ordering by descending id, but
	 * this list is not sorted here.
	 */
	private List goodsList;
	private int commentNum;
	private String mode;
	private int entryPort;
	private String entryPortName;
	private PriceInfo taxInfo;
	private CountryInfo countryInfo;
	private StoreInfo shopInfo;
	private LocationInfo locationInfo;
	private BrandInfo brandInfo;
	private SpecialtyInfo specialtyInfo;
	private CategoryInfo categoryInfo;
	private List prodParams;
	private List hotList;
	private List brandList;
	private List relList;
	private ProductImages imgList;
	private String specialCategoryCnName;
	private String specialCategoryDesc;
	private String specialCategoryIcon;
	private String specialCategoryLogo;
	
	/**
	 * Every list is created here, so parse can add to them without checks and the list getters
	 * never return null. imgList is not created here, so getImgList returns null unless a usable
	 * "imgList" was parsed.
	 */
	private ProductDetail() {
		coverImgs = new ArrayList();
		detailImgs = new ArrayList();
		showImgs = new ArrayList();
		priceAttrs = new ArrayList();
		attrAliasInfos = new ArrayList();
		goodsList = new ArrayList();
		prodParams = new ArrayList();
		hotList = new ArrayList();
		brandList = new ArrayList();
		relList = new ArrayList();
	}

	public String getSpecialCategoryCnName() {
		return specialCategoryCnName;
	}

	public String getSpecialCategoryDesc() {
		return specialCategoryDesc;
	}

	public String getSpecialCategoryIcon() {
		return specialCategoryIcon;
	}

	/**
	 * Each section reads only its own key and writes only its own field, so the order of the
	 * blocks does not change the result. A failure in any block, including a nested parse, throws
	 * out of this method.
	 */
	public static ProductDetail parse(JSONObject productDetailObject) throws JSONException {
		ProductDetail productDetail = new ProductDetail();

		if (productDetailObject.has("id"))
			productDetail.id = productDetailObject.getString("id");
		if (productDetailObject.has("prodSn"))
			productDetail.prodSn = productDetailObject.getString("prodSn");
		if (productDetailObject.has("name"))
			productDetail.name = productDetailObject.getString("name");
		// A path like "a/b.jpg" becomes the image host plus "/a/b.jpg", and a value that already
		// begins with "http" is kept.
		if (productDetailObject.has("coverImg")) {
			JSONArray coverImgsArray = productDetailObject.getJSONArray("coverImg");
			for (int i = 0, len = coverImgsArray.length(); i < len; ++i) {
				String coverImg = coverImgsArray.getString(i);
				if (!coverImg.startsWith("http"))
					coverImg = "http://image.store.example" + "/" + coverImg;
				productDetail.coverImgs.add(coverImg);
			}
		}
		// has is true even for a JSON null value, but such a value is neither a JSONObject nor a
		// JSONArray, so it passes both branches and detailImgs stays empty; other value types are
		// ignored in the same way.
		if (productDetailObject.has("detailImg")) {
			Object detailImgObject = productDetailObject.get("detailImg");
			// In the object form each property value is one DetailImage, and the keys are used
			// only to reach the values.
			if (detailImgObject instanceof JSONObject) {
				JSONObject detailImgsObject = productDetailObject.getJSONObject("detailImg");
				Iterator iterator = detailImgsObject.keys();
				while (iterator.hasNext()) {
					String key = (String)iterator.next();
					// JSON null values are skipped because getJSONObject would throw JSONException
					// on them.
					if (detailImgsObject.get(key) == JSONObject.NULL) continue;
					productDetail.detailImgs.add(DetailImage.parse(detailImgsObject.getJSONObject(key)));
				}
			} else if (detailImgObject instanceof JSONArray) {
				JSONArray detailImgsArray = productDetailObject.getJSONArray("detailImg");
				for (int i = 0, len = detailImgsArray.length(); i < len; ++i) {
					if (detailImgsArray.get(i) == JSONObject.NULL) continue;
					productDetail.detailImgs.add(DetailImage.parse(detailImgsArray.getJSONObject(i)));
				}
			}
		}
		// Accepts the same two shapes as "detailImg", an object of children or an array of them.
		if (productDetailObject.has("showImg")) {
			Object showImgObject = productDetailObject.get("showImg");
			if (showImgObject instanceof JSONObject) {
				JSONObject showImgsObject = productDetailObject.getJSONObject("showImg");
				Iterator iterator = showImgsObject.keys();
				while (iterator.hasNext()) {
					String key = (String)iterator.next();
					if (showImgsObject.get(key) == JSONObject.NULL) continue;
					// The object form adds every child that is not null, without checking for
					// duplicates.
					GalleryImages child = GalleryImages.parse(showImgsObject.getJSONObject(key));
					productDetail.showImgs.add(child);	
				}
			} else if (showImgObject instanceof JSONArray) {
				JSONArray showImgsArray = productDetailObject.getJSONArray("showImg");
				for (int i = 0, len = showImgsArray.length(); i < len; ++i) {
					if (showImgsArray.get(i) == JSONObject.NULL) continue;
					GalleryImages child = GalleryImages.parse(showImgsArray.getJSONObject(i));
					// The array form skips a child that equals one already in the list, as decided
					// by GalleryImages.equals.
					if (!productDetail.showImgs.contains(child))
						productDetail.showImgs.add(child);
				}
			}
		}
		if (productDetailObject.has("skuImg"))
			productDetail.skuImg = productDetailObject.getInt("skuImg");
		if (productDetailObject.has("skuShow"))
			productDetail.skuShow = productDetailObject.getInt("skuShow");
		if (productDetailObject.has("price"))
			productDetail.price = productDetailObject.getString("price");
		if (productDetailObject.has("priceMin"))
			productDetail.priceMin = productDetailObject.getString("priceMin");
		if (productDetailObject.has("priceMax"))
			productDetail.priceMax = productDetailObject.getString("priceMax");
		if (productDetailObject.has("marketPrice"))
			productDetail.marketPrice = productDetailObject.getString("marketPrice");
		if (productDetailObject.has("marketPriceSign"))
			productDetail.marketPriceSign = productDetailObject.getString("marketPriceSign");
		if (productDetailObject.has("marketPriceRMB"))
			productDetail.marketPriceRmb = productDetailObject.getString("marketPriceRMB");
		if (productDetailObject.has("marketCurrency"))
			productDetail.marketCurrency = productDetailObject.getString("marketCurrency");
		if (productDetailObject.has("countryURI"))
			productDetail.countryUri = productDetailObject.getString("countryURI");
		if (productDetailObject.has("desc"))
			productDetail.desc = productDetailObject.getString("desc");
		if (productDetailObject.has("stock"))
			productDetail.stock = productDetailObject.getInt("stock");
		// For example, "isShelved": 1 gives true, while 0 or -1 gives false; a value getInt cannot
		// read throws JSONException.
		if (productDetailObject.has("isShelved")) {
			if (productDetailObject.getInt("isShelved") <= 0) productDetail.shelved = false; 
			else productDetail.shelved = true;
		}
		// Each entry is parsed by ProductAttribute, and null members are skipped so getJSONObject
		// is never called on them.
		if (productDetailObject.has("priceAttr")) {
			JSONArray priceAttrsArray = productDetailObject.getJSONArray("priceAttr");
			for (int i = 0, len = priceAttrsArray.length(); i < len; ++i) {
				if (priceAttrsArray.get(i) == JSONObject.NULL) continue;
				productDetail.priceAttrs.add(ProductAttribute.parse(priceAttrsArray.getJSONObject(i)));
			}
		}
		// Each alias entry becomes an AttrAlias, and null members are skipped.
		if (productDetailObject.has("attrAliasInfo")) {
			JSONArray attrAliasInfosArray = productDetailObject.getJSONArray("attrAliasInfo");
			for (int i = 0, len = attrAliasInfosArray.length(); i < len; ++i) {
				if (attrAliasInfosArray.get(i) == JSONObject.NULL) continue;
				productDetail.attrAliasInfos.add(AttrAlias.parse(attrAliasInfosArray.getJSONObject(i)));
			}
		}
		if (productDetailObject.has("defaultGoodsId"))
			productDetail.defaultGoodsId = productDetailObject.getString("defaultGoodsId");
		if (productDetailObject.has("commentNum"))
			productDetail.commentNum = productDetailObject.getInt("commentNum");
		if (productDetailObject.has("mode"))
			productDetail.mode = productDetailObject.getString("mode");
		if (productDetailObject.has("entryPort"))
			productDetail.entryPort = productDetailObject.getInt("entryPort");
		if (productDetailObject.has("entryPortName"))
			productDetail.entryPortName = productDetailObject.getString("entryPortName");
		// These nested objects are parsed only when their key exists. A key holding JSON null
		// still reaches getJSONObject, which throws JSONException.
		if (productDetailObject.has("taxInfo"))
			productDetail.taxInfo = PriceInfo.parse(productDetailObject.getJSONObject("taxInfo"));
		if (productDetailObject.has("goodsList")) {
			JSONArray goodsListArray = productDetailObject.getJSONArray("goodsList");
			for (int i = 0, len = goodsListArray.length(); i < len; ++i) {
				if (goodsListArray.get(i) == JSONObject.NULL) continue;
				GoodsSku goodsSku = GoodsSku.parse(goodsListArray.getJSONObject(i));
				if (!productDetail.goodsList.contains(goodsSku))
					productDetail.goodsList.add(goodsSku);
			}
		}
		if (productDetailObject.has("countryInfo"))
			productDetail.countryInfo = CountryInfo.parse(productDetailObject.getJSONObject("countryInfo"));
		if (productDetailObject.has("shopInfo"))
			productDetail.shopInfo = StoreInfo.parse(productDetailObject.getJSONObject("shopInfo"));
		if (productDetailObject.has("locationInfo"))
			productDetail.locationInfo = LocationInfo.parse(productDetailObject.getJSONObject("locationInfo"));
		if (productDetailObject.has("brandInfo"))
			productDetail.brandInfo = BrandInfo.parse(productDetailObject.getJSONObject("brandInfo"));
		if (productDetailObject.has("specialtyInfo"))
			productDetail.specialtyInfo = SpecialtyInfo.parse(productDetailObject.getJSONObject("specialtyInfo"));
		if (productDetailObject.has("categoryInfo"))
			productDetail.categoryInfo = CategoryInfo.parse(productDetailObject.getJSONObject("categoryInfo"));
		// Each parameter entry is parsed by ItemOption, and null members are skipped.
		if (productDetailObject.has("prodParams")) {
			JSONArray prodParamsArray = productDetailObject.getJSONArray("prodParams");
			for (int i = 0, len = prodParamsArray.length(); i < len; ++i) {
				if (prodParamsArray.get(i) == JSONObject.NULL) continue;
				productDetail.prodParams.add(ItemOption.parse(prodParamsArray.getJSONObject(i)));
			}
		}
		// hotList, brandList and relList are each parsed entry by entry through RecommendProduct
		// into their own lists, keeping array order and skipping nulls.
		if (productDetailObject.has("hotList")) {
			JSONArray hotListArray = productDetailObject.getJSONArray("hotList");
			for (int i = 0, len = hotListArray.length(); i < len; ++i) {
				if (hotListArray.get(i) == JSONObject.NULL) continue;
				productDetail.hotList.add(RecommendProduct.parse(hotListArray.getJSONObject(i)));
			}
		}
		if (productDetailObject.has("brandList")) {
			JSONArray brandListArray = productDetailObject.getJSONArray("brandList");
			for (int i = 0, len = brandListArray.length(); i < len; ++i) {
				if (brandListArray.get(i) == JSONObject.NULL) continue;
				productDetail.brandList.add(RecommendProduct.parse(brandListArray.getJSONObject(i)));
			}
		}
		if (productDetailObject.has("relList")) {
			JSONArray relListArray = productDetailObject.getJSONArray("relList");
			for (int i = 0, len = relListArray.length(); i < len; ++i) {
				if (relListArray.get(i) == JSONObject.NULL) continue;
				productDetail.relList.add(RecommendProduct.parse(relListArray.getJSONObject(i)));
			}
		}
		// imgList is the one nested object checked for JSON null before parsing, so a null value
		// leaves imgList null instead of throwing.
		if (productDetailObject.has("imgList") && productDetailObject.get("imgList") != JSONObject.NULL)
			productDetail.imgList = ProductImages.parse(productDetailObject.getJSONObject("imgList"));
		if (productDetailObject.has("specialCategoryCnName"))
			productDetail.specialCategoryCnName = productDetailObject.getString("specialCategoryCnName");
		if (productDetailObject.has("specialCategoryDesc"))
			productDetail.specialCategoryDesc = productDetailObject.getString("specialCategoryDesc");
		// Maps "" to "", maps "icons/a.png" to the image host plus "/icons/a.png", and keeps a
		// value that starts with "http". Only an absent key leaves the field null, so that case
		// differs from an empty icon.
		if (productDetailObject.has("specialCategoryIcon")){
			String specialCategoryIcon = productDetailObject.getString("specialCategoryIcon");
			if (!TextUtils.isEmpty(specialCategoryIcon)) {
				if (specialCategoryIcon.startsWith("http"))
					productDetail.specialCategoryIcon = specialCategoryIcon;
				else productDetail.specialCategoryIcon = "http://image.store.example/"+specialCategoryIcon;
			} else {
				productDetail.specialCategoryIcon = "";
			}
		}
		// The logo is stored as sent, without the host prefix that is applied to the icon.
		if(productDetailObject.has("specialCategoryLogo")) {
			productDetail.specialCategoryLogo = productDetailObject.getString("specialCategoryLogo");
		}

		return productDetail;
	}
	
	public String getProdSn() {
		return prodSn;
	}

	public String getName() {
		return name;
	}

	/**
	 * Like the other list getters, this returns the internal list itself, so changes a caller
	 * makes to it also change this object.
	 */
	public List getCoverImgs() {
		return coverImgs;
	}

	public List getDetailImgs() {
		return detailImgs;
	}

	public List getShowImgs() {
		return showImgs;
	}

	public String getPrice() {
		return price;
	}
	
	public String getPriceMin() {
		return priceMin;
	}

	public String getPriceMax() {
		return priceMax;
	}
	
	public String getMarketPrice() {
		return marketPrice;
	}

	public String getMarketPriceSign() {
		return marketPriceSign;
	}

	public String getMarketPriceRmb() {
		return marketPriceRmb;
	}
	
	public String getMarketCurrency() {
		return marketCurrency;
	}

	public String getCountryUri() {
		return countryUri;
	}

	public int getStock() {
		return stock;
	}

	public String getDesc() {
		return desc;
	}

	public boolean isShelved() {
		return shelved;
	}

	public List getPriceAttrs() {
		return priceAttrs;
	}

	public String getDefaultGoodsId() {
		return defaultGoodsId;
	}
	
	public int getCommentNum() {
		return commentNum;
	}

	public int getEntryPort() {
		return entryPort;
	}

	public List getGoodsList() {
		return goodsList;
	}

	public CountryInfo getCountryInfo() {
		return countryInfo;
	}

	public StoreInfo getShopInfo() {
		return shopInfo;
	}

	public BrandInfo getBrandInfo() {
		return brandInfo;
	}
	
	public List getProdParams() {
		return prodParams;
	}

	public List getHotList() {
		return hotList;
	}

	public List getRelList() {
		return relList;
	}
	
	public ProductImages getImgList() {
		return imgList;
	}

	/**
	 * Lists every field, including nested objects and lists through their own toString, separated
	 * by ";". The labels follow the JSON key names, such as "isShelved" and "marketPriceRMB",
	 * rather than the field names.
	 */
	public String toString() {
		return 
			"id:" + id + ";" +
			"prodSn:" + prodSn + ";" +
			"name:" + name + ";" +
			"coverImg:" + coverImgs + ";" + 
			"detailImg:" + detailImgs + ";" +
			"showImg:" + showImgs + ";" + 
			"skuImg:" + skuImg + ";" +
			"skuShow:" + skuShow + ";" +
			"price:" + price + ";" + 
			"priceMin:" + priceMin + ";" +
			"priceMax:" + priceMax + ";" +
			"marketPrice:" + marketPrice + ";" +
			"marketPriceSign:" + marketPriceSign + ";" +
			"marketPriceRMB:" + marketPriceRmb + ";" +
			"marketCurrency:" + marketCurrency + ";" +
			"countryURI:" + countryUri + ";" +
			"desc:" + desc + ";" +
			"stock:" + stock + ";" +
			"isShelved:" + shelved + ";" +
			"priceAttr:" + priceAttrs + ";" + 
			"defaultGoodsId:" + defaultGoodsId + ";" +
			"attrAliasInfo:" + attrAliasInfos + ";" +
			"commentNum:" + commentNum + ";" +
			"mode:" + mode + ";" +
			"entryPort:" + entryPort + ";" +
			"entryPortName:" + entryPortName + ";" +
			"taxInfo:" + taxInfo + ";" +
			"goodsList:" + goodsList + ";" +
			"countryInfo:" + countryInfo + ";" +
			"shopInfo:" + shopInfo + ";" +
			"locationInfo:" + locationInfo + ";" +
			"brandInfo:" + brandInfo + ";" +
			"specialtyInfo:" + specialtyInfo + ";" +
			"categoryInfo:" + categoryInfo + ";" +
			"prodParams:" + prodParams + ";" +
			"hotList:" + hotList + ";" +
			"brandList:" + brandList + ";" + 
			"relList:" + relList + ";" +
			"imgList:" + imgList;
	}
}
