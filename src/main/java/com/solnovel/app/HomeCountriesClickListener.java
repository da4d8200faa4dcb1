/*
 * Opens the other-countries screen from the home fragment, passing the home title, after sliding
 * the root view left by a third of the screen width.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

import com.solnovel.app.utils.AppUtils;

class HomeCountriesClickListener implements View.OnClickListener {
    final ParentFragmentHome owner;

    HomeCountriesClickListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 导航到国家
        if (owner.rootView != null) {
            // The offset is a third of the screen width, truncated: a width of 1080 gives 360, so
            // the view moves to -360 over 30 ms.
            int offset = (int) (0.3333333333333333 * AppUtils.getScreenWidth());
            owner.rootView.animate().translationX(0 - offset).setDuration(30L);
        }

        Intent intent = new Intent(owner.getActivity().getApplicationContext(),
                OtherCountriesActivity.class);
        intent.putExtra("home", owner.title);
        owner.startActivityForResult(intent, 0);
    }
}
