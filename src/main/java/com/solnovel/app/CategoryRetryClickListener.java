/*
 * Retry button for the category fragment: resets the retry count, requests the categories again
 * and swaps the no-data layout for the loading layout.
 */
package com.solnovel.app;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final ParentFragmentCategory owner;

    CategoryRetryClickListener(ParentFragmentCategory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryCount = 0;
        owner.loadCategories();
        owner.loadingLayout.setVisibility(View.VISIBLE);
        owner.noDataLayout.setVisibility(View.GONE);

    }
}
