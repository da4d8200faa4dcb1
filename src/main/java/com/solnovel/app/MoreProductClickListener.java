/*
 * Switches the home activity to tab 1. It does nothing when the fragment has no activity.
 */
package com.solnovel.app;

import android.view.View;

class MoreProductClickListener implements View.OnClickListener {
	
	final ParentFragmentHome fragment;
	
	MoreProductClickListener(ParentFragmentHome fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			((HomeIndexActivity) fragment.getActivity()).selectTab(1);
		}
	}
	
}
