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
import com.solvavel.ecollectCF.pojo.CollectionDetails;

import java.util.ArrayList;

/**
 * CollectionDetailsAdapter is a adapter class use for inflate collectionDetails 
 * in listview with checkboxes for edit batch.
 */

public class CollectionDetailsAdapter extends BaseAdapter {

	/**
	 * Used only to obtain the LayoutInflater when a new row has to be inflated.
	 */
	Context context;
	public ArrayList<CollectionDetails> collectionDetailsArrayList;
	/** Listener notified when a row's checkbox changes.**/
	private EditCallBackListner mCallBack;
	/**
	 * Inflating colors for list items.
	 */
	 private int[] colors = new int[] { Color.parseColor("#e9e4e1"),
	            Color.parseColor("#fcf7f4")};
	 /**
	  * Reassigned on every getView call, so it refers only to the row currently being bound.
	  */
	 ViewHolder holder;
	
	/**
	 * The constructor of CollectionDetailsAdapter class
	 * @param context
	 * @param list
	 * @param listener
	 */
	public CollectionDetailsAdapter(Context context,ArrayList<CollectionDetails> list,
			  EditCallBackListner listener) {
		this.context=context;
		this.collectionDetailsArrayList=list;
		mCallBack=listener;
	}
	 
	public int getCount() {
		return collectionDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return collectionDetailsArrayList.get(position);
	}

	/**
	 * The id is the row position, so it changes whenever items are added to or removed from the
	 * list.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * In this function mapping all elements TextView and Checkbox for receipt field.
	 * Setting to the "collectionDetailsArrayList" field are "DraweeBank", "receipt Number", "amount" , "date" ,"instrument Number" on the list view items.
	 * Implementing the check, unCheck listener on the checkbox and setting the receipt field.
	 */
	 
	public View getView(final int position, View convertView, ViewGroup parent){
		final CollectionDetails collectionDetails=collectionDetailsArrayList.get(position);
		holder = new ViewHolder();
		// A recycled row already carries its ViewHolder as its tag, so the view lookups run only
		// for newly inflated rows.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.edit_batch_row, null);
			holder.receiptNo = (TextView) convertView.findViewById(R.id.receiptNo_editrowTv);
			holder.receiptDate = (TextView) convertView.findViewById(R.id.receiptDate_editrowTv);
			holder.customerAccNum = (TextView)convertView.findViewById(R.id.customerAccNo_editrowTv);
			holder.customerName = (TextView)convertView.findViewById(R.id.customerName_editrowTv);
			holder.DraweeBank = (TextView) convertView.findViewById(R.id.draweeBankrow_editTv);
			holder.amount = (TextView)convertView.findViewById(R.id.Amt_editrowTv);
			holder.InstrumentationNum = (TextView)convertView.findViewById(R.id.InstrumentationNo_editrowTv);
			holder.selectCheckbox = (CheckBox)convertView.findViewById(R.id.selectCheckBoxrowTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (collectionDetails != null) {
			try {
				// If formatting or any setter throws, the text fields of this row are cleared so
				// none keeps the text from the recycled view.
				String receiptDateTv = IssueReceiptHelper.dateFormater_CFL(collectionDetails.getReceiptDate());
				holder.receiptNo.setText(collectionDetails.getReceiptNo());
				holder.receiptDate.setText( receiptDateTv );
				holder.customerAccNum.setText(collectionDetails.getAccountNo());
				holder.customerName.setText(collectionDetails.getCustomerName());
				holder.amount.setText(collectionDetails.getAmount());
				// The literal text "null", in any case, is treated like a missing bank and shown
				// blank.
				if(collectionDetails.getDraweeBank() != null && !collectionDetails.getDraweeBank().equalsIgnoreCase("null")){
					holder.DraweeBank.setText(collectionDetails.getDraweeBank());
				}else{
					holder.DraweeBank.setText("");
				}

				// Only the literal text "null" is blanked here; a Java null is passed to setText
				// unchanged.
				if(collectionDetails.getInstrumentNo() != null && collectionDetails.getInstrumentNo().equalsIgnoreCase("null")){
					holder.InstrumentationNum.setText("");
				}else{
					holder.InstrumentationNum.setText(collectionDetails.getInstrumentNo());
				}

			} catch (Exception e) {
				holder.receiptNo.setText("");
				holder.receiptDate.setText("");
				holder.customerAccNum.setText("");
				holder.customerName.setText("");
				holder.amount.setText("");
				holder.DraweeBank.setText("");
				holder.InstrumentationNum.setText("");
			}
			
			//check box
			holder.selectCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// When checking, the item is marked before the callback runs; when unchecking,
					// the callback runs while the item still reads as checked.
					if(isChecked){
						collectionDetails.setChecked(isChecked);
						mCallBack.onViewEditClick(buttonView,collectionDetails.getId(),position,isChecked);
					}else{
						mCallBack.onViewEditClick(buttonView,collectionDetails.getId(),position,isChecked);
						collectionDetails.setChecked(isChecked);
					}				 
				}
			});
			
			// The listener is attached before the state is restored, so binding a recycled row
			// fires the callback for this item whenever its state differs from the previous row's.
			holder.selectCheckbox.setChecked(collectionDetails.isChecked());
			// The checkbox tag carries the row's item so code holding only the button can reach
			// its data.
			holder.selectCheckbox.setTag(collectionDetails);
		}

		 // Rows alternate two backgrounds: even positions get the first colour, odd the second,
		 // e.g. position 3 gives 3 % 2 = 1.
		 int colorPos =position % colors.length;
		 convertView.setBackgroundColor(colors[colorPos ]);
		return convertView;
	}
	
	public class ViewHolder {
		 private  TextView  receiptNo; 
		 private TextView   receiptDate ; 
		 private TextView   customerAccNum;
		 private TextView customerName;
		 private TextView  DraweeBank ;  
		 private TextView  amount  ;
		 private TextView  InstrumentationNum  ;
		 private CheckBox  selectCheckbox;
	}
	/**
	 * Callback for checkbox changes on a row.
	 */
	public interface EditCallBackListner {
		/**
		 * collectionDetailMasterId is the item's getId(); position is the row index at bind time.
		 */
		public void onViewEditClick(View v ,String collectionDetailMasterId , int position,boolean isChecked) ;
	}
	
}
