/*
 * Binds MyCollectionReco entries to alternately shaded rows of the mycollectionsitems layout. It
 * writes the reco value into the flowsmctv view, plus unit, POS and ROR percentage. getView reuses
 * a recycled row via its tagged ViewHolder or inflates one, and formats POS as a US-grouped number
 * when the text parses. On an exception it returns the view it holds at that point rather than
 * null.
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
import com.solvavel.ecollectCF.pojo.MyCollectionReco;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyCollectionsRecoAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private final String TAG = "MyCollectionsRecoAdapter";
	private Context context;
	private List<MyCollectionReco> myCollectionRecoList;
	/**
	 * Reassigned on each getView call; only meaningful during that call.
	 */
	private ViewHolder holder;
	private int[] colors = { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };
	
	public class ViewHolder {
		private TextView unitTv;
		private TextView RecoTv;
		private TextView posTv;
		private TextView rorPercentageTv;

		public ViewHolder() {

		}

	}

	public MyCollectionsRecoAdapter(Context context, List<MyCollectionReco> myCollectionRecoList) {

		this.context = context;
		this.myCollectionRecoList = myCollectionRecoList;

	}

	@Override
	public int getCount() {
		// A null list is caught and reported as zero rows.
		try {
			return myCollectionRecoList.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public MyCollectionReco getItem(int i) {
		// No guard here: a bad index throws, and getView catches it.
		return myCollectionRecoList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		try {
			MyCollectionReco myCollectionReco = myCollectionRecoList.get(i);
			if (v == null) {

				holder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = inflater.inflate(R.layout.mycollectionsitems, null);

				// The reco rows use the flow row's ids, so the reco text goes into flowsmctv and
				// the ROR percentage into pospercenttv.
				holder.RecoTv = (TextView) v.findViewById(R.id.flowsmctv);
				holder.unitTv = (TextView) v.findViewById(R.id.unitmctv);
				holder.posTv = (TextView) v.findViewById(R.id.posmctv);
				holder.rorPercentageTv = (TextView) v.findViewById(R.id.pospercenttv);
				v.setTag(holder);
			} else {

				holder = (ViewHolder) v.getTag();
			}

			holder.RecoTv.setText(getItem(i).getReco());
			holder.unitTv.setText(getItem(i).getUnit());
			// The POS text is parsed as a double and formatted with US grouping, for example
			// "2500" gives "2,500". Non-numeric text is shown as it is.
			if(getItem(i).getPos()!=null && !getItem(i).getPos().equals("")){
				try {
				Double d=Double.valueOf(getItem(i).getPos());
				NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
				String formatted = numberFormat.format(d);
				
				holder.posTv.setText(formatted);
				} catch (NumberFormatException e) {
					holder.posTv.setText(getItem(i).getPos());
				}
			}else
				holder.posTv.setText("");
				
			// Null or empty clears the cell; otherwise "%" is appended, so "8" shows "8%".
			if (myCollectionReco.getRorPercentage() != null && !myCollectionReco.getRorPercentage().equals(""))
				holder.rorPercentageTv.setText(myCollectionReco.getRorPercentage() + "%");
			else
				holder.rorPercentageTv.setText("");

			int pos = i % 2;
			v.setBackgroundColor(colors[pos == 0 ? 0 : 1]);
			return v;
		} catch (Exception e) {
			// Returns the recycled or newly inflated view in whatever state binding reached, or
			// null when none was passed in and inflation had not yet happened.
			return v;
		}
	}
}
