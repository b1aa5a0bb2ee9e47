/*
 * Supplies the rows of a spinner-style list from TripDetails items, one TextView per row holding
 * the item's name. New rows are inflated from the spinnervalue layout and keep their ViewHolder in
 * the tag, so recycled rows skip the view lookup.
 */
package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.TripDetails;

import java.util.List;

public class GetGeoFoTripdetailsAdapter extends BaseAdapter{
	private	Context context;
	private ViewHolder holder;
	/**
	 * Fetched from the context only when a new row must be inflated, then reused from this field.
	 */
	private LayoutInflater inflater;
	private List<TripDetails> data;
	public GetGeoFoTripdetailsAdapter(Context context,List<TripDetails> data2) {
		this.context=context;
		this.data=data2;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TripDetails respmodel2=data.get(position);
		// Discarded when the row is recycled, since its stored holder replaces it.
		holder = new ViewHolder();
		if (convertView == null) 
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false gives the row layout parameters from the
			// parent without adding it there.
			convertView = inflater.inflate(R.layout.spinnervalue, parent, false);
			holder.value=(TextView)convertView.findViewById(R.id.spinnerValue);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (respmodel2 != null) 
		{
			holder.value.setText(respmodel2.getName());
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView value;
	}
}
