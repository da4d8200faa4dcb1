package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryWebTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	private static ShowByWebView page(String url) {
		Intent intent = new Intent().putExtra("ShowByWebView", url);
		return Robolectric.buildActivity(ShowByWebView.class, intent).setup().get();
	}

	@Test
	public void webPageOpensItsUrlShowsTheTitleAndCloses() {
		ShowByWebView page = page("http://app.shop.example/category/list?cid=10");
		WebView web = page.findViewById(R.id.show_webview);
		assertEquals("http://app.shop.example/category/list?cid=10", shadowOf(web).getLastLoadedUrl());
		((ShowByWebView.JsBridge) shadowOf(web).getJavascriptInterface("APP")).setWebTitle("母婴用品");
		assertTrue(Wait.until(() -> "母婴用品".equals(((TextView) page.findViewById(R.id.show_webview_title_tv)).getText().toString())));
		page.findViewById(R.id.show_webview_return_tv).performClick();
		assertTrue(page.isFinishing());
	}
}
