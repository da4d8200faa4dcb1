/*
 * Robolectric tests of start-up and app-wide services: the launcher's connectivity and version
 * checks, the update prompt and APK download, the about screen's pages, push notifications, the
 * crash handler and the version toast. started() drains the application's queue of started
 * activities until one of the wanted class appears. Version replies are handed straight to the
 * launcher's handler as what=3 messages, so each result can be checked at once.
 */
package com.solnovel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.solnovel.app.about.AboutActivity;
import com.solnovel.app.guilde.GuideActivity;
import com.solnovel.app.utils.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	/** Waits for the app to start an activity of that class; drops other starts on the way. */
	private static Intent started(Class<?> type) {
		// A one-element array, so the lambda can store the match it finds.
		Intent[] found = new Intent[1];
		Wait.until(() -> {
			Intent next;
			// Every start taken from the queue is dropped unless it matches, so later calls see
			// only newer starts.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		// Null if no matching start came before the wait ended.
		return found[0];
	}

	private static ActivityController<FirstLauncherActivity> launch() {
		return Robolectric.buildActivity(FirstLauncherActivity.class).setup();
	}

	@Test
	public void offlineLaunchShowsNoConnectionAndDismissingFinishes() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both Wi-Fi and mobile info cleared the app finds no connection and shows its
		// dialog.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Activity launcher = launch().get();

		assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_connect_title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.no_connect_tip), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(launcher::isFinishing));
	}

	@Test
	public void newerVersionPromptsAndUpdateDownloadsAndInstallsTheApk() throws Exception {
		// Sets what the test server answers to the version check, with the version 1.0.1 and an
		// update note.
		new URL("http://updates.example/stub/version?v=1.0.1&point=%E4%BF%AE%E5%A4%8D").openStream().close();
		launch();
		Intent prompt = started(UpdateActivity.class);
		assertNotNull(prompt);

		Activity update = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.new_version_tittle), shadowOf(dialog).getTitle().toString());
		// The message joins the installed version, the latest version and the update note.
		assertEquals("当前版本 1.0.0，最新版本 1.0.1。\n更新内容：修复", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(update::isFinishing));

		// DownloadApkReceiver got the broadcast and queued the APK with the device's download service.
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(dm);
		assertEquals(1, downloads.getRequestCount());
		// The download id is stored under "downloadID"; -1 means none was stored.
		long id = app.getSharedPreferences("solnovel_pref", Context.MODE_PRIVATE).getLong("downloadID", -1);
		DownloadManager.Request request = downloads.getRequest(id);
		String apkUrl = shadowOf(request).getUri().toString();
		assertEquals("https://downloads.example:2443/download/app/shop.apk", apkUrl);

		// The download service fetches it from the stand-in server, then reports it complete.
		try (InputStream in = new URL(apkUrl).openStream()) {
			assertTrue(in.read(new byte[64]) > 0);
		}
		// The request is marked successful before the completion broadcast, and the idle runs the
		// receiver.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file", install.getData().getScheme());
		// The stored id is removed once the install screen has been started.
		assertFalse(app.getSharedPreferences("solnovel_pref", Context.MODE_PRIVATE).contains("downloadID"));
	}

	private static void versionList(FirstLauncherActivity launcher, int code, String version) {
		// Calling handleMessage directly runs it synchronously, so the result can be checked on
		// the next line without idling.
		Message msg = launcher.handler.obtainMessage(3);
		Bundle data = new Bundle();
		data.putInt("code", code);
		data.putString("data", "{\"version\":\"" + version + "\",\"update_point\":\"p\"}");
		msg.setData(data);
		launcher.handler.handleMessage(msg);
	}

	@Test
	public void onlyANewerVersionPromptsAndCancelLetsTheLaunchGoOn() {
		ActivityController<FirstLauncherActivity> controller = launch();
		FirstLauncherActivity launcher = controller.get();
		assertNotNull(started(GuideActivity.class));

		// None of these may start anything. The same holds for the non-zero code below, which is
		// only checked after it, at the null assertion.
		for (String notNewer : new String[] {"1.0.0", "0.9.9", "1.1", "2.0.0.0"}) {
			versionList(launcher, 0, notNewer);
		}
		versionList(launcher, 1, "1.0.1");
		assertNull(shadowOf(launcher).getNextStartedActivity());

		// Only code 0 with a newer version starts the update prompt.
		versionList(launcher, 0, "1.0.1");
		Intent prompt = shadowOf(launcher).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), prompt.getComponent().getClassName());
		Activity update = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Wait.until(update::isFinishing));

		// Once the prompt is cancelled, the next resume continues the launch to the guide.
		controller.pause().resume();
		assertEquals(GuideActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		// A further resume must not start the guide again.
		controller.pause().resume();
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	private static void swipe(Activity activity, float fromY, float toY) {
		// Both events share the down time 0; an upward swipe (300 to 100) moves to the next page
		// and a downward one goes back.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void aboutScreenFlipsItsFourPagesByVerticalSwipes() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				new Intent(app, AboutActivity.class)).setup().get();
		ViewFlipper flipper = about.findViewById(R.id.viewFlipper);
		assertEquals(4, flipper.getChildCount());

		swipe(about, 300, 100);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(about, 100, 300);
		swipe(about, 100, 300);
		assertEquals(0, flipper.getDisplayedChild());
		// Four forward swipes starting from page 0 stop at the last page, 3, instead of wrapping.
		for (int i = 0; i < 4; i++) {
			swipe(about, 300, 100);
		}
		assertEquals(3, flipper.getDisplayedChild());

		((ViewGroup) flipper.getCurrentView()).getChildAt(1).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		swipe(about, 100, 300);
		assertEquals(2, flipper.getDisplayedChild());
		assertNull(shadowOf(about).getNextStartedActivity());
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void pushTextMessagePostsANotificationThatOpensHome() {
		// The title is empty, so the notification falls back to the app name.
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", "").putExtra("content", "新品上架"));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("新品上架", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(HomeIndexActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void uncaughtExceptionWritesACrashTraceAndHandsOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = new Throwable[1];
		// Records what gets handed on instead of killing the test thread.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		// The singleton is cleared so the launch installs a fresh handler that chains to the
		// recorder above.
		ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
		// Mounted storage lets the handler write its log file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			launch();
			assertTrue(Wait.until(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler));
			RuntimeException crash = new RuntimeException("boom on the launch path");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, handedOn[0]);

			File[] logs = new File(Environment.getExternalStorageDirectory(), "shopapp/log").listFiles();
			assertEquals(1, logs.length);
			// The file name is "crash_" followed by a four-digit field and five two-digit fields.
			assertTrue(logs[0].getName().matches("crash_\\d{4}(_\\d\\d){5}\\.trace"));
			String trace = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
			assertTrue(trace.contains("App Version: 1.0_1"));
			assertTrue(trace.contains("RuntimeException: boom on the launch path"));
		} finally {
			// Restores the original handler even when an assertion fails.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void longPressOnTheHomeLogoToastsTheVersion() {
		HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		// performLongClick returns true only when a long-click listener handled the press.
		assertTrue(home.findViewById(R.id.title_logo).performLongClick());
		assertEquals("当前版本：1.0.0", ShadowToast.getTextOfLatestToast());
	}
}
