package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class ResetBackgroundListener implements View.OnClickListener {

	final OtherCountriesActivity activity;

	ResetBackgroundListener(final OtherCountriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = activity.getIntent();
		i.putExtra("home", activity.selectedCountry);
		activity.setResult(Activity.RESULT_OK, i);
		if (activity.rightView != null) {
			activity.rightView.setBackgroundColor(Color.TRANSPARENT);
		}
		if (activity.rootView != null) {
			activity.rootView.setBackgroundColor(Color.TRANSPARENT);
		}
		if (activity.leftLayout != null) {
			activity.leftLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		activity.finish();
	}

}
