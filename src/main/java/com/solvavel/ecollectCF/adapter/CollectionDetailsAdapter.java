/*
 * Feeds a ListView with CollectionDetails rows that each show receipt and customer fields and a
 * selection checkbox. getView reuses recycled rows through a ViewHolder kept in the row's tag,
 * formats the receipt date with IssueReceiptHelper, and paints rows in two alternating background
 * colours. Toggling a checkbox updates the item's checked flag and reports the item id, position
 * and new state to the EditCallBackListner given at construction.
 */
package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.CollectionDetails;

import java.util.ArrayList;

public class CollectionDetailsAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, so getCount and getView always reflect the caller's current list.
	 */
	public ArrayList<CollectionDetails> collectionDetailsArrayList;
	private EditCallBackListner mCallBack;
	/**
	 * Picked by position modulo 2: position 4 gets the first colour and position 5 the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"),Color.parseColor("#fcf7f4")};
	/**
	 * One holder field shared by all getView calls; each call reassigns it before use.
	 */
	ViewHolder holder;
	
	public CollectionDetailsAdapter(Context context,
			ArrayList<CollectionDetails> collectionDetailsArrayList,EditCallBackListner mCallBack) {
		this.context = context;
		this.collectionDetailsArrayList = collectionDetailsArrayList;
		this.mCallBack = mCallBack;
		
	}

	@Override
	public int getCount() {
		return collectionDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return collectionDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CollectionDetails collectionDetails = collectionDetailsArrayList
				.get(position);

		// This fresh holder is only kept when a new row is inflated; for a recycled row it is
		// replaced by the one in the tag.
		holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.edit_batch_row, null);

			// set value into textview
			holder.receiptNo = (TextView) convertView
					.findViewById(R.id.receiptNo_editrowTv);
			holder.receiptDate = (TextView) convertView
					.findViewById(R.id.receiptDate_editrowTv);
			holder.customerAccNum = (TextView) convertView
					.findViewById(R.id.customerAccNo_editrowTv);
			holder.customerName = (TextView) convertView
					.findViewById(R.id.customerName_editrowTv);
			holder.DraweeBank = (TextView)convertView
					.findViewById(R.id.draweeBankrow_editTv);
			holder.amount = (TextView)convertView
					.findViewById(R.id.Amt_editrowTv);
			holder.InstrumentationNum = (TextView)convertView
					.findViewById(R.id.InstrumentationNo_editrowTv);
			holder.selectCheckbox = (CheckBox) convertView
					.findViewById(R.id.selectCheckBoxrowTv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Capture position and set to the TextViews
		if (collectionDetails != null) {
			
			try{
				// Any exception here skips the rest of this row's fields and clears them.
				String receiptDate=IssueReceiptHelper.dateFormater_CFL(collectionDetails.getReceiptDate());
				holder.receiptNo.setText(collectionDetails.getReceiptNo());
				holder.receiptDate.setText(receiptDate);
				holder.customerAccNum.setText(collectionDetails.getAccountNo());
				holder.customerName.setText(collectionDetails.getCustomerName());
				holder.amount.setText(collectionDetails.getAmount());
				// A drawee bank that is null or the text "null" in any letter case shows as blank.
				if(collectionDetails.getDraweeBank()!=null && !collectionDetails.getDraweeBank().equalsIgnoreCase("null"))
					{
					holder.DraweeBank.setText(collectionDetails.getDraweeBank());
					}
				else
					holder.DraweeBank.setText("");
				
				if(collectionDetails.getInstrumentNo()!=null && collectionDetails.getInstrumentNo().equalsIgnoreCase("null"))
				 	{
					holder.InstrumentationNum.setText("");
					}
				else
					holder.InstrumentationNum.setText(collectionDetails.getInstrumentNo());
			}catch(Exception e){
				holder.receiptNo.setText("");
				holder.receiptDate.setText("");
				holder.customerAccNum.setText("");
				holder.customerName.setText("");
				holder.amount.setText("");
				holder.DraweeBank.setText("");
				holder.InstrumentationNum.setText("");
			}

			// The old listener is removed before restoring the checked state, so refilling a
			// recycled row does not fire the previous row's listener with its stale item and
			// position.
			holder.selectCheckbox.setOnCheckedChangeListener(null);
			holder.selectCheckbox.setChecked(collectionDetails.isChecked());
			holder.selectCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// On checking, the flag is set before the callback; on unchecking, the
					// callback runs first, so in both cases the callback sees the item as checked.
					if (isChecked) {		
						collectionDetails.setChecked(isChecked);
						mCallBack.onViewEditClick(buttonView, collectionDetails.getId(), position,isChecked);
					} else {
						mCallBack.onViewEditClick(buttonView, collectionDetails.getId(), position,isChecked);
						collectionDetails.setChecked(isChecked);
					}
				}
			});

			// Lets code holding only the checkbox get back to the item it belongs to.
			holder.selectCheckbox.setTag(collectionDetails);

		}
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);		
		return convertView;
	}

	/**
	 * Implemented by the owner of the list to learn which rows are selected.
	 */
	public interface EditCallBackListner {
		void onViewEditClick(View v, String id, int position,boolean checked);
	}
	
	public class ViewHolder {
		private TextView receiptNo;
		private TextView receiptDate;
		private TextView customerAccNum;
		private TextView customerName;
		private TextView amount;
		private TextView InstrumentationNum;
		private TextView DraweeBank;
		private CheckBox selectCheckbox;
	}

}
