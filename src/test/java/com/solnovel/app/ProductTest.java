package com.solnovel.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	private static ProductDetailActivity open(String product) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("ProductDetailActivity", product);
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		assertTrue(Wait.until(() -> activity.nativeContent.getVisibility() == View.VISIBLE));
		return activity;
	}

	@Test
	public void detailLoadsAndShowsTheProduct() {
		ProductDetailActivity activity = open("detail/A_1002.html");
		assertEquals("花王妙而舒纸尿裤", ((TextView) activity.findViewById(R.id.product_detail_content_title)).getText().toString());
	}
}
