/*
 * Contract for tab fragments: scroll to top, and report whether a back press was consumed.
 */
package com.solnovel.app;

import android.support.v4.app.Fragment;

public abstract class MyCanBackFragment extends Fragment {
	public abstract boolean scrollToTop();

	public abstract boolean consumeBackPress();
}
