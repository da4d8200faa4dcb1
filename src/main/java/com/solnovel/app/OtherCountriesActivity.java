/*
 * Shows a country picker panel beside a shaded area and returns the chosen country to the caller.
 * onCreate reads the current choice from the "home" extra and sizes the panel to one third of the
 * width and the shade to the rest, each kept between the status bar and the bottom bar. It fills
 * the list from OtherCountriesAdapter and scrolls to the chosen country. An ACTION_UP left of two
 * thirds of the width, or outside the vertical bounds, returns selectedCountry under "home" with
 * RESULT_OK. It then clears the backgrounds and finishes. Back clears the backgrounds and finishes
 * without setting a result.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solnovel.app.model.Navigation;
import com.solnovel.app.utils.AppUtils;

import java.util.List;

/**
 * 其它国家海淘
 */
public class OtherCountriesActivity extends Activity {

	/**
	 * Shaded area beside the country panel, which holds the right third of the screen. A touch
	 * outside the panel closes the activity and returns the selected country.
	 */
	View shadeView;
	LinearLayout panelLayout;
	View rootView;
	/**
	 * Top, bottom and left bounds for the close test in onTouchEvent, all in pixels. For a
	 * 1080×1920 screen with a 60 px bottom bar: splitX 720, contentBottom 1860.
	 */
	private double statusBarHeight;
	private double contentBottom;
	private double splitX;

	private ListView countryListView;
	private ListAdapter countryAdapter;

	/**
	 * Starts as the "home" extra, or null when it is absent; onTouchEvent sends this value back
	 * under the same key.
	 */
	String selectedCountry = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_countries_layout);

		statusBarHeight = AppUtils.getStatusBarHeight();// 状态栏高度
		contentBottom = AppUtils.getScreenHeight() - AppUtils.getBottomBarHeight();// 屏幕高度减去底部栏高度
		splitX = 2.0 / 3 * AppUtils.getScreenWidth();

		if (getIntent().hasExtra("home")) {
			selectedCountry = getIntent().getStringExtra("home");
		}

		panelLayout = (LinearLayout) this
				.findViewById(R.id.other_countries_ll);
		countryListView = (ListView) this.findViewById(R.id.other_countries_listview);
		shadeView = this.findViewById(R.id.other_countries_other_view);
		rootView = this.findViewById(R.id.other_countries_layout);

		panelLayout.setOnClickListener(new CountryPanelClickListener(this));

		// The panel gets one third of the width and the shade view the rest, e.g. 360 px and
		// 720 px on a 1080 px screen.
		int width = (int) (1.0 / 3 * AppUtils.getScreenWidth());
		RelativeLayout.LayoutParams panelParams = (android.widget.RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
		if (panelParams == null) {
			panelParams = new RelativeLayout.LayoutParams(width,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			panelParams.width = width;
			panelParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		// These margins match the vertical bounds used by onTouchEvent, so a touch above or below
		// the panel also closes the picker.
		panelParams.bottomMargin = AppUtils.getBottomBarHeight();
		panelParams.topMargin = AppUtils.getStatusBarHeight();
		

		RelativeLayout.LayoutParams shadeParams = (android.widget.RelativeLayout.LayoutParams) shadeView.getLayoutParams();
		if (shadeParams == null) {
			shadeParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth() - width,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			shadeParams.width = AppUtils.getScreenWidth() - width;
			shadeParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		}

		shadeParams.bottomMargin = AppUtils.getBottomBarHeight();
		shadeParams.topMargin = AppUtils.getStatusBarHeight();
		
		countryAdapter = new OtherCountriesAdapter(this, selectedCountry);
		countryListView.setAdapter(countryAdapter);
		countryListView.setDivider(null);
		countryListView.setDividerHeight(10);
		// The raw list's elements are cast to Navigation.
		List countries = AppUtils.getCountries();

		
		//滚到选中的国家位置
		if (countries != null && countries.size() != 0) {
			// Scrolls to the first country whose name equals selectedCountry; when it is null,
			// nothing matches and the list stays at the top.
			for (int i = 0; i<countries.size(); i++) {
				Navigation n = (Navigation) countries.get(i);
				
				if (n.getName().equals(selectedCountry)) {
					countryListView.setSelection(i);
					break;
				}
			}
		}
		
		countryListView.setOnItemClickListener(new OtherCountriesItemClickListener(this));
		
		if (shadeView != null) {
			shadeView.setBackgroundColor(getResources().getColor(R.color.other_country_background_color));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if (this.shadeView != null) {
			this.shadeView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if (this.rootView != null) {
			this.rootView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if (panelLayout != null) {
			panelLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();

			if (x < splitX || y < statusBarHeight || y > contentBottom) {

				// The launching intent is reused as the result, carrying the "home" value back.
				Intent data = this.getIntent();
				data.putExtra("home", selectedCountry);
				this.setResult(RESULT_OK, data);
				
				if (this.shadeView != null) {
					this.shadeView.setBackgroundColor(Color.TRANSPARENT);
				}
				
				if (this.rootView != null) {
					this.rootView.setBackgroundColor(Color.TRANSPARENT);
				}
				
				if (panelLayout != null) {
					panelLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				
				finish();
				return true;
			}
		}
		
		return super.onTouchEvent(event);
	}
}
