/*
 * Main-thread message handler for the category fragment that takes the result of the category
 * request and of the background parse, then fills the lists or retries. Message 30 carries the
 * request's code, msg and data in its bundle; code 0 starts parsing through loadCategoryData,
 * anything else shows the message. The parse thread then posts 31 on failure or 32 on success, and
 * both clear requesting and set dataLoaded.
 */
package com.solnovel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CategoryHandler extends Handler {
    final ParentFragmentCategory owner;

    CategoryHandler(ParentFragmentCategory owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing keys keep the defaults, so a message with no code counts as failure (-1); the
        // empty messages from the parse thread carry an empty bundle.
        Bundle bundle = msg.getData();
        int retCode = -1;
        String retMsg = "";
        String retData = "";
        if (bundle.containsKey("code")) {
            retCode = bundle.getInt("code");
        }
        if (bundle.containsKey("msg")) {
            retMsg = bundle.getString("msg");
        }
        if (bundle.containsKey("data")) {
            retData = bundle.getString("data");
        }
        switch (msg.what) {
            case 30:
                if (retCode == 0) {
                    owner.loadCategoryData(retData);
                } else {
                    if (owner.getActivity() != null) {
                        Toast.makeText(owner.getActivity(), retMsg, Toast.LENGTH_LONG).show();
                        owner.loadingTipView.setText(R.string.parse_failed_tip_string);
                        if (owner.isVisible()) {
                            // The request is repeated only while the fragment is on screen.
                            owner.loadCategories();
                        }
                    }
                }
                break;

            case 31:
                owner.requesting = false;
                owner.dataLoaded = true;
                owner.loadingTipView.setText(R.string.parse_failed_tip_string);
                // A failed parse still marks data as loaded and immediately requests the
                // categories again.
                owner.loadCategories();
                break;

            case 32:
                owner.requesting = false;
                owner.dataLoaded = true;

                // here to load data
                owner.subcategoryAdapter = owner.new SubcategoryAdapter(owner.getActivity(), owner.categoryData, owner.leftWidth);
                owner.countryAdapter = owner.new CountryAdapter(owner.getActivity(), owner.categoryData.getCountries());
                owner.subcategoryListView.setAdapter(owner.subcategoryAdapter);
                owner.countriesListView.setAdapter(owner.countryAdapter);
                owner.subcategoryListView.setItemsCanFocus(false);
                owner.subcategoryListView.setClickable(false);

                // 隐藏“正在加载”
                owner.listContainer.setVisibility(View.VISIBLE);
                owner.loadingLayout.setVisibility(View.GONE);
                if (owner.getActivity() != null) {
                    HomeIndexActivity activity = (HomeIndexActivity) owner.getActivity();
                    activity.setHeaderTitle(owner.getResources()
                            .getString(R.string.title_category));
                }

                // Country taps are wired only after a successful load, because the listener reads
                // categoryData by position.
                owner.countriesListView.setOnItemClickListener(new CategoryItemClickListener(this));
                break;
        }// end of switch
    }
}
