package com.solvavel.ecollectCard.card_adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.MyCollectionReco;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Uses the same layout as MyCollectionsFlowAdapter. The flows view holds the reco text and the
 * percent view holds the ror percentage.
 */
public class MyCollectionsRecoAdapter extends BaseAdapter {
	private final String TAG =MyCollectionsRecoAdapter.class.getSimpleName();
	private Context context;
	private List<MyCollectionReco> myCollectionRecoList;
	private ViewHolder holder;
	
	/*
	 * colors holds series of colors in string format and used to display colors
	 * in listview to display colored listview
	 */
	private int colors[] = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4")};

	//Constructor
	public MyCollectionsRecoAdapter(Context context,
			List<MyCollectionReco> myCollectionRecoList) {
		this.context = context;
		this.myCollectionRecoList = myCollectionRecoList;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 * It is used to get the count of the listview
	 */
	public int getCount() {
		// A null list gives a count of 0 instead of throwing.
		try {
			return myCollectionRecoList.size();
		} catch (Exception e) {

		}
		return 0;

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 * It is used to get the item
	 */
	public MyCollectionReco getItem(int position) {
		// No guard here, unlike getCount, so an out-of-range position throws.
		return myCollectionRecoList.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 * It is used to get the item id
	 */
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 * It is used to add view to the list
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			MyCollectionReco myCollectionReco = myCollectionRecoList
					.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.mycollectionsitems,
						null);
				holder.RecoTv = (TextView) convertView
						.findViewById(R.id.flowsmctv);
				holder.unitTv = (TextView) convertView
						.findViewById(R.id.unitmctv);
				holder.posTv = (TextView) convertView
						.findViewById(R.id.posmctv);
				holder.rorPercentageTv = (TextView) convertView
						.findViewById(R.id.pospercenttv);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.RecoTv.setText(getItem(position).getReco());
			holder.unitTv.setText(getItem(position).getUnit());
			if (getItem(position).getPos() != null
					&& !getItem(position).getPos().equals("")) {
				// Non-numeric pos text is shown as it is. "1234567.5"
				// shows as "1,234,567.5".
				try {
					Double num = Double.valueOf(getItem(position).getPos());
					holder.posTv.setText(NumberFormat.getNumberInstance(Locale.US)
							.format(num));
				} catch (NumberFormatException nfe) {
					holder.posTv.setText(getItem(position).getPos());
				}
			} else
				holder.posTv.setText("");
			// Shown with "%" appended. Null or empty shows blank.
			if (myCollectionReco.getRorPercentage() != null
					&& !myCollectionReco.getRorPercentage().equals(""))
				holder.rorPercentageTv.setText(myCollectionReco
						.getRorPercentage() + "%");
			else
				holder.rorPercentageTv.setText("");
			
			// To display colored listviews.
			if (position % 2 == 0) {
				// Even positions get the first colour and odd positions the second.
				convertView.setBackgroundColor(colors[0]);
			} else {
				convertView.setBackgroundColor(colors[1]);
			}
		} catch (Exception e) {
			Log.e(TAG, "getView failed at position " + position, e);
		}
		// Exceptions are logged and convertView is still returned. It may be a partly filled
		// row, or null if the failure came before inflation.
		return convertView;
	}
	
	/*
	 * Define a ViewHolder class for the list
	 */
	public class ViewHolder {
		private TextView RecoTv, unitTv, posTv, rorPercentageTv;
	}

}
