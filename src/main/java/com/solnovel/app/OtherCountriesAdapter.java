/*
 * Feeds a list view with a fixed first entry followed by the names of the cached navigation
 * entries, and highlights the entry whose name matches the country passed in. Items are built once
 * in the constructor and do not change afterwards, since observer registration is ignored. Each
 * row recycles one inflated layout through a ViewHolder kept in the view's tag.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solnovel.app.model.Navigation;
import com.solnovel.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

class OtherCountriesAdapter implements ListAdapter{

	/**
	 * Starts empty so getCount and isEmpty work even when the constructor returns early.
	 */
	private List items = new ArrayList();
	private Activity activity;
	private String selectedCountry = null;
	
	public OtherCountriesAdapter(Activity activity, String country) {
		this.activity = activity;
		// Without navigation data the list stays empty and no country is marked as selected.
		if(AppUtils.getNavigationData() == null)
			return;
		
		List list = AppUtils.getNavigationData().getNavigationList();
		selectedCountry = country;
		
		items = new ArrayList();
		
		items.add("首页");
		// A null or empty navigation list leaves only the first entry; three navigation entries
		// give a count of four.
		if (list != null && list.size() != 0) {
			for (Object obj : list) {
				Navigation navigation = (Navigation) obj;
				items.add(navigation.getName());
			}
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; they stay stable because the items do not change after
		// construction.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			if(activity == null){
				Log.e("OtherCountriesBaseAdapter", "mACtivity is null");
				// With no activity there is no inflater, so no row view is produced for an
				// unrecycled position.
				return null;
			}
			convertView = activity.getLayoutInflater().inflate(R.layout.other_countries_item, null); 
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.other_countries_item_textview);
			convertView.setTag(viewHolder);
		} 
		else {
			viewHolder  = (ViewHolder) convertView.getTag();
		}
		
		String country = (String) items.get(position);
		if(!TextUtils.isEmpty(country)){
			viewHolder.textView.setText(country);

			// highlight the currently selected entry
			if (country.equalsIgnoreCase(selectedCountry)) {
				viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.about_color));
				viewHolder.textView.getPaint().setFakeBoldText(true);
			}else {
				viewHolder.textView.setTextColor(Color.BLACK);
				viewHolder.textView.getPaint().setFakeBoldText(false);
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}
	
	static class ViewHolder {
		TextView textView;
	}

}
