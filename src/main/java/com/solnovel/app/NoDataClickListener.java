/*
 * Handles a tap on the Me fragment's no-data view. It reloads the WebView and shows it in place of
 * the no-data and loading views.
 */
package com.solnovel.app;

import android.view.View;

class NoDataClickListener implements View.OnClickListener {
	
	final ParentFragmentMe fragment;
	
	NoDataClickListener(ParentFragmentMe fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// Nothing happens while webView is null.
		if (fragment.webView != null) {
			fragment.webView.reload();
			if (fragment.loadPending) {
				fragment.noDataLayout.setVisibility(View.GONE);
				fragment.webView.setVisibility(View.VISIBLE);
				fragment.loadingLayout.setVisibility(View.GONE);
			} else {
				fragment.noDataLayout.setVisibility(View.GONE);
				fragment.webView.setVisibility(View.VISIBLE);
				fragment.loadingLayout.setVisibility(View.GONE);
			}
		}
	}
}
