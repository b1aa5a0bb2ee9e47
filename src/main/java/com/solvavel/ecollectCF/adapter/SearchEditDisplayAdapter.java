/*
 * Shows CollectionBatch entries as rows of the search_edit_result layout. The receipt count for
 * each row comes from a second list, countOfReceipts, read at the same position. getView reuses a
 * recycled row through the ViewHolder stored in its tag, formats the batch's created date, maps
 * the product group to a label and fills six fields. Row backgrounds alternate between two colours
 * by position.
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
import com.solvavel.ecollectCF.pojo.CollectionBatch;
import com.solvavel.ecollectCF.pojo.CollectionDetails;

import java.util.ArrayList;

public class SearchEditDisplayAdapter extends BaseAdapter
{
	public class ViewHolder
	{

		private TextView batchId;
		private TextView batchProductGroup;
		private TextView batchMop;
		private TextView batchCreatedDate;
		private TextView batchAmount;
		private TextView countOfReciepts;

	}

	private Context context;
	ArrayList<CollectionBatch> collectionBatche;
	private String pGroup;
	/**
	 * Runs parallel to collectionBatche: entry i holds the receipts of batch i, and the array's
	 * length is the count shown. It needs at least as many entries as there are batches.
	 */
	private ArrayList<CollectionDetails[]> countOfReceipts;

	int totalamt = 0;

	/**
	 * Even positions use the first colour and odd positions the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };

	ViewHolder holder;

	public SearchEditDisplayAdapter(Context context, ArrayList<CollectionBatch> collectionBatches, String pGroup2,
	        ArrayList<CollectionDetails[]> countOfReceiptsItems)
	{
		this.context = context;
		this.collectionBatche = collectionBatches;
		this.pGroup = pGroup2;
		this.countOfReceipts = countOfReceiptsItems;
	}

	@Override
	public int getCount()
	{
		return collectionBatche.size();
	}

	@Override
	public Object getItem(int position)
	{
		return collectionBatche.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		View rowView = view;

		CollectionBatch batch = collectionBatche.get(position);

		holder = new ViewHolder();

		// New rows are inflated and their views looked up once; recycled rows return the holder
		// from their tag.
		if (rowView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.search_edit_result, null);

			holder.batchId = (TextView) rowView.findViewById(R.id.batchIdRow);
			holder.batchCreatedDate = (TextView) rowView.findViewById(R.id.batchDateCreatedRow);
			holder.batchProductGroup = (TextView) rowView.findViewById(R.id.batchProductGrouprow);
			holder.batchMop = (TextView) rowView.findViewById(R.id.batchMOPRow);

			holder.countOfReciepts = (TextView) rowView.findViewById(R.id.countOfReceiptsRow);

			holder.batchAmount = (TextView) rowView.findViewById(R.id.batchAmtRow);

			rowView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}
		if (batch != null)
		{

			String output = null;

			// If the date fails to format, it is shown empty. If any later step throws, the remaining
			// setters for this row are skipped.
			try
			{

				output = IssueReceiptHelper.dateFormater_CFL(batch.getCreatedDate());
			}
			catch (Exception e)
			{
			}
			try
			{

				// This overwrites the field itself. A value starting with "HFC" becomes "HFC", and
				// anything else, null included, becomes "CFL". "HFC" still starts with "HFC" and
				// "CFL" does not, so later rows get the same label.
				if (pGroup != null && pGroup.startsWith("HFC"))
					pGroup = "HFC";
				else
					pGroup = "CFL";

				holder.batchId.setText(batch.batchCode);

				holder.batchCreatedDate.setText(output);

				holder.batchProductGroup.setText(pGroup);

				holder.batchMop.setText(batch.getModeOfPayment());

				holder.batchAmount.setText(batch.getAmount());

				// A batch with three receipts shows "3". This is the last setter, so a missing
				// entry leaves only the count unset.
				holder.countOfReciepts.setText(String.valueOf(countOfReceipts.get(position).length));

			}
			catch (Exception e)
			{
			}
		}

		rowView.setBackgroundColor(position % 2 == 0 ? colors[0] : colors[1]);

		return rowView;
	}

}
