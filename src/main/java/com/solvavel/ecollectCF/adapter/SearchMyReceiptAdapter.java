/*
 * Shows MyReceiptsDetails entries as rows of the myreceipt_itemlist layout: receipt date, receipt
 * number, customer account, customer name, amount and payment status. getView inflates a row and
 * caches its six TextViews in a ViewHolder tag, or takes a recycled row's holder. It then binds
 * the receipt at that position. One stored payment status is replaced with a readable sentence;
 * every other status is shown unchanged. Rows alternate between two background colours.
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
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;

import java.util.ArrayList;
import java.util.List;

public class SearchMyReceiptAdapter extends BaseAdapter
{

	private Context context;

	private final String TAG = "SearchMyReceiptAdapter";

	private List<MyReceiptsDetails> myReceiptsDetailsList;

	private int[] colors = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };

	private ViewHolder holder;

	public SearchMyReceiptAdapter(Context context, ArrayList<MyReceiptsDetails> myReceiptsDetailsList2)
	{
		super();
		this.context = context;
		this.myReceiptsDetailsList = myReceiptsDetailsList2;
	}

	@Override
	public int getCount()
	{
		return myReceiptsDetailsList.size();
	}

	@Override
	public MyReceiptsDetails getItem(int position)
	{
		return myReceiptsDetailsList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids are not tied to a particular receipt.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		MyReceiptsDetails myReceiptsDetails = myReceiptsDetailsList.get(position);

		holder = new ViewHolder();

		// Only a freshly inflated row needs findViewById; its holder is kept as the tag for later
		// reuse.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.myreceipt_itemlist, null);

			holder.receiptDateTv = (TextView) convertView.findViewById(R.id.receiptdateTextView);
			holder.receiptNumTv = (TextView) convertView.findViewById(R.id.receiptNumTextView);
			holder.customerAccTv = (TextView) convertView.findViewById(R.id.customerAccountTV);
			holder.customerNameTv = (TextView) convertView.findViewById(R.id.customerNameTV);
			holder.amountTv = (TextView) convertView.findViewById(R.id.amountTV);
			holder.paymentStatusTv = (TextView) convertView.findViewById(R.id.paymentstatusTv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (myReceiptsDetails != null)
		{
			try
			{
				// A date that is null, empty or the text "null" is shown blank. Any exception from
				// the conversion also leaves it blank instead of breaking the row.
				if (myReceiptsDetails.getReceiptDate() != null && !myReceiptsDetails.getReceiptDate().equals("null") && !myReceiptsDetails.getReceiptDate().equals(""))
				{
					holder.receiptDateTv.setText(IssueReceiptHelper.converDateFormat(myReceiptsDetails.getReceiptDate()));

				}
				else
				{
					holder.receiptDateTv.setText("");
				}
			}
			catch (Exception e)
			{
				holder.receiptDateTv.setText("");
			}

			holder.receiptNumTv.setText(myReceiptsDetails.getReceiptNo());

			holder.customerAccTv.setText(myReceiptsDetails.getCustomerAccountNo());

			holder.customerNameTv.setText(myReceiptsDetails.getCustomerName());

			// Appending "" turns the amount into text; if the amount is an object that is null, it
			// shows as "null".
			holder.amountTv.setText(myReceiptsDetails.getAmount() + "");

			if (myReceiptsDetails != null)
			{
				// The comparison ignores case and is guarded against null. A null status falls to
				// the else branch and is passed to setText as is.
				if (myReceiptsDetails.getPaymentStatus() != null && myReceiptsDetails.getPaymentStatus().equalsIgnoreCase("AddedCollectionInPartnerBatch"))
				{
					holder.paymentStatusTv.setText("Payment Batch Created for BB pay partner");
				}
				else
				{
					holder.paymentStatusTv.setText(myReceiptsDetails.getPaymentStatus());
				}
			}
		}

		// Position 0 gets the first colour and position 1 the second, repeating down the list.
		convertView.setBackgroundColor(position % 2 == 0 ? colors[0] : colors[1]);

		return convertView;
	}

	public class ViewHolder
	{
		private TextView receiptDateTv;
		private TextView receiptNumTv;
		private TextView customerAccTv;
		private TextView customerNameTv;
		private TextView amountTv;
		private TextView paymentStatusTv;
	}

}
