/*
 * Click listener bound to one subcategory tag in the subcategory adapter; a tap opens that tag's
 * link through the owning fragment's openWebView.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.data.category.SubCategory;

class CategoryTagClickListener implements View.OnClickListener {
    final ParentFragmentCategory.SubcategoryAdapter owner;
    private final SubCategory tag;

    CategoryTagClickListener(ParentFragmentCategory.SubcategoryAdapter owner, SubCategory tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.openWebView(tag.getLink());
    }
}
