/*
 * Binds Payment records to rows of the viewlastthreepaymentsbody layout, one row per payment.
 * getView reuses a recycled row through the ViewHolder kept in its tag, or inflates a new one. It
 * then sets receipt number, amount, collector, mode and date. The collection mode decides whether
 * the instrument, bank and branch sections appear: cash, wallet and card payments hide them, and
 * any other mode shows and fills them. The shared holder and inflater fields are overwritten on
 * each call.
 */
package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.Payment;

import java.util.List;

public class LastThreePaymentAdapter extends BaseAdapter{

	@SuppressWarnings("unused")
	private final String TAG= "LastThreePaymentAdapter";
	private Context context;
	private List<Payment> paymentList;
	/**
	 * Overwritten on every getView call; it refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	
	/**
	 * Keeps the row's text views and the three optional section layouts so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder{
		private TextView paymentDateTV1;
		private TextView paymentReceiptNumberTV1;
		private TextView paymentReceiptAmountTV1;
		private TextView paymentCollectorNameTV1;
		private TextView paymentModeOfPaymentTV1;
		private TextView paymentInstrumentNumTV1;
		private TextView paymentDraweeBankNameTV1;
		private TextView paymentDraweeBranchNameTV1;
		private LinearLayout instrumentNumLayout;
		private LinearLayout bankNameLayout;
		private LinearLayout branchNameLayout;
		
		public ViewHolder()
		{
			
		}
		
	}
	
	
	public LastThreePaymentAdapter(Context context, List<Payment> paymentList){
		
		this.context=context;
		this.paymentList=paymentList;
		
	}
	
	
	@Override
	public int getCount() {
		// A null list is caught and reported as zero rows.
		try {
		return paymentList.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Payment getItem(int i) {
		// Returns null for a bad index or a null list; getView then fails on the first getter call
		// and returns null for the row.
		try {
		return paymentList.get(i);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		// Any exception while binding makes this row return null.
		try {
		Payment payment = paymentList.get(i);
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder stored as the tag.
		if(v == null){
			
			holder = new ViewHolder();

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=inflater.inflate(R.layout.viewlastthreepaymentsbody, null);

			holder.paymentDateTV1 = (TextView) v.findViewById(R.id.paymentdatetextview1);
			holder.paymentReceiptNumberTV1 = (TextView) v.findViewById(R.id.payreceiptnumbertextview1);
			holder.paymentReceiptAmountTV1 = (TextView) v.findViewById(R.id.receiptamounttextview1);
			holder.paymentCollectorNameTV1 = (TextView) v.findViewById(R.id.paycollectornametextview1);
			holder.paymentModeOfPaymentTV1 = (TextView) v.findViewById(R.id.paymodeofpaymenttextview1);
			holder.paymentInstrumentNumTV1 = (TextView) v.findViewById(R.id.payinsrumentnumtextview1);
			holder.paymentDraweeBankNameTV1 = (TextView) v.findViewById(R.id.draweebankenametextview1);
			holder.paymentDraweeBranchNameTV1 = (TextView) v.findViewById(R.id.draweebranchnametextview1);
			holder.instrumentNumLayout = (LinearLayout) v.findViewById(R.id.instrumentnumlayout) ; 
			holder.bankNameLayout = (LinearLayout) v.findViewById(R.id.banknamelayout) ; 
			holder.branchNameLayout = (LinearLayout) v.findViewById(R.id.branchnamelayout) ; 
			v.setTag(holder);
		}
		else{
			
			holder=(ViewHolder)v.getTag();
		}
	
		holder.paymentReceiptNumberTV1.setText(getItem(i).getReceiptNo());
		// Concatenating with an empty string turns the amount, whatever its type, into text.
		holder.paymentReceiptAmountTV1.setText(""+getItem(i).getAmount());
		holder.paymentCollectorNameTV1.setText(getItem(i).getCollectorName());
		holder.paymentModeOfPaymentTV1.setText(getItem(i).getCollectionMode());
		
		// Modes are matched ignoring case. Every branch sets all three layouts, so a recycled row
		// never keeps the visibility left by an earlier payment.
		if(PaymentMode.CASH.toString().equalsIgnoreCase(payment.getCollectionMode())){
			holder.instrumentNumLayout.setVisibility(View.GONE);
			holder.bankNameLayout.setVisibility(View.GONE);
			holder.branchNameLayout.setVisibility(View.GONE);
		}else if("wallet".equalsIgnoreCase(payment.getCollectionMode())){
			holder.instrumentNumLayout.setVisibility(View.GONE);
			holder.bankNameLayout.setVisibility(View.GONE);
			holder.branchNameLayout.setVisibility(View.GONE);
		}else if(PaymentMode.CARD_PAYMENT.toString().equalsIgnoreCase(payment.getCollectionMode())){
			holder.instrumentNumLayout.setVisibility(View.GONE);
			holder.bankNameLayout.setVisibility(View.GONE);
			holder.branchNameLayout.setVisibility(View.GONE);
		}else {
			holder.instrumentNumLayout.setVisibility(View.VISIBLE);
			holder.bankNameLayout.setVisibility(View.VISIBLE);
			holder.branchNameLayout.setVisibility(View.VISIBLE);
			holder.paymentInstrumentNumTV1.setText(""+payment.getInstrumentNo());
			holder.paymentDraweeBankNameTV1.setText(""+payment.getBankName());
			holder.paymentDraweeBranchNameTV1.setText(""+payment.getBranchName());
		}
		
		// Null, the text "null" or empty leave the date blank; a failure in the conversion also
		// blanks it instead of dropping the whole row.
		try {
		if(getItem(i).getPaymentDate() == null || getItem(i).getPaymentDate().equals("null") || getItem(i).getPaymentDate().equals("")){// if the payment date is null
			holder.paymentDateTV1.setText("");
		}
		else{
			String date = getItem(i).getPaymentDate();
			date = IssueReceiptHelper.converDateFormat(date);

			holder.paymentDateTV1.setText(date);
		}
		} catch (Exception e) {
			holder.paymentDateTV1.setText("");
		}
		
		
		return v;
		} catch (Exception e) {
			return null;
		}
	}

}
