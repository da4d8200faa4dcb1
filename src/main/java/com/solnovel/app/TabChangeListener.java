/*
 * Restyles every tab indicator whenever the selected tab changes. It walks the tab widget's
 * children by index and matches each one against activity.tabTags at the same index. So tabTags
 * must list tags in tab order and have at least as many entries as there are tabs. The selected
 * tab's label and icon become bold and white; all others go to normal weight in the unfocused
 * color.
 */
package com.solnovel.app;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final HomeIndexActivity activity;

    TabChangeListener(HomeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {

        int childCount = activity.tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = activity.tabHost.getTabWidget().getChildAt(i);
            if (tabId.equals(activity.tabTags[i])) {
                // Each indicator view must contain both a textview and an icon_home_pic TextView,
                // or these lookups return null.
                TextView tabText = (TextView) childAt.findViewById(R.id.textview);
                TextView tabIcon = (TextView) childAt.findViewById(R.id.icon_home_pic);
                // Fake bold is set on the Paint, so the text is bolded without a bold typeface.
                tabText.getPaint().setFakeBoldText(true);
                tabIcon.getPaint().setFakeBoldText(true);

                tabText.setTextColor(Color.WHITE);
                tabIcon.setTextColor(Color.WHITE);
            } else {
                TextView tabText = (TextView) childAt.findViewById(R.id.textview);
                TextView tabIcon = (TextView) childAt.findViewById(R.id.icon_home_pic);
                tabText.getPaint().setFakeBoldText(false);
                tabIcon.getPaint().setFakeBoldText(false);

                tabText.setTextColor(activity.getResources().getColor(
                        R.color.unfocused_text_color));
                tabIcon.setTextColor(activity.getResources().getColor(
                        R.color.unfocused_text_color));
            }
        }
    }
}
