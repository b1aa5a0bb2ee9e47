/*
 * Shows accounts as alternately shaded rows of the myaccount_list_item layout. getView reuses a
 * recycled row via the ViewHolder in its tag, or inflates a new one. It fills bucket, formatted
 * outstanding amount, account number, name, area, segmentation and PTP date. The PTP date is
 * coloured by payment status and by how it compares with today, and any binding failure returns
 * null for the row.
 */
package com.solvavel.ecollectCF.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.TopTenAccount;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAccountAdapter extends BaseAdapter{

	@SuppressWarnings("unused")
	private final String TAG= "MyAccountAdapter";
	private Context context;
	private List<TopTenAccount> myAccountList;
	private ViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * Two background colours for alternate rows: index 0 for even positions, index 1 for odd ones.
	 */
	private int[] colors = { Color.parseColor("#e8e4e1"), Color.parseColor("#fcf7f4") };

	public class ViewHolder{
		private TextView todaysPtpTV1;
		private TextView dpd;
		private TextView accNumber;
		private TextView fname;
		private TextView outstandingAmt;
		private TextView area;
		private TextView todaysareaTextView1;
		
		public ViewHolder()
		{
			
		}
		
	}
	
	
	public MyAccountAdapter(Context context, List<TopTenAccount> myAccountList){
		
		this.context=context;
		this.myAccountList=myAccountList;
		
	}
	
	@Override
	public int getCount() {
		
		// The list is read directly, so it must not be null here.
		return myAccountList.size();
	}

	@Override
	public TopTenAccount getItem(int i) {
		return myAccountList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int i, View v, ViewGroup parent) {
		try {
		TopTenAccount myAccount = myAccountList.get(i);
		if(v == null){
			
			holder = new ViewHolder();

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=inflater.inflate(R.layout.myaccount_list_item, null);
			holder.todaysPtpTV1 = (TextView) v.findViewById(R.id.myaccountptpTV);
			holder.dpd = (TextView) v.findViewById(R.id.myaccountdpdTV);
			holder.outstandingAmt = (TextView) v.findViewById(R.id.myaccountoutstandingAmtTV);
			holder.accNumber = (TextView) v.findViewById(R.id.myaccountAccnumTV);
			holder.fname = (TextView) v.findViewById(R.id.myaccountfnameTV);
			holder.area = (TextView) v.findViewById(R.id.myaccareaTV);
			holder.todaysareaTextView1 = (TextView) v.findViewById(R.id.todaysareaTextView1);
			v.setTag(holder);
		}
		else{
			
			holder=(ViewHolder)v.getTag();
		}
		// Used both to drop the time of day from today's date and to parse the PTP date, each as
		// yyyy-MM-dd.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		holder.dpd.setText(""+myAccount.getBucket());

		try {
			// With several grouping separators the pattern groups by three, so 1234567.5 shows as
			// 1,234,567.50 in a locale using comma and period; a value the formatter cannot handle
			// leaves the field blank.
			DecimalFormat formatter = new  DecimalFormat(
	                 "#,##,##,##,##0.00");
			
			String resultToDisplay = formatter.format(myAccount.getPos());
			holder.outstandingAmt.setText(resultToDisplay);
		} catch (Exception e) {
			holder.outstandingAmt.setText("");
		}
		holder.accNumber.setText(myAccount.getAccountNo());
		holder.fname.setText(myAccount.getCustomerName());
		holder.area.setText(myAccount.getArea());
		holder.todaysareaTextView1.setText(myAccount.getSegmentation());
		
		try {
		if(myAccount.getPtpDate() == null || myAccount.getPtpDate().equals("null") || myAccount.getPtpDate().equals("")){// if the ptp date is null
			holder.todaysPtpTV1.setText("");
		}else{
			
			// Formatting today and parsing it back gives midnight, so the comparison below is by
			// calendar day.
			Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
			// The PTP text must begin with a yyyy-MM-dd date; otherwise the ParseException is
			// caught below and the PTP cell is cleared.
			Date ptpDate = dateFormat.parse(myAccount.getPtpDate());
			// Paid accounts are green. An unpaid PTP on or after today is amber, and a PTP of
			// today gives compareTo 0, so it is amber too. A past PTP is red.
			if (myAccount.isPaid()) {
				holder.todaysPtpTV1.setTextColor(Color.rgb(5, 139, 16));
			} else if (ptpDate.compareTo(currentDate) >= 0) {
				holder.todaysPtpTV1.setTextColor(Color.rgb(255, 194, 0));
			}else {
				holder.todaysPtpTV1.setTextColor(Color.RED);
			}
			
		if(myAccount.getPtpDate() == null || myAccount.getPtpDate().equals("null") || myAccount.getPtpDate().equals("")){// if the ptp date is null
			holder.todaysPtpTV1.setText("");
		}
		else{
			// The displayed text comes from IssueReceiptHelper.converDateToYear1, not from
			// dateFormat, which is only used for the comparison.
			holder.todaysPtpTV1.setText(IssueReceiptHelper.converDateToYear1(myAccount.getPtpDate()));
		}
		}
		}catch (Exception e) {
			
			
			holder.todaysPtpTV1.setText("");
		}
		
		// Even positions take the first colour and odd ones the second; position 3 gives 3 % 2 =
		// 1, the second colour.
		int pos= i % 2;
		v.setBackgroundColor(colors[pos == 0 ? 0 : 1]);
		return v;
		} catch (Exception e) {
			return null;
		}
	}
}
