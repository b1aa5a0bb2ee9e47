/*
 * Feeds a list of TripDetails to an Android list or spinner view and shows each item's getName
 * text in one TextView per row. getView inflates R.layout.spinnervalue only when no recycled row
 * is passed in, and stores that row's TextView in a ViewHolder attached as the view's tag. When a
 * row is reused, it pulls that holder back from the tag instead of searching the view again.
 */
package com.solvavel.ecollectCF.pojo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;

import java.util.List;

public class GetGeoFoTripdetailsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TripDetails> data;
	private ViewHolder holder;

	public GetGeoFoTripdetailsAdapter(Context context, List<TripDetails> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TripDetails getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an item's id changes whenever the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TripDetails item = data.get(position);
		holder = new ViewHolder();
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.spinnervalue, parent, false);
			holder.value = (TextView) convertView
					.findViewById(R.id.spinnerValue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(item!=null){
			holder.value.setText(item.getName());
		}
		return convertView;
	}

	/**
	 * View holder class
	 * 
	 */
	private class ViewHolder {
		TextView value;
	}
}
