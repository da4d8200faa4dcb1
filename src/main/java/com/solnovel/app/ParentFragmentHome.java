/*
 * Builds and runs the shop home screen inside HomeIndexActivity. It has a native list whose header
 * holds a navigation strip, an auto-advancing banner pager, round shortcut icons, two randomly
 * chosen promo sets and a shipping tip, and whose footer loads more recommendations page by page.
 * A WebView covers the native content when a navigation item or link is shown. Home data and extra
 * recommendations are fetched by HttpsDownloadTask, whose results come back through the handler
 * field; once dataSource is set, showContent builds the list. Screens opened for result are routed
 * by onActivityResult to host tabs, the detail screen or a web page, while consumeBackPress,
 * scrollToTop and onResume restore the native home from the WebView and the homeLoaded/homeVisible
 * flags.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.app.model.HomeIndex;
import com.solnovel.app.model.Navigation;
import com.solnovel.app.model.PromoSet;
import com.solnovel.app.model.ShippingFeeTips;
import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主页
 */
@SuppressLint("InflateParams")
public class ParentFragmentHome extends MyCanBackFragment{
	
	/**
	 * 当前显示的标题
	 */
	String title = "首页";
	/**
	 * Static, so any code can request a reload through setNeedReload; onResume consumes it only
	 * while the WebView is visible and then resets it to false.
	 */
	private static boolean needReload = false;
	private View sealandView;
	private ProgressBar webProgress;
	LinearLayout noDataLayout;
	private LinearLayout navigationLayout;
	RelativeLayout navigationContainer;
	private LinearLayout headerLayout;
	LinearLayout footerLayout;
	View rootView,lastView;
	LinearLayout loadingLayout;
	LinearLayout contentLayout;
	private LinearLayout guideIndicatorLayout;
	private TextView returnTopText;
	LinearLayout returnTopLayout;
	TextView loadingTip;
	HomeListAdapter adapter;
	WebView webView;
	RelativeLayout nativeContent;
	TextView footerText;
	ProgressBar footerProgress;
	ListView listView;
	ViewPager guideViewPager;
	HomeBannerPagerAdapter guideAdapter;
	/**
	 * Once true, loadRecommend sends no further requests and only shows the "more product" link in
	 * the footer; setupFooter and onResume read the same flag to rebuild that footer state.
	 */
	protected boolean noMoreProduct = false;
	private Typeface iconTypeface= null;//图标字体
	/**
	 * Both are pixel values derived in onCreate from the screen size; for example, a 1080x1920
	 * screen gives imageSize 540 and imageHeight (int)(1920*0.2625) = 504.
	 */
	private int imageSize = -1,imageHeight = -1;//组合图片的宽度和高度
	private boolean returnTopShown;
	/**
	 * onResume restarts the banner timer only when this flag and listAtTop are both true.
	 */
	private boolean refreshScheduled ;
	/**
	 * guideHeight is half the screen width, so the banner area keeps a 2:1 ratio; 1080 px wide
	 * gives a 540 px tall banner.
	 */
	protected int guideHeight = -1,screenWidth = -1;//广告图片高度，屏幕宽度
	
	/**
	 * Counted up by loadHomeData before each request: with values 0, 1 and 2 a request is sent,
	 * and the fourth call, seeing 3, shows the no-data layout instead.
	 */
	int loadRetryCount = 0;//最多重试3次
/**
 * Set by loadRecommend before it sends a request, so a second scroll to the bottom while one is in
 * flight only refreshes the footer tip.
 */
boolean loadingMore = false;
	
	
	boolean viewCreated = true;//Fragment视图是否被创建还是复用
	boolean listAtTop;
	protected boolean webReloadNeeded = false;//WebView页面是否需要刷新
	/**
	 * Holds the navigation TextViews in display order; highlightNav walks this list, so it must be
	 * rebuilt by setupNavigation whenever the strip is rebuilt.
	 */
	private List<TextView> navTextViews = new ArrayList<TextView>();
	private RequestQueue imageLoader = RequestQueue.getInstance();
	/**
	 * Parsed home data; setupHeader, setupGuide, setupSetsSection and setupListView all read it,
	 * so showContent must only run once it is non-null.
	 */
	HomeIndex dataSource;
	private List<ImageView> guideDots = new ArrayList<ImageView>();//广告轮播指示点
	
	String pendingUrl="";//最后一个商品详情页的URL，用于快照页面，和从快照页面返回时使用
/**
 * loadHomeData sets this to true and homeVisible to false together; scrollToTop and
 * consumeBackPress branch on the combination of the two flags, not on either one alone.
 */
boolean homeLoaded = false;//主页数据正在加载
	boolean homeVisible = true;//显示主页内容还是显示默认页？
	boolean countryRedirect = false;//是否重定向了国家列表
	boolean openingDetail = false;

boolean backHandled = false;
	/**
	 * One shared callback instance is handed to both the list adapter and the banner adapter.
	 */
	private ResultCallback dataCallback = new HomeItemListener(this);
	
/**
 * Receives HttpsDownloadTask results (what codes 20 and 24 tag) and the delayed message 23 that
 * restartBannerTimer posts.
 */
@SuppressLint("HandlerLeak")
Handler handler = new HomeMessageHandler(this);
	
	
	
	
	/**
	 * Registered on the list in setupListView so that rows scrolled off screen pass through
	 * RecycledImageCleaner.
	 */
	private AbsListView.RecyclerListener recyclerListener = new RecycledImageCleaner(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The request starts before any view exists; onCreateView later calls showContent only if
		// dataSource is already filled.
		loadHomeData();
		// Sizes are computed once per fragment instance here and reused by setupSetsSection and
		// setupHeader each time the view is rebuilt.
		imageSize = (int) (AppUtils.getScreenWidth() * 0.5);
		imageHeight = (int) (AppUtils.getScreenHeight() * 0.2625);
		screenWidth = AppUtils.getScreenWidth();
		guideHeight = screenWidth / 2;

	}
	
	
	/**
	 * 从服务器加载主页数据，最多尝试3次。
	 */
	protected void loadHomeData() {
		

// Marks a load as in flight and the native home as not yet shown; scrollToTop uses this pair to
// show the loading layout instead of firing another request.
homeLoaded = true;
		homeVisible = false;
		
		// With no Activity, a network task cannot be created, so only the app data is restored and
		// no retry is counted.
		if(getActivity() == null)//当应用处于后台，系统回收了Activity和Fragment，用户从后台切回时
		{
			AppUtils.restoreAppData();//恢复应用数据
		}else if(loadRetryCount < 3)//尝试3次加载首页。
		{
			// Results return to handler; the retry counter is raised after execute so exactly
			// three requests are allowed in total.
			new HttpsDownloadTask(getActivity(), null, 20, handler)
			.execute("http://m.shop.example/index/home");
			loadRetryCount ++;
		}else
		{
			//加载失败，提示用户
			loadingLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			if(getActivity() != null)
			{
	    		((HomeIndexActivity) getActivity()).showDefaultTitle();
			}
		}
	}

	

	
	/**
	 * 生成视图。
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		
		// Set on every view creation, because the fragment can be detached and re-attached,
		// producing a new view tree each time.
		viewCreated = true;
		// The icon font is loaded once per instance and kept across view recreations;
		// createNavTextView repeats this check for the case where it is still null.
		if(iconTypeface == null)
		if(getActivity() != null)
		{
			iconTypeface = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/xidi.ttf");
		}
		// Inflated with a null parent, so layout params from the XML root are not applied until
		// the fragment manager attaches the view.
		rootView = inflater.inflate(R.layout.parent_fragment_home, null);
		
		noDataLayout = (LinearLayout) rootView
				.findViewById(R.id.no_date);
		webProgress = (ProgressBar) rootView
				.findViewById(R.id.webview_progressbar);
		webProgress.setMax(100);
		// 点击页面重新加载
		EmptyViewClickListener reloadListener = new EmptyViewClickListener(this);
		noDataLayout.setOnClickListener(reloadListener);
		View reloadTip = rootView
				.findViewById(R.id.no_date_imageview);
		reloadTip.setOnClickListener(reloadListener);
		
		
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.home_loading_linearlayout);
		loadingTip = (TextView) rootView.findViewById(R.id.home_loading_tip);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.home_real_content);
		
		webView = (WebView) rootView.findViewById(R.id.home_webview);
		nativeContent = (RelativeLayout) rootView
				.findViewById(R.id.home_native_content);

		returnTopText = (TextView) rootView
				.findViewById(R.id.home_subhome_return_top);
		returnTopLayout = (LinearLayout) rootView
				.findViewById(R.id.home_subhome_return_top_ll);
		
		// The return-to-top button is a square one eighth of the screen width, for example 135 px
		// on a 1080 px screen.
		int widthReturnTop = AppUtils.getScreenWidth() / 8;
		// setBackground exists only from API 16 (JELLY_BEAN); older devices need the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			returnTopLayout.setBackground(AppUtils.createBackground(
					getActivity(),
					widthReturnTop,
					getResources().getColor(
							R.color.product_detail_crop_color)));
		} else {
			returnTopLayout
					.setBackgroundDrawable(AppUtils.createBackground(
							getActivity(),
							widthReturnTop,
							getResources().getColor(
									R.color.product_detail_crop_color)));
		}

		// Shows a glyph from the icon font loaded above; the text only renders correctly with
		// iconTypeface applied.
		returnTopText.setText("\uf142");
		returnTopText.setTypeface(iconTypeface);
		returnTopText.setTextColor(Color.WHITE);
		returnTopText.setTextSize(28);
		// A fresh RelativeLayout.LayoutParams is used only when the view has none; otherwise the
		// existing params are resized in place to the square size.
		RelativeLayout.LayoutParams returnLlRlp = (RelativeLayout.LayoutParams) returnTopLayout.getLayoutParams();
		if(returnLlRlp == null)
		{
			returnLlRlp  = new RelativeLayout.LayoutParams(widthReturnTop,widthReturnTop);
		}else
		{
			returnLlRlp.width = widthReturnTop;
			returnLlRlp.height = widthReturnTop;
		}
		
		
		
		returnTopLayout.setOnClickListener(new ReturnTopClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.home_listview);
		// ListScrollListener receives the fragment, so scroll handling can reach fields such as
		// returnTopLayout, listAtTop and loadRecommend.
		listView.setOnScrollListener(new ListScrollListener(this));
		
		
		// The WebView must be configured before any URL is loaded into it, so this runs during
		// view creation, ahead of the nav clicks and back handling that load pages.
		setupWebView();
		
		
		// When home data arrived before this view was created (or the view is being recreated),
		// the list is built right away, because no handler message will arrive to trigger it.
		if(dataSource != null)
		{
			showContent();
		}
		
		if(getActivity() != null)
		{
			((HomeIndexActivity) getActivity()).loadCartNum();
		}
		
		return rootView;
	}


	
	/**
	 * 加载更多商品
	 */
	void loadRecommend(byte[] post)
	{
		// Requests need a Context, and a missing Activity means the fragment is detached, so the
		// call is dropped rather than queued.
		if(getActivity() == null)//当应用处于后台，系统回收了Activity和Fragment，用户从后台切回时。不忽略的话会导致闪退
		{
			Log.e("ParentFragmentHome","getActivity null, activity is recycled?");
			return;
		}
		
		if(loadingMore)//已经在加载更多了
		{
			footerText.setText(R.string.listview_footer_more_product_loading_tip);
			return;
		}
		
		
		// When noMoreProduct is set, the loading tip is replaced with the "more product" link, and
		// no request is sent.
		if(noMoreProduct)//已经获取完毕所有同类商品，不再获取
		{
			Log.e("ParentFragmentHome","listview scroll to bottom, will not get more recommend, no more product left");
			footerText.setVisibility(View.GONE);
			footerLayout.findViewById(R.id.home_listview_footer_more_product).setVisibility(View.VISIBLE);
			return;
		}
		// The flag is raised before execute so that scroll callbacks arriving during the request
		// hit the loadingMore branch above.
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(R.string.listview_footer_more_product_loading_tip);
		footerLayout.findViewById(R.id.home_listview_footer_more_product).setVisibility(View.GONE);
		// The same bytes are sent as the request body and also appended to the URL, decoded with
		// the platform default charset by new String(post).
		new HttpsDownloadTask(getActivity(), post, 24, handler).execute("http://m.shop.example/index/recommend" + new String(post));

	}
	


	/**
	 * Header and footer are added before setAdapter: on older Android versions (before API 19)
	 * ListView rejects addHeaderView and addFooterView once an adapter is set.
	 */
	private void setupListView() {
		setupHeader();
		setupFooter();
		// The adapter works on the recommend rows list taken directly from dataSource.
		adapter = new HomeListAdapter(getActivity(),
				dataSource.getRecommends().getRows(), dataCallback);
		listView.setAdapter(adapter);
		listView.setRecyclerListener(recyclerListener);
		
	}

	private void setupFooter() {
		// Inflated with a null parent; the footer is added to the list at the end of this method
		// through addFooterView.
		footerLayout = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.home_listview_footer_more, null);
		footerProgress = (ProgressBar) footerLayout
				.findViewById(R.id.home_lsitview_load_more_progress);
		footerText = (TextView) footerLayout
				.findViewById(R.id.home_lsitview_load_more_textview);
		// The branch mirrors noMoreProduct for the loading tip. The "more product" link is set to
		// GONE again further down, so only loadRecommend or onResume make it visible.
		if(noMoreProduct)
		{
			footerText.setVisibility(View.GONE);
			if(footerLayout != null)
			{
				footerLayout.findViewById(R.id.home_listview_footer_more_product).setVisibility(View.VISIBLE);
			}
		}else
		{
			footerText.setVisibility(View.VISIBLE);
			if(footerLayout != null)
			{
				footerLayout.findViewById(R.id.home_listview_footer_more_product).setVisibility(View.GONE);
			}
		}
		// The spinner starts hidden; loadRecommend shows it while a page is being fetched.
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.listview_footer_more_product_tip);
		
		
		TextView sealandUp = (TextView) footerLayout.findViewById(R.id.home_footer_sealand_up);
		TextView factoryUp = (TextView) footerLayout.findViewById(R.id.home_footer_factory_up);
		TextView beautyUp = (TextView) footerLayout.findViewById(R.id.home_footer_beauty_up);
		TextView sendUp = (TextView) footerLayout.findViewById(R.id.home_footer_send_up);
		// Each footer shortcut shows a glyph from the icon font, so the four views must all get
		// iconTypeface below.
		sealandUp.setText("\uf124");
		factoryUp.setText("\uf123");
		beautyUp.setText("\uf126");
		sendUp.setText("\uf125");
		sealandUp.setTextSize(20);
		factoryUp.setTextSize(20);
		beautyUp.setTextSize(20);
		sendUp.setTextSize(20);
		sealandUp.setTypeface(iconTypeface);
		factoryUp.setTypeface(iconTypeface);
		beautyUp.setTypeface(iconTypeface);
		sendUp.setTypeface(iconTypeface);
		
		
		TextView moreProductView = (TextView) footerLayout.findViewById(R.id.home_listview_footer_more_product);
		moreProductView.setOnClickListener(new MoreProductClickListener(this));
		
		if(iconTypeface != null)
		{
			moreProductView.setTypeface(iconTypeface);
		}
		moreProductView.getPaint().setFakeBoldText(false);
		// Fake bold is cleared because the icon font glyphs are drawn through the same paint.
		moreProductView.setVisibility(View.GONE);
		sealandView = footerLayout.findViewById(R.id.home_footer_sealand);
		lastView = footerLayout.findViewById(R.id.home_last);

		
		// Each footer entry gets its own listener object holding this fragment; the targets live
		// in those listener classes.
		sealandView.setOnClickListener(new SealandClickListener(this));
		
		
		
		View footerFactory = footerLayout.findViewById(R.id.home_footer_factory);
		footerFactory.setOnClickListener(new FactoryClickListener(this));
		View footerBeauty = footerLayout.findViewById(R.id.home_footer_beauty);
		footerBeauty.setOnClickListener(new HomeGuidePage3ClickListener(this));
		View footerSend = footerLayout.findViewById(R.id.home_footer_send);
		
		footerSend.setOnClickListener(new HomeGuidePage4ClickListener(this));
				
		
		
		
		
		View returnHomeTv = footerLayout.findViewById(R.id.home_footer_return_home);
		returnHomeTv.setOnClickListener(new HomeBlankUrlReturnHomeClickListener(this));
		
		View loginTv = footerLayout.findViewById(R.id.home_footer_login);
		loginTv.setOnClickListener(new HomeBlankUrlLoginClickListener(this));
		
		View registerTv = footerLayout.findViewById(R.id.home_footer_register);
		registerTv.setOnClickListener(new HomeBlankUrlRegisterClickListener(this));
		
		View connectServiceTv = footerLayout.findViewById(R.id.home_footer_connect_service);
		connectServiceTv.setOnClickListener(new HomeBlankUrlServiceClickListener(this));
		View qrCodeTv = footerLayout.findViewById(R.id.home_footer_qr_code);
		qrCodeTv.setOnClickListener(new HomeBlankUrlQrCodeClickListener(this));

		// Must stay before setAdapter in setupListView, for the same older ListView rule noted
		// there.
		listView.addFooterView(footerLayout);
	}

	@SuppressLint("InflateParams")
	private void setupHeader() {
		// Stays null if the dataSource check fails or decoding runs out of memory;
		// setupSetsSection then leaves the promo images without a placeholder.
		Bitmap transparent = null;
		// With no data nothing is built and no header is added, so the list shows only its footer
		// and rows.
		if (dataSource != null) {
			try {
				
				// OutOfMemoryError is caught so that a failed placeholder decode does not stop the
				// header from being built.
				transparent=BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.default_picture);
				
			} catch (OutOfMemoryError e) {
				Log.e("ParentFragmentHome", e.getLocalizedMessage(), e);
			}
			
			headerLayout = (LinearLayout) getLayoutInflater((Bundle) null).inflate(
					R.layout.home_listview_header_layout, null);
			
			// Stores the navigation list globally before setupNavigation runs, because
			// setupNavigation reads it back through AppUtils.getNavigations.
			AppUtils.setNavigations(dataSource.getNavigations());
			
			navigationContainer = (RelativeLayout) headerLayout
					.findViewById(R.id.home_navigation_content_rl);
			
			navigationLayout = (LinearLayout) headerLayout
					.findViewById(R.id.home_navigation_content);
			
			MyImageView otherCountries = (MyImageView)headerLayout.findViewById(R.id.home_navigation_content_other_tv);
			otherCountries.setOnClickListener(new HomeCountriesClickListener(this));
			
			
			// A null key means no item is highlighted yet; highlighting happens later through
			// highlightNav("home") or a returned key.
			setupNavigation(null);


			View guideView = headerLayout.findViewById(R.id.home_listview_header_guide);
			ViewGroup.LayoutParams rlplp = guideView.getLayoutParams();
				// Forces the banner container to guideHeight (half the screen width) before the
				// pager is filled.
				rlplp.height = guideHeight;
				guideView.setLayoutParams(rlplp);
			setupGuide(headerLayout );
			
			setupBottomNav(headerLayout);

			
			
			// The placeholder bitmap decoded above is passed in so both promo images show
			// something while their real pictures load.
			setupSetsSection(headerLayout,transparent);
			
			TextView noMailFee = (TextView) headerLayout
					.findViewById(R.id.home_list_view_no_mail_fee);
			ShippingFeeTips tips = dataSource.getShippingFeeTips();
			
			if(tips != null)
			{
				noMailFee.setVisibility(View.VISIBLE);
				noMailFee.setText(tips.getMessage());
				noMailFee.setTextSize(tips.getFontSize());
				// OR-ing in 0xff000000 forces full opacity, so an RGB value like 0x333333 becomes
				// the opaque color 0xff333333 instead of invisible text.
				noMailFee.setTextColor(0xff000000 | tips.getFontColor());
				
				String link = tips.getLink();
				// The link becomes clickable only when, after trimming and lowercasing, it starts
				// with the shop host; any other link leaves the tip as plain text.
				if(!TextUtils.isEmpty(link) && link.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://m.shop.example"))
				{
					noMailFee.setOnClickListener(new WebViewLinkClickListener(this,link));
				}
			}else
			{
				noMailFee.setVisibility(View.GONE);
			}
			// Added last so the header already has all its children when it enters the list.
			listView.addHeaderView(headerLayout);
			

		}

	}
	
	private void setupGuide(LinearLayout headerLayout) {
		
		ViewPager pager = (ViewPager)headerLayout.findViewById(R.id.viewpage);
		List banners = dataSource.getBanners();
		// With no banners the method returns before creating dots, an adapter or the timer, so
		// guideViewPager and guideAdapter keep their earlier values.
		if(banners == null || banners.size() == 0)
		{
			
			return;
		}
		
		guideIndicatorLayout = (LinearLayout) headerLayout
				.findViewById(R.id.home_guild_page_indicator);
		// Dots from an earlier build are dropped from the list so updateGuideIndicator only
		// indexes the current set.
		this.guideDots.clear();
		int bannerCount = banners.size();
		// A single banner gets no dots at all, and updateGuideIndicator returns early because
		// guideDots then has at most one entry.
		if (bannerCount > 1) {
			for (int i = 0; i < bannerCount; i++) {
				ImageView indicator = createIndicatorDot(guideIndicatorLayout);
				guideDots.add(indicator);
			}
			updateGuideIndicator(0);
		}
		
		guideViewPager = pager;
		guideAdapter = new HomeBannerPagerAdapter(getActivity(), banners, dataCallback);
		guideViewPager.setAdapter(guideAdapter);
		// The pager starts at the adapter's start position instead of 0; updateGuideIndicator maps
		// that position back to a banner with a modulo.
		guideViewPager.setCurrentItem(guideAdapter.getStartPosition(), true);
		guideViewPager.setOnPageChangeListener(new HomePageChangeListener(this));

		// Arms the first automatic page change; the touch listener set below can then react to
		// manual swipes.
		restartBannerTimer();

		guideViewPager.setOnTouchListener(new BannerSwipeTouchListener(this));
	}




	private void setupSetsSection(LinearLayout headerLayout, Bitmap transparent) {
		
		List<PromoSet> sets = dataSource.getSets();
		
		View sets1Layout = headerLayout.findViewById(R.id.home_listview_header_sets_first);
		View sets2Layout = headerLayout.findViewById(R.id.home_listview_header_sets_second);
		
		// Two sets are needed to fill both slots; with fewer both slots are hidden and nothing
		// else is bound.
		if(sets.size() >= 2)
		{
			sets1Layout.setVisibility(View.VISIBLE);
			sets2Layout.setVisibility(View.VISIBLE);
		}else
		{
			sets1Layout.setVisibility(View.GONE);
			sets2Layout.setVisibility(View.GONE);
			return;
		}
		
		ImageView sets1Image = (ImageView) headerLayout.findViewById(R.id.home_listview_header_sets_first_iv);
		ImageView sets2Image = (ImageView) headerLayout.findViewById(R.id.home_listview_header_sets_second_iv);
		TextView sets1Text = (TextView) headerLayout.findViewById(R.id.home_listview_header_sets_first_tv);
		TextView sets2Text = (TextView) headerLayout.findViewById(R.id.home_listview_header_sets_second_tv);
		
		int firstIndex,secondIndex,setNum = sets.size();
		// Picks an index in 0..setNum-1: with 3 sets and Math.random() = 0.574, 57.4 % 3 = 0.4,
		// which truncates to 0.
		firstIndex = (int) (100.0 * Math.random() % setNum);
		secondIndex = (int) (100.0 * Math.random() % setNum);
		// On a collision, 0 moves the second pick to 1 and any other value moves the first pick
		// down, so both stay in range and differ. For example, both picks at 2 give first 1 and
		// second 2.
		if(firstIndex == secondIndex)
		{
			if(firstIndex == 0)
			{
				secondIndex++;
			}else
			{
				firstIndex--;
			}
		}
		
		PromoSet first = sets.get(firstIndex);
		PromoSet second = sets.get(secondIndex);
		
		sets1Text.setText(first.getTitle());
		sets2Text.setText(second.getTitle());
		sets1Text.setTypeface(iconTypeface);
		sets2Text.setTypeface(iconTypeface);
		if(transparent != null)
		{
			sets1Image.setImageBitmap(transparent);
			sets2Image.setImageBitmap(transparent);
		}
		
		ViewGroup.LayoutParams imageParams ;
		
		imageParams = sets1Image.getLayoutParams();
		if(imageParams == null)
		{
			// A new params object is created only when the image has none; otherwise the existing
			// one is resized to an imageSize square.
			imageParams = new LinearLayout.LayoutParams(imageSize, imageHeight);
		}else
		{
			imageParams.height = imageSize;
			imageParams.width = imageSize;
		}
		sets1Image.setLayoutParams(imageParams);
		String picUrl = first.getPicture();
		// The URL is stored as the view tag so a later image callback can check that the view
		// still wants this picture.
		sets1Image.setTag(picUrl);
		// A cached bitmap is used only if it has not been recycled; otherwise the picture is
		// queued on the shared RequestQueue.
		Bitmap bmp = AppUtils.getBitmapCache().get(picUrl);
		if(bmp != null && !bmp.isRecycled())
		{
			sets1Image.setImageBitmap(bmp);
		}else
		{
			imageLoader.enqueue( picUrl,new ImageCallback(this,sets1Image,picUrl));
		}
		sets1Layout.setOnClickListener(new FirstPromoSetClickListener(this,first));

		
		
		
		
		imageParams = sets2Image.getLayoutParams();
			if(imageParams == null)
			{
				imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
			}else
			{
				imageParams.height = imageSize;
				imageParams.width = imageSize;
			}
			sets2Image.setLayoutParams(imageParams);
		
			picUrl = second.getPicture();
			sets2Image.setTag(picUrl);
			bmp = AppUtils.getBitmapCache().get(picUrl);
		if(bmp != null && !bmp.isRecycled())
		{
			sets2Image.setImageBitmap(bmp);
		}else
		{
			// The second slot uses TagImageCallback while the first uses ImageCallback; both
			// receive the view and its URL.
			imageLoader.enqueue(picUrl,new TagImageCallback(this,sets2Image,picUrl));
		}
		sets2Layout.setOnClickListener(new SecondPromoSetClickListener(this,second));
		
	}

	private void setupNavigation(String highlight) {
		// Clearing first keeps navTextViews in step with the strip, so stale views are never
		// highlighted.
		navTextViews.clear();
		
		List<Navigation> navigations = AppUtils.getNavigations();
		
		// With no navigation data the method returns before touching navigationLayout, so any
		// views already in it stay.
		if(navigations == null || navigations.size() == 0)
		{
			return;
		}
		
		int len = navigations.size();
		for (int index = 0; index < len; index++) {
			navTextViews
					.add(createNavItem(navigations.get(index)));
		}
		
		//导航栏一字排开
		navigationLayout.removeAllViews();
		len = navTextViews.size();
		for(int index = 0;index < len;index++)
		{
			TextView nav = navTextViews.get(index);
			navigationLayout.addView(nav);
		}
		
		// Highlighting runs after the views are added, because highlightNav only walks
		// navTextViews.
		if(!TextUtils.isEmpty(highlight))
		highlightNav(highlight);
	}
	
	
	

	/**
	 * 根据索引更新广告轮播栏中指针的状态。被轮播控制器的onPageSelected方法调用。
	 * 
	 * @param index
	 *            新的页面索引
	 */
	void updateGuideIndicator(int index) {
		
		// No dots exist when there was at most one banner, so there is nothing to update.
		int length = guideDots.size();
		if (length <= 1) {
			return;
		}
		int indexMode = 0;
		if(guideAdapter != null)
		{
			// Maps a pager position back to a banner; with 4 banners, position 1001 gives dot 1.
			// Without an adapter, indexMode stays 0.
			indexMode = index % guideAdapter.getBannerCount();
		}
		
		if (length < indexMode) {
			return;
		}
		
		// Every dot is reset before the current one is set, so exactly one dot shows as selected.
		for (int i = 0; i < length ; i ++) {
			guideDots.get(i).setImageResource(R.drawable.guide_unshow);
		}
		
		 guideDots.get(indexMode).setImageResource(R.drawable.guide_showing);
	}
	
	/**
	 * 生成广告轮播栏指针的点
	 * 
	 * @param linearLayout
	 *            包含指针点的父容器
	 * @return 生成的点
	 */
	private ImageView createIndicatorDot(LinearLayout linearLayout) {
		ImageView result = new ImageView(getActivity());
		// A newly constructed ImageView has no layout params, so in practice the new 41x17 pixel
		// params branch is taken.
		LinearLayout.LayoutParams gld = (LinearLayout.LayoutParams) result
				.getLayoutParams();
		if (gld == null) {
			gld = new LinearLayout.LayoutParams(41, 17);
		} else {
			gld.width = 41;
			gld.height = 17;
		}
		result.setLayoutParams(gld);
		result.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		result.setImageResource(R.drawable.guide_unshow);
		// The dot is added to the container here, so callers only need to keep the returned view.
		linearLayout.addView(result);
		return result;

	}

	@SuppressLint("NewApi")
	private void setupBottomNav(LinearLayout header) {
		TextView bottomCategory = (TextView) header
				.findViewById(R.id.home_listview_header_middle_nav_category_tv);
		TextView bottomAbout = (TextView) header
				.findViewById(R.id.home_listview_header_middle_nav_about_tv);
		TextView bottomMe = (TextView) header
				.findViewById(R.id.home_listview_header_middle_nav_me_tv);
		TextView bottomCart = (TextView) header
				.findViewById(R.id.home_listview_header_middle_nav_cart_tv);

		bottomCategory.setTypeface(iconTypeface);
		bottomAbout.setTypeface(iconTypeface);
		bottomMe.setTypeface(iconTypeface);
		bottomCart.setTypeface(iconTypeface);
		
		// Each shortcut shows an icon font glyph, so the iconTypeface set above is required for it
		// to render.
		bottomCategory.setText("\uf115");
		bottomAbout.setText("\uf10f");
		bottomMe.setText("\uf129");
		bottomCart.setText("\uf113");
		
		bottomCategory.setTextSize(28);
		bottomAbout.setTextSize(28);
		bottomMe.setTextSize(28);
		bottomCart.setTextSize(28);
		
		
		LinearLayout categoryLayout = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_category_ll);
		LinearLayout aboutLayout = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_about_ll);
		LinearLayout meLayout = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_me_ll);
		LinearLayout cartLayout = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_cart_ll);

		// Each shortcut is a colored round area one eighth of the screen width; on a 1080 px
		// screen that is 135 px.
		int widthHeight = AppUtils.getScreenWidth() / 8;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			categoryLayout.setBackground(AppUtils.createBackground(
					getActivity(),
					widthHeight,
					getResources().getColor(
							R.color.category_color)));
			aboutLayout.setBackground(AppUtils.createBackground(
					getActivity(),
					widthHeight,
					getResources().getColor(
							R.color.about_color)));
			meLayout.setBackground(AppUtils.createBackground(
					getActivity(),
					widthHeight,
					getResources().getColor(
							R.color.me_color)));
			cartLayout.setBackground(AppUtils.createBackground(
					getActivity(),
					widthHeight,
					getResources().getColor(
							R.color.cart_color)));

		} else {
			categoryLayout
					.setBackgroundDrawable(AppUtils.createBackground(
							getActivity(),
							widthHeight,
							getResources().getColor(
									R.color.category_color)));
			aboutLayout
					.setBackgroundDrawable(AppUtils.createBackground(
							getActivity(),
							widthHeight,
							getResources().getColor(
									R.color.about_color)));
			meLayout.setBackgroundDrawable(AppUtils.createBackground(
					getActivity(),
					widthHeight,
					getResources().getColor(
							R.color.me_color)));
			cartLayout.setBackgroundDrawable(AppUtils.createBackground(
					getActivity(),
					widthHeight,
					getResources().getColor(
							R.color.cart_color)));
		}
		
		// The existing params of each shortcut are resized in place; new params are created only
		// when a view has none.
		LinearLayout.LayoutParams clplp = (LinearLayout.LayoutParams) categoryLayout.getLayoutParams();
		if(clplp == null)
		{
			clplp  = new LinearLayout.LayoutParams(widthHeight,widthHeight);
		}else
		{
			clplp.height = widthHeight;
			clplp.width = widthHeight;
		}
		
		
		clplp = (LinearLayout.LayoutParams) aboutLayout.getLayoutParams();
		if(clplp == null)
		{
			clplp  = new LinearLayout.LayoutParams(widthHeight,widthHeight);
		}else
		{
			clplp.height = widthHeight;
			clplp.width = widthHeight;
		}
		
		clplp = (LinearLayout.LayoutParams) meLayout.getLayoutParams();
		if(clplp == null)
		{
			clplp  = new LinearLayout.LayoutParams(widthHeight,widthHeight);
		}else
		{
			clplp.height = widthHeight;
			clplp.width = widthHeight;
		}
		
		clplp = (LinearLayout.LayoutParams) cartLayout.getLayoutParams();
		if(clplp == null)
		{
			clplp  = new LinearLayout.LayoutParams(widthHeight,widthHeight);
		}else
		{
			clplp.height = widthHeight;
			clplp.width = widthHeight;
		}

		LinearLayout categoryNav = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_category);
		LinearLayout aboutNav = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_about);
		LinearLayout meNav = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_me);
		LinearLayout cartNav = (LinearLayout) header
				.findViewById(R.id.home_listview_header_middle_nav_cart);

		categoryNav.setOnClickListener(new CategoryNavClickListener(this));
		aboutNav.setOnClickListener(new CoreIdeaClickListener(this));
		meNav.setOnClickListener(new MeNavClickListener(this));
		
		cartNav.setOnClickListener(new CartNavClickListener(this));

	}
	/**
	 * 重启轮播图定时器计时
	 */
	final void restartBannerTimer() {
		// Removing any pending message 23 first keeps at most one delayed tick queued, so repeated
		// calls restart the 5 second wait instead of stacking ticks.
		if(handler.hasMessages(23))
		{
			handler.removeMessages(23);
		}
		handler
		.sendEmptyMessageDelayed(23,
				5000L);
			
	}


	



	protected void openWebUrl(String url) {
		// An empty URL or a detached fragment opens nothing.
		if(TextUtils.isEmpty(url) || getActivity() == null)
		{
			return;
		}
		Intent activityIntent = new Intent();
		activityIntent.setClass(getActivity().getApplicationContext(),
				ShowByWebView.class);
		activityIntent.putExtra("ShowByWebView", url);
		// Request code 103 routes the result to the link-page branch of onActivityResult.
		startActivityForResult(activityIntent,
				103);
		
	}


	

	final void showContent() {
		if(getActivity() == null)//当应用处于后台，系统回收了Activity和Fragment，用户从后台切回时。不忽略的话会导致闪退
		{
			Log.e("ParentFragmentHome","getActivity null.");
			return;
		}
		// Content is shown and the loading layout hidden before the list is built, so the list is
		// populated from dataSource as part of this call.
		contentLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		setupListView();
	}



	private TextView createNavTextView() {
		TextView tv = new TextView(getActivity());
		
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tv.getLayoutParams();
		// Each navigation item is screen width / 4.3 wide, so about four items fit; 1080 px gives
		// 251 px per item.
		int width = (int) (AppUtils.getScreenWidth() / 4.3f);
		if(llp == null)
		{
			llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		// Padding is in raw pixels, not dp.
		tv.setPadding(0, 45, 0, 45);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(llp);
		
		// The font is loaded here too, because navigation items can be built when onCreateView has
		// not loaded it.
		if(iconTypeface == null && getActivity() != null)
		{
			iconTypeface = Typeface.createFromAsset(getActivity().getAssets(),
			"fonts/xidi.ttf");
		}
		tv.setTypeface(iconTypeface);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
		tv.setTextColor(getResources().getColor(R.color.home_country_color));
		tv.setBackgroundResource(R.drawable.nav_btn);
		return tv;
	}

	/**
	 * 显示默认页面。
	 */
	private void showDefaultPage() {
		// Acts only while the WebView is showing; loading the local default page replaces whatever
		// page the WebView held.
		if(webView != null && webView.getVisibility() != View.GONE)
		{
			webView.setVisibility(View.GONE);
			webView.loadUrl("file:///android_asset/default.html");
			
			noDataLayout.setVisibility(View.GONE);
			nativeContent.setVisibility(View.VISIBLE);
			highlightNav("home");
			if(navigationContainer != null)
			{
				navigationContainer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	

	private TextView createNavItem(Navigation nav) {
		TextView navBtn = createNavTextView();
		navBtn.setText(nav.getName());
		// The key code stored as the tag is what highlightNav compares against.
		navBtn.setTag(nav.getKeyCode());
		navBtn.setOnClickListener(new EntryClickListener(this,nav));

		return navBtn;
	}
	
	void openNavUrl(Navigation nav)
	{
		if(webView != null)
		{
			// The navigation link is treated as a path on the app host and opened in ShowByWebView
			// rather than in the embedded WebView.
			String navUrl = "http://app.solnovel.com" + nav.getLink();
			openWebUrl(navUrl);
		}
	}

	private void highlightNav(String keyCode) {
		List<TextView> texts = navTextViews;

		for (TextView tv : texts) {
			
			// Matching is by exact tag equality, so the key passed in must equal a navigation key
			// code such as "home".
			if(tv.getTag().equals(keyCode))
			{
			
			tv.setTextColor(getResources()
					.getColor(R.color.about_color));
			tv.getPaint().setFakeBoldText(true);
			
			// The title follows the highlighted item's text.
			title = tv.getText().toString();
			}else
			{
				tv.setTextColor(Color.BLACK);
				tv.getPaint().setFakeBoldText(false);
				
			}
			// Re-setting the same text makes the view redraw with the color and fake-bold paint
			// changes made just above.
			tv.setText(tv.getText().toString());
		}
		
		
		

	}

	

	@Override
	public boolean consumeBackPress() {
		
		// Returns true whenever one of the three branches handles the press, so the host activity
		// does not also act on it.
		boolean consumed = false;
		//WebView显示的页面是分类或者品牌等，此时应该返回主页
		if(webView != null && webView.getVisibility() == View.VISIBLE)
		{
			// A pending reload takes priority over navigating back; the flag is cleared so the
			// next press moves on.
			if(webReloadNeeded)
			{
				webView.reload();
				webReloadNeeded = false;
			}else
			if(webView.canGoBack())
			{
				webView.goBack();
			}else
			{
				
				String url = webView.getUrl();
				url = url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
				//满足以下链接时重定向到商品详情页
				if((!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pendingUrl) && (url.startsWith("http://m.shop.example/shop?sid=") || url.startsWith("http://m.shop.example/brand/story?bid=") || url.startsWith("http://m.shop.example/chat?jid=") ||  url.startsWith("http://m.shop.example/detail/assess?sn=") ||url.startsWith("http://m.shop.example/shop/list?sid=") || url.startsWith("http://service.weibo.com/") || url.startsWith("http://service.weibo.com/share/share.php?url=") || url.startsWith("http://share.v.t.qq.com/index.php?c=share&a=index&url=") || url.startsWith("http://widget.renren.com/dialog/share?") || (url.startsWith("http://m.shop.example/country?country=") && countryRedirect))))
				{
					Intent activityIntent = new Intent(getActivity().getApplicationContext(),
							ProductDetailActivity.class);
					activityIntent.putExtra("ProductDetailActivity", pendingUrl);
					// tag_auto is passed to the detail screen together with the remembered URL.
					activityIntent.putExtra("tag_auto", true);
					countryRedirect = false;
					startActivityForResult(activityIntent,
							89);
				}
				
				
				title = "首页";
				backHandled = false;
				// Whether or not a detail screen was opened, the WebView is reset to the local
				// default page and the native home is shown.
				webView.loadUrl("file:///android_asset/default.html");
				
				nativeContent.setVisibility(View.VISIBLE);
				
				if(navigationContainer != null)
				{
					navigationContainer.setVisibility(View.VISIBLE);
				}
				loadingLayout.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				highlightNav("home");
				if(getActivity() != null)
				{
					((HomeIndexActivity) getActivity()).showDefaultTitle();
				}
				
				
				
				
			}
			consumed = true;
		}else
			if(noDataLayout != null && noDataLayout.getVisibility() == View.VISIBLE && webView != null && webView.getVisibility() == View.GONE && !homeLoaded && homeVisible)
		{
			//无网络连接时，点击返回键，显示默认页面。
			webView.clearHistory();//清空WebView 的back stack
			noDataLayout.setVisibility(View.GONE);
			nativeContent.setVisibility(View.VISIBLE);
			navigationLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			highlightNav("home");
			if(getActivity() != null)
			{
				((HomeIndexActivity) getActivity()).showDefaultTitle();
			}
			consumed = true;
			
		}else
			if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE && !homeLoaded && homeVisible)
		{
			if(noDataLayout != null)
			{
				noDataLayout.setVisibility(View.GONE);
			}
			if(nativeContent != null)
			{
				nativeContent.setVisibility(View.VISIBLE);
			}
			if(navigationLayout != null)
			{
				navigationLayout.setVisibility(View.VISIBLE);
			}
			if(loadingLayout != null)
			{
				loadingLayout.setVisibility(View.GONE);
			}
			webView.setVisibility(View.GONE);
			highlightNav("home");
			if(getActivity() != null)
			{
				((HomeIndexActivity) getActivity()).showDefaultTitle();
			}
			
			consumed = true;
		}
		
		return consumed;
	}


	
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView()
	
	{
		
		HomeIndexActivity parent = (HomeIndexActivity) getActivity();
		if(parent != null)
		{
			// Exposes the host activity's bridge object to page scripts under the name "APP"; with
			// no Activity attached, no bridge is installed.
			webView.addJavascriptInterface(parent.jsBridge, "APP");
		}
		WebSettings settings = webView.getSettings();
		
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached copies are used when present, even if stale, and the network is used only on a
		// cache miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true );
		settings.setAppCacheEnabled(true);

		String userAgent = settings.getUserAgentString();
		// The app suffix is appended to the WebView's default user agent, so the default string is
		// kept.
		userAgent += AppUtils.getUserAgentSuffix();
		settings.setUserAgentString(userAgent);
		
		
			WebDialogChromeClient wc = new WebDialogChromeClient(this);
			webView.setWebChromeClient(wc);
		
		
		


		HomeWebViewClient wvc = new HomeWebViewClient(this);
		webView.setWebViewClient(wvc);
		

	}
	
	
	/**
	 * 处理来自主页的Activity的响应结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		
		super.onActivityResult(requestCode, resultCode, data); 
		Log.e("ParentFragmentHome", " onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
		// Request 40 results come from the login screen opened below or from elsewhere with the
		// same code.
		if(requestCode == 40)//登录页面
		{


			
			if(resultCode == 46)//登录成功
					{
				
				// A successful login sets the global flag before any routing, so pages opened next
				// see the user as logged in.
				AppUtils.setLoggedIn(true);
				if(data != null)
			    {
					Bundle extra = data.getExtras();

						
					if (extra != null) {
						if (extra.containsKey("goto")) {
							final String goTo = extra
									.getString("goto");
							if(!TextUtils.isEmpty(goTo))
							{


								// A bare shop host, with or without a trailing slash, selects the
								// home tab and opens nothing.
								if("http://m.shop.example".equalsIgnoreCase(goTo.trim()) || "http://m.shop.example/".equalsIgnoreCase(goTo.trim()))
								{
									((HomeIndexActivity) getActivity()).selectHomeTab();
								}else
								{
									// The member-space URL selects tab 3 and then still reaches
									// the open step below, since that step is not in an else.
									if("http://m.shop.example/member/space".equalsIgnoreCase(goTo.trim()))
									{
										HomeIndexActivity activity = ((HomeIndexActivity) getActivity());
										activity.selectTab(3);
									}
									if (webView != null)
									{
										// Product detail URLs open the native detail screen with
										// request 89; any other target opens in ShowByWebView.
										if(goTo.startsWith("http://m.shop.example/detail/"))
										{
											Intent activityIntent = new Intent(getActivity().getApplicationContext(),
													ProductDetailActivity.class);
											activityIntent.putExtra("ProductDetailActivity", goTo);
											startActivityForResult(activityIntent,
													89);
										}else
										{
											openWebUrl(goTo);
										}
									}
								}
							}
							else
							{
								// With an empty target, the visible web page is reloaded so it
								// reflects the new login state; the same fallback covers missing
								// extras and a missing goto key.
								if (webView.getVisibility() == View.VISIBLE) {
									webView.reload();
								}
							}
						}else
						{
							if (webView.getVisibility() == View.VISIBLE) {
								webView.reload();
							}
						}
					}else
					{
						if (webView.getVisibility() == View.VISIBLE) {
							webView.reload();
						}
					}
				}else
				{
					if (webView.getVisibility() == View.VISIBLE) {
						webView.reload();
					}
				}
			}else
				if(resultCode == 45)//登录失败
				{
					AppUtils.setLoggedIn(false);
					if(data != null)
			         {
						    Bundle extra = data.getExtras();
							if (extra != null) {
								if (extra.containsKey("goto")) {
									final String goTo = extra
											.getString("goto");
									
									// After a failed login, the target given in goto is still
									// opened.
									if (goTo.startsWith("http://m.shop.example/detail/")) {
										Intent activityIntent = new Intent(getActivity().getApplicationContext(),
												ProductDetailActivity.class);
										activityIntent.putExtra("ProductDetailActivity", goTo);
										startActivityForResult(activityIntent,
												89);
									}else
									{
										openWebUrl(goTo);
									}
								}
							}
					}
				}else if(resultCode == 0)
				{
					// A plain cancel (result 0) also marks the user as logged out.
					AppUtils.setLoggedIn(false);
				}
				
		}else if(requestCode == 41)
		{
			if (webView != null && webView.getVisibility() == View.VISIBLE) {
				webView.reload();
			}
		}else
			
			if(requestCode == 0)//选择导航项后返回
		{
			
			if(rootView != null)
			{
				// Animates the root view back to x offset 0 over 30 ms.
				rootView.animate().translationX(0f).setDuration(30);
			}
			String keyCode = null;
			if (resultCode == Activity.RESULT_OK) {
				if(data != null)
				if (data.hasExtra("home"))
				{
					keyCode = data.getStringExtra("home");
				}
			}
			
			if(!TextUtils.isEmpty(keyCode))
			{
				// Anything other than the home label is matched against navigation names ignoring
				// case; the first match opens its URL and rebuilds the strip with that key
				// highlighted. A name with no match does nothing.
				if(!keyCode.equalsIgnoreCase("首页"))
				{
					List<Navigation> navs = AppUtils.getHomeData().getNavigations();
					for(Navigation nav : navs)
					{
						if(nav.getName().equalsIgnoreCase(keyCode))
						{

							openNavUrl(nav);
							setupNavigation(nav.getKeyCode());
							return;

						}
					}
					
				}else
				{

					// The home label restores the default page and rebuilds the strip with no key;
					// showDefaultPage already highlighted "home" before the rebuild.
					showDefaultPage();
					setupNavigation(null);
					
					return;
				}
			}
			
			}
			
		else if(requestCode == 89)//商品详情
		
		{

			if(resultCode == Activity.RESULT_OK)
			{


				if (data != null) {
					if (data.hasExtra("ProductDetailActivity")) {//返回
						String goTo = data
								.getStringExtra("ProductDetailActivity");
						goTo = goTo.trim();
						if(!TextUtils.isEmpty(goTo))
						{
							// A product URL that is not a review page is kept in pendingUrl, so
							// back handling can reopen it later, and then opened in a fresh detail
							// screen.
							if(goTo.startsWith("http://m.shop.example/detail/") && !goTo.startsWith("http://m.shop.example/detail/assess?sn="))
							{
								pendingUrl = goTo;
								Intent activityIntent = new Intent(getActivity().getApplicationContext(),
										ProductDetailActivity.class);
								activityIntent.putExtra("ProductDetailActivity", goTo);

								countryRedirect = false;
								startActivityForResult(activityIntent,
										89);
							}else if(goTo.startsWith("http://m.shop.example/shop/list?sid="))
							{
								openWebUrl(goTo);
							}else
								if(goTo.startsWith("http"))
							{
									// countryRedirect records whether the last web target was the
									// country switch page; consumeBackPress checks it before
									// reopening the product.
									if(goTo.startsWith("http://m.shop.example/country?country="))//切换国家链接
									{
										countryRedirect = true;
									}else
									{
										countryRedirect = false;
									}
								// The four tab URLs map to tabs 3, 0, 2 and 1; any other http
								// target opens in ShowByWebView.
								if(goTo.equalsIgnoreCase("http://m.shop.example/member/space"))
									{
									HomeIndexActivity activity = ((HomeIndexActivity) getActivity());
									activity.selectTab(3);
									}else
									if(goTo.equalsIgnoreCase("http://m.shop.example/"))
									{
										HomeIndexActivity activity = ((HomeIndexActivity) getActivity());
										activity.selectTab(0);
									}else
									if(goTo.equalsIgnoreCase("http://m.shop.example/cart"))
									{
										HomeIndexActivity activity = ((HomeIndexActivity) getActivity());
										activity.selectTab(2);
									}else
										if(goTo.equalsIgnoreCase("http://m.shop.example/category/menu"))
									{
											HomeIndexActivity activity = ((HomeIndexActivity) getActivity());
											activity.selectTab(1);
									}else
									{
										openWebUrl(goTo);
									}
								
							}else
								if(goTo.equalsIgnoreCase("LOGIN"))//从详情页跳转到登录页面
							{
								Intent activityIntent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
								// The URL to return to after login is taken from tag_url,
								// remembered in pendingUrl, and passed as goto to the login
								// screen.
								pendingUrl = data.getStringExtra("tag_url");
		
								
								activityIntent.putExtra("goto", pendingUrl);
								startActivityForResult(activityIntent,
										40);
							}else
							{
								// Plain words map to tabs: "category" keeps 1, "cart" gives 2,
								// "me" gives 3, and any other word, such as "home", falls to 0.
								int index = 1;
								if(!goTo.equalsIgnoreCase("category"))
								{
									if(goTo.equalsIgnoreCase("cart"))
									{
										index = 2;
									}else
									if(goTo.equalsIgnoreCase("me"))
									{
										index = 3;
									}else
									{
										index = 0;
									}
								}

								FragmentActivity parent = getActivity();
								if(parent != null)
								{
									HomeIndexActivity activity = ((HomeIndexActivity) parent);
									activity.selectTab(index);
								}
							}
						}
					}
				}
			}
		}else
			if(requestCode == 103)//链接页面返回
			{
	if(resultCode == Activity.RESULT_OK)
	{
				// Only results with go_root set are routed; a missing or empty
				// ProductDetailActivity extra ends handling.
				if(data != null && data.hasExtra("go_root"))
				{
					String goTo = null;
					if(data.hasExtra("ProductDetailActivity"))
					{
						goTo = data
								.getStringExtra("ProductDetailActivity");
					}
					if (TextUtils.isEmpty(goTo)) {
						return;
					}
					// An unknown word keeps the initial index 1, so it selects the same tab as
					// "category".
					int index = 1;
					if(goTo.equals("home"))
					{
						index = 0;
					}else
						if(goTo.equals("category"))
					{
						index = 1;
					}else
						if(goTo.equals("cart"))
					{
						index = 2;
					}else
						if(goTo.equals("me"))
					{
						index = 3;
					}
					FragmentActivity parent = getActivity();
					if(parent != null)
					{
						HomeIndexActivity activity = ((HomeIndexActivity) parent);
						activity.selectTab(index);
					}
				}
			}
	}
		}
		
		

	@Override
	public boolean scrollToTop() {
		// Resetting to the home title and hiding the WebView happen regardless of the load state
		// below.
		title = "首页";
		if(webView != null && webView.getVisibility() == View.VISIBLE)
		{
			webView.setVisibility(View.GONE);
			webView.stopLoading();
			webView.loadUrl("file:///android_asset/default.html");
			// History is cleared after loading the default page, so back navigation cannot return
			// to the page just left.
			webView.clearHistory();
		}
		// A load in flight shows the loading layout; a completed load with the native home active
		// shows native content; any other combination starts loadHomeData again.
		if(homeLoaded && !homeVisible)
		{
		if(noDataLayout != null)
		{
			noDataLayout.setVisibility(View.GONE);
		}
		if(nativeContent != null)
		{
			nativeContent.setVisibility(View.GONE);
		}
		if(loadingLayout != null)
		{
			loadingLayout.setVisibility(View.VISIBLE);
		}
		}else
		if(!homeLoaded && homeVisible)
		{
			if(noDataLayout != null)
			{
				noDataLayout.setVisibility(View.GONE);
			}
			if(nativeContent != null)
			{
				nativeContent.setVisibility(View.VISIBLE);
			}
			if(loadingLayout != null)
			{
				loadingLayout.setVisibility(View.GONE);
			}
		}else
		{
		loadHomeData();
		}
		
		if(navigationContainer != null)
		{
			navigationContainer.setVisibility(View.VISIBLE);
		}
		// Jumps, without animation, to the first row, which is the header when one was added.
		listView.setSelection(0);
		highlightNav("home");
		if(getActivity() != null)
		{
			((HomeIndexActivity) getActivity()).showDefaultTitle();
		}
		if(webProgress != null)
		{
			webProgress.setVisibility(View.GONE);
		}
		// Always reports the request as handled.
		return true;
	}

	public static void setNeedReload(boolean needReload) {
		ParentFragmentHome.needReload = needReload;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The visibility is saved here because onResume restores the button from this flag instead
		// of recomputing it from scroll state.
		if(returnTopLayout != null && returnTopLayout.getVisibility() == View.VISIBLE)
		{
			returnTopShown = true;
		}else
		{
			returnTopShown = false;
		}
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Both flags are cleared on every resume, so they only hold state from events during the
		// current visible period.
		backHandled = false;
		openingDetail = false;
		if(refreshScheduled && listAtTop)
		{
			restartBannerTimer();
		}
		
		if(getActivity() != null)
		{
			if(webView != null)
			{
				// A visible WebView is reloaded so it reflects changes made on other screens;
				// otherwise the host shows its default title.
				if(webView.getVisibility() == View.VISIBLE)
				{
					webView.reload();
				}else
				{
					((HomeIndexActivity) getActivity()).showDefaultTitle();
				}
			} else
			{
				((HomeIndexActivity) getActivity()).showDefaultTitle();
			}
		}
		
		
		
		
		
		// A reload requested through setNeedReload is consumed here, but only while the WebView is
		// visible; otherwise the flag waits for a later resume.
		if(needReload && webView != null && webView.getVisibility() == View.VISIBLE)
		{
			webView.reload();
			needReload = false;
		}
		
		if(nativeContent != null && nativeContent.getVisibility() == View.VISIBLE)
		{
			if(listView != null && returnTopShown)
			{
				returnTopLayout.setVisibility(View.VISIBLE);
			}
			
			// The "more product" link state is reapplied after resume, because setupFooter may
			// have hidden it when the view was rebuilt.
			if(noMoreProduct && footerText != null && footerLayout != null)
			{
				footerText.setVisibility(View.GONE);
				footerLayout.findViewById(R.id.home_listview_footer_more_product).setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The navigation views belong to the destroyed view tree, so the list is emptied here.
		navTextViews.clear();
	}
	

}
