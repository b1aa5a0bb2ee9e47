/*
 * Supplies TripDetails to an adapter view, showing only each item's name in the single text view
 * of R.layout.spinnervalue. Recycled rows reuse the ViewHolder kept in their tag. Since
 * getDropDownView is not overridden, BaseAdapter builds drop-down rows through this same getView.
 */
package com.solvavel.ecollectCard.card_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.TripDetails;

import java.util.List;

public class GetGeoFoTripdetailsAdapter  extends BaseAdapter{

	private ViewHolder holder;
	private LayoutInflater inflater;
	private  Context context;
	private List<TripDetails> data;
	
	public GetGeoFoTripdetailsAdapter(Context context, List<TripDetails> data){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TripDetails tripDetails = data.get(position);
		holder = new ViewHolder();
		
		if(convertView == null){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false lets the root's layout params be resolved
			// against the parent without adding the row to it.
			convertView = inflater.inflate(R.layout.spinnervalue, parent, false);
			holder.value = (TextView)convertView.findViewById(R.id.spinnerValue);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null item leaves whatever name the recycled row already showed.
		if(tripDetails != null){
			holder.value.setText(tripDetails.getName());
		}
		return convertView;

	}
	
	private class ViewHolder{
		TextView value;
	}

}
