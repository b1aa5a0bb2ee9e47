/*
 * Feeds a ListView with CreateBatchPojo receipt rows, each with a selection checkbox, for building
 * a batch. getView reuses recycled rows through a ViewHolder in the row tag, formats the receipt
 * date through IssueReceiptHelper, and shows drawee bank and instrument columns only when the
 * payment mode given at construction is not cash. A checkbox toggle updates the item's flag and
 * reports its id, amount, position and new state to the CallBackListner; rows alternate two
 * background colours.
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
import com.solvavel.ecollectCF.pojo.CreateBatchPojo;

import java.util.ArrayList;

public class CreateBatchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CreateBatchPojo> createBatchPojoArrayList;
	private int totalamt=0;
	private ViewHolder holder;
	/**
	 * Fixed for the adapter's life, so every row takes the same branch in getView.
	 */
	private String paymentStr;
	/**
	 * Selected by position modulo 2, so even rows get the first colour and odd rows the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"),Color.parseColor("#fcf7f4")};
	public static int checkedPosition=0;
	private CallBackListner mCallBack;
	
	public CreateBatchAdapter(Context context,ArrayList<CreateBatchPojo> createBatchPojoArrayList, String paymentStr,CallBackListner mCallBack) {
		
		this.context=context;
		this.createBatchPojoArrayList=createBatchPojoArrayList;
		this.paymentStr=paymentStr;
		this.mCallBack=mCallBack;
	}

	@Override
	public int getCount() {
		return createBatchPojoArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return createBatchPojoArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CreateBatchPojo createBatchPojo = createBatchPojoArrayList.get(position);

		// Discarded when the row is recycled, since the holder stored in the tag is used instead.
		holder=new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.createbatch_result_row, null);

			// set value into textview
			holder.receiptDateTv = (TextView) convertView
					.findViewById(R.id.receiptDaterowTv);
			holder.receiptNumTv = (TextView) convertView
					.findViewById(R.id.receiptNorowTv);
			holder.customerAccTv = (TextView) convertView
					.findViewById(R.id.customerAccNorowTv);
			holder.customerNameTv = (TextView) convertView
					.findViewById(R.id.customerNamerowTv);
			holder.amountTv = (TextView) convertView
					.findViewById(R.id.AmtrowTv);
			holder.select = (CheckBox) convertView
					.findViewById(R.id.selectCheckBoxrowTv);

			holder.draweeBankTv = (TextView) convertView
					.findViewById(R.id.draweeBankIdRowHeader);
			holder.instrumentationTv = (TextView) convertView
					.findViewById(R.id.instrumentationNoRowHeader);
			holder.DraweeBankView = (View) convertView
					.findViewById(R.id.DraweeBankViewRowId);
			holder.instrumentationView = (View) convertView
					.findViewById(R.id.instrumentationNoRowViewId);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Capture position and set to the TextViews
		if (createBatchPojo != null) {

			try{
				// Formatted first, so a date that fails to format sends the row straight to the
				// catch block before any text is set.
				String receiptDate= IssueReceiptHelper.dateFormater_CFL(createBatchPojo.getRecipetDate());

				holder.customerAccTv.setText(createBatchPojo.getCustomerAccNum());
				holder.customerNameTv.setText(createBatchPojo.getCustomerAccName());
				holder.amountTv.setText(createBatchPojo.getAmt());
				holder.receiptDateTv.setText(receiptDate);
				holder.receiptNumTv.setText(createBatchPojo.getReceiptNo());

				// Any non-null mode other than "Cash" in any letter case makes the four bank and
				// instrument views visible; for cash or null their visibility is left as the row
				// already has it.
				if (paymentStr != null && !paymentStr.equalsIgnoreCase("Cash")) {

					holder.DraweeBankView.setVisibility(View.VISIBLE);
					holder.instrumentationView.setVisibility(View.VISIBLE);
					holder.instrumentationTv.setVisibility(View.VISIBLE);
					holder.draweeBankTv.setVisibility(View.VISIBLE);
					holder.draweeBankTv.setText(createBatchPojo.getDraweeBank());
					holder.instrumentationTv.setText(createBatchPojo.getInstrumentationNo());
				}
			}catch(Exception e){
				// Blanks the five common fields when any step above throws.
				holder.receiptDateTv.setText("");
				holder.receiptNumTv.setText("");
				holder.customerAccTv.setText("");
				holder.customerNameTv.setText("");
				holder.amountTv.setText("");
			}

			// Clearing the listener first keeps setChecked on a recycled row from firing the
			// previous row's listener.
			holder.select.setOnCheckedChangeListener(null);
			holder.select.setChecked(createBatchPojo.isChecked());
			holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Re-reads the list at click time, so the callback acts on whatever item
					// currently sits at this position.
					CreateBatchPojo createBatchPojo = (CreateBatchPojo) createBatchPojoArrayList.get(position);

					// The callback runs before the flag is set on checking and after it is cleared
					// on unchecking, so it always sees the item as unchecked.
					if (isChecked) {
						mCallBack.onViewClick(buttonView, createBatchPojo.getId(),createBatchPojo.getAmt(), position, isChecked);
						createBatchPojo.setChecked(isChecked);
					} else {
						createBatchPojo.setChecked(isChecked);
						mCallBack.onViewClick(buttonView, createBatchPojo.getId(),createBatchPojo.getAmt(), position, isChecked);
					}
				}
			});

			holder.select.setTag(createBatchPojo);
		}
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		return convertView;
	}

	public class ViewHolder {

		private TextView receiptDateTv;
		private TextView receiptNumTv;
		private TextView customerAccTv;
		private TextView customerNameTv;
		private TextView amountTv;
		private TextView draweeBankTv;
		private TextView instrumentationTv;
		private CheckBox select;

		private View DraweeBankView;
		private View instrumentationView;

	}

	/**
	 * Lets the owner track which receipts, and which amounts, are selected.
	 */
	public interface CallBackListner {
		void onViewClick(View v,String id,String amt,int position,boolean checked);
	}
}
