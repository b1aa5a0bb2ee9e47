/*
 * Shows geotagging results in a list, one row of R.layout.geotagging_distance_list_view per
 * GeoLocationResultPojo, with its location name, date, time and distance copied into text views.
 * getView inflates a row only when no recycled view is passed and keeps the looked-up text views
 * in a ViewHolder stored as the view's tag. Rows get alternating background colors by position.
 */
package com.solvavel.ecollectCard.card_adapter;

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
	 * Inflating colors for list items.
	 */
	
	
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"),
			Color.parseColor("#fcf7f4") };

	private Context context;
	private ArrayList<GeoLocationResultPojo> myDistanceListDetails;
	
	private ViewHolder holder;
	private final String TAG = "GeoLocationDistance";
	
	
	
	public GeoLocationDistanceAdapter(Context context, ArrayList<GeoLocationResultPojo> myDistanceListDetails  ) {
		this.context = context;
		this.myDistanceListDetails = myDistanceListDetails;
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GeoLocationResultPojo geoLocationResultPojo = myDistanceListDetails.get(position);
		// Used as is only for a new row; a recycled row swaps in the holder kept in its tag.
		holder = new ViewHolder();
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.geotagging_distance_list_view, null);
			
			holder.locationTv = (TextView) convertView.findViewById(R.id.geoLocationTv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.geoDateTv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.geoTimeTV);
			holder.distanceTv = (TextView) convertView.findViewById(R.id.geoDistanceTv);
			convertView.setTag(holder);
				
		
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null item leaves the recycled row's previous text in place; only the background is
		// updated below.
		if (geoLocationResultPojo != null) {
			
			
			// The location name is prefixed with the word Point, so a name of 3 shows as Point 3.
			holder.locationTv.setText("Point "+ geoLocationResultPojo.getLocationName());
			holder.dateTv.setText(geoLocationResultPojo.getDate());
			holder.timeTv.setText(geoLocationResultPojo.getTimeOfGeoTagging());
			holder.distanceTv.setText(geoLocationResultPojo.getDistance());
			
			
		}
		
		// The index is position modulo two: positions 0 and 2 use the first color, 1 and 3 the
		// second.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);

		return convertView;
	}

	public class ViewHolder {
		private TextView locationTv,dateTv,distanceTv,timeTv;
		
	}

	private char value='A';

}
