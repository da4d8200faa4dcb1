/*
 * Parses a recommendation block, its title, total, order and a list of product JSON strings, and
 * arranges the products two per row for display. parse fills products through Product.parse and
 * then calls buildRows, which fills rows with ProductPair objects. If a JSONException occurs it is
 * logged, buildRows is skipped and the partly filled object is still returned; null is returned
 * only for empty input.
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

/**
 * 该类用于封装推荐商品数据，
 * 并提供方法以便生成ProductPair的列表供显示使用
 * 
 */
public class Recommend implements Serializable {

    private String title = "";

    private String total = "";

    private String order = "";

    private List<Product> products = new ArrayList<Product>();

    /**
     * Derived from products by buildRows and not updated automatically when products changes
     * afterwards.
     */
    private List<ProductPair> rows = new ArrayList<ProductPair>();

    private Recommend() {

    }

    public List<ProductPair> getRows() {
        return rows;
    }

    public static Recommend parse(String recommend) {

        Recommend rcmd = null;

        if (!TextUtils.isEmpty(recommend)) {

            rcmd = new Recommend();

            try {
                JSONObject jObj = new JSONObject(recommend);

                if (jObj.has("title")) {
                    rcmd.title = jObj.getString("title");
                }

                if (jObj.has("total")) {
                    rcmd.total = jObj.getString("total");
                }

                if (jObj.has("order")) {
                    rcmd.order = jObj.getString("order");
                }

                if (jObj.has("list")) {
                    JSONArray products = jObj.getJSONArray("list");
                    int size = products.length();
                    for (int i = 0; i < size; i++) {
                        // Product.parse returns null for an entry it cannot parse, and that null
                        // is still added, so a row side can be null anywhere in the list, not only
                        // at the end.
                        rcmd.products.add(Product.parse(products.getString(i)));
                    }
                }

                // Has to run after the list is parsed, since rows are derived from products.
                rcmd.buildRows();

            } catch (JSONException e) {
                Log.e("Recommend", e.getLocalizedMessage(), e);
            }
        }

        return rcmd;
    }

    /**
     * 生成成对的 pair 商品集合，如果包含单个商品，则为奇数
     */
    public void buildRows() {
        // An empty or null product list returns early without clearing, so rows keeps any earlier
        // content.
        if (this.products == null || this.products.size() == 0) {
            return;
        } else {
            // Clearing first makes repeated calls rebuild the rows instead of appending
            // duplicates.
            rows.clear();
            int count = products.size();
            int rowNums = count / 2;

            // Rounds the row count up: 5 products give 5 / 2 = 2, plus 1 for the odd remainder, so
            // 3 rows.
            rowNums = count % 2 == 1 ? rowNums + 1 : rowNums;

            for (int k = 0; k < rowNums; k++) {
                ProductPair p = new ProductPair();
                rows.add(p);
            }

            for (int i = 0; i < count; i++) {
                // Product i goes to row i / 2, on the left when i is even and on the right when
                // odd; with 5 products, index 4 fills the left of row 2 and that row's right side
                // stays null.
                ProductPair p = rows.get(i / 2);
                int n = i % 2;
                if (n == 0) {
                    p.setLeftProduct(products.get(i));
                } else if (n == 1) {
                    p.setRightProduct(products.get(i));
                }
            }

        }
    }

    public List<Product> getProducts() {
        return products;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("{");
        str.append("title").append(":");
        str.append(title).append("/");
        str.append("total").append(":");
        str.append(total).append("/");
        str.append("order").append(":");
        str.append(order);
        str.append("list").append(":");
        for (Product p : products) {
            str.append(p);
            str.append(",");
        }
        if (!products.isEmpty()) {
            str.setLength(str.length() - 1);
        }
        str.append("}");
        return str.toString();
    }
}
