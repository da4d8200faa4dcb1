/*
 * Moves the home list back to its first row. The move is skipped when the list is null or its
 * adapter holds no items.
 */
package com.solnovel.app;

import android.view.View;

// 返回顶部
class ReturnTopClickListener implements View.OnClickListener {
    final ParentFragmentHome fragment;
    
    ReturnTopClickListener(ParentFragmentHome fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        if ((fragment.listView != null) && (fragment.listView.getAdapter().getCount() != 0)) {
        	fragment.listView.setSelection(0);
        }
    }
}
