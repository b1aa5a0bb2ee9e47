/*
 * Renders TopTenAccount records as alternately shaded ListView rows showing bucket, outstanding
 * amount, account number, customer name, area and PTP date. Each row's views are cached in a
 * ViewHolder tag when the row is first inflated. getView then formats the amount with
 * DecimalFormat and colors the PTP date by payment status and by comparing that date with today.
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
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.TopTenAccount;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAccountAdapter extends BaseAdapter {
	private final String TAG = MyAccountAdapter.class.getSimpleName();
	private Context context;
	private List<TopTenAccount> myAccountList;
	private LayoutInflater inflater;
	private ViewHolder holder;
	/*
	 * colors holds series of colors in string format and used to display colors
	 * in listview to display colored listview
	 */
	private int colors[] = new int[] { 
			Color.parseColor("#e8e4e1"),
			Color.parseColor("#fcf7f4") };

	/**
	 * constructor
	 * @param context
	 * @param myAccountList
	 */
	public MyAccountAdapter(Context context, List<TopTenAccount> myAccountList) {
		this.context = context;
		this.myAccountList = myAccountList;
	}

	@Override
	public int getCount() {
		return myAccountList.size();
	}

	@Override
	public TopTenAccount getItem(int position) {
		return myAccountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			TopTenAccount myaccount = myAccountList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.myaccount_list_item,
						null);
				holder.todaysPtpTV1 = (TextView) convertView
						.findViewById(R.id.myaccountptpTV);
				holder.dpd = (TextView) convertView
						.findViewById(R.id.myaccountdpdTV);	
				holder.outstandingAmt = (TextView) convertView
						.findViewById(R.id.myaccountoutstandingAmtTV);
				holder.accNumber = (TextView) convertView
						.findViewById(R.id.myaccountAccnumTV);
				holder.fname=(TextView)convertView.findViewById(R.id.myaccountfnameTV);
				holder.area = (TextView)convertView
								.findViewById(R.id.myaccareaTV);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Parses and formats whole days only, so neither date compared below has a time of
			// day.
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");

			// Concatenation lets a numeric or null bucket display; null prints as the text null.
			holder.dpd.setText(""+myaccount.getBucket());

			try {
				// DecimalFormat uses only the last grouping interval, three digits, so 1234567.5
				// becomes 1,234,567.50; two decimal places are always shown.
				DecimalFormat myFormater = new DecimalFormat("#,##,##,##,##0.00");
				String formattedNo = myFormater.format(myaccount.getPos());
				holder.outstandingAmt.setText(formattedNo);	
			} catch (Exception e) {
				holder.outstandingAmt.setText("");
			}
			
			holder.accNumber.setText(myaccount.getAccountNo());
			holder.fname.setText(myaccount.getCustomerName());
			holder.area.setText(myaccount.getArea());

			
			//for today's ptp
			try{
			if (myaccount.getPtpDate()!=null && !myaccount.getPtpDate().equals("null") && !myaccount.getPtpDate().equals("")) {
				// Round-tripping the current date through the yyyy-MM-dd format strips the time,
				// so a PTP due today compares equal rather than earlier.
				Date nowDate = simpledateformat.parse(simpledateformat.format(new Date()));
				// A PTP date not in yyyy-MM-dd form throws ParseException, which the outer catch
				// turns into blank text.
				Date receiptDate = simpledateformat.parse(myaccount.getPtpDate());
				// Paid accounts get the rgb(5, 139, 16) color whatever the date; unpaid ones get
				// rgb(255, 194, 0) when the date is today or later, and red once the date has
				// passed.
				if (myaccount.isPaid()) {
					holder.todaysPtpTV1.setTextColor(Color.rgb(5, 139, 16));
				} else if(receiptDate.compareTo(nowDate)>=0){
					holder.todaysPtpTV1.setTextColor(Color.rgb(255, 194, 0));
				}
				else
				{
					holder.todaysPtpTV1.setTextColor(Color.RED );
				}
				if (myaccount
						.getPtpDate() != null
						&& !myaccount.getPtpDate().equals(
								"null")
						&& !myaccount.getPtpDate()
								.equals(""))
					holder.todaysPtpTV1.setText(IssueReceiptHelper
							.converDateToYear1(myaccount
									.getPtpDate()));
				else
					holder.todaysPtpTV1.setText("");
			}
		} catch (Exception e) {
				holder.todaysPtpTV1.setText("");
		}
			
			
			if (position % 2 == 0) {
				convertView.setBackgroundColor(colors[0]);
			} else {
				convertView.setBackgroundColor(colors[1]);
			}
		} catch (Exception e) {
			return null;
		}
		return convertView;
	}

	public class ViewHolder {

		private TextView todaysPtpTV1;
		private TextView dpd;
		private TextView outstandingAmt;
		private TextView accNumber;
		private TextView fname,area;
		
	}

}
