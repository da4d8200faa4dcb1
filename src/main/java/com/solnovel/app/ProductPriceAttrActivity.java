/*
 * Shows one product's prices, country and price attributes, lets the user pick options and a
 * quantity, and asks the server to add the matching SKU to the cart. onCreate resolves the product
 * from the "sn=" part of the URL in its intent extra, fills the views, builds one row of option
 * views per attribute through buildAttrViews and createAttrView, then starts the cover image load,
 * the country flag load and a background cart count fetch. selectedAttrs maps an attribute's type
 * name to the chosen option id and is shared by onClick, findSelectedProduct and
 * findMatchedProduct. Those methods compare the chosen ids with digit runs in each GoodsSku's
 * goods sn. Network results come back through handler and helper callback and listener objects
 * that hold this activity.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.app.product.detail.GoodsSku;
import com.solnovel.app.product.detail.ProductAttribute;
import com.solnovel.app.product.detail.ProductDetail;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.BadgeView;
import com.solnovel.app.utils.HttpsDownloadTask;
import com.solnovel.app.utils.LinearBreakLayout;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductPriceAttrActivity extends Activity implements View.OnClickListener {

	// 返回箭头
	private TextView returnView;
	// 提示信息
	private TextView tipView;
	// 购物车
	private TextView cartView;

	/**
	 * Created on the first non-zero count in updateCartBadge and reused after that; stays null
	 * while the cart is empty.
	 */
	private BadgeView cartBadge;

	private Typeface iconTypeface;

	ProductDetail product;
	private String productUrl;

	// 图片
	ImageView productImage;

	// 内容标题、内容价钱
	private TextView contentTitleView;
	TextView contentPriceView;

	// 左右国旗及价格、折合人民币标签
	private TextView priceLeftView, priceRightView, priceMultiView;

	// 当前的属性选项
	Map selectedAttrs = new HashMap();

	/**
	 * Holds one list of option TextViews for each attribute that has at least one option, in
	 * attribute order. Null attributes and attributes without options get no list, so an index
	 * here need not match an index in getPriceAttrs().
	 */
	private List attrViewGroups = new ArrayList();

	// 商品数量
	TextView countReduceView, countIncreaseView, countEditText;

	LinearLayout stockWarningLayout;

	LinearLayout cartButton;

	RelativeLayout cartLayout;

	LinearLayout cartContainer;

	// 加入购物车文字提示
	TextView cartJoinView;

	Dialog loadingDialog;

	/**
	 * Receives message 1 when no product can be resolved, and is passed to HttpsDownloadTask for
	 * request codes 87 and 88.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ProductPriceAttrHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("ProductPriceAttrActivity")) {
			productUrl = bundle.getString("ProductPriceAttrActivity");
		}
		// The sn is everything after the first "sn=" up to the end of the URL. For example
		// "...?sn=AB12" gives "AB12"; any later parameters stay in the sn.
		if (!TextUtils.isEmpty(productUrl) && productUrl.contains("sn=")) {
			int index = productUrl.indexOf("sn=") + 3;
			String sn = productUrl.substring(index);
			product = AppUtils.getProduct(sn);
		}
		// Without a product or URL, the method posts message 1 and returns before setContentView,
		// so every view field stays null.
		if (product == null || productUrl == null) {
			handler.obtainMessage(1).sendToTarget();
			return;
		}

		setContentView(R.layout.product_price_attr_layout);

		// Most labels in this activity use this typeface, and the single-character texts set below
		// are drawn with its glyphs.
		iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/xidi.ttf");

		returnView = (TextView) findViewById(R.id.product_price_attr_return_tv);
		tipView = (TextView) findViewById(R.id.product_price_attr_tip_tv);
		tipView.getPaint().setFakeBoldText(false);
		cartView = (TextView) findViewById(R.id.product_price_attr_cart_tv);

		productImage = (ImageView) findViewById(R.id.product_price_attr_imageview);
		productImage.setOnClickListener(this);

		contentTitleView = (TextView) findViewById(R.id.product_price_attr_content_title);
		contentPriceView = (TextView) findViewById(R.id.product_price_attr_content_price);
		priceLeftView = (TextView) findViewById(R.id.product_price_attr_price_left);
		priceRightView = (TextView) findViewById(R.id.product_price_attr_price_right);
		priceMultiView = (TextView) findViewById(R.id.product_price_attr_price_multi);

		contentTitleView.setTypeface(iconTypeface);
		contentPriceView.setTypeface(iconTypeface);
		priceLeftView.setTypeface(iconTypeface);
		priceRightView.setTypeface(iconTypeface);
		priceMultiView.setTypeface(iconTypeface);

		contentTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		priceLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		priceRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		priceMultiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

		contentTitleView.setTextColor(getResources().getColor(R.color.home_country_color));
		contentPriceView.setTextColor(getResources().getColor(R.color.home_price_color));
		priceLeftView.setTextColor(getResources().getColor(R.color.product_price_color));
		priceRightView.setTextColor(getResources().getColor(R.color.product_price_color));
		priceMultiView.setTextColor(getResources().getColor(R.color.product_price_color));

		contentTitleView.setText(product.getName());
		contentPriceView.setText("¥" + product.getPrice());

		contentTitleView.getPaint().setFakeBoldText(true);

		returnView.setTypeface(iconTypeface);
		tipView.setTypeface(iconTypeface);
		cartView.setTypeface(iconTypeface);

		tipView.setTextSize(17);
		returnView.setTextSize(18);

		returnView.getPaint().setFakeBoldText(false);

		// Label text, a space, then the market price followed by its sign, with no space between
		// the two.
		priceLeftView.setText(getResources().getString(R.string.product_detail_price_tip) + " " + product.getMarketPrice() + product.getMarketPriceSign());

		priceRightView.setText(product.getCountryInfo().getName());

		// The country name and the flag share one listener.
		ProductPriceAttrWebClickListener listener = new ProductPriceAttrWebClickListener(this);

		priceRightView.setOnClickListener(listener);

		priceMultiView.setText(getResources().getString(R.string.product_detail_price_2_rmb) + product.getMarketPriceRmb());

		MyImageView countryImageView = (MyImageView) findViewById(R.id.product_price_price_right_country);
		countryImageView.setOnClickListener(listener);
		loadCountryImage(countryImageView, product.getCountryInfo().getFlag());

		// Each of these texts is a single character built from one code point of iconTypeface.
		returnView.setText(new String(new int[] { 0xf10e }, 0, 1));
		cartView.setText(new String(new int[] { 0xf112 }, 0, 1));

		returnView.setOnClickListener(this);
		cartView.setOnClickListener(this);

		// buildAttrViews assigns the quantity views and cartButton, so it has to run before
		// anything uses them. It builds every option with selected set to false, so selectedAttrs
		// is still empty when the check below runs.
		buildAttrViews();

		cartJoinView = (TextView) findViewById(R.id.product_price_attr_cart_join);
		cartLayout = (RelativeLayout) findViewById(R.id.product_price_attr_cart_rl);
		cartContainer = (LinearLayout) findViewById(R.id.product_price_attr_cart_ll);

		// An unshelved product shows the unshelved text even when it is also out of stock.
		// Otherwise stock of zero or below shows the sold-out text.
		if (!product.isShelved() || product.getStock() <= 0) {
			cartContainer.setBackgroundResource(R.drawable.unvalid_btn);
			cartJoinView.setClickable(false);
			if (!product.isShelved())
				cartJoinView.setText(R.string.product_detail_cart_unshelved);
			else
				cartJoinView.setText(R.string.product_detail_cart_sailed_out);
		} else {
			List list = product.getPriceAttrs();
			// selectedAttrs is empty at this point, so the cart bar gets its click handler only
			// when the product has no price attributes.
			if (list.size() != selectedAttrs.size()) {
				cartLayout.setClickable(false);
				cartContainer.setBackgroundResource(R.drawable.unvalid_btn);
			} else {
				cartLayout.setClickable(true);
				cartLayout.setOnClickListener(this);
				cartContainer.setBackgroundResource(R.drawable.login_btn);
			}
			cartJoinView.setText(R.string.product_detail_cart_join_tip);
		}

		// 55 dp in pixels; for example, density 2.0 gives 110.
		int height = (int) (AppUtils.getDensity() * 55);

		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) cartLayout.getLayoutParams();
		if (rlParams == null) {
			rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			rlParams.height = height;
		}
		cartJoinView.setTypeface(iconTypeface);

		View blank = findViewById(R.id.product_price_blank);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blank.getLayoutParams();
		// The spacer is 5 pixels taller than the cart bar height, for example 115 at density 2.0.
		height += 5;
		if (params == null) {
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = height;
		}
		blank.setLayoutParams(params);

		// Only the first cover image is shown, and only when the list has at least one entry.
		List productImgs = product.getCoverImgs();
		if (productImgs != null && productImgs.size() >= 1) {
			String imgUrl = (String) productImgs.get(0);
			initImageView(imgUrl);
		}

		// The cart count is fetched on a background executor and then shown through
		// updateCartBadge.
		String cartProds = AppUtils.getCartProds();
		fetchCartCount(cartProds);
	}

	/**
	 * A relative flag path gets a fixed static host as prefix. A cached bitmap is shown at once.
	 * Otherwise the default flag is shown and a download is queued whose callback gets this view.
	 */
	private void loadCountryImage(MyImageView imageView, String imgUrl) {
		if (imageView == null || TextUtils.isEmpty(imgUrl))
			return;

		// 相对路径补全为完整地址
		if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
			imgUrl = "http://static.shop.example/" + imgUrl;
		imageView.setTag(imgUrl);

		Bitmap bitmap = AppUtils.getCountryImageCache().get(imgUrl);
		// A recycled bitmap is treated like a cache miss, because a recycled bitmap cannot be
		// drawn.
		if (bitmap == null || bitmap.isRecycled()) {
			imageView.setImageResource(R.drawable.default_country);

			ProductPriceAttrImageCallback callback = new ProductPriceAttrImageCallback(this, imageView);
			RequestQueue.getInstance().enqueue(imgUrl, callback);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Dispatches on the identity of the clicked view. Option views also register this listener but
	 * match none of these branches.
	 */
	@Override
	public void onClick(View v) {
		int quantity = 0;
		if (v == productImage) {
			List coverImgs = product.getCoverImgs();
			if (coverImgs == null || coverImgs.size() == 0)
				return;
			String coverImg = (String) coverImgs.get(0);

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ScaleImageViewActivity.class);

			intent.putExtra("ScaleImageViewActivity", coverImg);
			startActivity(intent);
		} else if (v == returnView) {
			finish();
		} else if (v == cartView) {
			Intent intent = getIntent();
			intent.putExtra("ProductDetailActivity", "cart");
			intent.putExtra("go_root", "go_root");
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (v == countReduceView) {
			// Parses the current text and writes it back one lower or one higher. No limit is
			// applied in this method.
			String countStr = countEditText.getText().toString();
			int count = Integer.valueOf(countStr);
			count--;
			countEditText.setText(count + "");
		} else if (v == countIncreaseView) {
			String countStr = countEditText.getText().toString();
			int count = Integer.valueOf(countStr);
			count++;
			countEditText.setText(count + "");
		} else if (v == cartLayout) {
			// Empty text or a value below 1 becomes 1; for example, "0" gives quantity 1.
			String countStr = countEditText.getText().toString();
			if (!TextUtils.isEmpty(countStr))
				quantity = Integer.valueOf(countStr);
			if (quantity < 1)
				quantity = 1;

			String propProductSn = product.getProdSn();
			String errorTip = "";
			List idsList = new ArrayList();
			// Joins the selected attribute names with "、" and collects their ids. For example,
			// keys Color and Size give "、Color、Size", which the substring call turns into
			// "Color、Size". HashMap iteration order decides the order of the names.
			for (Iterator iterator = selectedAttrs.keySet().iterator(); iterator.hasNext();) {
				String attrName = (String) iterator.next();
				errorTip += "、" + attrName;
				String attrId = (String) selectedAttrs.get(attrName);
				idsList.add(attrId);
			}
			if (errorTip.length() >= 1)
				errorTip = errorTip.substring(1);
			int productId = -1;
			GoodsSku goods;
			for (Iterator iterator = product.getGoodsList().iterator(); iterator.hasNext();) {
				goods = (GoodsSku) iterator.next();
				String goodsSn = goods.getGoodsSn();
				// The product sn is removed from the goods sn first, so digits that belong to the
				// product sn cannot match an option id.
				if (!TextUtils.isEmpty(goodsSn) && goodsSn.contains(product.getProdSn()))
					goodsSn = goodsSn.replace(propProductSn, "");
				// The first SKU whose sn contains every selected id as a whole id wins. With no
				// selections the first SKU matches.
				boolean containsAll = containsAll(idsList, goodsSn);
				if (!containsAll) {
					continue;
				} else {
					productId = goods.getId();
					break;
				}
			}
			// When no SKU matches, the toast names the selected attributes between two string
			// resources, and no request is sent.
			if (productId == -1) {
				Toast.makeText(
						ProductPriceAttrActivity.this,
						getResources().getString(R.string.product_price_attr_no_product_front) + errorTip
								+ getResources().getString(R.string.product_price_attr_no_product_back), Toast.LENGTH_LONG)
						.show();
				return;
			}

			// %22 encodes a double quote, so productId 42 with quantity 3 gives the parameter
			// productId={"42":3}.
			String url = "http://app.shop.example/cart/add?productId={%22" + productId + "%22:" + quantity + "}";
			requestCartAdd(url);
		}
	}

	/**
	 * True when every id occurs in goodsSn as a whole run of digits, so id 1 does not match 11. An
	 * empty list gives true, and the loop stops at the first miss.
	 */
	private boolean containsAll(List ids, String goodsSn) {
		boolean allFound = true;
		// 有一个包含不了启示就循环不下去了
		String id;
		for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
			id = (String) iterator.next();
			// The lookarounds forbid a digit on either side of the id, and Pattern.quote makes the
			// id match literally. For example, id "1" is found in "_1_2" but not in "_11_2".
			if (!Pattern.compile("(?<!\\d)" + Pattern.quote(id) + "(?!\\d)").matcher(goodsSn).find()) {
				allFound = false;
				break;
			}
		}
		return allFound;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 103 is handled. When the result is OK and carries "go_root", its
		// "ProductDetailActivity" value and the "go_root" flag are copied onto this activity's own
		// intent, returned with RESULT_OK, and this activity finishes. A cancelled result does
		// nothing.
		if (requestCode == 103) {
			if (resultCode == Activity.RESULT_CANCELED)
				return;

			if (resultCode == Activity.RESULT_OK) {
				Intent intent = getIntent();

				if (data != null && data.hasExtra("go_root")) {
					String go = data.getStringExtra("ProductDetailActivity").trim();
					intent.putExtra("ProductDetailActivity", go);
					intent.putExtra("go_root", "go_root");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			return;
		}
	}

	private void requestCartAdd(String url) {
		// The loading dialog is created once and reused; it is shown before the request starts.
		if (loadingDialog == null)
			loadingDialog = AppUtils.createLoadingDialog(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (!loadingDialog.isShowing())
			loadingDialog.show();

		// Request code 88 with the activity's handler; the second argument passed to execute is
		// the string "false".
		HttpsDownloadTask task = new HttpsDownloadTask(this, null, 88, handler);
		task.execute(url, "false");
	}

	@SuppressLint("InflateParams")
	private void buildAttrViews() {
		List attrs = product.getPriceAttrs();

		LinearLayout attrLayout = (LinearLayout) findViewById(R.id.product_price_attr_attr);
		// With no attributes, the attribute area is hidden and no option rows are built.
		if (attrs == null || attrs.size() == 0) {
			attrLayout.setVisibility(View.GONE);
		} else {
			attrLayout.setVisibility(View.VISIBLE);

			// Clearing the list first means a second call does not keep option lists from an
			// earlier build.
			attrViewGroups.clear();

			// 建立属性及属性选择框
			ProductAttribute attr;
			for (Iterator iterator = attrs.iterator(); iterator.hasNext();) {
				attr = (ProductAttribute) iterator.next();
				if (attr == null)
					continue;

				// One inflated row per attribute. The row holds the attribute's type as its title
				// and a LinearBreakLayout that takes the option views.
				LinearLayout itemlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.product_price_attr_item, null);
				TextView itemTextView = (TextView) itemlayout.findViewById(R.id.product_price_attr_tv);
				itemTextView.setText(attr.getType());
				itemTextView.setTypeface(iconTypeface);
				itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				itemTextView.setTextColor(getResources().getColor(R.color.home_country_color));
				LinearBreakLayout flowLayout = (LinearBreakLayout) itemlayout.findViewById(R.id.product_price_attr_ll);

				Map children = attr.getChildren();
				if (children != null && !children.isEmpty()) {
					// 第一次循环算出最长的属性值的长度
					int maxTextWidth = 0;
					for (Iterator iterator2 = children.keySet().iterator(); iterator2.hasNext();) {
						String id = (String) iterator2.next();
						if (TextUtils.isEmpty(id))
							continue;

						String value = (String) children.get(id);

						Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
						int textWidth = (int) textPaint.measureText(value);
						if (textWidth > maxTextWidth)
							maxTextWidth = textWidth;
					}

					List textViewList = new ArrayList();
					// 存放每个属性分类的选项
					attrViewGroups.add(textViewList);

					// 第二次循环生成选项的框
					for (Iterator iterator2 = children.keySet().iterator(); iterator2.hasNext();) {
						String id = (String) iterator2.next();
						// Both passes skip options with an empty id, so such an option gets no
						// view.
						if (TextUtils.isEmpty(id))
							continue;

						String value = (String) children.get(id);
						// The same textViewList is passed for every option of this attribute, so
						// each option's touch listener sees all of its siblings.
						TextView attrView = createAttrView(attr.getType(), id, value, textViewList, false);
						flowLayout.addView(attrView);
					}
				}

				attrLayout.addView(itemlayout);
			}
		}

		// The quantity controls are looked up for every product, with or without price attributes.
		TextView countTip = (TextView) findViewById(R.id.product_price_attr_count_tv);
		countTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		countReduceView = (TextView) findViewById(R.id.product_price_attr_count_reduce);
		// The view found under the "decrease" id is stored as countIncreaseView and gets the
		// increase branch in onClick.
		countIncreaseView = (TextView) findViewById(R.id.product_price_attr_count_decrease);

		countEditText = (TextView) findViewById(R.id.product_price_attr_count_et);
		countEditText.setCursorVisible(false);

		TextView stockWarningView = (TextView) findViewById(R.id.stock_warning_tv);
		stockWarningView.setText(new String(new int[] { 0xf145 }, 0, 1));
		stockWarningView.setTypeface(iconTypeface);
		stockWarningView.setTextSize(16);
		stockWarningLayout = (LinearLayout) findViewById(R.id.stock_warning_linearlayout);

		countReduceView.setOnClickListener(this);
		countIncreaseView.setOnClickListener(this);

		// countIncreaseView starts disabled and greyed out.
		countIncreaseView.setEnabled(false);
		countIncreaseView.setTextColor(getResources().getColor(R.color.signup_text_tip_color));

		// Each change to the quantity text is passed to QuantityTextWatcher, which holds this
		// activity.
		countEditText.addTextChangedListener(new QuantityTextWatcher(this));

		cartButton = (LinearLayout) findViewById(R.id.product_price_attr_cart_ll2);
		cartButton.setOnClickListener(new ProductPriceAttrBackClickListener(this));
	}

	private TextView createAttrView(String attrName, String id, String value, List textViewList, boolean selected) {
		final TextView attrView = new TextView(this);
		// The view is added to its attribute's list before it is styled, and its tag holds the
		// option id.
		textViewList.add(attrView);
		attrView.setTag(id);
		attrView.setText(value);
		attrView.setTypeface(iconTypeface);
		attrView.setBackgroundResource(R.drawable.product_detail);

		// 20 dp in pixels; for example, density 1.5 gives 30.
		int height = 20;
		height = (int) (height * AppUtils.getDensity());
		attrView.setHeight(height);

		attrView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		attrView.setTextColor(getResources().getColor(R.color.home_country_color));
		attrView.setOnClickListener(this);
		attrView.setGravity(Gravity.CENTER);
		attrView.setSingleLine();
		// selected marks the option as preselected: it is highlighted and recorded in selectedAttrs under
		// its attribute name.
		if (selected) {
			attrView.setBackgroundResource(R.drawable.product_detail_badge_color);
			attrView.setTextColor(getResources().getColor(R.color.white));
			// 添加选项
			selectedAttrs.put(attrName, id);
		}
		// The touch listener receives the sibling list, the attribute name and the option id.
		attrView.setOnTouchListener(new ProductAttrTouchListener(this, textViewList, attrName, id));

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) attrView.getLayoutParams();
		if (params == null) {
			// The layout height of 60 and the right margin of 15 are in pixels and are not scaled
			// by density.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60);
		} else {
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = 60;
		}
		params.gravity = Gravity.CENTER;
		params.rightMargin = 15;
		attrView.setLayoutParams(params);

		// 12 dp of horizontal padding and 7 dp of vertical padding, converted with the device
		// density.
		int paddingHorizontal = (int) (12 * AppUtils.getDensity());
		int paddingVertical = (int) (7 * AppUtils.getDensity());
		attrView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

		return attrView;
	}

	final void onAttrSelected(String id) {
	}

	final void initImageView(String imgUrl) {
		Log.e("ProductPriceAttrActivity", "initImageView url:" + imgUrl);
		// Writes 640 by 640 pixels into the image's layout params, or into new params when the
		// view has none.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productImage.getLayoutParams();
		int width = 640;
		int height = 640;
		if (params == null) {
			params = new LinearLayout.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		// An empty URL hides the image.
		if (TextUtils.isEmpty(imgUrl)) {
			productImage.setVisibility(View.GONE);
		} else {
			Bitmap bitmap = AppUtils.getImageCache().get(imgUrl);
			// On a cache miss, a placeholder is shown, the URL is stored as the tag, and a
			// download is queued whose callback gets this activity.
			if (bitmap == null || bitmap.isRecycled()) {
				productImage.setImageResource(R.drawable.default_picture);
				productImage.setTag(imgUrl);

				ProductImageCallback callback = new ProductImageCallback(this);
				RequestQueue.getInstance().enqueue(imgUrl, callback);
			} else {
				productImage.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// productImage is null when onCreate returned early, so the check is required here.
		if (productImage != null)
			productImage.setImageBitmap(null);
	}

	/**
	 * 更新购物车数量、是否显示Badge
	 */
	void updateCartBadge(int cartCount) {
		// A count of 0 shows one icon and hides the badge. Any other count shows a different icon
		// and a badge. For example, 7 shows "7", while 100 or more, such as 150, shows "99+".
		if (cartCount == 0) {
			cartView.setText(new String(new int[] { 0xf112 }, 0, 1));
			if (cartBadge != null)
				cartBadge.setVisibility(View.GONE);
		} else {
			String badgeText;
			if (cartCount >= 100) {
				cartView.setText(new String(new int[] { 0xf113 }, 0, 1));
				badgeText = "99+";
			} else {
				cartView.setText(new String(new int[] { 0xf113 }, 0, 1));
				badgeText = String.valueOf(cartCount);
			}
			if (cartBadge == null) {
				cartBadge = new BadgeView(this, cartView);
				cartBadge.setBadgePosition(2);
				cartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.badge_color_1));
			}
			cartBadge.setGravity(Gravity.CENTER);
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setText(badgeText);
			cartBadge.show();
		}
	}

	/**
	 * 重新获取Product
	 */
	final void refreshProduct() {
		// Downloads productUrl again with request code 87. The result arrives through handler.
		HttpsDownloadTask task = new HttpsDownloadTask(this, null, 87, handler);
		task.execute(productUrl);
	}

	/**
	 * 获取购物车商品数量
	 */
	void fetchCartCount(String cartData) {
		// Runs the count request on the shared executor, off the main thread.
		ExecutorService executorService = AppUtils.getExecutor();

		ProductPriceAttrCartCountRunnable runnable = new ProductPriceAttrCartCountRunnable(this, cartData);
		executorService.execute(runnable);
	}

	/**
	 * 获取当前选择的属性是否匹配上商品，匹配上了，返回对应的商品，否则返回null;
	 */
	final GoodsSku findSelectedProduct() {
		// Returns null unless every attribute has a selection. Otherwise it returns the first SKU
		// whose parsed id count equals the attribute count and whose every id is one of the
		// selected values. For example, selections {Color:"12", Size:"34"} match ids [12, 34] but
		// not [12, 35].
		int attrCount = product.getPriceAttrs().size();

		// 属性未全部选中
		if (selectedAttrs == null || selectedAttrs.size() != attrCount)
			return null;

		List goodsList = product.getGoodsList();

		// 尝试获取属性数量与选中属性数量相等，且包含选中属性的这一个
		GoodsSku goods;
		String id;
		List ids;
		for (Iterator iterator = goodsList.iterator(); iterator.hasNext();) {
			goods = (GoodsSku) iterator.next();
			if (goods == null)
				continue;

			ids = parseAttrIds(goods.getGoodsSn());
			if (ids == null || ids.size() == 0 || ids.size() != attrCount)
				continue;

			boolean allSelected = true;
			for (Iterator iterator2 = ids.iterator(); iterator2.hasNext();) {
				id = (String) iterator2.next();
				// 如果当前属性id与所有选择的属性id都不匹配，则不处理此goodsSn;
				if (!selectedAttrs.containsValue(id))
					allSelected = false;
			}
			if (allSelected)
				return goods;
		}
		return null;
	}

	/**
	 * 获取当前选择的属性对应的商品，至少有一个对应才返回，否则返回null
	 */
	final GoodsSku findMatchedProduct() {
		// Returns the first SKU with the right id count that shares at least one id with the
		// selections. An empty selectedAttrs matches nothing, so the result is null.
		int attrCount = product.getPriceAttrs().size();
		// 表示未选中任何属性
		if (selectedAttrs == null)
			return null;

		List goodsList = product.getGoodsList();

		String id;
		List ids;
		for (Iterator iterator = goodsList.iterator(); iterator.hasNext();) {
			GoodsSku goods = (GoodsSku) iterator.next();
			if (goods == null)
				continue;

			ids = parseAttrIds(goods.getGoodsSn());
			if (ids == null || ids.size() == 0 || ids.size() != attrCount)
				continue;

			for (Iterator iterator2 = ids.iterator(); iterator2.hasNext();) {
				id = (String) iterator2.next();
				// 只要有一个id与选中的属性id相同，则返回当前id对应的商品，不再继续循环
				if (selectedAttrs.containsValue(id))
					return goods;
			}
		}
		return null;
	}

	// 取goodsSn第二个"_"之后的数字段作为属性id，忽略"00"
	private List parseAttrIds(String goodSn) {
		if (TextUtils.isEmpty(goodSn))
			return null;

		int index = goodSn.indexOf("_") + 1;

		goodSn = goodSn.substring(index);

		if (TextUtils.isEmpty(goodSn) || !goodSn.contains("_"))
			return null;

		index = goodSn.indexOf("_");
		goodSn = goodSn.substring(index);
		if (TextUtils.isEmpty(goodSn) || !goodSn.contains("_"))
			return null;

		LinkedList linkedList = new LinkedList();

		// "\d*" also matches empty strings between characters, and the isEmpty check drops those.
		Matcher matcher = Pattern.compile("\\d*").matcher(goodSn);
		String group;
		while (matcher.find()) {
			group = matcher.group();
			if (TextUtils.isEmpty(group) || group.equals("00"))
				continue;
			linkedList.add(group);
		}
		return linkedList;
	}

}
