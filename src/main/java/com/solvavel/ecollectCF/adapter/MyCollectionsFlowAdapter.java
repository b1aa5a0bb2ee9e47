/*
 * Binds MyCollectionFlow entries to alternately shaded rows of the mycollectionsitems layout,
 * showing flows, unit, POS and POS percentage. getView reuses a recycled row through its tagged
 * ViewHolder or inflates one. It formats the POS text as a US-grouped number when the text parses,
 * and returns null if binding throws.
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
import com.solvavel.ecollectCF.pojo.MyCollectionFlow;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyCollectionsFlowAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private final String TAG = "MyCollectionsFlowAdapter";
	private Context context;
	private List<MyCollectionFlow> myCollectionFlowList;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	private int[] colors = { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };

	public class ViewHolder {
		private TextView unitTv;
		private TextView flowsTv;
		private TextView posTv;
		private TextView posPercentageTv;

		public ViewHolder() {

		}

	}

	public MyCollectionsFlowAdapter(Context context, List<MyCollectionFlow> myCollectionFlowList) {

		this.context = context;
		this.myCollectionFlowList = myCollectionFlowList;

	}

	@Override
	public int getCount() {

		// The list is read directly, so a null list throws here.
		return myCollectionFlowList.size();
	}

	@Override
	public MyCollectionFlow getItem(int i) {
		return myCollectionFlowList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		try {
		MyCollectionFlow myCollectionFlow = myCollectionFlowList.get(i);
		if (v == null) {

			holder = new ViewHolder();

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = inflater.inflate(R.layout.mycollectionsitems, null);

			holder.flowsTv = (TextView) v.findViewById(R.id.flowsmctv);
			holder.unitTv = (TextView) v.findViewById(R.id.unitmctv);
			holder.posTv = (TextView) v.findViewById(R.id.posmctv);
			holder.posPercentageTv = (TextView) v.findViewById(R.id.pospercenttv);
			v.setTag(holder);
		} else {

			holder = (ViewHolder) v.getTag();
		}

		holder.flowsTv.setText(getItem(i).getFlows());
		holder.unitTv.setText(getItem(i).getUnit());
		// The POS text is parsed as a double and formatted with US grouping, for example
		// "1234567.5" gives "1,234,567.5". Non-numeric text is shown as it is.
		if(getItem(i).getPos()!=null && !getItem(i).getPos().equals("")){
			try {
			// Double.valueOf also accepts exponent forms and surrounding spaces, so "1e3" shows as
			// "1,000".
			Double d=Double.valueOf(getItem(i).getPos());
			NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
			String formatted = numberFormat.format(d);
			
			holder.posTv.setText(formatted);
			} catch (NumberFormatException nfe) {
				holder.posTv.setText(getItem(i).getPos());
			}
		}else
			holder.posTv.setText("");
		
		// A non-empty percentage is shown with "%" appended, so "12.5" becomes "12.5%"; null or
		// empty clears the cell.
		if (myCollectionFlow.getPosPercentage() != null && !myCollectionFlow.getPosPercentage().equals(""))
			holder.posPercentageTv.setText(myCollectionFlow.getPosPercentage() + "%");
		else
			holder.posPercentageTv.setText("");
		

		// Even positions take the first colour and odd ones the second.
		int pos = i % 2;
		v.setBackgroundColor(colors[pos == 0 ? 0 : 1]);
		return v;
		} catch (Exception e) {
			return null;
		}
	}
}
