/*
 * Handles replies for the order screen, keyed by msg.what, and turns them into UI updates and
 * state on OrderActivity: loading and merging order pages, retrying failed loads, paying through
 * Alipay and finishing with a result. Replies read code, msg and data from the message bundle; a
 * missing code stays -1 and is handled like no connection. The fields retryCount, loading,
 * pageNumber and allLoaded are shared with OrderLoadThread and OrderScrollListener, and every
 * merged page resets retryCount to zero.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.order.Order;
import com.solnovel.app.pay.AlipayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

class OrderMessageHandler extends Handler {

	final OrderActivity activity;

	OrderMessageHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int code = -1;
		String serverMessage = "";
		String data = "";
		if (bundle != null && bundle.containsKey("code")) {
			code = bundle.getInt("code");
		}
		if (bundle != null && bundle.containsKey("msg")) {
			serverMessage = bundle.getString("msg");
		}
		if (bundle != null && bundle.containsKey("data")) {
			data = bundle.getString("data");
		}
		switch (msg.what) {
		case 50:
			// Code 0 passes the raw data to the activity for background parsing; -1 retries the
			// first load until retryCount reaches 3, then finishes the screen.
			if (code == 0) {
				activity.runInBackground(data);
			} else if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
				if (activity.isFinishing() || activity.retryCount >= 3) {
					activity.finish();
					return;
				}
				activity.getData(null, 0L);
				activity.retryCount++;
			} else {
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.loading = false; // a refused page must not block the next load-more
				Toast.makeText(activity, serverMessage, Toast.LENGTH_LONG).show();
			}
			break;
		case 51:
			// After a parse failure the same page is asked for again; the counter is shared with
			// case 50, so three failures of either kind in a row end the screen.
			if (!activity.isFinishing() && activity.retryCount < 3) {
				activity.loading = false; // 更新loading状态
				String query = "limit=20&page=" + activity.pageNumber;
				activity.loadMore(query.getBytes());
				activity.retryCount++;
			} else {
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.finish();
			}
			activity.loadMoreProgress.setVisibility(View.GONE);
			activity.loadMoreText.setVisibility(View.GONE);
			activity.loadMoreText.setText(R.string.listview_footer_more_product_tip);
			break;
		case 52:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Object object = msg.obj;
			// Only an ArrayList payload is merged; anything else leaves the list unchanged but
			// still refreshes it.
			if (object != null && (object instanceof ArrayList<?>)) {
				try {
					List<Order> pageOrders = (List<Order>) msg.obj;
					int sizeBefore = activity.orders.size();
					StringBuffer check = new StringBuffer();
					for (Order order : activity.orders) {
						check.append(order.getOrderSn() + "  /  ");
					}
					// An order equal to one already held, by Order.equals, is removed and appended
					// again, so it moves to the end instead of appearing twice.
					for (Order order : pageOrders) {
						if (activity.orders.contains(order)) {
							activity.orders.remove(order);
						}
						activity.orders.add(order);
					}
					// An unchanged size means the page brought nothing new, e.g. 20 held plus a
					// page of those same 20 stays 20 and marks all loaded; a page with 5 new
					// orders makes 25 and advances pageNumber.
					if (sizeBefore != activity.orders.size()) {
						activity.allLoaded = false;
						activity.pageNumber++;
					} else {
						activity.allLoaded = true;
					}
				} catch (ClassCastException e) {
					Log.e("OrderActivity", e.getLocalizedMessage(), e);
				}
			}
			activity.retryCount = 0;
			activity.loading = false;
			activity.refreshList();
			if (activity.allLoaded) {
				activity.loadMoreProgress.setVisibility(View.GONE);
				activity.loadMoreText.setVisibility(View.GONE);
				activity.copyrightView.setVisibility(View.GONE);
			} else {
				activity.loadMoreProgress.setVisibility(View.GONE);
				activity.loadMoreText.setVisibility(View.GONE);
				// With 1 to 19 orders the last footer view is hidden, and a single order also
				// loses the list divider.
				if (activity.orders != null && activity.orders.size() != 0 && activity.orders.size() < 20) {
					if (activity.orders.size() == 1) {
						activity.orderListView.setDivider(null);
					}
					activity.lastView.setVisibility(View.GONE);
					activity.loadMoreText.setVisibility(View.GONE);
					activity.loadMoreProgress.setVisibility(View.GONE);
				}
				activity.copyrightView.setVisibility(View.GONE);
			}
			break;
		case 55:
			// Success here reloads the list from the start; failures only show a toast.
			if (code == 0) {
				activity.getData(null, 0L);
			} else if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, serverMessage, Toast.LENGTH_LONG).show();
			}
			break;
		case 12:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			if (!activity.payEnabled) {
				Log.e("OrderActivity", " no alipay plugin");
			} else {
				Bundle resultBundle = msg.getData();
				String result = resultBundle.getString("result");
				String orderId = resultBundle.getString("orderId");
				AlipayResult alipayResult = new AlipayResult(result);
				String resultStatus = alipayResult.resultStatus;
				boolean alipaySuccess = false;
				// Status 9000 shows the success text and counts as paid, 8000 shows the
				// result-check text, anything else the failure text.
				if (TextUtils.equals(resultStatus, "9000")) {
					resultStatus = activity.getResources().getString(R.string.alipay_success);
					Toast.makeText(activity, resultStatus, Toast.LENGTH_SHORT).show();
					alipaySuccess = true;
				}
				else {
					if (TextUtils.equals(resultStatus, "8000")) {
						resultStatus = activity.getResources().getString(R.string.alipay_result_check);
						Toast.makeText(activity, resultStatus, Toast.LENGTH_SHORT).show();
					} else {
						resultStatus = activity.getResources().getString(R.string.alipay_failed);
						Toast.makeText(activity, resultStatus, Toast.LENGTH_SHORT).show();
					}
				}
				// Only a success for the order the pay manager still holds opens the saved order
				// page in ShowByWebView, with request code 103.
				if (alipaySuccess) {
					if (!TextUtils.isEmpty(orderId) && orderId.equals(OrderActivity.payManager.getOrderId())) {
						if (!TextUtils.isEmpty(activity.orderUrl)) {
							Intent intent = new Intent();
							intent.setClass(activity.getApplicationContext(), ShowByWebView.class);
							intent.putExtra("ShowByWebView", activity.orderUrl);
							activity.startActivityForResult(intent, 103);
						}
					}
				}
			}
			// The pay manager's order id and return URL are cleared on every outcome, so a later
			// result cannot match this order.
			OrderActivity.payManager.setOrderId(null);
			OrderActivity.payManager.setReturnUrl(null);
			break;
		case 11:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			if (!activity.payEnabled) {
				break;
			}
			if (code == 0) {
				String orderId = OrderActivity.payManager.getOrderId();
				String goTo = bundle.getString("goto");
				if (TextUtils.isEmpty(goTo)) {
					activity.orderUrl = null;
					OrderActivity.payManager.pay(data, orderId);
					break;
				}
				if (!goTo.contains("app.store.example")) {
					goTo = "http://app.store.example" + goTo;
				}
				activity.orderUrl = goTo;
				OrderActivity.payManager.setReturnUrl(goTo);
				OrderActivity.payManager.pay(data, orderId);
			} else {
				Toast.makeText(activity.getApplicationContext(), bundle.getString("msg"), Toast.LENGTH_LONG).show();
			}
			break;
		case 54:
			// Success finishes with RESULT_OK and ORDER_GO_INDEX set to cart, reusing the launch
			// intent as GoHomeListener does.
			if (code == 0) {
				Intent i = activity.getIntent();
				i.putExtra("ORDER_GO_INDEX", "cart");
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			} else if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, serverMessage, Toast.LENGTH_LONG).show();
			}
			break;
		case 14:
			String prePayForm = "";
			StringBuilder sb = new StringBuilder();
			if (code == 0) {
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json = new JSONObject(data);
						if (json != JSONObject.NULL && json.has("form")) {
							prePayForm = json.getString("form");
							if (!TextUtils.isEmpty(prePayForm)) {
								// Each name="..." value="..." pair in the form HTML becomes one
								// query field through the activity's parseName and parseValue,
								// e.g. pairs a=1 and b=2 give a=1&b=2& with the trailing ampersand
								// kept.
								Matcher matcher = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(prePayForm);
								while (matcher.find()) {
									String requestData = matcher.group();
									if (!TextUtils.isEmpty(requestData)) {
										sb.append(activity.parseName(requestData));
										sb.append("=");
										sb.append(activity.parseValue(requestData));
										sb.append("&");
									}
								}
							}
						}
					} catch (Exception e) {
						// A parse error keeps the fields collected so far, so a partly built query
						// may still be sent.
						Log.e("OrderActivity", e.getLocalizedMessage(), e);
					}
				}
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				// An empty query means no fields were found, so a connection-error toast replaces
				// the payment page.
				if (!TextUtils.isEmpty(sb)) {
					String payUrl = "http://wappaygw.alipay.com/service/rest.htm?" + sb.toString();
					Intent intent = new Intent();
					intent.setClass(activity.getApplicationContext(), ShowByWebView.class);
					intent.putExtra("ShowByWebView", payUrl);
					intent.putExtra("post_request", "");
					activity.startActivityForResult(intent, 103);
				} else {
					Toast.makeText(activity, R.string.get_connect_error, Toast.LENGTH_SHORT).show();
				}
			} else if (code == -1) {
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
			} else {
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity, serverMessage, Toast.LENGTH_LONG).show();
			}
			break;
		case 10:
			// The payload must be a Boolean; its value is appended to the account-check text.
			boolean checkResult = (Boolean) msg.obj;
			StringBuilder checkText = new StringBuilder();
			checkText.append(activity.getResources().getString(R.string.alipay_account_check));
			checkText.append(checkResult);
			Toast.makeText(activity, checkText.toString(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
