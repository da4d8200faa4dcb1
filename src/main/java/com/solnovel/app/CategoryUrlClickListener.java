/*
 * Click listener holding one fixed address from the subcategory adapter; a tap opens it through
 * the owning category fragment's web view.
 */
package com.solnovel.app;

import android.view.View;

class CategoryUrlClickListener implements View.OnClickListener {
    final ParentFragmentCategory.SubcategoryAdapter owner;
    private final String url;

    CategoryUrlClickListener(ParentFragmentCategory.SubcategoryAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.openWebView(url);
    }
}
