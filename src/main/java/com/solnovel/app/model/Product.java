/*
 * Builds a product record from one JSON string through the static parse method, the only way to
 * create an instance since the constructor is private. parse copies each optional key when
 * present, turns relative cover-image paths into full addresses by prefixing a fixed image host,
 * and maps the numeric shelved flag to a boolean. A JSONException anywhere, including one from the
 * unguarded stock and country keys, is logged and makes parse return null rather than a
 * half-filled object. Getters expose the parsed values, and equality and hashing use the product
 * id alone.
 */
package com.solnovel.app.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product implements Serializable {

    private String productId = "";

    private String productSn = "";

    private String name = "";

    private String price = "";

    /**
     * Raw strings from the defPriceAttr array, kept in source order; an absent or JSON null array
     * leaves this empty.
     */
    private List<String> defPriceAttrs = new ArrayList<String>();

    private String defaultLink = "";

    /**
     * Each entry is the result of PriceAttr.parse on one element of the priceAttr array, in array
     * order.
     */
    private List<PriceAttr> priceAttrs = new ArrayList<PriceAttr>();

    // 商品图片完整网址
    private List<String> images = new ArrayList<String>();

    private int stock = 0;

    /**
     * Defaults to true when isShelved is absent; a value above zero keeps it true, zero or below
     * sets it false.
     */
    private boolean shelved = true;

    private String country = "";

    /**
     * Stays null when the currency key is absent, is JSON null, or holds the literal text false.
     */
    private Currency currency;

    private String marketPrice = "";

    private String order = "";

    private Product() {

    }

    /**
     * 将JSON解析为产品
     * 
     * @param product JSON字符串
     * @return 单项产品，解析失败时为null
     */
    public static Product parse(String product) {

        // item is assigned only after every step has succeeded, so a failure at any point leaves
        // the result null.
        Product item = null;

        if (!TextUtils.isEmpty(product)) {

            Product parsed = new Product();

            try {

                JSONObject jObj = new JSONObject(product);

                if (jObj.has("id")) {
                    parsed.productId = jObj.getString("id");
                }

                if (jObj.has("prodSn")) {
                    parsed.productSn = jObj.getString("prodSn");
                }

                if (jObj.has("name")) {
                    parsed.name = jObj.getString("name").trim();
                }

                if (jObj.has("price")) {
                    parsed.price = jObj.getString("price");
                }

                if (jObj.has("defPriceAttr") && !jObj.isNull("defPriceAttr")) {
                    JSONArray priceAttrs = jObj.getJSONArray("defPriceAttr");
                    int size = priceAttrs.length();
                    for (int i = 0; i < size; i++) {
                        parsed.defPriceAttrs.add(priceAttrs.getString(i));
                    }
                }

                if (jObj.has("defLink")) {
                    parsed.defaultLink = jObj.getString("defLink");
                }

                if (jObj.has("priceAttr") && !jObj.isNull("priceAttr")) {
                    JSONArray priceAttrs = jObj.getJSONArray("priceAttr");
                    int size = priceAttrs.length();
                    for (int i = 0; i < size; i++) {
                        parsed.priceAttrs.add(PriceAttr.parse(priceAttrs.getString(i)));
                    }
                }

                if (jObj.has("coverImg") && !jObj.isNull("coverImg")) {
                    JSONArray coverImages = jObj.getJSONArray("coverImg");
                    int size = coverImages.length();
                    for (int i = 0; i < size; i++) {
                        String img = coverImages.getString(i);
                        // Values not starting with http get the image host prefixed, so a/b.jpg
                        // becomes the host followed by a/b.jpg; values beginning with http,
                        // including https, are kept unchanged.
                        if (!img.startsWith("http")) {
                            img = "http://image.store.example/" + img;
                        }
                        parsed.images.add(img);
                    }
                }

                // stock has no has() guard, so a missing or non-numeric stock throws JSONException
                // and the whole parse yields null.
                parsed.stock = jObj.getInt("stock");

                if (jObj.has("isShelved")) {
                    if (jObj.getInt("isShelved") > 0) {
                        parsed.shelved = true;
                    } else {
                        parsed.shelved = false;
                    }
                }

                // country is read without a guard as well; a literal null text stored here is
                // turned into an empty string by getCountry.
                parsed.country = jObj.getString("country");

                if (jObj.has("currency")) {
                    if (!jObj.isNull("currency")) {
                        // The text false is treated as meaning no currency rather than being
                        // handed to Currency.parse.
                        if (!jObj.getString("currency").equals("false")) {
                            parsed.currency = Currency.parse(jObj.getString("currency"));
                        } else {
                            parsed.currency = null;
                        }
                    }

                }

                if (jObj.has("marketPrice")) {
                    parsed.marketPrice = jObj.getString("marketPrice");
                }

                if (jObj.has("order")) {
                    parsed.order = jObj.getString("order");
                }

                item = parsed;

            } catch (JSONException e) {

                // 日志记录
                Log.e("Product", e.getLocalizedMessage(), e);
            }
        }
        return item;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        // The literal text null, in any letter case, is replaced by an empty string and written
        // back to the field, so later calls and toString see the empty value too.
        if (price.equalsIgnoreCase("null")) {
            price = "";
        }
        return price;
    }

    public String getDefaultLink() {
        return defaultLink;
    }

    public List<String> getImages() {
        return images;
    }

    public int getStock() {
        return stock;
    }

    public String getCountry() {
        return country.equalsIgnoreCase("null") ? "" : country;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("[");
        str.append("id").append(":").append(productId).append("/");
        str.append("prodSn").append(":").append(productSn).append("/");
        str.append("name").append(":").append(name).append("/");
        str.append("price").append(":").append(price).append("/");
        str.append("defPriceAttr").append(":");
        for (String item : defPriceAttrs) {
            str.append(item).append("、");
        }
        // Removes the trailing separator only when at least one entry was written; with an empty
        // list nothing is cut.
        str.setLength(str.length() - (defPriceAttrs.isEmpty() ? 0 : 1));
        str.append("/");
        str.append("defLink").append(":").append(defaultLink).append("/");
        str.append("priceAttr").append(":").append(priceAttrs.toString()).append("/");
        str.append("id").append(":");
        if (images != null) {
            for (String item : images) {
                str.append(item).append("、");
            }
        }
        str.setLength(str.length() - (images == null || images.isEmpty() ? 0 : 1));
        str.append("/");
        str.append("stock").append(":").append(stock).append("/");
        str.append("isShelved").append(":").append(shelved).append("/");
        str.append("country").append(":").append(country).append("/");
        str.append("currency").append(":").append(currency).append("/");
        str.append("marketPrice").append(":").append(marketPrice).append("/");
        str.append("order").append(":").append(order);

        str.append("]");

        return str.toString();

    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Product) {
            // Compares ids only; because productId defaults to an empty string, all products
            // parsed without an id are equal to one another.
            return ((Product) o).getProductId().equals(getProductId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal products land in the same hash bucket.
        return getProductId().hashCode();
    }
}
