/*
 * Binds MyCollectionFlow records to alternately shaded rows of the mycollectionsitems layout,
 * showing flows, unit, POS and POS percentage. Views are found once per inflated row and reused
 * through a ViewHolder tag. POS text is parsed as a number and grouped for display when possible,
 * and the percentage gets a trailing percent sign. A failure anywhere in getView makes it return
 * null for that row.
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
import com.solvavel.ecollectCF.pojo.MyCollectionFlow;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyCollectionsFlowAdapter extends BaseAdapter {
	private final String TAG = MyCollectionsFlowAdapter.class.getSimpleName();
	private Context context;
	private List<MyCollectionFlow> myCollectionFlowList;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call; it holds no state from one row to the next.
	 */
	private ViewHolder holder;
	
	/*
	 * colors holds series of colors in string format and used to display colors
	 * in listview to display colored listview
	 */
	private int colors[] = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4")};

	public MyCollectionsFlowAdapter(Context context,
			List<MyCollectionFlow> myCollectionFlowList) {
		this.context = context;
		this.myCollectionFlowList = myCollectionFlowList;
	}

	@Override
	public int getCount() {
		// A null list throws here; the count and item lookups have no exception handling of their
		// own.
		return myCollectionFlowList.size();
	}

	@Override
	public MyCollectionFlow getItem(int position) {
		return myCollectionFlowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			MyCollectionFlow myCollectionFlow = myCollectionFlowList
					.get(position);
			// Only a new row inflates the layout and looks up views; recycled rows reuse the
			// holder from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.mycollectionsitems,
						null);
				holder.flowsTv = (TextView) convertView
						.findViewById(R.id.flowsmctv);
				holder.unitTv = (TextView) convertView
						.findViewById(R.id.unitmctv);
				holder.posTv = (TextView) convertView
						.findViewById(R.id.posmctv);
				holder.posPercentageTv = (TextView) convertView
						.findViewById(R.id.pospercenttv);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.flowsTv.setText(getItem(position).getFlows());
			holder.unitTv.setText(getItem(position).getUnit());
			if (getItem(position).getPos() != null
					&& !getItem(position).getPos().equals("")) {
				// Non-numeric pos text is shown as it is. With the US format, "1234567.5" shows as
				// "1,234,567.5".
				try {
					Double num = Double.valueOf(getItem(position).getPos());
					holder.posTv.setText(NumberFormat.getNumberInstance(Locale.US)
							.format(num));
				} catch (NumberFormatException nfe) {
					holder.posTv.setText(getItem(position).getPos());
				}
			} else
				holder.posTv.setText("");
			// A null or empty percentage blanks the view; otherwise a value of 12.5 shows as
			// 12.5%.
			if (myCollectionFlow.getPosPercentage() != null
					&& !myCollectionFlow.getPosPercentage().equals(""))
				holder.posPercentageTv.setText(myCollectionFlow.getPosPercentage() + "%");
			else
				holder.posPercentageTv.setText("");
			
			// To display colored listviews.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(colors[0]);
			} else {
				convertView.setBackgroundColor(colors[1]);
			}

		} catch (Exception e) {
			return null;
		}
		return convertView;
	}

	/**
	 * Holds the four TextViews looked up once per inflated row.
	 */
	public class ViewHolder {
		private TextView flowsTv, unitTv, posTv, posPercentageTv;
	}
}
