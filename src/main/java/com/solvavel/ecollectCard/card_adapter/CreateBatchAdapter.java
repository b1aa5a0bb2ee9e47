/*
 * Binds a list of CreateBatchPojo receipts to rows of R.layout.createbatch_result_row, each with a
 * checkbox, and reports every checkbox change to a CallBackListner with the row's id, amount and
 * position. getView inflates a row once and reuses it through a ViewHolder kept in the view's tag.
 * It fills the text fields, then replaces the checkbox listener before restoring the checked state
 * from the item. The payment string given to the constructor decides whether the drawee bank and
 * instrument number columns are shown, and rows alternate between two background colors by
 * position.
 */
package com.solvavel.ecollectCard.card_adapter;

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
	public static int checkedPosition;
	private ViewHolder holder;
	private int totalamt=0;
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"),
			Color.parseColor("#fcf7f4") };
	private Context context;
	private ArrayList<CreateBatchPojo> createBatchPojoArrayList;
	private CallBackListner mCallBack;
	/**
	 * Payment mode text; any non-null value other than Cash, compared without regard to case,
	 * turns on the drawee bank and instrument columns in getView.
	 */
	private String paymentStr;

	/*
	 * CreateBatchAdapter constructor
	 */
	public CreateBatchAdapter(Context context,
			ArrayList<CreateBatchPojo> createBatchPojoArrayList, String paymentStr,
			CallBackListner callBackListner) {
		this.context = context;
		this.createBatchPojoArrayList = createBatchPojoArrayList;
		this.paymentStr = paymentStr;
		mCallBack = callBackListner;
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
		final CreateBatchPojo createBatchPojo = createBatchPojoArrayList
				.get(position);
		// The fresh holder is filled only for a newly inflated row; for a recycled row it is
		// replaced by the one stored in the view's tag.
		holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.createbatch_result_row, null);
			holder.receiptDateTv = (TextView) convertView
					.findViewById(R.id.receiptDaterowTv);
			holder.receiptNumTv = (TextView) convertView
					.findViewById(R.id.receiptNorowTv);
			holder.customerAccTv = (TextView) convertView
					.findViewById(R.id.customerAccNorowTv);
			holder.customerNameTv = (TextView) convertView
					.findViewById(R.id.customerNamerowTv);
			holder.amountTv = (TextView) convertView.findViewById(R.id.AmtrowTv);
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

		if (createBatchPojo != null) {

			// If date formatting throws, the unformatted date is shown. If any setter throws, the
			// text fields of this row are cleared instead of keeping the text from the recycled view.
			try {
				String date = createBatchPojo.getRecipetDate();
				String receiptDateTv;
				// The inner try keeps a date formatting failure from blanking the row: the raw
				// date string is shown instead.
				try {
					receiptDateTv = IssueReceiptHelper.dateFormater_CFL(date);
				} catch (Exception e) {
					receiptDateTv = date;
				}
				holder.customerAccTv.setText(createBatchPojo.getCustomerAccNum());
				holder.customerNameTv.setText(createBatchPojo.getCustomerAccName());
				final String amount = createBatchPojo.getAmt();
				holder.amountTv.setText(amount);
				holder.receiptDateTv.setText(receiptDateTv);

				String recieptnoStr = createBatchPojo.getReceiptNo();
				holder.receiptNumTv.setText(recieptnoStr);

				// For Cash or a null payment string this block is skipped, so the two columns and
				// their text are left as the inflated or recycled row already had them.
				if (paymentStr != null && !paymentStr.equalsIgnoreCase("Cash")) {
					holder.DraweeBankView.setVisibility(View.VISIBLE);
					holder.instrumentationView.setVisibility(View.VISIBLE);
					holder.instrumentationTv.setVisibility(View.VISIBLE);
					holder.draweeBankTv.setVisibility(View.VISIBLE);
					holder.draweeBankTv.setText(createBatchPojo.getDraweeBank());
					holder.instrumentationTv.setText(createBatchPojo
							.getInstrumentationNo());
				}
				
			} catch (Exception e) {
				holder.receiptDateTv.setText("");
				holder.receiptNumTv.setText("");
				holder.customerAccTv.setText("");
				holder.customerNameTv.setText("");
				holder.amountTv.setText("");
			}
			// check box
			holder.select
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						// The item is read again from the list by position when the box is
						// toggled, so the callback gets whatever is stored at that index at that
						// moment. When checking, the listener is told before the item is marked;
						// when unchecking, the item is cleared first.
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							final CreateBatchPojo createBatchPojo = createBatchPojoArrayList
									.get(position);
							if (isChecked) {
								mCallBack.onViewClick(buttonView,
										createBatchPojo.getId(),
										createBatchPojo.getAmt(), position,
										isChecked);
								createBatchPojo.setChecked(isChecked);
								
							} else {
								createBatchPojo.setChecked(isChecked);
								mCallBack.onViewClick(buttonView,
										createBatchPojo.getId(),
										createBatchPojo.getAmt(), position,
										isChecked);
								

							}
						}
					});
			// The listener is replaced before the state is restored, so if setChecked changes a
			// recycled box, the change is reported for this row's item and not for the item the
			// view showed before.
			holder.select.setChecked(createBatchPojo.isChecked());
			holder.select.setTag(createBatchPojo);
		}

		// With two colors, position 4 gives index 0 and position 5 gives index 1, so rows
		// alternate.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		return convertView;
	}

	/*
	 * ViewHolder to know about particular view of ListView Row.
	 */

	public class ViewHolder {
		private TextView receiptDateTv, receiptNumTv, customerAccTv,
				customerNameTv, amountTv;
		private TextView instrumentationTv, draweeBankTv;
		private View instrumentationView, DraweeBankView;
		private CheckBox select;
	}

	/*
	 * Callback for checkbox changes on a row.
	 */
	public interface CallBackListner {
		/**
		 * Called on each checkbox change with the item's id, its amount string, the row position
		 * and the new checked state.
		 */
		public void onViewClick(View v, String id, String amount,
				int position, boolean isCheckBox);
	}

	

}
