/*
 * Parses category JSON off the main thread, stores the result on the fragment, then posts 32 to
 * the fragment's handler on success or 31 on failure.
 */
package com.solnovel.app;

import com.solnovel.app.data.category.CategoryResponse;

class CategoryLoadThread extends Thread {
    final ParentFragmentCategory owner;
    private final String json;

    CategoryLoadThread(ParentFragmentCategory owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        owner.categoryData = CategoryResponse.parse(json);
        // Success needs a non-null result with at least one country and at least one category; an
        // empty list of either counts as failure.
        if (owner.categoryData != null
                && owner.categoryData.getCountries().size() != 0
                && owner.categoryData.getCategories().size() != 0) {
            owner.handler.sendEmptyMessage(32);
        } else {
            owner.handler.sendEmptyMessage(31);
        }
    }
}
