/*
 * Parses a category response string into two lists: countries, built with Country.parse, and
 * categories, built with SubCategory.parse, which in turn builds CategoryChild entries. Both lists
 * keep the JSON array order and start empty, so an absent key leaves its list empty.
 */
package com.solnovel.app.data.category;

import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResponse implements Serializable {
    private List countries = new LinkedList();
    private List categories = new LinkedList();

    private CategoryResponse() {
    }

    /**
     * Always returns a response. A malformed string is logged and yields empty lists, and a
     * failure partway keeps the elements added before it.
     */
    public static CategoryResponse parse(String json) {
        final CategoryResponse response = new CategoryResponse();
        try {
            final JSONObject res = new JSONObject(json);// 新建JSONObject对象
            if (res.has("countries")) {
                final JSONArray countries = res.getJSONArray("countries");
                final int n = countries.length();
                JSONObject country;
                for (int i = 0; i < n; i++) {
                    country = (JSONObject) countries.get(i);
                    response.countries.add(Country.parse(country));// 并构造Country添加到response中
                }
            }
            // Categories are read after countries, so a JSONException while reading countries
            // leaves categories empty.
            if (res.has("categories")) {
                final JSONArray categories = res.getJSONArray("categories");
                final int n = categories.length();
                JSONObject category;
                for (int i = 0; i < n; i++) {
                    category = categories.getJSONObject(i);
                    response.categories.add(SubCategory.parse(category));
                }
            }
        } catch (JSONException e) {
            Log.e("Category", e.getLocalizedMessage(), e);
        }
        return response;
    }

    public List getCountries() {
        return countries;
    }

    public List getCategories() {
        return categories;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
