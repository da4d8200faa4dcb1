/*
 * Returns the tapped row's name to the caller of the country picker: the text is read from the
 * row's own view, stored as the "home" extra on the activity's intent with RESULT_OK, and the
 * activity then finishes.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class OtherCountriesItemClickListener implements AdapterView.OnItemClickListener {
	
	final OtherCountriesActivity activity;

	OtherCountriesItemClickListener(OtherCountriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
		TextView countryTextView = (TextView) view.findViewById(R.id.other_countries_item_textview);
		String country = countryTextView.getText().toString();
		Intent intent = activity.getIntent();
		intent.putExtra("home", country);
		activity.setResult(Activity.RESULT_OK, intent);
		
		// Each background is cleared only when that view exists, so a missing view does not stop
		// the result from being delivered.
		if(activity.shadeView != null)
			activity.shadeView.setBackgroundColor(Color.TRANSPARENT);
		if(activity.rootView != null)
			activity.rootView.setBackgroundColor(Color.TRANSPARENT);
		if(activity.panelLayout != null)
			activity.panelLayout.setBackgroundColor(Color.TRANSPARENT);
		activity.finish();
	}

}
