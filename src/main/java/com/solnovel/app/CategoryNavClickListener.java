/*
 * Click handler for the home fragment that switches the hosting HomeIndexActivity to tab index 1.
 */
package com.solnovel.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class CategoryNavClickListener implements View.OnClickListener {

    CategoryNavClickListener(ParentFragmentHome home) {this.home = home;}

    @Override
    public void onClick(View v) {
        FragmentActivity activity = home.getActivity();
        // The host activity must be a HomeIndexActivity; a detached fragment ignores the click.
        if (activity != null) {
            ((HomeIndexActivity)activity).selectTab(1);
        }
    }

    /**
     * The fragment is asked for its activity at each click, never cached, so a fragment that has
     * been detached since is seen as null.
     */
    final ParentFragmentHome home;
}
