/*
 * Handles a tap on the home fragment's loading or no-data view. It either reloads the WebView or
 * restarts the native data load, then switches which of the layouts is visible.
 */
package com.solnovel.app;

import android.view.View;

// 防止数据空的时候体验差，重新刷新页面机制
class EmptyViewClickListener implements View.OnClickListener {
    final ParentFragmentHome fragment;
    
    EmptyViewClickListener(ParentFragmentHome fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        // A WebView reload is tried only while a retry view is showing. In every other case,
        // including a null webView, the home data is requested again from the start.
        if (fragment.webView != null && (fragment.loadingLayout.getVisibility() == View.VISIBLE || fragment.noDataLayout.getVisibility() == View.VISIBLE)) {// 点击重试时候，动画缓冲
            if (fragment.webView.getVisibility() == View.VISIBLE) {
            	fragment.webView.reload();
                // HomeWebViewClient.onPageFinished clears viewCreated on the first finished page.
                // While it is still true, the loading view stays up and the WebView stays hidden
                // until that first page finishes.
                if (fragment.viewCreated) {
                	fragment.loadingLayout.setVisibility(View.VISIBLE);//切换表现
                	fragment.noDataLayout.setVisibility(View.GONE);
                	fragment.webView.setVisibility(View.GONE);
                } else {
                	fragment.webView.setVisibility(View.VISIBLE);
                	fragment.noDataLayout.setVisibility(View.GONE);
                	fragment.loadingLayout.setVisibility(View.GONE);
                }
            } else {
            	// Resetting loadRetryCount before loadHomeData gives this tap a fresh retry count.
            	fragment.loadRetryCount = 0;
            	fragment.loadHomeData();
            	fragment.loadingLayout.setVisibility(View.VISIBLE);
            	fragment.noDataLayout.setVisibility(View.GONE);
            	fragment.loadingTip.setText(R.string.loading_tip_string);
            }
        } else {
        	fragment.loadRetryCount = 0;
        	fragment.loadHomeData();
        	fragment.loadingLayout.setVisibility(View.VISIBLE);
        	fragment.noDataLayout.setVisibility(View.GONE);
        	fragment.loadingTip.setText(R.string.loading_tip_string);
        }
    }
}
