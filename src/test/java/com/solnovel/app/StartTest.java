package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solnovel.app.guilde.GuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	@Test
	public void launcherEntryStartsAndOpensTheGuideOnFirstRun() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(FirstLauncherActivity.class.getName(), launcher.activityInfo.name);

		Activity activity = Robolectric.buildActivity(FirstLauncherActivity.class, main).setup().get();
		Intent[] next = new Intent[1];
		assertTrue(Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
		assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
