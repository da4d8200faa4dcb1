/*
 * Parses one line item of an order, its name, price attribute, image, amount, price, quantity, id
 * and version, from a JSON object. String fields start as empty strings and quantity as 0, so an
 * absent key leaves a non-null default. Relative image paths get a fixed image host prefixed, and
 * an empty image value leaves the field empty. parse returns null for JSONObject.NULL and lets a
 * JSONException from a wrongly typed value reach the caller.
 */
package com.solnovel.app.order;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoods implements Serializable {

    private String goodsName = "";
    private String priceAttr = "";
    private String goodsImage = "";
    private String goodsAmount = "";
    private String price = "";
    private int quantity = 0;
    private String goodsId = "";
    private String version = "";

    private OrderGoods() {
    }

    public static OrderGoods parse(JSONObject jobj) throws JSONException {

        OrderGoods goods = null;

        // JSONObject.NULL is the sentinel for a JSON null element, for which no goods object is
        // created.
        if (JSONObject.NULL == jobj) {
            return goods;
        }

        goods = new OrderGoods();

        if (jobj.has("goodsName")) {
            goods.goodsName = jobj.getString("goodsName");
        }

        if (jobj.has("priceAttr")) {
            goods.priceAttr = jobj.getString("priceAttr");
        }

        if (jobj.has("goodsImage")) {
            String image = jobj.getString("goodsImage");
            if (!TextUtils.isEmpty(image)) {
                if (!image.startsWith("http://") && !image.startsWith("https://")) {
                    image = "http://image.store.example/" + image;
                }
                goods.goodsImage = image;
            }
        }

        if (jobj.has("goodsAmount")) {
            goods.goodsAmount = jobj.getString("goodsAmount");
        }

        if (jobj.has("price")) {
            goods.price = jobj.getString("price");
        }

        if (jobj.has("quantity")) {
            // getInt accepts numeric text and truncates a fractional number, so 2.7 becomes 2.
            goods.quantity = jobj.getInt("quantity");
        }

        if (jobj.has("goodsId")) {
            goods.goodsId = jobj.getString("goodsId");
        }

        if (jobj.has("version")) {
            goods.version = jobj.getString("version");
        }

        return goods;
    }

    public String getGoodsName() {

        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    @Override
    public String toString() {
        return "goodsName" + ":" + goodsName + "/" + "priceAttr" + ":" + priceAttr + "/"
                + "goodsImage" + ":" + goodsImage + "/" + "goodsAmount" + ":" + goodsAmount + "/"
                + "price" + ":" + price + "/" + "quantity" + ":" + quantity + "/" + "goodsId" + ":"
                + goodsId + "/" + "version" + ":" + version + ";";

    }

}
