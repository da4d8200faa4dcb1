/*
 * A category with a name, a link and a list of CategoryChild entries, built by parse from a
 * JSONObject. CategoryResponse.parse makes one per element of its categories array. The defaults
 * are empty strings and an empty list.
 */
package com.solnovel.app.data.category;

import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategory implements Serializable {

	private List children;
	private String name,link;

	public SubCategory() {
		this.children = new LinkedList();
		this.name = "";
		this.link = "";
	}

	public List getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns null for a null object. Children are added in array order. If one element fails, the
	 * earlier children stay, the later ones are dropped, and the error is logged.
	 */
	public static SubCategory parse(JSONObject jsonCategory) {
		if (jsonCategory == null) {
			return null;
		}
		final SubCategory category = new SubCategory();
		try {
			if (jsonCategory.has("name")) {
				category.name = jsonCategory.getString("name");
			}
			if (jsonCategory.has("link")) {
				category.setLink(jsonCategory.getString("link"));
			}
			if (jsonCategory.has("children")) {
				final JSONArray children = jsonCategory.getJSONArray("children");
				final int n = children.length();
				JSONObject child;
				for (int i = 0; i < n; i++) {
					child = (JSONObject) children.get(i);
					category.children.add(CategoryChild.parse(child));
				}
			}
		} catch (JSONException e) {
			Log.e("SubCategory", e.getLocalizedMessage(), e);
		}
		return category;
	}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
