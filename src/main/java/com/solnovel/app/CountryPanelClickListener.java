/*
 * Confirms the country chosen in OtherCountriesActivity: the selected value goes back as the
 * result extra "home", the screen's backgrounds are cleared to transparent, and the activity
 * finishes.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class CountryPanelClickListener implements View.OnClickListener {

	final OtherCountriesActivity activity;

	CountryPanelClickListener(final OtherCountriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reuses the activity's launching intent as the result intent, so any extras it was
		// started with are returned along with "home".
		Intent i = activity.getIntent();
		i.putExtra("home", activity.selectedCountry);
		activity.setResult(Activity.RESULT_OK, i);
		if (activity.shadeView != null) {
			activity.shadeView.setBackgroundColor(Color.TRANSPARENT);
		}
		if (activity.rootView != null) {
			activity.rootView.setBackgroundColor(Color.TRANSPARENT);
		}
		if (activity.panelLayout != null) {
			activity.panelLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		activity.finish();
	}

}
