/*
 * Shows AccountDetails search results as alternately shaded rows of the
 * search_account_card_list_details layout. Each call fills text from the card number, customer
 * name, statemented and current buckets, and three amounts formatted with DecimalFormat. Views are
 * located once per inflated row and kept in a ViewHolder tag. A null entry leaves the row's text
 * untouched and only sets its background.
 */
package com.solvavel.ecollectCard.card_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.AccountDetails;

import java.text.DecimalFormat;
import java.util.List;

public class SearchAccountAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder holder;
	private List<AccountDetails> list;

	/*
	 * colors holds series of colors in string format and used to display colors
	 * in listview to display colored listview
	 */
	private int colors[] = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4")};

	public SearchAccountAdapter(Context context, List<AccountDetails> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDetails listDetails = list.get(position);		
		// This new holder is used only when inflating; for a recycled row it is replaced at once
		// by the tagged holder.
		holder = new ViewHolder();
		if (convertView==null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.search_account_card_list_details, null);

			// View ids do not match the data they receive: ptpTextView shows the card number,
			// BktTextView the customer name, firstNameTextView the statemented bucket,
			// segmentTextView the current bucket, posTextView the minimum amount due,
			// accountNoTextView the statemented balance and areaTextView the current balance.
			holder.ptpTextView = (TextView) convertView	.findViewById(R.id.ptpTextView);
			holder.BktTextView = (TextView) convertView	.findViewById(R.id.BktTextView);		
			holder.posTextView = (TextView) convertView	.findViewById(R.id.posTextView);
			holder.accountNoTextView = (TextView) convertView .findViewById(R.id.accountNoTextView);
			holder.firstNameTextView = (TextView) convertView .findViewById(R.id.firstNameTextView);	
			holder.areaTextView = (TextView) convertView .findViewById(R.id.areaTextView);
			holder.segmentTextView = (TextView) convertView .findViewById(R.id.segmentTextView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		if (listDetails != null) {
		
			// A card number that is null, empty or the literal text null shows blank.
			if (listDetails.getCardNumber() != null
					&& !listDetails.getCardNumber().equals("")
					&& !listDetails.getCardNumber().equals("null")) {
				try {
					holder.ptpTextView.setText(listDetails
							.getCardNumber());
				} catch (Exception e) {
					holder.ptpTextView.setText("");
				}
			} else
				holder.ptpTextView.setText("");

			holder.BktTextView.setText("" + listDetails
					.getCustomerName());// customer name
			holder.firstNameTextView.setText(""+listDetails.getStatementedBucket());
			holder.segmentTextView.setText(""+listDetails.getCurrentBucket());
			try {
				String formatData, formatdataOs, balanceOS;

				// Only the last grouping interval counts, so digits are grouped in threes; with no
				// 0 before the decimal point, 1234567.5 formats as 1,234,567.50 and 0.5 as .50.
				DecimalFormat myFormater = new DecimalFormat(
						"#,##,##,###.00");
				double amt = listDetails.getMinimumAmountDue();
				double os = listDetails.getStatementedBalanceOS();
				double currentOS = listDetails.getCurrentBalanceOS();
				formatData = myFormater.format(amt); // minimum amount
				formatdataOs = myFormater
						.format(os);
				balanceOS = myFormater
						.format(currentOS);
				
				holder.posTextView.setText(formatData);
				holder.accountNoTextView.setText(formatdataOs); // statemented os
				holder.areaTextView
				.setText(balanceOS); // current os
			} catch (Exception e) {
				// A failure while reading or formatting the amounts is only printed, leaving these
				// three views as they were.
				e.printStackTrace();
			}

		}

		// For alternate list color list item
		if (position % 2 == 0) {
			convertView.setBackgroundColor(colors[0]);
		} else {
			convertView.setBackgroundColor(colors[1]);
		}
		return convertView;
	
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView ptpTextView, BktTextView, posTextView,accountNoTextView, firstNameTextView, segmentTextView, areaTextView;

	}

}
