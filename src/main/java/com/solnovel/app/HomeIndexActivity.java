/*
 * Main tabbed screen: a FragmentTabHost holds four fragments built from parallel class, tag, title
 * and icon arrays, and a custom title bar changes its logo, title text, back button and edit
 * button to match the selected tab or a title reported by a web page. The JsBridge methods take
 * titles and cart counts from JavaScript, store them in fields or AppUtils and queue handler
 * messages instead of touching views. Whether Alipay is installed is checked at create and again
 * on resume, and the answer picks the bridge class. Back presses go to the visible fragment first,
 * then to a press-twice-to-exit rule.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.app.pay.PaymentHelper;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.BadgeView;
import com.solnovel.app.utils.HttpsDownloadTask;

import java.math.BigDecimal;

public class HomeIndexActivity extends FragmentActivity {
	FragmentTabHost tabHost;
	/**
	 * Tabs are identified by array index. Position 2 is the cart, which updateCartBadge and
	 * selectTab rely on, so all four arrays must stay in the same order.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentClasses[] = { ParentFragmentHome.class,
			ParentFragmentCategory.class, ParentFragmentCart.class,
			ParentFragmentMe.class };
	private String tabTitles[] = { "首页", "分类", "购物车", "我的" };
	String tabTags[] = { "home", "category", "cart", "me" };
	private String tabIcons[] = { "\uf122", "\uf115", "\uf112", "\uf129" };

	private TextView titleOther;
	TextView titleBack;
	private TextView titleEdit;
	private View titleLogo;

	private BadgeView cartBadge;
	boolean cartLoaded = false;

	/**
	 * onStart and onResume both call this; cartLoaded makes only the first call send the
	 * cart-count request until the flag is reset.
	 */
	public void loadCartNum() {
		if (!cartLoaded) {
			new HttpsDownloadTask(this, null, 25, handler)
					.execute("http://shop.example/cart/getNativeGoodsNum");
			cartLoaded = true;
		}
	}

	private Typeface iconFont;
	String pendingUrl;
	/**
	 * Static, so it is shared by all instances of this activity; it is set by the first back press
	 * that no fragment consumed.
	 */
	static boolean exitPending = false;
	private boolean addressCancelled = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new HomeHandler(this);

	/**
	 * Methods exposed to page JavaScript. Such calls arrive on a WebView background thread, so
	 * view changes are queued to the handler. Removing any queued message with the same code first
	 * means a burst of calls leaves only the newest one waiting.
	 */
	public class JsBridge {

		@JavascriptInterface
		public void setWebTitle(String title) {
			if (!TextUtils.isEmpty(title)) {
				webTitle = title;
				Message msg = handler.obtainMessage(8);
				if (handler.hasMessages(8)) {
					handler.removeMessages(8);
				}
				handler.sendMessage(msg);
			}
		}

		/**
		 * Negative counts are clamped, e.g. -3 is stored as 0; message 0 then replaces any earlier
		 * one still queued.
		 */
		@JavascriptInterface
		public void setCartNum(int num) {
			if (num < 0) {
				AppUtils.setCartNum(0);
			} else {
				AppUtils.setCartNum(num);
			}
			Message msg = handler.obtainMessage(0);
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void setValidCartNum(int num) {
			if (num < 0) {
				AppUtils.setValidCartNum(0);
			} else {
				AppUtils.setValidCartNum(num);
			}
		}

		/**
		 * Only "0" after trimming, e.g. " 0 ", clears the flag; any other text, even an empty
		 * string, sets it.
		 */
		@JavascriptInterface
		public void setCancelAddAddress(String cancel) {
			if (cancel.trim().equalsIgnoreCase("0")) {
				setAddressCancelled(false);
			} else {
				setAddressCancelled(true);
			}
		}
	}

	/**
	 * Re-applies the last title reported through setWebTitle; nothing happens if none has arrived.
	 */
	protected void restoreWebTitle() {
		if (!TextUtils.isEmpty(webTitle))
			setHeaderTitle(webTitle);
	}

	private String webTitle;

	@Override
	public void onBackPressed() {
		FragmentManager spFM = getSupportFragmentManager();
		boolean inBack = false;
		// Every fragment gets the back press; the last one that took it decides
		for (String tag : tabTags) {
			MyCanBackFragment mcb = (MyCanBackFragment) spFM.findFragmentByTag(tag);
			if (mcb != null && mcb.isVisible())
				inBack = mcb.consumeBackPress();
		}
		if (!inBack) {
			exitOnDoubleBack();
		}
	}

	/**
	 * The first unconsumed press sets exitPending, shows a tip and schedules message 7 for 3000 ms
	 * later, replacing any earlier one. A second press while the flag is still set exits the app
	 * through AppUtils.
	 */
	private void exitOnDoubleBack() {
		if (exitPending) {
			AppUtils.exitApp();
		} else {
			exitPending = true;
			Toast.makeText(this, getString(R.string.solnovel_exit_tip),
					Toast.LENGTH_SHORT).show();
			if (handler != null) {
				if (handler.hasMessages(7)) {
					handler.removeMessages(7);
				}
				handler.sendEmptyMessageDelayed(7, 3000);
			}
		}
	}

	public JsBridge jsBridge;
	PaymentHelper payManager;
	boolean alipayEnabled;

	public class PayJsBridge extends JsBridge {

		@JavascriptInterface
		public void payNow(String orderID, String payType) {
			if (TextUtils.isEmpty(orderID) || TextUtils.isEmpty(payType)) {
				Log.e("HomeIndexActivity.JsCallJavaWithAlipay",
						"orderID or payType wrong, neither of them could be null");
				return;
			}
			else if (!alipayEnabled) {
				Log.e("HomeIndexActivity.JsCallJavaWithAlipay",
						"Alipay can't use, error");
				return;
			}
			// Any of the three Alipay type names, matched case-insensitively, starts a payment
			// request.
			boolean normal = payType.equalsIgnoreCase("alipay");
			normal |= payType.equalsIgnoreCase("malipay");
			normal |= payType.equalsIgnoreCase("alipaysdk");
			if (normal)
			{
				if (payManager == null) {
					payManager = PaymentHelper.create(getApplicationContext(), handler);
				}
				// Ids containing "e" are parsed as scientific notation and expanded, e.g. "1.5e3"
				// becomes "1500", so the request gets plain digits.
				String id = orderID.contains("e")? new BigDecimal(orderID).toPlainString() : orderID;
				payManager.fetchPaymentParams(id);
				return;
			}
			normal = payType.equalsIgnoreCase("wxpay");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The installed check picks the bridge type and is also stored in AppUtils, which onResume
		// compares against to detect a change.
		if (payManager == null) {
			payManager = PaymentHelper.create(this, handler);
		}
		alipayEnabled = payManager.isAlipayInstalled();
		AppUtils.setAlipayEnabled(alipayEnabled);
		if (alipayEnabled)
		{
			jsBridge = new PayJsBridge();
		}
		else
		{
			jsBridge = new JsBridge();
		}
		initViews();
		AppUtils.addActivity(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (payManager == null) {
			payManager = PaymentHelper.create(this, handler);
		}
		alipayEnabled = payManager.isAlipayInstalled();
		// The bridge is rebuilt only when Alipay was installed or removed since the value stored
		// in AppUtils.
		if (alipayEnabled != AppUtils.isAlipayEnabled())
		{
			AppUtils.setAlipayEnabled(alipayEnabled);
			if (alipayEnabled)
			{
				jsBridge = new PayJsBridge();
			}
			else
			{
				jsBridge = new JsBridge();
			}
		}
		loadCartNum();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadCartNum();
	}

	public void setTitleLogoVisible(boolean show) {
		if (titleLogo != null) {
			if (show)
				titleLogo.setVisibility(View.VISIBLE);
			else
				titleLogo.setVisibility(View.GONE);
		}
	}

	/**
	 * Tabs are added in array order, with indicator views from createTabView. The loop count comes
	 * from fragmentClasses, so tabTags, tabTitles and tabIcons need at least as many entries.
	 */
	private void initViews() {
		setContentView(R.layout.parent_fragment_main_layout);
		titleLogo = findViewById(R.id.title_logo);
		iconFont = Typeface.createFromAsset(this.getAssets(),
				"fonts/xidi.ttf");
		tabHost = (FragmentTabHost) findViewById(R.id.parenttabhost);
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.parentrealtabcontent);

		int count = fragmentClasses.length;
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]).setIndicator(
					createTabView(i));
			tabHost.addTab(spec, fragmentClasses[i], null);
		}
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		titleOther = (TextView) findViewById(R.id.title_logo_other);
		titleBack = (TextView) findViewById(R.id.title_logo_back);
		titleEdit = (TextView) findViewById(R.id.title_logo_edit);
		titleBack.setText("\uf10e");
		titleEdit.setText("\uf11d");
		titleOther.setTypeface(iconFont);
		titleBack.setTypeface(iconFont);
		titleEdit.setTypeface(iconFont);
		titleOther.setTextSize(16);
		titleBack.setTextSize(18);
		titleEdit.setTextSize(23);
		titleOther.setVisibility(View.GONE);
		titleBack.setVisibility(View.GONE);
		titleEdit.setVisibility(View.GONE);
		titleBack.setOnClickListener(new BackClickListener(this));
		titleEdit.setOnClickListener(new CartClickListener(this));
		// Measuring with spec 0, which is UNSPECIFIED, gives the natural height before layout has
		// run; the tab bar and title bar heights are then stored in AppUtils.
		tabHost.getTabWidget().measure(0, 0);
		AppUtils.setTabHeight(tabHost.getTabWidget().getMeasuredHeight());
		titleLogo.measure(0, 0);
		AppUtils.setTitleHeight(titleLogo.getMeasuredHeight());
		titleLogo.setOnLongClickListener(new VersionLongClickListener(this));
	}

	/**
	 * The flag is boxed into msg.obj and delivered as message 9 on the handler's thread.
	 */
	public void postWebReloadNeeded(boolean reloadNeeded) {
		Message msg = handler.obtainMessage(9);
		msg.obj = reloadNeeded;
		msg.sendToTarget();
	}

	/**
	 * The icon text is always updated, but the button shows only when showEdit is true and the
	 * AppUtils cart count is above zero; e.g. showEdit true with 0 items stays hidden.
	 */
	public void setEditButton(boolean showEdit, String iconRes) {
		titleEdit.setText(iconRes);
		if (showEdit && AppUtils.getCartNum() > 0) {
			titleEdit.setVisibility(View.VISIBLE);
		} else {
			titleEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty titles are ignored. Case-insensitive matches against the category, me and home titles
	 * hide the back and edit buttons. The two cart titles hide back but may show edit. Any other
	 * title, such as a page title, shows the back button.
	 */
	public void setHeaderTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			findViewById(R.id.title_logo_xidi).setVisibility(View.GONE);
			titleOther.setVisibility(View.VISIBLE);
			titleOther.setText(title);
			if (title.equalsIgnoreCase(getResources().getString(
					R.string.title_category))
					|| title.equalsIgnoreCase(getResources().getString(
							R.string.title_me))
					|| title.equalsIgnoreCase(getResources().getString(
							R.string.title_home))) {
				titleBack.setVisibility(View.GONE);
				setEditButton(false, "\uf11d");
			} else {
				if (title.equalsIgnoreCase(getResources().getString(
						R.string.title_cart))
						|| title.equalsIgnoreCase(getResources().getString(
								R.string.title_cart_2))) {
					titleBack.setVisibility(View.GONE);
					setEditButton(true, "\uf11d");
				} else {
					titleBack.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void showDefaultTitle() {
		findViewById(R.id.title_logo_xidi).setVisibility(View.VISIBLE);
		titleOther.setVisibility(View.GONE);
		titleBack.setVisibility(View.GONE);
	}

	/**
	 * Hiding uses INVISIBLE, so the button keeps its space, unlike the GONE used by the other
	 * title methods.
	 */
	public void setBackButtonVisible(boolean visible) {
		if (visible) {
			titleBack.setVisibility(View.VISIBLE);
		} else {
			titleBack.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Works on the cart tab's icon view, child 2 of the tab widget. Zero shows the empty-cart
	 * glyph and hides the badge. Otherwise the badge is created on first need and positioned by
	 * digit count: e.g. 7 uses position 5, 42 uses 7, and 150 shows "99+" at 6.
	 */
	public void updateCartBadge(int number) {
		View cartView = tabHost.getTabWidget().getChildAt(2)
				.findViewById(R.id.icon_home_pic);
		String badgeString = String.valueOf(number);
		if (number == 0) {
			((TextView) cartView).setText("\uf112");
			if (cartBadge != null)
				cartBadge.setVisibility(View.GONE);
		} else {
			if (number < 100) {
				((TextView) cartView).setText("\uf113");
			} else {
				badgeString = "99+";
				((TextView) cartView).setText("\uf113");
			}
			if (cartBadge == null)
				cartBadge = new BadgeView(this, cartView);
			if (number >= 100)
				cartBadge.setBadgePosition(6);
			else if (number < 10)
				cartBadge
						.setBadgePosition(5);
			else
				cartBadge.setBadgePosition(7);
			cartBadge.setGravity(Gravity.CENTER);
			cartBadge.setBadgeBackgroundColor(getResources().getColor(
					R.color.cart_tab_color));
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setText(badgeString);
			cartBadge.show();
		}

		// The cart fragment is told about the new count afterwards; if the lookup returns null,
		// this step is skipped.
		ParentFragmentCart cartFragment = (ParentFragmentCart) getSupportFragmentManager()
				.findFragmentByTag(tabTags[2]);
		if (cartFragment != null) {
			cartFragment.resetEditWhenEmpty();
		}
	}

	@SuppressLint("InflateParams")
	private View createTabView(int index) {
		View tabView = getLayoutInflater().inflate(R.layout.parent_nav_index,
				null);
		TextView textView = (TextView) tabView.findViewById(R.id.textview);
		textView.setText(tabTitles[index]);
		TextView iconView = (TextView) tabView.findViewById(R.id.icon_home_pic);
		iconView.setText(tabIcons[index]);
		textView.setTypeface(iconFont);
		iconView.setTypeface(iconFont);
		textView.setTextSize(11);
		iconView.setTextSize(26);
		if (index == 0) {
			textView.getPaint().setFakeBoldText(true);
			iconView.getPaint().setFakeBoldText(true);
			textView.setTextColor(Color.WHITE);
			iconView.setTextColor(Color.WHITE);
		} else {
			textView.getPaint().setFakeBoldText(false);
			iconView.getPaint().setFakeBoldText(false);
			textView.setTextColor(getResources().getColor(
					R.color.unfocused_text_color));
			iconView.setTextColor(getResources().getColor(
					R.color.unfocused_text_color));
		}
		tabView.setOnTouchListener(new TabTouchListener(this, index));
		return tabView;
	}

	/**
	 * Re-selecting the current tab scrolls its fragment to top instead of switching. The title bar
	 * is then set for indices 0 to 3, and any other index leaves it unchanged. The result is
	 * always false.
	 */
	public boolean selectTab(int index) {
		if (tabHost != null) {
			if (tabHost.getCurrentTab() == index) {
				MyCanBackFragment mcb = (MyCanBackFragment) getSupportFragmentManager().findFragmentByTag(
						tabTags[index]);
				mcb.scrollToTop();
			} else {
				tabHost.setCurrentTab(index);
			}
		}
		switch (index) {
		case 0:
			showDefaultTitle();
			break;
		case 1:
			setHeaderTitle(getResources().getString(R.string.title_category));
			break;
		case 2:
			setHeaderTitle(getResources().getString(R.string.title_cart));
			MyCanBackFragment mcb = (MyCanBackFragment) getSupportFragmentManager().findFragmentByTag(
					tabTags[index]);
			if (mcb != null)
				mcb.scrollToTop();
			break;
		case 3:
			setHeaderTitle(getResources().getString(R.string.title_me));
			mcb = (MyCanBackFragment) getSupportFragmentManager().findFragmentByTag(tabTags[index]);
			if (mcb != null)
				mcb.scrollToTop();
			break;
		}
		return false;
	}

	public boolean selectHomeTab() {
		return selectTab(0);
	}

	/**
	 * Re-measures the title and tab bars, as initViews does, so AppUtils keeps current heights.
	 */
	protected void onPause() {
		super.onPause();
		View logo = findViewById(R.id.title_logo);
		logo.measure(0, 0);
		AppUtils.setTitleHeight(logo.getMeasuredHeight());
		tabHost.getTabWidget().measure(0, 0);
		AppUtils.setTabHeight(tabHost.getTabWidget().getMeasuredHeight());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean isAddressCancelled() {
		return addressCancelled;
	}

	public void setAddressCancelled(boolean addressCancelled) {
		this.addressCancelled = addressCancelled;
	}
}
