/*
 * Tracks scrolling of the home list. It shows or hides the return-to-top button, sets listAtTop,
 * and queues or cancels handler message 23. It also requests the next page of recommendations when
 * the last view comes near the bottom of the screen.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.app.utils.AppUtils;

// 列表移动监听
class ListScrollListener implements AbsListView.OnScrollListener {
    final ParentFragmentHome fragment;
    
    ListScrollListener(ParentFragmentHome fragment) {
        this.fragment = fragment;
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any first visible row past index 0 counts as scrolled, and any pending message 23 is
        // cancelled. At the top, message 23 is queued only if none is pending, with a 5000 ms
        // delay.
        if (firstVisibleItem >= 1) {
        	fragment.returnTopLayout.setVisibility(View.VISIBLE);// 只要下拉，返回顶部图标显示
        	fragment.listAtTop = false;
            if (fragment.handler.hasMessages(23)) {
            	fragment.handler.removeMessages(23);
            }
        } else {
        	fragment.returnTopLayout.setVisibility(View.GONE);// 回到顶部隐藏、返回顶部图标
        	fragment.listAtTop = true;
            if (fragment.handler.hasMessages(23) == false) {
            	fragment.handler.sendEmptyMessageDelayed(23, 5000L);
            }
        }
        
        if (fragment.lastView != null) {
            fragment.lastView.measure(0, 0); 
            int[] location = new int[2];
            fragment.lastView.getLocationInWindow(location);
            int startHeight = location[1];
            
            if (totalItemCount != 0) {
                // For example, with a 1920 px screen and a 60 px status bar, the next page loads
                // once the top of lastView is at y 1660 or lower.
                if (startHeight + AppUtils.getStatusBarHeight() + 200 >= AppUtils.getScreenHeight()) {
                    // show next page
                    int offset = fragment.dataSource.getRecommends().getProducts().size();
                    String query = "?offset=" + offset + "&limit=20";
                    fragment.loadRecommend(query.getBytes());
                }
            }
        }
    }
}
