package com.solnovel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnovel.app.guilde.GuideActivity;
import com.solnovel.app.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	@Test
	public void launcherEntryOpensTheGuideOnFirstRunAndHomeAfterTheGuideIsDone() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(FirstLauncherActivity.class.getName(), launcher.activityInfo.name);

		Activity activity = Robolectric.buildActivity(FirstLauncherActivity.class, main).setup().get();
		Intent[] next = new Intent[1];
		assertTrue(Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
		assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());

		// The guide: three pages, each showing only its own picture, the indicator following the page, the end button on page 3.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next[0]).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpage);
		ImageView indicator = guide.findViewById(R.id.guild_page_indicator);
		assertEquals(3, pager.getAdapter().getCount());
		int[] pictures = {R.id.start_1_iv, R.id.start_2_iv, R.id.start_3_iv};
		// Each page's text picture has its own width and is centred.
		int[] texts = {R.id.guild_text1, R.id.guild_text2, R.id.guild_text3};
		int[] textWidths = {244, 249, 279};
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page, false);
			int shown = page;
			assertTrue(Wait.until(() -> {
				for (int i = 0; i < 3; i++) {
					if (guide.findViewById(pictures[i]).getAlpha() != (i == shown ? 1f : 0f)) {
						return false;
					}
				}
				return true;
			}));
			RelativeLayout.LayoutParams text = (RelativeLayout.LayoutParams) guide.findViewById(texts[page]).getLayoutParams();
			assertEquals((int) (AppUtils.getScale() * textWidths[page]), text.width);
			assertEquals((int) ((AppUtils.getScreenWidth() - AppUtils.getScale() * textWidths[page]) / 2.0f), text.leftMargin);
		}
		assertSame(guide.getDrawable(R.drawable.guide_page_3).getConstantState(), indicator.getDrawable().getConstantState());
		assertTrue(Wait.until(() -> guide.findViewById(R.id.end_guide) != null));
		guide.findViewById(R.id.end_guide).performClick();
		assertEquals(HomeIndexActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		SharedPreferences prefs = guide.getSharedPreferences("solnovel_pref", Context.MODE_PRIVATE);
		assertTrue(Wait.until(() -> !prefs.getBoolean("first_launcher", true)));

		// The next launch goes straight home.
		Activity again = Robolectric.buildActivity(FirstLauncherActivity.class, main).setup().get();
		assertTrue(Wait.until(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null));
		assertEquals(HomeIndexActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
