package com.solnovel.app;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	@Test
	public void tabHostStartsAndHomeShowsContent() {
		HomeIndexActivity activity = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		assertEquals(4, activity.tabHost.getTabWidget().getTabCount());
		assertTrue(Wait.until(() -> {
			ListView list = activity.findViewById(R.id.home_listview);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
		}));
	}
}
