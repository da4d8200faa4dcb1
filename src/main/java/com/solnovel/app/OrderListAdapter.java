/*
 * Feeds OrderActivity's order list: each row shows the first goods with both an image and a name,
 * the order's status, total price and quantity, and one button per order action. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every bind resets name, image and image tag
 * before filling them. Images come from the shared bitmap cache or are queued on RequestQueue, and
 * are only set if the image view's tag still holds the same URL.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.app.order.Order;
import com.solnovel.app.order.OrderButton;
import com.solnovel.app.order.OrderGoods;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Raw list of Order objects; the constructor replaces null with an empty list, so getCount
	 * never sees null.
	 */
	private List orders;

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView count;
		TextView state;
		LinearLayout buttons;
	}

	OrderActivity activity;
	/**
	 * Always two decimals and at least one integer digit, e.g. 15.75 or 0.50.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("######0.00");
	private int itemHeight;
	private Typeface typeface;

	/**
	 * The font asset is loaded once per adapter, so all rows share one Typeface instead of reading
	 * the asset per row.
	 */
	public OrderListAdapter(OrderActivity activity, List orders) {
		if (orders == null) {
			this.orders = new ArrayList<Order>();
		} else {
			this.orders = orders;
		}
		this.activity = activity;
		itemHeight = 100;
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/xidi.ttf");
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift whenever orders before a row are added or
		// removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		// New rows are inflated once and their views cached in a ViewHolder; recycled rows get
		// that holder back from the tag.
		if (v == null) {
			holder = new ViewHolder();
			v = activity.getLayoutInflater().inflate(R.layout.order_item, null);
			MyImageView image = (MyImageView) v.findViewById(R.id.goods_iv);
			ViewGroup.LayoutParams ivparams = image.getLayoutParams();
			if (ivparams != null) {
				// The goods image is sized to 71 dp converted by the app's density factor, e.g.
				// 142 px at density 2.
				ivparams.height = (int) (71 * AppUtils.getDensity());
				ivparams.width = (int) (71 * AppUtils.getDensity());
			}
			image.setLayoutParams(ivparams);
			holder.image = image;
			holder.name = (TextView) v.findViewById(R.id.goods_name);
			holder.price = (TextView) v.findViewById(R.id.goods_price);
			holder.count = (TextView) v.findViewById(R.id.goods_count);
			holder.state = (TextView) v.findViewById(R.id.goods_state);
			holder.name.setTypeface(typeface);
			holder.price.setTypeface(typeface);
			holder.count.setTypeface(typeface);
			holder.state.setTypeface(typeface);
			holder.buttons = (LinearLayout) v.findViewById(R.id.order_btns_ll);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.state.getLayoutParams();
			if (params == null) {
				params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.itemHeight);
			} else {
				params.height = this.itemHeight;
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Order order = (Order) orders.get(position);
		if (order != null) {
			String url = "";
			holder.name.setText(""); // a recycled row keeps no goods of the order shown before
			// Clearing the tag to an empty string keeps a late download for the row's previous
			// order from being drawn here.
			holder.image.setTag(url);
			holder.image.setImageResource(R.drawable.default_picture_1);
			List<OrderGoods> goodsList = ((Order) orders.get(position)).getGoods();
			if (goodsList != null && goodsList.size() > 0) {
				// Takes the first non-null goods with both an image and a name, e.g. [null, {image
				// empty, name A}, {image u, name B}] shows B and loads u; if none matches, the
				// name stays empty and the default picture remains.
				for (OrderGoods goods : goodsList) {
					if (goods == null) {
						continue;
					}
					if (!TextUtils.isEmpty(goods.getGoodsImage()) && !TextUtils.isEmpty(goods.getGoodsName())) {
						holder.name.setText(goods.getGoodsName());
						holder.name.setTextColor(activity.getResources().getColor(R.color.home_country_color));
						holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						url = goods.getGoodsImage();
						break;
					}
				}
			}
			holder.state.setText(order.getOrderStatusName());
			holder.state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			holder.state.setTextColor(getStateColor(order.getOrderStatusName()));
			// Amount, shipping fee and taxes are each scaled to thousandths and cut to whole
			// numbers before adding, e.g. 12.5, 3.0 and 0.25 give 12500 + 3000 + 250 = 15750,
			// shown as ￥15.75.
			long total = (long) (order.getOrderAmount() * 1000) + (long) (order.getShippingFee() * 1000) + (long) (order.getTaxes() * 1000);
			holder.price.setText("￥" + priceFormat.format((total / 1000.0)));
			holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			int quantities = ((Order) orders.get(position)).getQuantities();
			holder.count.setText("(" + quantities + activity.getResources().getString(R.string.order_count_end));
			holder.count.setTextColor(activity.getResources().getColor(R.color.order_count));
			holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			// A cached bitmap that is not recycled is shown at once; otherwise the default picture
			// stays and the download is queued with a callback tied to this holder.
			if (!TextUtils.isEmpty(url)) {
				holder.image.setTag(url);
				Bitmap bm = AppUtils.getBitmapCache().get(url);
				if (bm != null && !bm.isRecycled()) {
					holder.image.setImageBitmap(bm);
				} else {
					holder.image.setImageResource(R.drawable.default_picture_1);
					ImageCache callBack = new ImageLoadCallbackImpl(this, holder);
					RequestQueue.getInstance().enqueue(url, callBack);
				}
			}
			// Old buttons are removed first because a recycled row may still hold the buttons of
			// another order.
			holder.buttons.removeAllViews();
			List<OrderButton> buttons = order.getButtons();
			if (buttons != null && buttons.size() > 0) {
				int size = buttons.size();
				for (int k = 0; k < size; k += 1) {
					OrderButton orderButton = buttons.get(k);
					holder.buttons.addView(createButton(orderButton, order.getParentId(), order.getOrderSn()));
				}
			}
		}
		v.setOnClickListener(new OrderItemClickListener(this, order));
		return v;
	}

	private int getStateColor(String statusName) {
		// An empty status name is drawn in red; every other status uses the order_state_color
		// resource.
		if (statusName.equals("")) {
			return Color.RED;
		} else {
			return activity.getResources().getColor(R.color.order_state_color);
		}
	}

	/**
	 * Builds one 80 by 33 dp action button with a 15 px left margin; types 0, 2 and 3 get
	 * login_btn with white text, types 1 and 4 get phone_fast_register with the home_country_color
	 * text, other types keep the default look.
	 */
	private Button createButton(OrderButton orderButton, String parentId, String orderId) {
		Button button = new Button(activity);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams((int) (80 * AppUtils.getDensity()), (int) (33 * AppUtils.getDensity()));
		} else {
			params.width = (int) (80 * AppUtils.getDensity());
			params.height = (int) (33 * AppUtils.getDensity());
		}
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		params.leftMargin = 15;
		params.gravity = Gravity.CENTER;
		button.setLayoutParams(params);
		button.setText(orderButton.getName().trim());
		switch (orderButton.getType()) {
		case 0:
			button.setBackgroundResource(R.drawable.login_btn);
			button.setTextColor(Color.WHITE);
			break;
		case 1:
			button.setBackgroundResource(R.drawable.phone_fast_register);
			button.setTextColor(activity.getResources().getColor(R.color.home_country_color));
			break;
		case 2:
			button.setBackgroundResource(R.drawable.login_btn);
			button.setTextColor(Color.WHITE);
			break;
		case 3:
			button.setBackgroundResource(R.drawable.login_btn);
			button.setTextColor(Color.WHITE);
			break;
		case 4:
			button.setBackgroundResource(R.drawable.phone_fast_register);
			button.setTextColor(activity.getResources().getColor(R.color.home_country_color));
			break;
		default:
			break;
		}
		button.setOnClickListener(new OrderButtonListener(this, orderButton, parentId, orderId));
		return button;
	}
}
