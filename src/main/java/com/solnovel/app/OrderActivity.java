/*
 * Shows the user's order list, fetched in pages from the order-lists endpoint, and lets the user
 * act on orders: confirm receipt, buy again, pay through PaymentHelper or a POST request, or open
 * a page in ShowByWebView. onCreate shows a loading dialog and starts the first request before the
 * layout is even set. It then wires the views, the icon font, the scroll, click and back-to-top
 * listeners, and the list footer. Every network task is given handler, an OrderMessageHandler
 * bound to this activity. The package-visible fields (orders, loading, allLoaded, pageNumber, the
 * footer views) hold the list and paging state that loadMore and refreshList read.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.app.order.Order;
import com.solnovel.app.pay.PaymentHelper;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class OrderActivity extends Activity {

	private RelativeLayout contentLayout;
	private Typeface iconTypeface = null;
	private TextView tipView;
	private TextView returnIcon;
	LinearLayout returnTopLayout;//右下角返回到顶部开关
    private TextView returnTopIcon;
	private Button backHomeButton;

	private BaseAdapter adapter = null;
	private LinearLayout footerView;
	TextView loadMoreText;
	ProgressBar loadMoreProgress;
	View lastView;
	TextView copyrightView;
	ListView orderListView;
	private TextView loadMoreProduct = null;

	/**
	 * Handed to OrderListAdapter on the first refreshList; later refreshes only call
	 * notifyDataSetChanged, and a size of 0 switches to the no-content view.
	 */
	List<Order> orders = new ArrayList<Order>();
	boolean loading = false;
	protected boolean allLoaded = false;
	protected int retryCount = 0;
	int pageNumber = 1;
	Dialog loadingDialog;
	boolean payEnabled;
	/**
	 * Static, so it is shared by every instance: it is created only when null, and onDestroy
	 * clears it so the next onCreate builds one bound to its own handler.
	 */
	static PaymentHelper payManager;
	protected String orderUrl;

	/**
	 * Passed to every HttpsDownloadTask and to PaymentHelper.create; onDestroy sets it to null.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderMessageHandler(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (this.loadingDialog == null) {
			loadingDialog = AppUtils.createLoadingDialog(this, -1, -1);
		}
		
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		//这里先自动去加载数据，
		this.getData(null, 0L);
		
		setContentView(R.layout.order_layout);
		
		if (payManager == null) {
			payManager = PaymentHelper.create(OrderActivity.this, handler);
		}

		// Records once, at creation, whether the Alipay app is installed.
		payEnabled = payManager.isAlipayInstalled();

		this.iconTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/xidi.ttf");

		this.contentLayout = (RelativeLayout) this
				.findViewById(R.id.order_native_content);
		orderListView = (ListView) this.findViewById(R.id.order_listview);
	    
        this.returnTopLayout = (LinearLayout) this.findViewById(R.id.order_return_top_ll);
        this.returnTopIcon = (TextView) this.findViewById(R.id.order_return_top);
        // One eighth of the screen width, e.g. 135 px on a 1080 px screen; used for the round
        // background and for the button's width and height.
        int size = AppUtils.getScreenWidth() / 8;
        
        // View.setBackground exists only from API 16 (JELLY_BEAN); older versions need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			returnTopLayout.setBackground(AppUtils.createRoundBackground(OrderActivity.this,
					size,
					this.getResources().getColor(
                            R.color.product_detail_crop_color)));
		} else {
			returnTopLayout.setBackgroundDrawable(AppUtils.createRoundBackground(OrderActivity.this,
                    size,
					this.getResources().getColor(
                            R.color.product_detail_crop_color)));
		}
        
        returnTopIcon.setText("\uf142");//箭头向上
        returnTopIcon.setTypeface(iconTypeface);
        returnTopIcon.setTextColor(Color.WHITE);
        returnTopIcon.setTextSize(28);
        
		RelativeLayout.LayoutParams rtp = (android.widget.RelativeLayout.LayoutParams) returnTopLayout
				.getLayoutParams();
		// Params the layout already has are edited in place, so the new size takes effect at the
		// next layout pass.
		if (rtp == null) {
			rtp = new RelativeLayout.LayoutParams(size, size);
		} else {
			rtp.width = size;
			rtp.height = size;
		}
		
		this.returnIcon = (TextView) this.findViewById(R.id.order_return);
		this.tipView = (TextView) this.findViewById(R.id.order_tip);
		this.returnIcon.setTypeface(iconTypeface);
		tipView.setTypeface(iconTypeface);
		tipView.setTextSize(17);
		returnIcon.setTextSize(18f);
		returnIcon.setText("\uf10e");//text_icon_return
		returnIcon.setOnClickListener(new FinishClickListener(this));
		tipView.setText(R.string.order_tip_string);

		// refreshList reads this visibility to tell whether the adapter has already been created,
		// so it must start hidden.
		contentLayout.setVisibility(View.GONE);
        //去掉这个按钮
        returnTopLayout.setVisibility(View.GONE);

		orderListView.setOnScrollListener(new OrderScrollListener(this));

		returnTopLayout.setOnClickListener(new ScrollToTopListener(this));//右下方，返回到顶部的按钮
		
		if (savedInstanceState != null && savedInstanceState.containsKey("scroll_to_index")) {
			int firstVisiblePosition = savedInstanceState
					.getInt("scroll_to_index");
			
		}

		orderListView.setFooterDividersEnabled(false);
		// Built here, before any reply: a failed first page (message 51) goes through loadMore, which
		// needs the footer's views.
		addFooter();//添加上拉刷新，加载更多

		backHomeButton = (Button) this.findViewById(R.id.order_back_tohome);
		backHomeButton.setOnClickListener(new GoHomeListener(this));
	}
	
	/**
	 * Returns the text after value=" up to, but not including, the last character of s. For
	 * example, name="a" value="42" gives "42". It returns null for null or empty input, or when
	 * the marker is missing.
	 */
	protected String parseValue(String s) {
		String value = null;
		if (!TextUtils.isEmpty(s)) {
			int index = s.indexOf("value=\"");
			if (index > -1) {
				value = s.substring(index + 7, s.length() - 1);
			}
		}
		
		return value;
	}
	
	/**
	 * Returns the text between name=" and the next quote, e.g. "a" for name="a" value="42". With
	 * no closing quote, end is -1 and substring throws StringIndexOutOfBoundsException.
	 */
	protected String parseName(String s) {
		String name = null;
		
		if (!TextUtils.isEmpty(s)) {
			int index = s.indexOf("name=\"");
			if (index > -1) {
				name = s.substring(index + 6);
				int end = name.indexOf("\"");
				name = name.substring(0, end);
			}
		}
		
		return name;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payManager != null) {
			payManager = null;
		}

		if (handler != null) {
			handler = null;
		}

	}

	/**
	 * On the first call this builds the adapter over orders (onCreate has added the footer); later
	 * calls only notify the adapter. An empty order list shows the no-content view instead of the list.
	 */
	final void refreshList() {
		// Both views are reset to the list-showing state first; the empty check at the end can
		// hide the list again.
		this.orderListView.setVisibility(View.VISIBLE);
		this.findViewById(R.id.order_no_content).setVisibility(View.GONE);
		if (this.contentLayout.getVisibility() == View.VISIBLE) {
			adapter.notifyDataSetChanged();
		} else {
			this.contentLayout.setVisibility(View.VISIBLE);
			// The footer is added (in onCreate) before setAdapter because older ListView versions
			// accept footers only before an adapter is set.
			adapter = new OrderListAdapter(this, orders);
			this.orderListView.setAdapter(adapter);
		}
		if (orders != null && orders.size() == 0) {
			this.orderListView.setVisibility(View.GONE);
			this.findViewById(R.id.order_no_content).setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("InflateParams")
	private void addFooter() {
		this.footerView = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.order_listview_footer_more, null);
		this.loadMoreProgress = (ProgressBar) footerView
				.findViewById(R.id.order_lsitview_load_more_progress);
		this.loadMoreText = (TextView) footerView
				.findViewById(R.id.order_lsitview_load_more_textview);
		this.loadMoreProduct = (TextView) footerView
				.findViewById(R.id.order_listview_footer_more_product);
		lastView = (View) footerView.findViewById(R.id.order_last);
		copyrightView = (TextView) footerView.findViewById(R.id.order_copyright_tv);
		copyrightView.setVisibility(View.GONE);
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreText.setText(R.string.listview_footer_more_product_tip);

		this.orderListView.addFooterView(footerView);
		
		View serviceTip = this.footerView.findViewById(R.id.order_footer_tip2);
		View faqTip = this.footerView.findViewById(R.id.order_footer_tip4);
		
		serviceTip.setOnClickListener(new ServiceClickListener(this));
		faqTip.setOnClickListener(new FaqClickListener(this));
	}

	/**
	 * The footer has three states. While a request runs it shows the loading text and spinner.
	 * Once allLoaded is set it hides both, and shows loadMoreProduct when the adapter holds 190 or
	 * more rows. Otherwise it sets loading, shows the spinner and POSTs the body to the lists
	 * endpoint with code 50. A null body becomes an empty array.
	 */
	void loadMore(byte[] postBytes) {

		if (postBytes == null) {
			postBytes = new byte[0];
		}

		if (this.loading) {
			this.loadMoreText
					.setText(R.string.listview_footer_more_product_loading_tip);
			this.loadMoreText.setVisibility(View.VISIBLE);
			this.loadMoreProgress.setVisibility(View.VISIBLE);
		} else {
			if (this.allLoaded) {
				this.loadMoreText.setVisibility(View.GONE);
				this.loadMoreProgress.setVisibility(View.GONE);

				if (adapter != null && adapter.getCount() >= 190) {
					loadMoreProduct.setVisibility(View.VISIBLE);
				}
			} else {
				loading = true;
				loadMoreProgress.setVisibility(View.VISIBLE);
				this.loadMoreText.setVisibility(View.VISIBLE);
				this.loadMoreText
						.setText(R.string.listview_footer_more_product_loading_tip);
				new HttpsDownloadTask(this, postBytes,
						50, handler)
						.execute("https://app.shop.example/order/lists");
			}
		}
	}

	protected void runInBackground(String json) {
		// Parses the reply JSON off the UI thread by handing it to OrderLoadThread on the shared
		// application pool.
		ExecutorService threadPool = AppUtils.getThreadPool();
		threadPool.execute(new OrderLoadThread(this, json));
	}

	/**
	 * Unlike loadMore, this neither checks nor sets loading; it passes the body through unchanged
	 * and forwards a delay in milliseconds (0 on create, 1000 after the web view returns).
	 */
	final void getData(byte[] postBytes, long delay) {
		Log.e("OrderActivity", "getData:" + postBytes + ", delayTime:" + delay);
		new HttpsDownloadTask(this, postBytes,
				50, handler, delay)
				.execute("https://app.shop.example/order/lists");
	}

	/**
	 * Shows a cancelable loading dialog, then POSTs orderId=<id> to the received endpoint with
	 * code 55.
	 */
	public void receiveOrder(String orderId) {
		
		if (loadingDialog == null) {
			loadingDialog = AppUtils.createLoadingDialog(this, -1, -1);
		}
		
		if (!loadingDialog.isShowing()) {
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
		new HttpsDownloadTask(this, ("orderId=" + orderId).getBytes(),
				55, handler)
				.execute("https://app.shop.example/order/received");
	}
	
	public void openOrderAction (String url, String orderId, boolean hasPay) {
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(orderId)) {
			Log.e("OrderActivity", "onClicked url and orderId is null!!!");
			return;
		}
		
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "https://app.solnovel.com" + url;
			}
		}
		
		if (!TextUtils.isEmpty(orderId) && hasPay) {
			// Matches "buyagain" in any letter case.
			if (url.toLowerCase(Locale.SIMPLIFIED_CHINESE).contains("buyagain")) {
				new HttpsDownloadTask(this, ("orderId=" + orderId).getBytes(),
						54, handler).execute(url);
			} else if (AppUtils.isNativePayEnabled()) {
				// Created again here with the application context if onDestroy or nothing else has
				// set it.
				if (payManager == null) {
					payManager = PaymentHelper.create(
							getApplicationContext(), handler);
				}
				String payId = orderId;
				// An id with an "e" is read as scientific notation and written out in full, e.g.
				// "1.23e5" becomes "123000".
				if (orderId.contains("e")) {
					payId = new BigDecimal(orderId).toPlainString();
				}
				
				if (loadingDialog == null) {
					loadingDialog = AppUtils.createLoadingDialog(this, -1, -1);
				}
				
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				payManager.fetchPaymentParams(payId);
			} else {
				if (loadingDialog == null) {
					loadingDialog = AppUtils.createLoadingDialog(this, -1, -1);
				}
				
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				new HttpsDownloadTask(this, ("orderId=" + orderId + "&payType=alipaysdk").getBytes(),
						14, handler).execute(url);
			}
		} else if (!TextUtils.isEmpty(orderId)) {
			// The web view gets the url plus a POST body, and its result comes back to
			// onActivityResult under request code 103.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ShowByWebView.class);
			intent.putExtra("ShowByWebView", url);
			intent.putExtra("post_request", "orderId=" + orderId + "&payType=alipaysdk");
			startActivityForResult(intent, 103);
		} else {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ShowByWebView.class);
			intent.putExtra("ShowByWebView", url);
			startActivityForResult(intent, 103);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.orderListView != null) {
			// Saved under the key that onCreate checks in savedInstanceState.
			outState.putInt("scroll_to_index",
					this.orderListView.getFirstVisiblePosition());
		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 103) {
			// Without a "ShowByWebView" extra the list is reloaded after a 1000 ms delay, behind
			// the loading dialog.
			if (data == null || !data.hasExtra("ShowByWebView")) {
				if (this.loadingDialog == null) {
					this.loadingDialog = AppUtils.createLoadingDialog(this, -1, -1);
				}
				
				if (!this.loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				this.getData(null, 1000L);
			} else {

				// Values 0 to 3 map to home, category, cart and me. They are written into this
				// activity's launching intent, which is returned with RESULT_OK before finishing.
				// Any other value returns that intent without ORDER_GO_INDEX.
				int where = data.getIntExtra("ShowByWebView", 0);
				switch (where) {
				case 0:
					data = this.getIntent();
					data.putExtra("ORDER_GO_INDEX", "home");
					break;
				case 1:
					data = this.getIntent();
					data.putExtra("ORDER_GO_INDEX", "category");
					break;
				case 2:
					data = this.getIntent();
					data.putExtra("ORDER_GO_INDEX", "cart");
					break;
				case 3:
					data = this.getIntent();
					data.putExtra("ORDER_GO_INDEX", "me");
					break;
				default:
					data = this.getIntent();
					break;
				}
				
				this.setResult(RESULT_OK, data);
				this.finish();
			}
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

}
