/*
 * Shows one product's detail screen. It loads the product by id or address, then fills a looping
 * cover pager, the price and buy bar, attribute and parameter rows, long image sections,
 * recommendation pagers, and share and favourite actions. onCreate reads the id, builds the fixed
 * header and cart bar in initViews and starts loadProduct; every HttpsDownloadTask here reports to
 * handler under its own request code. The bind methods all read detailPage, which is filled
 * outside these methods, so it must be set before any of them runs. Image views and cache keys
 * gathered while binding are released in onDestroy, and results from nested screens unwind through
 * onActivityResult.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.solnovel.app.product.detail.DetailImage;
import com.solnovel.app.product.detail.DetailSlots;
import com.solnovel.app.product.detail.GalleryImages;
import com.solnovel.app.product.detail.ImageBlock;
import com.solnovel.app.product.detail.ImageSet;
import com.solnovel.app.product.detail.ItemOption;
import com.solnovel.app.product.detail.ProductAttribute;
import com.solnovel.app.product.detail.ProductDetail;
import com.solnovel.app.product.detail.ProductDetailPage;
import com.solnovel.app.product.detail.MoreImages;
import com.solnovel.app.product.detail.RecommendProduct;
import com.solnovel.app.product.detail.ShareInfo;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.BadgeView;
import com.solnovel.app.utils.HttpsDownloadTask;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ProductDetailActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Static, so one flag is shared by every instance of this screen; it is set only when a 104
	 * result without a product extra leads to opening the country web page.
	 */
	static boolean returnFromWeb = false;

	/**
	 * Assigned in bindDetailViews, so it stays null until a product has been bound.
	 */
	DetailProductScrollView scrollView;

	private TextView returnView, tipView;

	private TextView categoryView, cartView;

	RelativeLayout nativeContent;

	private TextView shareView;

	TextView favorView;

	private LinearLayout shareLayout, favorLayout;

	private TextView cartPrice, cartPriceMax, cartJoin;

	private RelativeLayout cartRl;

	private Typeface xidiTypeface, iconTypeface;

	private BadgeView cartBadge;

	LinearLayout downLayout, loadDownTip;

	LinearLayout cartLayout;

	LinearLayout returnTopLayout;

	private TextView returnTopView;

	private LinearLayout extraLayout;

	ViewPager mainPager;

	/**
	 * Cover image adapter; updatePageDot uses its getDataCount to fold pager positions back onto
	 * dot indexes, and falls back to dot 0 while this is null.
	 */
	BannerPagerAdapter mainAdapter;

	/**
	 * One dot ImageView per cover image, in image order; filled only when there are at least two
	 * cover images.
	 */
	private List pageIndicators = new ArrayList();

	private Drawable defaultDrawable;

	private RequestQueue imageLoader = RequestQueue.getInstance();

	/**
	 * Views whose images are cleared in onDestroy; every image view built by the bind methods is
	 * added here.
	 */
	private List imageViews = new ArrayList();

	/**
	 * URLs whose bitmaps were already cached when a view was built; onDestroy removes these keys
	 * from the image cache.
	 */
	List cacheKeys = new ArrayList();

	/**
	 * Parsed product page. Most readers dereference it and getDetail directly, so it must be set
	 * before bindPrice, initPager, bindDetailViews, bindGoodsImages, the share dialog or the
	 * favourite click run.
	 */
	ProductDetailPage detailPage;

	/**
	 * Comes from the launching intent's extra; loadProduct rewrites it into a full address, so
	 * afterwards it no longer holds a bare id.
	 */
	private String productId;

	int retryCount = 0;

	/**
	 * Created lazily in initViews, checkStock and the favourite click, and shared by all three so
	 * only one loading dialog exists.
	 */
	Dialog progressDialog;

	boolean joinRequested;

	ViewPager hotPager, relativePager;

	MoreImages moreImages;

	/**
	 * One listener instance is shared by both recommendation pagers, so a tapped product is
	 * handled the same way from either list.
	 */
	private ResultCallback itemListener = new ProductItemClickCallback(this);

	/**
	 * Taken from the tag_auto extra when present, false otherwise.
	 */
	boolean autoTag = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new DetailMessageHandler(this);

	/**
	 * A single listener instance is attached to both the hot and the related pagers.
	 */
	private ViewPager.OnPageChangeListener recommendPageListener = new RecommendPageStateListener(this);

	/**
	 * Builds the fixed parts that exist before any product data: header icons, the cart count
	 * request, the loading dialog, the circular share and favourite buttons and the bottom cart
	 * bar. It must run after onCreate has loaded the typefaces, since every label here gets
	 * xidiTypeface. The native content stays hidden until product data is bound.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		returnView = (TextView) findViewById(R.id.product_detail_return_tv);

		tipView = (TextView) findViewById(R.id.product_detail_tip_tv);
		tipView.getPaint().setFakeBoldText(false);

		categoryView = (TextView) findViewById(R.id.product_detail_category_tv);

		cartView = (TextView) findViewById(R.id.product_detail_cart_tv);

		returnView.setTypeface(xidiTypeface);
		tipView.setTypeface(xidiTypeface);
		categoryView.setTypeface(xidiTypeface);
		cartView.setTypeface(xidiTypeface);

		returnView.setText("\uf10e");
		categoryView.setText("\uf115");
		cartView.setText("\uf112");
		tipView.setTextSize(17);

		returnView.setTextSize(18);

		returnView.setOnClickListener(this);
		categoryView.setOnClickListener(this);
		cartView.setOnClickListener(this);

		// Starts the cart count lookup on the executor right away, so the badge can be filled
		// while the product itself is still loading.
		fetchCartCount(AppUtils.getCartProds());

		// The dialog goes up before loadProduct starts the request; showNoProduct is one of the
		// places that dismisses it.
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		nativeContent = (RelativeLayout) findViewById(R.id.product_detail_native_content);
		nativeContent.setVisibility(RelativeLayout.GONE);

		shareView = (TextView) findViewById(R.id.product_detail_share_tv);

		favorView = (TextView) findViewById(R.id.product_detail_favor_tv);

		shareLayout = (LinearLayout) findViewById(R.id.product_detail_share_ll);
		favorLayout = (LinearLayout) findViewById(R.id.product_detail_favor_ll);

		cartLayout = (LinearLayout) findViewById(R.id.product_detail_cart_ll);
		cartLayout.setOnClickListener(new CartReturnClickListener(this));

		// Both circle buttons are a square one twelfth of the screen width, for example 90 px on a
		// 1080 px screen; the same size is passed to the circle drawables so the background
		// matches the button.
		int iconSize = AppUtils.getScreenWidth() / 12;

		RelativeLayout.LayoutParams circleParams = null;

		// The attached params object is resized in place, so no setLayoutParams call is needed for
		// the change to take effect at the next layout.
		circleParams = (RelativeLayout.LayoutParams)shareLayout.getLayoutParams();
		if(circleParams == null){
			circleParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		}else{
			circleParams.width = iconSize;
			circleParams.height = iconSize;
		}

		circleParams = (RelativeLayout.LayoutParams)favorLayout.getLayoutParams();
		if(circleParams == null){
			circleParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		}else{
			circleParams.width = iconSize;
			circleParams.height = iconSize;
		}

		// setBackground exists only from API 16; older releases get the same drawable through the
		// deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			shareLayout.setBackground(AppUtils.createCircleDrawable(this, iconSize, getResources()
					.getColor(R.color.product_detail_crop_color)));
			favorLayout.setBackground(AppUtils.createCircleDrawable(this, iconSize, getResources()
					.getColor(R.color.product_detail_crop_color)));
		} else {
			shareLayout.setBackgroundDrawable(AppUtils.createCircleDrawable(this, iconSize,
					getResources().getColor(
							R.color.product_detail_crop_color)));
			favorLayout.setBackgroundDrawable(AppUtils.createCircleDrawable(this, iconSize,
					getResources().getColor(
							R.color.product_detail_crop_color)));
		}

		shareView.setTypeface(xidiTypeface);
		shareView.setTextColor(Color.WHITE);
		shareView.setTextSize(28);

		favorView.setTypeface(xidiTypeface);
		favorView.setTextColor(Color.WHITE);
		favorView.setTextSize(28);

		shareView.setText("\uf12e");
		favorView.setText("\uf143");

		shareLayout.setOnClickListener(this);
		favorLayout.setOnClickListener(this);

		cartPrice = (TextView) findViewById(R.id.product_detail_cart_price);
		cartPriceMax = (TextView) findViewById(R.id.product_detail_cart_price2);
		cartJoin = (TextView) findViewById(R.id.product_detail_cart_join);
		cartRl = (RelativeLayout) findViewById(R.id.product_detail_cart_rl);

		// The cart bar is 45 dp converted to pixels, for example 135 px at density 3.
		int rlHeight = (int) (45 * AppUtils.getDensity());

		RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) cartRl
				.getLayoutParams();
		if (rlLp == null) {
			rlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					rlHeight);
		} else {
			rlLp.width = LayoutParams.MATCH_PARENT;
			rlLp.height = rlHeight;
		}

		cartPrice.setTypeface(xidiTypeface);
		cartPriceMax.setTypeface(xidiTypeface);
		cartJoin.setTypeface(xidiTypeface);

	}

	/**
	 * Fills the bottom cart bar from the detail and does nothing when the detail is null. Equal
	 * min and max show one price, different ones show a range split across two views, for example
	 * min 99 and max 199 give "¥99 ~ " and "¥199". If only one side is set it is shown alone, and
	 * with neither only the currency sign appears. The buy button is enabled only when the product
	 * is shelved and stock is above zero.
	 */
	final void bindPrice() { // 绑定价格
		ProductDetail detail = detailPage.getDetail();
		if (detail != null) {
			String min = detail.getPriceMin();
			String max = detail.getPriceMax();
			if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
				if (min.equals(max)) {
					cartPrice.setText('\u00a5' + min);
				} else {
					cartPrice.setText('\u00a5' + min + " ~ ");
					cartPriceMax.setText('\u00a5' + max);
					cartPriceMax.setVisibility(View.VISIBLE);
				}
			} else if (!TextUtils.isEmpty(min)) {
				cartPrice.setText('\u00a5' + min);
			} else if (!TextUtils.isEmpty(max)) {
				cartPrice.setText('\u00a5' + max);
			} else {
				cartPrice.setText("\u00a5");
			}

			//设置立即购买                                                           //需要产品在售
			if (detail.isShelved() && detail.getStock() > 0) {
				findViewById(R.id.product_detail_cart_join_ll).setBackgroundResource(R.drawable.login_btn);
				cartJoin.setText(R.string.product_detail_cart_join_tip);

				cartJoin.setClickable(true);
				cartJoin.setOnClickListener(new BuyButtonClickListener(this));

			} else {
				findViewById(R.id.product_detail_cart_join_ll).setBackgroundResource(R.drawable.unvalid_btn);

				cartJoin.setClickable(false);
				// Unshelved is checked first, so a product that is both unshelved and out of stock
				// shows the unshelved label.
				if (!detail.isShelved()) { //判断产品是否在售
					cartJoin.setText(R.string.product_detail_cart_unshelved);
				} else {
					cartJoin.setText(R.string.product_detail_cart_sailed_out);
				}
			}
		}

	}

	/**
	 * Sizes the cover area to a fixed fraction of screen height, builds the looping cover adapter,
	 * one indicator dot per image and the page and touch listeners, then sets the favourite glyph
	 * from getFavored. The share button's visibility is decided even when the detail or its cover
	 * list is missing.
	 */
	final void initPager() {
		mainPager = (ViewPager) findViewById(R.id.product_detail_viewpager);
		RelativeLayout viewFlipperRl = (RelativeLayout) findViewById(R.id.product_detail_viewfliper_rl);
		int viewflipper_height = (int) (0.5572916666666666 * AppUtils.getScreenHeight());

		RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) viewFlipperRl
				.getLayoutParams();
		if (rlLp == null) {
			rlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					viewflipper_height);
		} else {
			rlLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			rlLp.height = viewflipper_height;
		}

		ProductDetail detail = detailPage.getDetail();
		if (detail != null && detail.getCoverImgs() != null) {
			List viewFlipperData = detail.getCoverImgs();
			mainAdapter = new BannerPagerAdapter(this, viewFlipperData, null);
			mainPager.setAdapter(mainAdapter);
			// The pager opens at the adapter's getLoopCount position rather than 0, and the same
			// value is passed to updatePageDot so the first highlighted dot matches the page
			// shown.
			mainPager.setCurrentItem(mainAdapter.getLoopCount(), true);

			int data_count = viewFlipperData.size();
			// A single cover image gets no dots at all, and updatePageDot also does nothing for
			// lists of one.
			if (data_count > 1) {
				ImageView dotView = null;

				int dotWidth = (int) (3 * AppUtils.getDensity());
				LinearLayout indicatorContent = (LinearLayout) findViewById(R.id.product_detail_page_indicator);

				for (int index = 0; index < data_count; index++) {
					dotView = createPageDot(indicatorContent, dotWidth);
					pageIndicators.add(dotView);
				}

				updatePageDot(mainAdapter.getLoopCount());
			}

			ViewPager.OnPageChangeListener pcListener = new PageChangeListener(this);
			mainPager.setOnPageChangeListener(pcListener);
			mainPager.setOnTouchListener(new PageSwipeTouchListener(this));

			shareView.setText("\uf12e");
			String favor = detailPage.getFavored();
			// Favoured state is encoded in the string: empty or the literal "null" means not
			// favoured (outline glyph in white), anything else means favoured (filled glyph in the
			// favour colour). onClick uses the same test to choose between cancel and add.
			if (!TextUtils.isEmpty(favor)) {
				if ("null".equals(favor)) {
					favorView.setText("\uf143");
					favorView.setTextColor(Color.WHITE);
				} else {
					favorView.setText("\uf11f");
					favorView.setTextColor(getResources().getColor(
							R.color.product_detail_favor_color));
				}
			} else {
				favorView.setText("\uf143");
				favorView.setTextColor(Color.WHITE);
			}
		}

		if(detailPage.getShareData() != null && detailPage.getShareData().getWechatCircle() != null){
			shareLayout.setVisibility(View.VISIBLE);
		}else{
			// Without a getWechatCircle entry the share button is removed and the favourite
			// button's params gain ALIGN_PARENT_RIGHT, moving it to the parent's right edge.
			shareLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)favorLayout.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
	}

	/**
	 * Adds one 14 by 13 dp dot with a 7 dp bottom margin to the indicator row and returns it.
	 * setMargins is called after setLayoutParams but on the same params object, so the margin
	 * still applies at layout.
	 */
	private ImageView createPageDot(LinearLayout father, int dotWidth) {// 小圆点控件
		ImageView dotView = new ImageView(this);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dotView
				.getLayoutParams();
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(
					(int) (14 * AppUtils.getDensity()), (int) (13 * AppUtils.getDensity()));
		} else {
			lp.width = (int) (14 * AppUtils.getDensity());
			lp.height = (int) (13 * AppUtils.getDensity());
		}

		dotView.setLayoutParams(lp);

		lp.setMargins(0, 0, 0, (int) (7 * AppUtils.getDensity()));

		dotView.setScaleType(ScaleType.CENTER_INSIDE);
		dotView.setImageResource(R.drawable.guide_unshow_product);

		father.addView(dotView);

		return dotView;
	}

	/**
	 * Maps a raw pager position to a dot with realIndex % getDataCount, for example position 10
	 * with 4 images lights dot 2. Every dot is first reset to the unselected image and then the
	 * chosen one is set, so only that dot stays highlighted.
	 */
	void updatePageDot(int realIndex) {
		int data_count = pageIndicators.size();
		if (data_count > 1) {
			int actualIndex = 0;
			if (mainAdapter != null) {
				actualIndex = realIndex % mainAdapter.getDataCount();
			}

			if (data_count >= actualIndex) {
				for (int index = 0; index < data_count; index++) {
					((ImageView) pageIndicators.get(index))
							.setImageResource(R.drawable.guide_unshow_product);
				}
				((ImageView) pageIndicators.get(actualIndex))
						.setImageResource(R.drawable.guide_showing_product);
			}
		}
	}

	/**
	 * Zero hides the badge and switches the cart icon to its empty glyph; any other count switches
	 * to the filled glyph and shows the number, written as "99+" from 100 upward. The BadgeView is
	 * created on the first non-zero count and reused afterwards, so its position and colour are
	 * set only once.
	 */
	void updateCartBadge(int cartCount) {
		if (cartCount == 0) {
			cartView.setText("\uf112");
			if (cartBadge != null) {
				cartBadge.setVisibility(View.GONE);
			}
		} else {
			String countSt = null;
			if (cartCount >= 100) {
				cartView.setText("\uf113");
				countSt = "99+";// 超过99显示99+
			} else {
				cartView.setText("\uf113");
				countSt = String.valueOf(cartCount);
			}

			if (cartBadge == null) {
				cartBadge = new BadgeView(this, cartView);
				cartBadge.setBadgePosition(2);
				cartBadge.setBadgeBackgroundColor(getResources().getColor(
						R.color.badge_color_1));
			}
			cartBadge.setGravity(Gravity.CENTER);
			cartBadge.setVisibility(View.VISIBLE);// 在这里显示
			cartBadge.setText(countSt);
			cartBadge.show();
		}
	}

	/**
	 * Builds the share sheet, and shows nothing when getShareData is null. Each text field is
	 * taken from getWechatCircle first and falls back to the matching top-level ShareInfo field
	 * when empty, so a partly filled entry mixes both sources. Every share target gets its own
	 * click listener holding the dialog and the resolved title, text, link and image.
	 */
	@SuppressLint("InflateParams")
	private void showShareDialog() {
		View dialogView = getLayoutInflater().inflate(
				R.layout.share_choose_layout, null);
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(dialogView, 0, 0, 0, 0);

		dialogView.findViewById(R.id.share_cancel_tv).setOnClickListener(
				new DialogDismissClickListener(this, dialog));

		// cancelDialog is created here on first use; showLoading relies on it already existing,
		// and onResume cancels it if it is still showing.
		if (cancelDialog == null) {
			cancelDialog = AppUtils.createLoadingDialog(ProductDetailActivity.this,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		String title = "";
		String desc = "";
		String link = "";
		String img = "";
		
		// 获取分享信息
		ShareInfo shareInfo = detailPage.getShareData();
		if (shareInfo != null) {					
			if(shareInfo.getWechatCircle() != null){
				title = shareInfo.getWechatCircle().getTitle();
				desc = shareInfo.getWechatCircle().getDesc();
				link = shareInfo.getWechatCircle().getLink();
				img = shareInfo.getWechatCircle().getImgUrl();
			}
			
			if(TextUtils.isEmpty(title)){
				title = shareInfo.getTitle();
			}
			
			if(TextUtils.isEmpty(desc)){
				desc = shareInfo.getDesc();
			}
			
			if(TextUtils.isEmpty(link)){
				link = shareInfo.getLink();
			}
			
			if(TextUtils.isEmpty(img)){
				img = shareInfo.getImgUrl();
			}
			
			// The message embeds the country name and the resolved title, so getDetail and its
			// getCountryInfo must both be non-null here.
			String shareContent = "我在 好物铺 发现了 一款不错的"
					+ detailPage.getDetail().getCountryInfo().getName()
							+ "原产商品【" + title + "】";

			// initSDK runs each time the sheet opens; one ShareActionListener is shared by the
			// three targets whose listeners take one.
			ShareSDK.initSDK(this);
			ShareActionListener shareListener = new ShareActionListener(this);

			View weiboItem = dialogView.findViewById(R.id.share_1_1);
			TextView weiboIcon = (TextView) dialogView.findViewById(R.id.share_1_1_iv);
			weiboIcon.setText("\uf134");
			weiboIcon.setTypeface(xidiTypeface);
			// getTextSize returns pixels, so adding 100 px and dividing by density converts the
			// enlarged size back to sp: a 42 px label at density 3 becomes 142 / 3, about 47 sp.
			// The other icons use the same rule.
			weiboIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, (weiboIcon.getTextSize() + 100) / AppUtils.getDensity());
			weiboItem.setOnClickListener(new WeiboShareClickListener(this, dialog,
					link, shareContent, img));

			View qqItem = dialogView.findViewById(R.id.share_1_2);
			TextView qqIcon = (TextView) dialogView.findViewById(R.id.share_1_2_iv);
			qqIcon.setText("\uf130");
			qqIcon.setTypeface(xidiTypeface);
			qqIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, (qqIcon.getTextSize() + 100) / AppUtils.getDensity());
			qqItem.setOnClickListener(new QqShareClickListener(this, dialog,
					shareContent, link, desc, img, shareListener));

			// This target gets only a click listener here; no glyph, typeface or size is set for
			// its icon.
			View renrenItem = dialogView.findViewById(R.id.share_1_3);
			renrenItem.setOnClickListener(new RenrenShareClickListener(this, dialog,
					shareContent, desc, img, link, shareListener));

			View qzoneItem = dialogView.findViewById(R.id.share_2_1);
			TextView qzoneIcon = (TextView) dialogView.findViewById(R.id.share_2_1_iv);
			qzoneIcon.setText("\uf132");
			qzoneIcon.setTypeface(xidiTypeface);
			qzoneIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, (qzoneIcon.getTextSize() + 100) / AppUtils.getDensity());
			qzoneItem.setOnClickListener(new QZoneShareClickListener(this, dialog,
					shareContent, img, link, desc, shareListener));

			View tencentWeiboItem = dialogView.findViewById(R.id.share_2_2);
			TextView tencentWeiboIcon = (TextView) dialogView.findViewById(R.id.share_2_2_iv);
			tencentWeiboIcon.setText("\uf131");
			tencentWeiboIcon.setTypeface(xidiTypeface);
			tencentWeiboIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tencentWeiboIcon.getTextSize() + 100) / AppUtils.getDensity());
			tencentWeiboItem.setOnClickListener(new TencentWeiboShareClickListener(this, dialog, link,
					desc, shareContent, img));

			View wechatFriendsItem = dialogView.findViewById(R.id.share_2_3);
			TextView wechatFriendsIcon = (TextView) dialogView.findViewById(R.id.share_2_3_iv);
			wechatFriendsIcon.setText("\ue600");
			wechatFriendsIcon.setTypeface(iconTypeface);
			wechatFriendsIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, (wechatFriendsIcon.getTextSize() + 100) / AppUtils.getDensity());
			wechatFriendsItem.setOnClickListener(new WeChatFriendsShareClickListener(this, dialog,
					shareContent, desc, link, img));

			View wechatMomentsItem = dialogView.findViewById(R.id.share_3_1);
			TextView wechatMomentsIcon = (TextView) dialogView.findViewById(R.id.share_3_1_iv);
			wechatMomentsIcon.setText("\ue601");
			wechatMomentsIcon.setTypeface(iconTypeface);
			// This icon is enlarged by a further 35 px before the conversion, so it renders larger
			// than the other targets.
			wechatMomentsIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, (wechatMomentsIcon.getTextSize() + 100 + 35) / AppUtils.getDensity());
			wechatMomentsItem.setOnClickListener(new WeChatMomentsShareClickListener(this, dialog,
					shareContent, desc, link, img));
			
			dialog.show();
		}

	}

	/**
	 * Full-screen loading dialog shown by showLoading; it stays null until showShareDialog first
	 * runs.
	 */
	Dialog cancelDialog;

	/**
	 * Precondition: showShareDialog must already have run, since cancelDialog is created only
	 * there.
	 */
	final void showLoading() {
		if (!cancelDialog.isShowing()) {
			cancelDialog.show();
		}
	}

	/**
	 * Binds the main text block from detailPage: title, price, market price and country, attribute
	 * summary, delivery tips, description, parameter table and the brand, shop and chat buttons.
	 * It then sets up the scroll listener, the bottom spacer and the back-to-top button. Several
	 * steps read getCountryInfo without a check, so it must be present whenever a detail exists.
	 */
	@SuppressLint("NewApi")
	final void bindDetailViews() {
		ProductDetail detail = detailPage.getDetail();
		if (detail != null) {
			// 1、绑定产品名称、价格
			TextView goodName = (TextView) findViewById(R.id.product_detail_content_title);
			
			// Entry port 1 prefixes the name with a fixed string resource; showNotice reacts to
			// the same value.
			if(detailPage != null && detailPage.getDetail() != null && detailPage.getDetail().getEntryPort() == 1){
				goodName.setText(getResources().getString(R.string.product_detail_zimaogou) + detail.getName());
			}else{
				goodName.setText(detail.getName());
			}
						
			goodName.setTypeface(xidiTypeface);
			goodName.getPaint().setFakeBoldText(true);
			
			TextView goodPrice = (TextView) findViewById(R.id.product_detail_content_price1);
			TextView goodPriceMax = (TextView) findViewById(R.id.product_detail_content_price2);
			
			String min = detail.getPriceMin();
			String max = detail.getPriceMax();
			// Same price rules as bindPrice, applied to the content area views instead of the cart
			// bar.
			if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
							
				if (min.equals(max)) {
					goodPrice.setText('\u00a5' + min);
				} else {
					goodPrice.setText('\u00a5' + min + " ~ ");
					goodPriceMax.setVisibility(View.VISIBLE);
					goodPriceMax.setText('\u00a5' + max);
				}
			} else if (!TextUtils.isEmpty(min)) {
				goodPrice.setText('\u00a5' + min);
			} else if (!TextUtils.isEmpty(max)) {
				goodPrice.setText('\u00a5' + max);
			} else {
				goodPrice.setText("\u00a5");
			}

			goodPrice.setTextSize(15);
			goodPrice.setTypeface(xidiTypeface);
			goodPriceMax.setTextSize(15);
			goodPriceMax.setTypeface(xidiTypeface);

			// 1、绑定价格信息（原产价、国家等）
			TextView priceTip = (TextView) findViewById(R.id.product_detail_price_left);
			TextView priceSpecial = (TextView) findViewById(R.id.product_detail_price_right);
			MyImageView countryImg = (MyImageView) findViewById(R.id.product_detail_price_right_country);

			ProductDetailLinkClickListener countryLinkListener = new ProductDetailLinkClickListener(
					this, detail);
			countryImg.setOnClickListener(countryLinkListener);

			priceTip.setTypeface(xidiTypeface);
			priceSpecial.setTypeface(xidiTypeface);

			priceSpecial.setOnClickListener(countryLinkListener);

			// The line is the tip, market price, sign and currency in brackets: a price 30 with
			// sign $ and currency USD gives "<tip> 30 $ (USD)".
			priceTip.setText(getResources().getString(
					R.string.product_detail_price_tip)
					+ " "
					+ detail.getMarketPrice()
					+ " "
					+ detail.getMarketPriceSign()
					+ " ("
					+ detail.getMarketCurrency()
					+ ")");
			priceSpecial.setText(detail.getCountryInfo().getName());
			
			TextView realPriceView = (TextView)findViewById(R.id.product_detail_content_real_price);
			realPriceView.setText(getResources().getString(R.string.product_detail_price_2_rmb)
					+ detail.getMarketPriceRmb());
			
			// Relative flag paths are turned into full addresses inside loadCountryImage before
			// loading.
			loadCountryImage(countryImg, detail.getCountryInfo().getFlag());

			// 2、显示可选的商品尺寸等信息
			List attrs = detail.getPriceAttrs();
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.product_detail_size_rl);
			
			// The attribute row shows only when the detail page reports more than a single price
			// attribute and the list is non-empty. Rows are limited to seven ninths of the screen
			// width, for example 840 px on a 1080 px screen.
			if (!detailPage.getSinglePriceAttr() && attrs != null && attrs.size() != 0) {
				rl.setVisibility(View.VISIBLE);

				LinearLayout attrsLayout = (LinearLayout) findViewById(R.id.product_detail_size_ll);
				int sizeMaxWidth = (int) (7.0 * AppUtils.getScreenWidth() / 9.0);

				for (Object o : attrs) {
					addSizeItem(attrsLayout, (ProductAttribute) o, sizeMaxWidth);
				}

				TextView attrImg = (TextView) findViewById(R.id.product_detail_size_tv);
				attrImg.setText("\uf141");
				attrImg.setTypeface(xidiTypeface);
				attrImg.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						(attrImg.getTextSize() + 20) / AppUtils.getDensity());

				rl.setOnClickListener(new ProductAttrClickListener(this, detail));
			} else {
				rl.setVisibility(View.GONE);
			}

			// 3、配货时间
			TextView tip_send_icon = (TextView) findViewById(R.id.product_detail_price_tip_send1);
			TextView tip_send_desc = (TextView) findViewById(R.id.product_detail_price_tip_send2);
			TextView tip_time_icon = (TextView) findViewById(R.id.product_detail_price_tip_time1);
			TextView tip_time_desc = (TextView) findViewById(R.id.product_detail_price_tip_time2);

			tip_send_icon.setTypeface(xidiTypeface);
			tip_send_desc.setTypeface(xidiTypeface);
			tip_time_icon.setTypeface(xidiTypeface);
			tip_time_desc.setTypeface(xidiTypeface);

			String sendSt = getResources().getString(
					R.string.product_detail_price_tip_send);
			String timeSt = getResources().getString(
					R.string.product_detail_price_tip_time);

			// The one-character span gives only this glyph an absolute size of 22 dp in pixels, so
			// the view's own text size does not apply to it.
			Spannable span = new SpannableString("\uf12d");

			AbsoluteSizeSpan sizeSpan = null;

			tip_send_icon.setTextSize(14);
			tip_send_desc.setTextSize(11);
			tip_send_icon.setText("\uf125");
			tip_send_desc.setText(sendSt);

			sizeSpan = new AbsoluteSizeSpan((int) (22 * AppUtils.getDensity()));
			span.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tip_time_icon.setText(span);
			tip_time_desc.setText(timeSt);
			tip_time_desc.setTextSize(11);

			// 4、产品描述
			TextView detailDesc = (TextView) findViewById(R.id.product_detail_content_desc);
			detailDesc.setText(detail.getDesc());			
			detailDesc.setLineSpacing(4, 1.5f);

			// 5、如果包含规格参数，就显示
			List params = detail.getProdParams();
			
			LinearLayout llParams = (LinearLayout) findViewById(R.id.product_detail_prodparams_ll);
	
			LinearLayout llParams_1 = (LinearLayout) findViewById(R.id.product_detail_prodparams_1);
			LinearLayout llParams_4 = (LinearLayout) findViewById(R.id.product_detail_prodparams_4);
			TextView tvParams_down = (TextView) findViewById(R.id.product_detail_prodparams_down);
			LinearLayout llParams_3 = (LinearLayout) findViewById(R.id.product_detail_prodparams_3);
			
			// Parameters are split at five. Up to five rows go straight into the first block;
			// beyond that the first five stay visible and the rest go into a block hidden together
			// with llParams_4, both handed to ExpandDetailClickListener with the toggle. For
			// example 8 parameters give 5 visible rows and 3 collapsed ones, while exactly 5 show
			// every row with no toggle.
			if (params == null || params.size() == 0) {
				llParams.setVisibility(View.GONE);
			} else {
				llParams.setVisibility(View.VISIBLE);
				if(params.size() > 5){
					tvParams_down.setVisibility(View.VISIBLE);
					llParams_3.setVisibility(View.GONE);
					llParams_4.setVisibility(View.GONE);
					for(int i = 0; i < 5; i++){
						llParams_1.addView(createParamRow(((ItemOption) params
								.get(i)).getName(), ((ItemOption) params.get(i))
								.getValue()));
					}
					tvParams_down.setTypeface(xidiTypeface);					
					tvParams_down.setText("\uf142");
					tvParams_down.setOnClickListener(new ExpandDetailClickListener(this,tvParams_down,llParams_3,llParams_4));
					
					for(int i = 5; i < params.size(); i++){
						llParams_3.addView(createParamRow(((ItemOption) params
								.get(i)).getName(), ((ItemOption) params.get(i))
								.getValue()));
					}
					
					// 显示国家图标、国家、保税区：特殊参数
					MyImageView myImageView = (MyImageView) findViewById(R.id.product_detail_prodparams_left);
					TextView countryText = (TextView) findViewById(R.id.product_detail_prodparams_middle);
					countryText.setText(detail.getCountryInfo().getName());
					TextView specialText = (TextView) findViewById(R.id.product_detail_prodparams_right);
					specialText.setText(detail.getSpecialCategoryCnName());
					TextView tvDesc = (TextView)findViewById(R.id.product_detail_prodparams_desc);
					tvDesc.setText(detail.getSpecialCategoryDesc());
					// With an icon URL the view shows the icon-cache bitmap or queues a download
					// behind the default drawable; without one the icon is hidden and the country
					// text's margins are zeroed.
					if(!TextUtils.isEmpty(detail.getSpecialCategoryIcon())){
						myImageView.setVisibility(View.VISIBLE);
						String url = detail.getSpecialCategoryIcon();
						myImageView.setTag(url);
						Bitmap bitmap = AppUtils.getIconCache().get(
								url);
						if (bitmap == null || bitmap.isRecycled()) {
							myImageView.setImageDrawable(defaultDrawable);
							imageLoader.enqueue(url,
									new ProductImageLoadCallback(this,
											myImageView, url));
						} else {
							myImageView.setImageBitmap(bitmap);
							// Only cache hits are recorded in cacheKeys, since downloads are
							// handled by the load callback.
							cacheKeys.add(url);
						}
						imageViews.add(myImageView);
					}else{
						myImageView.setVisibility(View.GONE);
						LinearLayout.LayoutParams lp = ( LinearLayout.LayoutParams ) countryText.getLayoutParams();
						lp.setMargins(0, 0, 0, 0);
					}
				}else{
					for (Object arg : params) {
						llParams_1.addView(createParamRow(((ItemOption) arg)
								.getName(), ((ItemOption) arg).getValue()));
					}
				}
			}

			// 侧边三个图标
			View brand_rl = findViewById(R.id.product_detail_content_brand);
			TextView brand_ico = (TextView) findViewById(R.id.product_detail_content_brand_icon);
			TextView brand_tv = (TextView) findViewById(R.id.product_detail_content_brand_text);

			View shop_rl = findViewById(R.id.product_detail_content_shop);
			TextView shop_ico = (TextView) findViewById(R.id.product_detail_content_shop_icon);
			TextView shop_tv = (TextView) findViewById(R.id.product_detail_content_shop_text);

			View join_rl = findViewById(R.id.product_detail_content_chat);
			TextView join_ico = (TextView) findViewById(R.id.product_detail_content_chat_icon);
			TextView join_tv = (TextView) findViewById(R.id.product_detail_content_chat_text);

			brand_ico.setTypeface(xidiTypeface);
			brand_tv.setTypeface(xidiTypeface);

			shop_ico.setTypeface(xidiTypeface);
			shop_tv.setTypeface(xidiTypeface);

			join_ico.setTypeface(xidiTypeface);
			join_tv.setTypeface(xidiTypeface);

			brand_ico.setText("\uf110");
			brand_tv.setText(getResources().getString(
					R.string.product_detail_content_brand)); // "品牌"
			brand_ico.setTextSize(20);
			brand_tv.setTextSize(13);

			shop_ico.setText("\uf135");
			shop_tv.setText(getResources().getString(
					R.string.product_detail_content_shop)); // "店铺"
			shop_ico.setTextSize(20);
			shop_tv.setTextSize(13);

			join_ico.setTextSize(20);
			join_tv.setTextSize(13);

			join_ico.setText("\uf116");
			join_tv.setText(getResources().getString(
					R.string.product_detail_content_chat));
			// 品牌故事、店铺点击事件
			brand_rl.setOnClickListener(new BrandStoryClickListener(this,
					detail));
			shop_rl.setOnClickListener(new ShopClickListener(this, detail));
			join_rl.setOnClickListener(new JoinClientClickListener(this,
					detail));

			LinearLayout.LayoutParams lp_brand = (LinearLayout.LayoutParams) brand_rl
					.getLayoutParams();
			LinearLayout.LayoutParams lp_shop = (LinearLayout.LayoutParams) shop_rl
					.getLayoutParams();
			LinearLayout.LayoutParams lp_join = (LinearLayout.LayoutParams) join_rl
					.getLayoutParams();
			// The three buttons share the screen width minus 18 dp. With a brand story they split
			// 30/30/40, so 1080 px at density 3 gives 1026 px and widths 307, 307 and 410; without
			// one the brand button is hidden and shop and chat take 513 px each.
			int totalWidth = (int) (AppUtils.getScreenWidth() - 18 * AppUtils.getDensity());
			if (detailPage.getHasBrandStory()) {
				brand_rl.setVisibility(View.VISIBLE);
				
				lp_brand.width = (int) (totalWidth * 0.3);
				lp_shop.width = (int) (totalWidth * 0.3);
				lp_join.width = (int) (totalWidth * 0.4);
			} else {
				brand_rl.setVisibility(View.GONE);
				lp_shop.width = (totalWidth / 2);
				lp_join.width = (totalWidth / 2);
			}
			
			scrollView = (DetailProductScrollView)findViewById(R.id.product_detail_scrollview);
			downLayout = (LinearLayout)findViewById(R.id.product_detail_down);
			loadDownTip = (LinearLayout)findViewById(R.id.product_detail_load_down_tip);
			// measure(0, 0) passes unspecified specs, so the footer reports its natural height
			// before any layout pass; that height and the shared location buffer go to the scroll
			// listener.
			loadDownTip.measure(0, 0);
			int footerHeight = loadDownTip.getMeasuredHeight();
			
			int location[] = new int[2];
			ProductScrollListener psl = new ProductScrollListener(this, join_rl, location, footerHeight);
			scrollView.setOnScrollChangeListener(psl);
			
			
			ImageView footerSpaceView = (ImageView)findViewById(R.id.product_detail_padding);
			// The bottom spacer margin is 11% of screen height, for example 211 px on a 1920 px
			// screen, set directly on the attached params.
			int heightPadding = (int) (AppUtils.getScreenHeight() * 0.11);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)footerSpaceView.getLayoutParams();
			lp.bottomMargin = heightPadding;
			
			returnTopView = (TextView)findViewById(R.id.detail_return_top);
			returnTopLayout = (LinearLayout)findViewById(R.id.detail_return_top_ll);			
			// The back-to-top circle is one eighth of the screen width, for example 135 px on 1080
			// px, larger than the one twelfth used for the header circles.
			int iconSize = AppUtils.getScreenWidth() / 8;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				returnTopLayout.setBackground(AppUtils.createCircleDrawable(this, iconSize,
						getResources().getColor(R.color.product_detail_crop_color)));
			} else {
				returnTopLayout.setBackgroundDrawable(AppUtils.createCircleDrawable(this, iconSize, getResources()
							.getColor(R.color.product_detail_crop_color)));
			}
			
			returnTopView.setText("\uf142");
			returnTopView.setTypeface(xidiTypeface);
			returnTopView.setTextColor(Color.WHITE);
			returnTopView.setTextSize(28);

			RelativeLayout.LayoutParams returnTopParams = (RelativeLayout.LayoutParams)returnTopLayout.getLayoutParams();
			if(returnTopParams == null){
				returnTopParams = new RelativeLayout.LayoutParams(iconSize, iconSize);				
			}else{
				returnTopParams.width = iconSize;
				returnTopParams.height = iconSize;
			}
			
			returnTopLayout.setOnClickListener(new ScrollToTopClickListener(this));
			
			// The button starts hidden once the detail has been bound.
			if(returnTopLayout != null){
				returnTopLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Inflating with a null parent means layout attributes on the XML root are ignored; the caller
	 * sets the orientation and the parent supplies sizing when the row is added.
	 */
	@SuppressLint("InflateParams")
	private LinearLayout createImageRow(int orientation) { // 商品图片，换行图片
		LinearLayout topLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.show_image_layout, null);
		topLayout.setOrientation(orientation);
		return topLayout;
	}

	/**
	 * Groups recommendations into slots of three, one slot per pager page. Full groups take items
	 * in order; a leftover of one becomes a slot with only a primary, and a leftover of two
	 * becomes a slot with the last item as primary and the one before it as secondary. For example
	 * 8 items give slots (0,1,2), (3,4,5) and (7,6). Null or empty input returns an empty list.
	 */
	private List produceCombines(List source) { // 生成三个一组数据
		List result = new ArrayList();
		if (source != null && source.size() != 0) {
			int sourceCount = source.size();
			int quotient = sourceCount / 3;
			if (sourceCount % 3 == 0) {
				for (int i = 0; i < quotient; i++) {
					DetailSlots slot = new DetailSlots();
					slot.setPrimary((RecommendProduct) source.get(i * 3));
					slot.setSecondary((RecommendProduct) source.get(i * 3 + 1));
					slot.setTertiary((RecommendProduct) source.get(i * 3 + 2));
					result.add(slot);
				}
			} else if (sourceCount % 3 == 1) {
				for (int i = 0; i < quotient; i++) {
					DetailSlots slot = new DetailSlots();
					slot.setPrimary((RecommendProduct) source.get(i * 3));
					slot.setSecondary((RecommendProduct) source.get(i * 3 + 1));
					slot.setTertiary((RecommendProduct) source.get(i * 3 + 2));
					result.add(slot);
				}
				DetailSlots slot = new DetailSlots();
				slot.setPrimary((RecommendProduct) source.get(source.size() - 1));
				result.add(slot);
			} else if (sourceCount % 3 == 2) {
				for (int i = 0; i < quotient; i++) {
					DetailSlots slot = new DetailSlots();
					slot.setPrimary((RecommendProduct) source.get(i * 3));
					slot.setSecondary((RecommendProduct) source.get(i * 3 + 1));
					slot.setTertiary((RecommendProduct) source.get(i * 3 + 2));
					result.add(slot);
				}
				DetailSlots slot = new DetailSlots();
				slot.setPrimary((RecommendProduct) source.get(source.size() - 1));
				slot.setSecondary((RecommendProduct) source.get(source.size() - 2));
				result.add(slot);
			}
		}

		return result;
	}

	/**
	 * Appends one single-line row made of the attribute type and then each child value, every part
	 * followed by four spaces, in the map's iteration order. Text wider than maxWidth is cut with
	 * an ellipsis at the end; the margins are raw pixels, not dp.
	 */
	private void addSizeItem(LinearLayout attrsLayout, ProductAttribute attribute,
			int maxWidth) { // 添加一项展示的颜色尺寸
		TextView v = new TextView(this);
		LayoutParams lp = (LayoutParams) v.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT);
		} else {
			lp.width = maxWidth;
			lp.height = LayoutParams.WRAP_CONTENT;
		}
		lp.setMargins(2, 4, 2, 4);
		v.setLayoutParams(lp);
		v.setSingleLine();
		v.setEllipsize(TruncateAt.END);

		StringBuilder sb = new StringBuilder();
		sb.append(attribute.getType()).append("    ");
		Collection children = attribute.getChildren().values();
		for (Object c : children) {
			sb.append((String) c).append("    ");
		}
		v.setText(sb.toString());
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		v.setTextColor(getResources().getColor(R.color.home_country_color));

		attrsLayout.addView(v);
	}

	/**
	 * Builds one product image of the given pixel size. A cached, unrecycled bitmap is shown at
	 * once and its URL recorded in cacheKeys for eviction in onDestroy; otherwise the default
	 * drawable is shown and the URL is queued with a ThumbImageLoadListener that receives the
	 * target size, the view and the URL. The caller adds the view to imageViews.
	 */
	private ImageView createImageView(String url, int width, int height) { // 创建一张商品图片
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		lp.setMargins(0, 2, 0, 2);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		imageView.setTag(url);

		Bitmap bitmap = AppUtils.getImageCache().get(url);
		if (bitmap == null || bitmap.isRecycled()) {
			imageView.setImageDrawable(defaultDrawable);
			imageLoader.enqueue(url, new ThumbImageLoadListener(this, width,
					height, imageView, url));
		} else {
			imageView.setImageBitmap(bitmap);
			cacheKeys.add(url);
		}

		imageView.setOnClickListener(new ScaleImageClickListener(this, url));
		return imageView;
	}

	/**
	 * Builds a name and value row split two fifths to three fifths of the screen width, less 30 px
	 * each, for example 402 and 618 px on a 1080 px screen. Both texts wrap over several lines, so
	 * a long value makes the row taller.
	 */
	private LinearLayout createParamRow(String name, String value) { // 创建一项规格参数
		LinearLayout lineLayout = new LinearLayout(this);
		lineLayout.setPadding(2, 6, 2, 6);
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lineParams = (LayoutParams) lineLayout
				.getLayoutParams();
		if (lineParams == null) {
			lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			lineParams.width = LayoutParams.MATCH_PARENT;
			lineParams.height = LayoutParams.WRAP_CONTENT;
		}
		lineLayout.setLayoutParams(lineParams);

		TextView attrText = new TextView(this);
		attrText.setTextColor(getResources().getColor(
				R.color.home_country_color));
		attrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		attrText.setLineSpacing(0, 1.5f);
		attrText.setSingleLine(false);
		attrText.setText(name);
		LinearLayout.LayoutParams attrParams = (LinearLayout.LayoutParams) attrText
				.getLayoutParams();
		if (attrParams == null) {
			attrParams = new LayoutParams(
					(int) (AppUtils.getScreenWidth() * (2.0 / 5.0)) - 30,
					LayoutParams.WRAP_CONTENT);
		} else {
			attrParams.width = (int) (AppUtils.getScreenWidth() * (2.0 / 5.0));
			attrParams.height = LayoutParams.WRAP_CONTENT;
		}
		attrText.setLayoutParams(attrParams);

		TextView valueText = new TextView(this);
		valueText.setSingleLine(false);
		valueText.setText(value);
		valueText.setLineSpacing(4, 1.2f);
		valueText.setTextColor(getResources().getColor(
				R.color.home_country_color));
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams) valueText
				.getLayoutParams();
		if (valueParams == null) {
			valueParams = new LayoutParams(
					(int) (AppUtils.getScreenWidth() * (3.0 / 5.0)) - 30,
					LayoutParams.WRAP_CONTENT);
		} else {
			valueParams.width = (int) (AppUtils.getScreenWidth() * (3.0 / 5.0));
			valueParams.height = LayoutParams.WRAP_CONTENT;
		}
		valueText.setLayoutParams(valueParams);

		attrText.setTypeface(xidiTypeface);
		valueText.setTypeface(xidiTypeface);

		lineLayout.addView(attrText);
		lineLayout.addView(valueText);

		return lineLayout;
	}

	/**
	 * Empty data is ignored; otherwise MoreImagesParseRunnable parses the raw text on the shared
	 * executor instead of the UI thread.
	 */
	protected void loadInBackground(String data) {
		if (!TextUtils.isEmpty(data)) {
			AppUtils.getExecutor().execute(
					new MoreImagesParseRunnable(this, data));
		}
	}

	/**
	 * Runs DetailLoadThread on the shared executor with the raw response; unlike loadInBackground
	 * it does not skip empty input.
	 */
	final void fetchProduct(String data) {
		AppUtils.getExecutor().execute(
				new DetailLoadThread(this, data));
	}

	/**
	 * Runs off the UI thread; both call sites pass the current value of AppUtils.getCartProds.
	 */
	void fetchCartCount(String cartData) {
		AppUtils.getExecutor().execute(new ProductDetailCartCountRunnable(this, cartData));

	}

	/**
	 * Shows the shared loading dialog, then requests the given attribute address with request code
	 * 88; the other requests here use 80, 84 and 85.
	 */
	final void checkStock(String attr) {
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		HttpsDownloadTask task = new HttpsDownloadTask(this, null, 88, handler);
		task.execute(attr, "false");

	}

	/**
	 * An id that does not already start with http gets the app's base path prefixed, and productId
	 * keeps the full address, so a second call does not prefix it again. The result reaches
	 * handler under request code 80.
	 */
	final void loadProduct() {
		if (!productId.startsWith("http")) {
			productId = "http://app.shop.example/" + productId;
		}
		HttpsDownloadTask task = new HttpsDownloadTask(this, null, 80, handler);
		task.execute(productId);
	}

	/**
	 * Typefaces and the default image must be loaded before initViews, which applies them. A
	 * missing or empty product id finishes the screen before any view setup or request, but the
	 * activity is still registered through AppUtils.addActivity.
	 */
	@ Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_layout);

		xidiTypeface = Typeface.createFromAsset(getAssets(), "fonts/xidi.ttf");
		iconTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/iconfont.ttf");

		defaultDrawable = getResources()
				.getDrawable(R.drawable.default_picture);

		// Extras may be absent; productId then stays null and the empty check below finishes the
		// screen.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null && bundle.containsKey("ProductDetailActivity")) {
			productId = bundle.getString("ProductDetailActivity");
		}

		if (bundle != null && bundle.containsKey("tag_auto")) {
			autoTag = bundle.getBoolean("tag_auto", false);
		} else {
			autoTag = false;
		}

		if (TextUtils.isEmpty(productId)) {
			this.finish();
		} else {
			initViews();
			loadProduct();
		}
		AppUtils.addActivity(this);
	}

	/**
	 * Category and cart do not navigate directly: they write a destination and the go_root marker
	 * into the launching intent, return RESULT_OK and finish, leaving the caller to route. The
	 * favourite toggle needs a loaded detail and sends prodSn as the request body.
	 */
	@Override
	public void onClick(View v) {
		if (v == returnView) {
			finish();
		} else if (v == categoryView) { // 分类
			Intent intent = getIntent();
			intent.putExtra("ProductDetailActivity", "category");
			intent.putExtra("go_root", "go_root");
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == cartView) { // 购物车
			Intent intent = getIntent();
			intent.putExtra("ProductDetailActivity", "cart");
			intent.putExtra("go_root", "go_root");
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == favorLayout) {
			if (detailPage.getDetail() != null) {
				String favor = detailPage.getFavored(); // 收藏

				if (progressDialog == null) {
					progressDialog = AppUtils.createLoadingDialog(this,
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}

				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}

				// Same favoured test as initPager: a real value sends a cancel request under code
				// 85, while empty or "null" sends an add request under code 84.
				if (!TextUtils.isEmpty(favor) && !favor.equals("null")) { // 己收藏，取消							
					byte[] data = ("prodSn=" + detailPage.getDetail()
							.getProdSn()).getBytes();
					HttpsDownloadTask task = new HttpsDownloadTask(this, data,
							85, handler);
					task.execute("http://app.shop.example/Favourite/cancel");
				} else { // 添加收藏
					byte[] data = ("prodSn=" + detailPage.getDetail()
							.getProdSn()).getBytes();
					HttpsDownloadTask task = new HttpsDownloadTask(this, data,
							84, handler);
					task.execute("http://app.shop.example/Favourite/add");

				}
			}
		} else if (v == shareLayout) {			
			showShareDialog();
		}
	}

	final void resetState() {

	}

	/**
	 * Loads a flag into the given view and does nothing for a null view or empty URL. Paths that
	 * are not absolute get the static host prefixed, the URL becomes the view's tag and the view
	 * is tracked in imageViews. A cached icon is shown immediately and its key tracked; otherwise
	 * the default flag shows until DetailImageLoadListener gets the download.
	 */
	private void loadCountryImage(MyImageView img, String url) { // 加载国旗图片
		if (img != null) {
			if (!TextUtils.isEmpty(url)) {
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					url = "http://static.shop.example/" + url;
				}
				img.setTag(url);
				imageViews.add(img);
				Bitmap bitmap = AppUtils.getIconCache().get(url);
				if (bitmap == null || bitmap.isRecycled()) {
					img.setImageResource(R.drawable.default_country);
					RequestQueue.getInstance().enqueue(url,
							new DetailImageLoadListener(this, img));
				} else {
					img.setImageBitmap(bitmap);
					cacheKeys.add(url);
				}
			}
		}
	}

	/**
	 * Refreshes the cart count on every return to the foreground and closes the share loading
	 * dialog if it is still showing.
	 */
	@ Override
	protected void onResume() {
		super.onResume();
		resetState();
		fetchCartCount(AppUtils.getCartProds());
		if(cancelDialog != null && cancelDialog.isShowing()){
			cancelDialog.cancel();
		}
	}

	@ Override
	protected void onPause() { // 暂停或切换到为显示在前台
		super.onPause();
		cancelPendingUpdate();
	}

	/**
	 * Drops any queued message 83 so it is not handled while the screen is paused; messages with
	 * other codes stay in the queue.
	 */
	private void cancelPendingUpdate() {
		if (handler.hasMessages(83)) {
			handler.removeMessages(83);
		}
	}

	@ Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Releases what binding created: clears every tracked image view, evicts each URL in cacheKeys
	 * from the image cache, asks each pager adapter to release its bitmaps, then requests garbage
	 * collection and finalization. The pagers are null-checked because the recommendation pagers
	 * exist only when their lists had at least three items.
	 */
	@ Override
	protected void onDestroy() {
		super.onDestroy();

		if (imageViews != null && imageViews.size() != 0) {
			ImageView view = null;
			for (Object v : imageViews) {
				view = (ImageView) v;
				if (view != null) {
					view.setImageBitmap(null);
					view.setImageDrawable(null);
				}
			}
		}

		// Null or empty keys are skipped.
		if (!cacheKeys.isEmpty()) {
			LruCache cache = AppUtils.getImageCache();
			for (String key : (List<String>) cacheKeys) {
				if (!TextUtils.isEmpty(key)) {
					cache.remove(key);
				}
			}
		}

		if (mainPager != null && mainPager.getAdapter() != null) {
			((BannerPagerAdapter) mainPager.getAdapter()).recycleBitmaps();
		}

		if (hotPager != null && hotPager.getAdapter() != null) {
			((ProductAdPagerAdapter) hotPager.getAdapter()).releaseImages();
		}

		if (relativePager != null && relativePager.getAdapter() != null) {
			((ProductAdPagerAdapter) relativePager.getAdapter()).releaseImages();
		}
		System.gc();
		System.runFinalization();
	}

	/**
	 * Stores the current product through AppUtils.setCurrentProduct before launching ShowByWebView
	 * with request code 103; onActivityResult forwards that result when it carries go_root.
	 */
	final void openWebView(String url) {
		AppUtils.setCurrentProduct(detailPage.getDetail().getProdSn(), detailPage.getDetail());

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShowByWebView.class);
		intent.putExtra("ShowByWebView", url);
		startActivityForResult(intent, 103);
	}

	/**
	 * Opens another instance of this screen for a recommended product under request code 89, so
	 * its go_root or product results come back through onActivityResult here.
	 */
	protected void openDetail(String url) {
		Intent intent = new Intent(getApplicationContext(),
				ProductDetailActivity.class);
		intent.putExtra("ProductDetailActivity", url);
		startActivityForResult(intent, 89);
	}

	/**
	 * OK results that carry a destination are copied into this screen's own launching intent,
	 * returned as RESULT_OK and followed by finish, so a stack of nested detail and web screens
	 * unwinds one level at a time toward the root. RESULT_CANCELED branches leave the screen as it
	 * is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 104) {
			if (resultCode == RESULT_CANCELED) {

			} else if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.hasExtra("ProductDetailActivity")) {
						Intent intent = getIntent();
						intent.putExtra("ProductDetailActivity",
								data.getStringExtra("ProductDetailActivity"));
						if (data.hasExtra("go_root")) {
							intent.putExtra("go_root", "go_root");
						}
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						// A 104 OK result without a product extra marks returnFromWeb and opens
						// this product's country page instead.
						returnFromWeb = true;
						openWebView("http://app.shop.example/"
								+ detailPage.getDetail().getCountryUri());
					}
				}
			}
		} else if (requestCode == 89) { // 推荐进入
			if (resultCode == RESULT_CANCELED) {

			} else if (resultCode == RESULT_OK) {
				if (data != null) {
					// go_root is checked before the plain product extra, so a result carrying both
					// is forwarded with the go_root marker; the product extra is trimmed without a
					// null check, so it must be present.
					if (data.hasExtra("go_root")) {
						String source = data.getStringExtra(
								"ProductDetailActivity").trim();
						Intent intent = getIntent();
						intent.putExtra("ProductDetailActivity", source);
						intent.putExtra("go_root", "go_root");
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else if (data.hasExtra("ProductDetailActivity")) {
						String source = data.getStringExtra(
								"ProductDetailActivity").trim();
						Intent intent = getIntent();
						intent.putExtra("ProductDetailActivity", source);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		} else if (requestCode == 103) {
			if (resultCode == RESULT_CANCELED) {

			} else if (resultCode == RESULT_OK) {
				if (data != null
						&& data.hasExtra("go_root")) {
					String source = data.getStringExtra("ProductDetailActivity")
							.trim();
					Intent intent = getIntent();
					intent.putExtra("ProductDetailActivity", source);
					intent.putExtra("go_root", "go_root");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		} else if (requestCode == 40) {
			// For request 40, result code 46 marks the user as logged in and forwards any goto
			// destination with go_root, while code 45 or a cancel marks the user as logged out.
			if (resultCode == 46) {
				AppUtils.setLoggedIn(true);
				if (data != null && data.hasExtra("goto")) {
					Intent intent = getIntent();
					intent.putExtra("ProductDetailActivity",
							data.getStringExtra("goto"));
					intent.putExtra("go_root", "go_root");
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (resultCode == 45) {
				AppUtils.setLoggedIn(false);
			} else if (resultCode == RESULT_CANCELED) {
				AppUtils.setLoggedIn(false);
			}
		}
	}

	/**
	 * Fills the long image column in a fixed order: main images, then the first detail block,
	 * scene images, the hidden more section and finally the promo area. Images are square at full
	 * screen width, for example 1080 by 1080 px, with 540 px tiles in the paired layouts. Nothing
	 * is bound, promo views included, when the detail or its getImgList is null.
	 */
	final void bindGoodsImages() {
		ProductDetail detail = detailPage.getDetail();
		if (detail == null) {
			Log.e("ProductDetailActivity", "detail is null");
		} else {
			if (detail == null || detail.getImgList() == null) {
				Log.e("ProductDetailActivity", "detail.getImgList() is null");
			} else {
				int screen_width = AppUtils.getScreenWidth();
				int screen_height = screen_width;

				LinearLayout innerLayout = (LinearLayout) findViewById(R.id.product_detail_goodlist_ll);

				List goodlist = detail.getImgList().getMainImgs();
				if (goodlist != null && !goodlist.isEmpty()) {
					ImageView imageView = null;
					for (Object s : goodlist) {
						imageView = createImageView((String) s, screen_width,
								screen_height);
						imageViews.add(imageView);
						innerLayout.addView(imageView);
					}
				}
				bindTopImages(detail, screen_width, screen_height, innerLayout);
				bindBottomImages(detail, screen_width, screen_height,
						innerLayout);
				bindSpecialImages(detail, screen_width, screen_height,
						innerLayout);
				bindPromoViews(detail);
			}
		}
	}

	/**
	 * Builds the hidden "more" section and adds it to the end of the layout. Both lists start at
	 * index 1. Index 0 of detailImgs supplies the layout mode for bindTopImages, and glData's first
	 * entry is skipped the same way. Returns early when getHasMoreImgs is false or both lists are
	 * null or empty.
	 */
	private void bindSpecialImages(ProductDetail detail, int width, int height,
			LinearLayout layout) { // 展示更多
		if (!detailPage.getHasMoreImgs()) {
			return;
		}

		List showData = detail.getDetailImgs();
		List glData = detail.getShowImgs();

		if ((glData == null || glData.size() < 1)
				&& (showData == null || showData.size() < 1)) {
			return;
		}

		List showRows = new LinkedList();
		List galleryRows = new LinkedList();

		extraLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		extraLayout.setLayoutParams(lp);
		extraLayout.setOrientation(LinearLayout.VERTICAL);
		extraLayout.setVisibility(View.GONE); // 展示更多时，再显示

		// Each row uses the same layouts as bindTopImages: mode 1 with at least two images shows
		// the first two side by side at half size, mode 2 with at least four shows the first four
		// as a two by two grid, and anything else stacks every image at full size. Images past the
		// first two or four are not shown in the paired modes.
		if (showData != null && showData.size() > 1) {
			for (int index = 1; index < showData.size(); index++) {
				DetailImage image = (DetailImage) showData.get(index);
				if (image != null) {
					int showMode = image.getShowMode();
					List imgData = image.getImgs();
					LinearLayout rowLayout = createImageRow(LinearLayout.VERTICAL);
					// 这里的子布局要竖向显示
					if (showMode == 1 && imgData.size() >= 2) { // 一行两个
						LinearLayout horiz = createImageRow(LinearLayout.HORIZONTAL);
						ImageView imageView = createImageView(
								(String) imgData.get(0), width / 2, height / 2);
						horiz.addView(imageView);
						imageViews.add(imageView);
						imageView = createImageView((String) imgData.get(1),
								width / 2, height / 2);
						horiz.addView(imageView);
						imageViews.add(imageView);
						rowLayout.addView(horiz);
					} else if (showMode == 2 && imgData.size() >= 4) { // 上下各两个
						LinearLayout gridGroup = createImageRow(LinearLayout.VERTICAL);
						LinearLayout upperRow = createImageRow(LinearLayout.HORIZONTAL);
						ImageView imageView = createImageView(
								(String) imgData.get(0), width / 2, height / 2);
						upperRow.addView(imageView);
						imageViews.add(imageView);
						imageView = createImageView((String) imgData.get(1),
								width / 2, height / 2);
						upperRow.addView(imageView);
						imageViews.add(imageView);
						gridGroup.addView(upperRow);

						LinearLayout lowerRow = createImageRow(LinearLayout.HORIZONTAL);
						imageView = createImageView((String) imgData.get(2),
								width / 2, height / 2);
						lowerRow.addView(imageView);
						imageViews.add(imageView);
						imageView = createImageView((String) imgData.get(3),
								width / 2, height / 2);
						lowerRow.addView(imageView);
						imageViews.add(imageView);

						gridGroup.addView(lowerRow);

						rowLayout.addView(gridGroup);
					} else {
						for (Object s : imgData) {
							ImageView imageView = createImageView((String) s,
									width, height);
							imageViews.add(imageView);
							rowLayout.addView(imageView);
						}
					}

					String info = image.getInfo();
					if (!TextUtils.isEmpty(info)) {
						TextView textView = new TextView(this);
						textView.setText(info);
						textView.setPadding(5, 8, 5, 8);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						textView.setLineSpacing(0, 1.5f);
						textView.setTextColor(getResources().getColor(
								R.color.home_country_color));
						rowLayout.addView(textView);
					}

					showRows.add(rowLayout);
				}
			}
		}

		if (glData != null && glData.size() > 1) {
			for (int index = 1; index < glData.size(); index++) {
				GalleryImages gi = (GalleryImages) glData.get(index);
				List infoData = gi.getInfos();
				List imgData = gi.getImgs();
				if (imgData != null && imgData.size() > 0) {
					int size = imgData.size();
					LinearLayout galleryRow = createImageRow(LinearLayout.VERTICAL);

					for (int s_index = 0; s_index < size; s_index++) {
						ImageView imageView = createImageView((String) imgData
								.get(s_index), width, height);
						imageViews.add(imageView);
						galleryRow.addView(imageView);
						// Captions pair with images by index; when the caption list is shorter or
						// an entry is empty, that image simply has no text below it.
						if (infoData.size() > s_index) {
							String text = (String) infoData.get(s_index);
							if (!TextUtils.isEmpty(text)) {
								TextView textView = new TextView(this);
								textView.setText(text);
								textView.setPadding(5, 8, 5, 8);
								textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
								textView.setLineSpacing(0, 1.5f);
								textView.setTextColor(getResources().getColor(
										R.color.home_country_color));
								galleryRow.addView(textView);
							}
						}
					}

					galleryRows.add(galleryRow);
				}
			}
		}

		int showRowCount = showRows.size();
		int galleryRowCount = galleryRows.size();

		// Rows are interleaved, one show row then one gallery row per index, so 3 show rows and 1
		// gallery row come out as S0, G0, S1, S2.
		int maxRowCount = (showRowCount >= galleryRowCount ? showRowCount : galleryRowCount);
		for (int index = 0; index < maxRowCount; index++) {
			if (showRowCount > index) {
				extraLayout.addView((View) showRows.get(index));
			}

			if (galleryRowCount > index) {
				extraLayout.addView((View) galleryRows.get(index));
			}
		}

		// The section is appended after every other image and stays GONE until showExtraLayout
		// reveals it.
		layout.addView(extraLayout);
	}

	/**
	 * Only the first scene set is used. Each image is followed by the caption at the same index,
	 * so getInfos must hold at least as many entries as getImgs.
	 */
	private void bindBottomImages(ProductDetail detail, int width, int height,
			LinearLayout layout) {
		List list = detail.getImgList().getSceneImgs();
		if (list != null && !list.isEmpty()) {

			List imgData = ((ImageSet) list.get(0)).getImgs();
			if (imgData != null && !imgData.isEmpty()) {

				int size = imgData.size();
				String info = null;

				for (int index = 0; index < size; index++) {
					ImageView imageView = createImageView(
							(String) imgData.get(index), width, height);
					imageViews.add(imageView);
					layout.addView(imageView);
					info = (String) ((ImageSet) list.get(0)).getInfos().get(index);
					if (!TextUtils.isEmpty(info)) {
						TextView textView = new TextView(this);
						textView.setText(info);
						textView.setPadding(5, 8, 5, 8);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						textView.setLineSpacing(0, 1.5f);
						textView.setTextColor(getResources().getColor(
								R.color.home_country_color));
						layout.addView(textView);
					}
				}
			}
		}
	}

	/**
	 * Renders the first detail block with the layout chosen by the first detailImgs entry,
	 * followed by the block's caption when it has one.
	 */
	private void bindTopImages(ProductDetail detail, int width, int height,
			LinearLayout layout) {
		List list = detail.getImgList().getDtlImgs();
		if (list != null && !list.isEmpty()) {
			List imgData = ((ImageBlock) detail.getImgList().getDtlImgs().get(0)).getImgs();
			if (imgData != null && !imgData.isEmpty()) {

				// The layout mode comes from the first detailImgs entry, not from the image block.
				// So detailImgs must be non-null and non-empty whenever imageBlocks has images.
				int firstMode = ((DetailImage) detail.getDetailImgs().get(0))
						.getShowMode();
				// Mode 1 shows only the first two images, side by side at half width and height;
				// any further images in the block are not rendered.
				if (firstMode == 1 && imgData.size() >= 2) { // 一行两个
					LinearLayout horiz = createImageRow(LinearLayout.HORIZONTAL);
					ImageView imageView = createImageView(
							(String) imgData.get(0), width / 2, height / 2);
					horiz.addView(imageView);
					imageViews.add(imageView);
					imageView = createImageView((String) imgData.get(1),
							width / 2, height / 2);
					horiz.addView(imageView);
					imageViews.add(imageView);
					layout.addView(horiz);
				} else if (firstMode == 2 && imgData.size() >= 4) { // 上下各两个
					LinearLayout upperRow = createImageRow(LinearLayout.HORIZONTAL);
					ImageView imageView = createImageView(
							(String) imgData.get(0), width / 2, height / 2);
					upperRow.addView(imageView);
					imageViews.add(imageView);
					imageView = createImageView((String) imgData.get(1),
							width / 2, height / 2);
					upperRow.addView(imageView);
					imageViews.add(imageView);
					layout.addView(upperRow);

					LinearLayout lowerRow = createImageRow(LinearLayout.HORIZONTAL);
					imageView = createImageView((String) imgData.get(2),
							width / 2, height / 2);
					lowerRow.addView(imageView);
					imageViews.add(imageView);
					imageView = createImageView((String) imgData.get(3),
							width / 2, height / 2);
					lowerRow.addView(imageView);
					imageViews.add(imageView);

					layout.addView(lowerRow);
				} else {
					for (Object s : imgData) {
						ImageView imageView = createImageView((String) s,
								width, height);
						imageViews.add(imageView);
						layout.addView(imageView);
					}
				}

				String info = ((ImageBlock) list.get(0)).getInfo();
				if (!TextUtils.isEmpty(info)) {
					TextView textView = new TextView(this);
					textView.setText(info);
					textView.setPadding(5, 8, 5, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					textView.setLineSpacing(0, 1.5f);
					textView.setTextColor(getResources().getColor(
							R.color.home_country_color));
					layout.addView(textView);
				}
			}
		}
	}

	/**
	 * Binds the area below the images: the more-details button, the comment entry and the hot and
	 * related recommendation pagers, and hides the brand pager. The more button's text colour is
	 * set twice and ends black.
	 */
	private void bindPromoViews(ProductDetail detail) { // 绑定促销视图
		TextView more = (TextView) findViewById(R.id.product_detail_more_detail);

		more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		more.setTextColor(getResources().getColor(R.color.home_country_color));

		View moreDetail = findViewById(R.id.product_detail_loading_more);
		moreDetail.setVisibility(View.GONE);

		more.setTextColor(Color.BLACK);
		// The same getHasMoreImgs flag decides whether bindSpecialImages builds the hidden section
		// that LoadMoreClickListener is wired to reveal; the button height is a fixed fraction of
		// screen height.
		if (detailPage.getHasMoreImgs()) {
			more.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) more
					.getLayoutParams();
			int heightMore = (int) (0.07291666666666667 * AppUtils.getScreenHeight());

			if (lp == null) {
				lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, heightMore);
			} else {
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = heightMore;
			}

			more.setOnClickListener(new LoadMoreClickListener(this));

		} else {
			more.setVisibility(View.GONE);
		}

		// 包含评论信息，就显示
		if (detail.getCommentNum() > 0) {
			View content = findViewById(R.id.product_detail_user_feel);
			content.setVisibility(View.VISIBLE);
			TextView commentImg = (TextView) findViewById(R.id.product_detail_user_feel_go);
			commentImg.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					(commentImg.getTextSize() + 20) / AppUtils.getDensity());
			commentImg.setText("\uf141");
			commentImg.setTypeface(xidiTypeface);

			TextView commentNum = (TextView) findViewById(R.id.product_detail_user_feel_count);
			commentNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			commentNum.setTypeface(xidiTypeface);
			commentNum.setText("(" + detail.getCommentNum() + ")");

			content.setOnClickListener(new AssessClickListener(this, detail));

		} else {
			findViewById(R.id.product_detail_user_feel).setVisibility(
					View.GONE);
		}

		// 产品热销区
		TextView hotImg = (TextView) findViewById(R.id.product_detail_hot);
		hotImg.setTypeface(xidiTypeface);
		hotImg.setTextSize(TypedValue.COMPLEX_UNIT_SP, (hotImg.getTextSize() + 20) / AppUtils.getDensity());
		hotImg.setText("\uf141");
		hotImg.setOnClickListener(new ShopListClickListener(this, detail));

		List hotData = detail.getHotList();
		// The pager is built only for a non-null list of three or more items, otherwise the hot
		// header and pager are hidden. The list is regrouped by produceCombines first, so each
		// page holds up to three products.
		if (hotData != null && ((hotData == null) || hotData.size() >= 3)) {
			hotData = produceCombines(detail.getHotList());
			hotPager = (ViewPager) findViewById(R.id.product_detail_hot_vp);
			ProductAdPagerAdapter hotAdapter = new ProductAdPagerAdapter(this,
					hotData, itemListener);
			hotPager.setAdapter(hotAdapter);
			hotPager.setLayoutParams(buildPagerParams(hotPager));
			hotPager.setOnPageChangeListener(recommendPageListener);
		} else {
			findViewById(R.id.product_detail_hot_rl).setVisibility(View.GONE);
			findViewById(R.id.product_detail_hot_vp).setVisibility(View.GONE);
		}

		// The brand header and pager are hidden regardless of the data.
		View brand = findViewById(R.id.product_detail_brand_tv);
		brand.setVisibility(View.GONE);
		View pager = findViewById(R.id.product_detail_brand_vp);
		pager.setVisibility(View.GONE);

		List relativeData = detail.getRelList();
		// Same rule as the hot list: three or more related items build the pager, otherwise the
		// pager and its title are hidden.
		if (relativeData != null && ((relativeData == null) || relativeData.size() >= 3)) {
			relativeData = produceCombines(relativeData);
			relativePager = (ViewPager) findViewById(R.id.product_detail_relative_vp);
			ProductAdPagerAdapter relativeAdapter = new ProductAdPagerAdapter(
					this, relativeData, itemListener);
			relativePager.setAdapter(relativeAdapter);
			relativePager.setLayoutParams(buildPagerParams(relativePager));
			relativePager.setOnPageChangeListener(recommendPageListener);
		} else {
			findViewById(R.id.product_detail_relative_vp).setVisibility(
					View.GONE);
			findViewById(R.id.product_detail_relative_tv).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Recommendation pagers span the width and are 45% of the screen width tall, for example 486
	 * px on a 1080 px screen. The cast requires the pager's parent to use LinearLayout params.
	 */
	private LayoutParams buildPagerParams(ViewPager pager) {
		LayoutParams params = (LinearLayout.LayoutParams) pager
				.getLayoutParams();
		int pagerHeight = (int) (0.45 * AppUtils.getScreenWidth());
		if (params == null) {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					pagerHeight);
		} else {
			params.width = LayoutParams.MATCH_PARENT;
			params.height = pagerHeight;
		}

		return params;
	}

	/**
	 * Shows the notice strip only for entry port 1, the same value that prefixes the title in
	 * bindDetailViews; any other value leaves the strip as the layout defines it.
	 */
	protected void showNotice() {
		if(detailPage == null || detailPage.getDetail() == null){
			return;
		}
		if(detailPage.getDetail().getEntryPort() == 1){
			findViewById(R.id.product_detail_notice).setVisibility(View.VISIBLE);
			TextView iconNotice = (TextView)findViewById(R.id.product_detail_notice_icon);
			iconNotice.setTypeface(xidiTypeface);
			iconNotice.setText("\uf12a");
		}
	}

	/**
	 * Hides the loading indicator and the more button, then reveals the section built by
	 * bindSpecialImages; extraLayout is null when that method returned early, in which case no new
	 * content appears.
	 */
	protected void showExtraLayout() {
		findViewById(R.id.product_detail_loading_more).setVisibility(View.GONE);
		findViewById(R.id.product_detail_more_detail).setVisibility(View.GONE);
		if (extraLayout != null) {
			extraLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the product content with the error view: dismisses the loading dialog, hides the
	 * native content, sets the header tip to the no-product text and wires the back-to-home
	 * button.
	 */
	final void showNoProduct() { // 显示没有商品

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (nativeContent != null) {
			nativeContent.setVisibility(View.GONE);
		}
		View errorView = findViewById(R.id.product_detail_no_product_error);
		errorView.setVisibility(View.VISIBLE);

		if (tipView != null) {
			tipView.setText(R.string.product_detail_no);
		}
		TextView textView = (TextView) findViewById(R.id.product_no_content);
		textView.setText("\uf144");
		textView.setTypeface(xidiTypeface);

		Button button = (Button) findViewById(R.id.product_back_tohome);
		button.setOnClickListener(new BackToHomeClickListener(this));
	}

}
