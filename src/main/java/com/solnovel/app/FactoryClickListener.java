/*
 * Opens the second core-idea guide page in ShowByWebView with request code 103. The current time
 * is appended as xyz, so each tap builds a different URL.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class FactoryClickListener implements View.OnClickListener {
	
	final ParentFragmentHome fragment;
	
	FactoryClickListener(ParentFragmentHome fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The xyz value comes after the #, so it is part of the URL fragment and not the query
		// string.
		String url = "http://app.shop.example/guide/coreIdea#coreIdeaPage2?xyz=" + System.currentTimeMillis();
		Intent showByWebViewActivity = new Intent();
		showByWebViewActivity.setClass(fragment.getActivity().getApplicationContext(), ShowByWebView.class);
		showByWebViewActivity.putExtra("ShowByWebView", url);
		fragment.startActivityForResult(showByWebViewActivity, 103);
	}
	
}
