/*
 * Feeds a ListView with GeoLocationResultPojo rows, each showing a location, date, time and
 * distance. getView reuses recycled rows through a ViewHolder kept in the row tag and paints rows
 * in two alternating background colours chosen by position.
 */
package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;

import java.util.ArrayList;

public class GeoLocationDistanceAdapter extends BaseAdapter {
	/**
	 * Kept by reference; getCount and getView read the caller's list directly.
	 */
	private ArrayList<GeoLocationResultPojo> myDistanceListDetails;
	private Context context;
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"),Color.parseColor("#fcf7f4")};
	private ViewHolder holder;
	private final String TAG="GeoLocationDistance";
	private char value='A';
	public GeoLocationDistanceAdapter(Context context,ArrayList<GeoLocationResultPojo> myDistanceListDetails) {
		this.context=context;
		this.myDistanceListDetails=myDistanceListDetails;
		
	}

	@Override
	public int getCount() {
		return myDistanceListDetails.size();
	}

	@Override
	public GeoLocationResultPojo getItem(int position) {
		return myDistanceListDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final GeoLocationResultPojo geoLocationResultPojo = myDistanceListDetails.get(position);

		// Only kept for newly inflated rows; a recycled row brings its own holder in the tag.
		holder=new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.geotagging_distance_list_view, null);
			
			// set value into textview
			holder.locationTv = (TextView) convertView
					.findViewById(R.id.geoLocationTv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.geoDateTv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.geoTimeTV);
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.geoDistanceTv);			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Capture position and set to the TextViews
		if (geoLocationResultPojo != null) {
			// The location name is prefixed with "Point ", so a name of "3" shows as "Point 3".
			holder.locationTv.setText("Point "+geoLocationResultPojo.getLocationName());
			holder.dateTv.setText(geoLocationResultPojo.getDate());
			holder.timeTv.setText(geoLocationResultPojo.getTimeOfGeoTagging());
			holder.distanceTv.setText(geoLocationResultPojo.getDistance());
		}

		// Position modulo 2 picks the colour: row 0 gets the first, row 1 the second.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		 
		return convertView;
	}

	public class ViewHolder {
		private TextView locationTv;
		private TextView timeTv;
		private TextView dateTv;
		private TextView distanceTv;
		
	}
  
}
