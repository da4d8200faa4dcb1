/*
 * Keeps process-wide state in static fields that any screen can reach. This covers display metrics
 * captured by init, the open activities for exitApp, one lazily made thread pool and one bitmap
 * memory cache. It also holds login, cart and payment flags, home and navigation data, products by
 * sn and payment pages by order id. Nothing is written to storage, so everything lasts only as
 * long as the process, and restoreAppData can rebuild the navigations only from a homeIndex still
 * in memory. Only getExecutor is synchronized; the other state has no locking.
 */
package com.solnovel.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.solnovel.app.R;
import com.solnovel.app.login.AppException;
import com.solnovel.app.model.HomeIndex;
import com.solnovel.app.model.Navigation;
import com.solnovel.app.product.detail.ProductDetail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared state and helpers: screen metrics, open activities, the worker pool, the image
 * memory cache, login and cart state, home data, products handed between screens, payment return
 * pages, dialogs, backgrounds and input checks. Where several names stand for one value, the
 * others delegate to one of them.
 */
public class AppUtils {
	/**
	 * Set by init and addActivity. While it is still null, getCacheDir returns null and the vali*
	 * checks throw NullPointerException.
	 */
	private static Context appContext;
	// Until init runs, the system metrics stand in for the window's.
	private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	/**
	 * Pixel heights, all 0 until set: statusBarHeight by init, the other two only by their
	 * setters.
	 */
	private static int statusBarHeight, tabHeight, titleHeight;
	/**
	 * Every activity passed to addActivity, held until exitApp clears the list; this class removes
	 * no single entry.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static ExecutorService executor;
	// One memory cache for every image, keyed by URL and sized in KB: PictureDownloadThread fills it
	// (its small and big sides alike), and a screen that recycles its bitmaps removes them for all.
	private static final LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Sizes are in KB to match the capacity, which is an eighth of the maximum heap. With
			// a 256 MB maximum that is 32768 KB, so a 1080 x 1920 ARGB_8888 bitmap of 8100 KB
			// takes about a quarter.
			return value.getByteCount() / 1024;
		}
	};
	private static boolean loggedIn, alipayEnabled;
	private static int cartCount, validCartCount;
	private static HomeIndex homeIndex;
	private static List<Navigation> navigations;
	/**
	 * One shared instance with no data of its own; its methods read navigations on each call.
	 */
	private static final NavigationData navigationData = new NavigationData();
	/**
	 * Keyed by sn; saving the same sn again replaces the earlier product, and nothing here removes
	 * entries. payUrls follows the same rule, keyed by order id.
	 */
	private static final Map<String, ProductDetail> products = new HashMap<String, ProductDetail>();
	private static final Map<String, String> payUrls = new HashMap<String, String>();

	/** Records the screen metrics and status bar height of the activity's window. */
	public static void init(Activity activity) {
		appContext = activity.getApplicationContext();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		metrics = dm;
		// status_bar_height is looked up by name in the platform's android package. An id of 0
		// means it was not found, and the height becomes 0.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public static void initScreenSize(Activity activity) { init(activity); }

	/** A form or query value, URL-encoded as UTF-8. */
	public static String encode(String value) {
		try {
			// Form encoding; for example, "a b&c" becomes "a+b%26c".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this branch is not expected to run.
			// Rethrowing unchecked keeps callers free of the checked exception.
			throw new IllegalStateException(e);
		}
	}

	public static int getScreenWidth() { return metrics.widthPixels; }

	public static int getScreenHeight() { return metrics.heightPixels; }

	public static float getDensity() { return metrics.density; }

	public static float getScale() { return metrics.scaledDensity; }

	public static int getStatusBarHeight() { return statusBarHeight; }

	public static void setTabHeight(int height) { tabHeight = height; }

	/** The bottom bar is the tab bar. */
	public static int getBottomBarHeight() { return tabHeight; }

	public static void setTitleHeight(int height) { titleHeight = height; }

	public static void addActivity(Activity activity) {
		appContext = activity.getApplicationContext();
		activities.add(activity);
	}

	/** Finishes every activity added. */
	public static void exitApp() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references to the finished activities, and a later addActivity starts
		// a fresh list.
		activities.clear();
	}

	public static synchronized ExecutorService getExecutor() {
		// Created on the first call; the synchronized method keeps two threads from each making a
		// pool. The cached pool adds threads as tasks wait and reuses idle ones.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	public static ExecutorService getThreadPool() { return getExecutor(); }

	public static LruCache<String, Bitmap> getBitmapCache() { return imageCache; }

	public static LruCache<String, Bitmap> getImageCache() { return imageCache; }

	public static LruCache<String, Bitmap> getIconCache() { return imageCache; }

	public static LruCache<String, Bitmap> getThumbCache() { return imageCache; }

	public static LruCache<String, Bitmap> getCountryImageCache() { return imageCache; }

	public static LruCache<String, Bitmap> getSmallPictureCache() { return imageCache; }

	public static LruCache<String, Bitmap> getBigPictureCache() { return imageCache; }

	/** The folder that holds the downloaded pictures; null before any activity is known. */
	public static File getCacheDir() { return appContext == null ? null : appContext.getCacheDir(); }

	/** Appended to the user agent so the shop's pages know they run inside the app. */
	public static String getUserAgentSuffix() { return " SolnovelApp"; }

	/**
	 * Falls back to "Android" when the http.agent property is unset. The suffix begins with a
	 * space, so the two parts stay separated.
	 */
	public static String getUserAgent() { return System.getProperty("http.agent", "Android") + getUserAgentSuffix(); }

	/** The cart JSON that the shop site keeps in its "cart" cookie; null when there is none. */
	public static String getCartProds() {
		// Every cookie for the shop host comes back as one "name=value; name=value" string.
		String cookies = CookieManager.getInstance().getCookie("http://app.shop.example");
		if (!TextUtils.isEmpty(cookies)) {
			for (String cookie : cookies.split(";")) {
				// The split leaves a leading space on each pair, which trim removes before the
				// prefix test. For example, " cart=%7B%7D" becomes "cart=%7B%7D" and decodes to
				// "{}".
				cookie = cookie.trim();
				if (cookie.startsWith("cart=")) {
					try {
						// substring(5) drops the five characters of "cart=". A decoding error is
						// logged, and the loop goes on to later cookies.
						return URLDecoder.decode(cookie.substring(5), "UTF-8");
					} catch (Exception e) {
						Log.e("AppUtils", e.getLocalizedMessage(), e);
					}
				}
			}
		}
		// Null when there are no cookies, no cart pair, or a cart value that failed to decode.
		return null;
	}

	public static void setLoggedIn(boolean login) { loggedIn = login; }

	public static void setLoginState(boolean login) { setLoggedIn(login); }

	public static boolean isLogin() { return loggedIn; }

	public static void setCartNum(int num) { cartCount = num; }

	public static void setCartCount(int num) { setCartNum(num); }

	public static int getCartNum() { return cartCount; }

	public static int getCartCount() { return getCartNum(); }

	public static void setValidCartNum(int num) { validCartCount = num; }

	public static void setHomeIndex(HomeIndex index) { homeIndex = index; }

	public static HomeIndex getHomeIndex() { return homeIndex; }

	public static HomeIndex getHomeData() { return getHomeIndex(); }

	public static void setNavigations(List<Navigation> list) { navigations = list; }

	public static List<Navigation> getNavigations() { return navigations; }

	public static List<Navigation> getCountries() { return getNavigations(); }

	public static List<Navigation> getNavigationList() { return getNavigations(); }

	/** The navigations for the country screen; null until they have been set. */
	public static NavigationData getNavigationData() { return navigations == null ? null : navigationData; }

	/**
	 * Both methods read the current navigations on each call, so a later setNavigations shows
	 * through an instance already handed out.
	 */
	public static class NavigationData {
		public List<Navigation> getCountries() { return AppUtils.getNavigations(); }

		public List<Navigation> getNavigationList() { return AppUtils.getNavigations(); }
	}

	/** Puts back what the screens derive from the stored home data (the navigations). */
	public static void restoreAppData() {
		// Without stored home data nothing changes, and the current navigations stay as they are.
		if (homeIndex != null) {
			setNavigations(homeIndex.getNavigations());
		}
	}

	/** Keeps the product under its sn for the screen started next. */
	public static void saveProduct(String sn, ProductDetail product) { products.put(sn, product); }

	public static void setCurrentProduct(String sn, ProductDetail product) { saveProduct(sn, product); }

	public static ProductDetail getProduct(String sn) { return products.get(sn); }

	/** Keeps the page to show for a paid order. */
	public static void onPaymentSuccess(String orderId, String url) { payUrls.put(orderId, url); }

	public static void saveOrderInfo(String orderId, String url) { onPaymentSuccess(orderId, url); }

	public static String getPayUrl(String orderId) { return payUrls.get(orderId); }

	public static void setAlipayEnabled(boolean enabled) { alipayEnabled = enabled; }

	public static boolean isAlipayEnabled() { return alipayEnabled; }

	/** Native (SDK) pay works when the Alipay app is there. */
	public static boolean isNativePayEnabled() { return isAlipayEnabled(); }

	public static boolean isDirectPayEnabled() { return isAlipayEnabled(); }

	public static void logDebug(Context context, String message) {
		Runtime rt = Runtime.getRuntime();
		// Used memory is total minus free heap, in KB; for example, 48 MB total with 16 MB free
		// prints 32768 kb.
		Log.d(context.getClass().getSimpleName(), message + " used memory:"
				+ (rt.totalMemory() - rt.freeMemory()) / 1024 + " kb, max:" + rt.maxMemory() / 1024 + " kb");
	}

	/** A loading dialog with the turning image; -1 (MATCH_PARENT) or sizes in pixels. */
	public static Dialog createLoadingDialog(Context context, int width, int height) {
		View view = View.inflate(context, R.layout.loading_dialog, null);
		ImageView image = (ImageView) view.findViewById(R.id.loading_imageview);
		image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
		return dialog;
	}

	public static Dialog createProgressDialog(Context context, int width, int height) {
		return createLoadingDialog(context, width, height);
	}

	/** A filled circle of the given size in pixels. */
	public static GradientDrawable createBackground(Context context, int size, int color) {
		GradientDrawable drawable = new GradientDrawable();
		// setSize gives the drawable an intrinsic size, so a wrap_content view measures to size by
		// size pixels.
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		drawable.setSize(size, size);
		return drawable;
	}

	public static GradientDrawable createRoundBackground(Context context, int size, int color) {
		return createBackground(context, size, color);
	}

	public static GradientDrawable createCircleDrawable(Context context, int size, int color) {
		return createBackground(context, size, color);
	}

	/** A password is 8 to 16 characters. */
	public static boolean valiPassword(String password) {
		// Only the length is checked, and null fails; for example, 8 characters pass and 17 fail.
		return password != null && password.length() >= 8 && password.length() <= 16;
	}

	public static void valiUserName(String userName) throws AppException {
		if (TextUtils.isEmpty(userName)) {
			throw new AppException(appContext.getString(R.string.findpw_phone_tv_tip));
		}
	}

	public static void valiCheckCode(String userName, String checkCode) throws AppException {
		// The name is checked first, so an empty name reports the phone message even when the code
		// is empty too.
		valiUserName(userName);
		if (TextUtils.isEmpty(checkCode)) {
			throw new AppException(appContext.getString(R.string.signup_input_check));
		}
	}

	public static void valiSignupPassword(String password1, String password2) throws AppException {
		// Length is checked before equality. Two equal 5-character passwords get the length
		// message, and two valid but different ones get the mismatch message. valiPassword also
		// rejects null, so password1 is non-null when equals runs.
		if (!valiPassword(password1) || !valiPassword(password2)) {
			throw new AppException(appContext.getString(R.string.signup_pwd_normal));
		}
		if (!password1.equals(password2)) {
			throw new AppException(appContext.getString(R.string.findpw_pw_no_same));
		}
	}
}
