/*
 * Opens the tapped country in the category fragment's web view, building the address from a fixed
 * base plus the link of the country at the tapped position.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.AdapterView;

import com.solnovel.app.data.category.Country;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryHandler owner;

    CategoryItemClickListener(CategoryHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String baseUrl = "http://app.solnovel.com";
        // The position indexes categoryData's country list directly, the same list the country
        // adapter shows.
        String url = baseUrl + ((Country) owner.owner.categoryData.getCountries().get(position)).getLink();
        owner.owner.openWebView(url);
    }
}
