/*
 * Retries the cart page on click: the web view reloads and is shown while the no-data and loading
 * layouts are hidden, in either showLoading state; nothing happens without a web view.
 */
package com.solnovel.app;

import android.view.View;

class ParentFragmentCartClickListener implements View.OnClickListener{

	final ParentFragmentCart cart;

	ParentFragmentCartClickListener(ParentFragmentCart cart) {
		this.cart = cart;
	}

	@Override
	public void onClick(View v) {
		if(cart.webView != null){
			cart.webView.reload();
			if(cart.showLoading){
				cart.noDataLayout.setVisibility(View.GONE);
				cart.webView.setVisibility(View.VISIBLE);
				cart.loadingLayout.setVisibility(View.GONE);
			}else{
				cart.noDataLayout.setVisibility(View.GONE);
				cart.webView.setVisibility(View.VISIBLE);
				cart.loadingLayout.setVisibility(View.GONE);
			}

		}
	}

}
