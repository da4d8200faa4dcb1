package com.solnovel.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run under Robolectric (registered in robolectric.properties).
 * Robolectric's built-in TabHost shadow keeps the tabs in a list of its own and puts their
 * indicators on the TabHost itself, never on the TabWidget, so the tab bar stays empty.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The tab spec as Android has it (the built-in shadow keeps the indicator to itself). */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
