/*
 * Lists CollectionBatch entries as alternately shaded rows of the search_edit_result layout,
 * showing batch code, formatted creation date, product group, mode of payment, amount and receipt
 * count. The receipt count comes from countOfReceipts, a list that runs parallel to the batch
 * list. The array at each position of that list holds the CollectionDetails of the batch at the
 * same position. Views are found once per inflated row and kept as the row's tag.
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
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.CollectionBatch;
import com.solvavel.ecollectCF.pojo.CollectionDetails;

import java.util.ArrayList;

public class SearchEditDisplayAdapter extends BaseAdapter {

	private Context context;
	ArrayList<CollectionBatch> collectionBatche;
	private String pGroup;
	private ArrayList<CollectionDetails[]> countOfReceipts;
	int totalamt=0;
	ViewHolder holder;
	
	
	private int colors[] = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };

	public SearchEditDisplayAdapter(Context context,
			ArrayList<CollectionBatch> collectionBatche, String pGroup,
			ArrayList<CollectionDetails[]> countOfReceiptsin) {

		this.context = context;
		// data stored to local variables
		this.collectionBatche = collectionBatche;
		this.pGroup = pGroup;
		// Must be at least as long as the batch list, since getView reads
		// countOfReceipts.get(position) for each row.
		this.countOfReceipts = countOfReceiptsin;
	}

	public int getCount() {
		return collectionBatche.size();
	}

	public Object getItem(int position) {
		
		return collectionBatche.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		CollectionBatch currentcollectionBatche = collectionBatche
				.get(position);

		// Replaced by the tagged holder when the row is recycled.
		holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_edit_result, null);
			
			holder.batchId = (TextView) convertView
					.findViewById(R.id.batchIdRow);
			holder.batchCreatedDate = (TextView) convertView
					.findViewById(R.id.batchDateCreatedRow);
			holder.batchProductGroup = (TextView) convertView
					.findViewById(R.id.batchProductGrouprow);
			holder.batchMop = (TextView) convertView
					.findViewById(R.id.batchMOPRow);
			
			holder.countOfReciepts = (TextView) convertView
					.findViewById(R.id.countOfReceiptsRow);
			holder.batchAmount = (TextView) convertView
					.findViewById(R.id.batchAmtRow);

			convertView.setTag(holder);
		}

		else
			holder = (ViewHolder) convertView.getTag();

		if (currentcollectionBatche != null) {
			// Any exception in these steps is swallowed, so views that come after the failing step
			// keep the text of the recycled row.
			try {
				String date = currentcollectionBatche.getCreatedDate();
				
				date = IssueReceiptHelper.dateFormater_CFL(date);
				
				// Overwrites the pGroup field itself, so it collapses to HFC or CFL on the first
				// row drawn and keeps that value for later rows: HFC-A becomes HFC, while null or
				// any other value becomes CFL.
				if (pGroup != null && pGroup.startsWith("HFC"))
					pGroup = "HFC";
				else
					pGroup = "CFL";

				// text set for view
				holder.batchId.setText(currentcollectionBatche.batchCode);
				holder.batchCreatedDate.setText(date);
				holder.batchProductGroup.setText(pGroup);
				holder.batchMop.setText(currentcollectionBatche
						.getModeOfPayment());
				holder.batchAmount.setText(currentcollectionBatche
						.getAmount());
				// The count is the length of the matching array; for example, an array of 4
				// CollectionDetails shows 4.
				holder.countOfReciepts.setText(String
						.valueOf(countOfReceipts.get(position).length));

			} catch (Exception e) {
			}

		}

		// for background color of alternate items of list
		if (position % 2 == 0) {
			convertView.setBackgroundColor(colors[0]);
		} else {
			convertView.setBackgroundColor(colors[1]);
		}

		return convertView;

	}

	public class ViewHolder {
		private TextView batchId, batchCreatedDate, batchProductGroup,
				batchMop, batchAmount, countOfReciepts;
	}

}
