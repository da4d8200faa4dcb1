package com.solnovel.app;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, its clock moving, while the app's real background threads work. */
final class Wait {

	private Wait() {
	}

	/** The stand-in server up and fresh; frames run only as the clock moves (the app animates endlessly). */
	static void setUp() throws Exception {
		shopstub.ShopServer.start();
		new java.net.URL("http://app.shop.example/stub/reset").openStream().close();
		ShadowChoreographer.setPaused(true);
	}

	/** True once the condition holds; false after about 15 s. */
	static boolean until(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}
}
