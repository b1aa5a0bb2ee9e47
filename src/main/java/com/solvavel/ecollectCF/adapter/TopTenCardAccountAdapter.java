/*
 * Binds a list of TopTenCard records to the rows of a list, one row per element, and reuses row
 * views through a ViewHolder stored in each view's tag. getView fills seven text fields from the
 * record's bucket, card number, name, minimum due, total outstanding, formatted pos and converted
 * PTP date, then alternates two background colors by position. A failure while formatting pos or
 * the PTP date blanks only that field. Any other exception makes getView return null for that row.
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
import com.solvavel.ecollectCF.pojo.TopTenCard;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * List adapter showing the top ten card accounts.
 */
public class TopTenCardAccountAdapter extends BaseAdapter {

	private final String TAG = "TopTenAccountAdapter";

	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row being bound
	 * during that call.
	 */
	private ViewHolder holder;

	private LayoutInflater inflater;
	
    private Context context;
    
    /**
     * Alternating row background colors.
     */
    private int[] colors = new int[] { Color.parseColor("#e8e4e1"), Color.parseColor("#fcf7f4")};
    
    private List<TopTenCard> topTenList;
    
    /**
     * 
     * @param context
     * @param accounts
     */
    public  TopTenCardAccountAdapter(Context context, List<TopTenCard> accounts) {
    	
		this.context = context;
		// Kept by reference, not copied, so getCount and getItem read the caller's list directly.
		this.topTenList = accounts;
	}	

	@Override
	public int getCount() {

		return topTenList.size();
	}

	@Override
	public TopTenCard getItem(int position) {
		   		
		return topTenList.get(position);	
	}

	@Override
	public long getItemId(int position) {
	    // The position doubles as the id, so an id follows the slot in the list rather than the
	    // record in it.
	    return position;
	}
	
	@SuppressLint( { "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		try {
			TopTenCard topTenCard = topTenList.get(position);
			
			if (convertView == null) {	


				 holder = new ViewHolder();	
				 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 // Inflated with a null parent, which is why the InflateParams lint warning is
				 // suppressed above.
				 convertView = inflater.inflate(R.layout.top_ten_card_list_item, null );
				 
				holder.todaysPtpTV1 = (TextView)convertView.findViewById(R.id.todaysptpTextView);
				holder.todaysBucketTV1 = (TextView) convertView.findViewById(R.id.todaysBktTextView);		
				holder.todaysPosTV1 = (TextView) convertView.findViewById(R.id.todaysposTextView);
				holder.todaysAccountNumberTV1 = (TextView) convertView.findViewById(R.id.todaysaccountNoTextView);
				holder.todaysFNameTV1 = (TextView)convertView.findViewById(R.id.todaysfirstNameTextView);
				holder.todaysMinBalTV1 = (TextView)convertView.findViewById(R.id.totalminbalance);
				holder.todaysTotalBalTV1 = (TextView) convertView.findViewById(R.id.totalbalance);
				

				// Storing the holder in the tag lets a recycled row skip the findViewById lookups
				// in the else branch.
				convertView.setTag(holder);								
			} else {
				holder = (ViewHolder)convertView.getTag();				
			}
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			// Bucket
			holder.todaysBucketTV1.setText(""+topTenCard.getBucket());		

			// Account Number
			holder.todaysAccountNumberTV1.setText(topTenCard.getCardNo());	

			// Customer Name
			holder.todaysFNameTV1.setText(topTenCard.getCustomerName());
						
			// Min Amount Due
			holder.todaysMinBalTV1.setText(""+topTenCard.getMinAmtDue());
			
			// Total Balance OS
			holder.todaysTotalBalTV1.setText(topTenCard.getTotalBalOS());			
											
			// POS
			try {
				// The pattern groups thousands and keeps two decimals, e.g. 1234567.5 becomes
				// "1,234,567.50"; if format rejects the value, the catch below leaves the field
				// empty.
				String pos = new DecimalFormat("#,##0.00").format(topTenCard.getPos());
				holder.todaysPosTV1.setText(pos);
			} catch(Exception e) {
				holder.todaysPosTV1.setText("");
			}
			
			// PTP Date
			try {
				// The literal text "null" counts as missing, just like a real null or an empty
				// string.
				if(topTenCard.getPtpDate() != null && !topTenCard.getPtpDate().equals("null")
						&& !topTenCard.getPtpDate().equals("")) {
					String currentDate = sdf.format(new Date());
					Date today = sdf.parse(currentDate);
					// Parsing with yyyy-MM-dd throws for any other layout, and the catch below
					// then shows an empty PTP field.
					Date ptpDate = sdf.parse(topTenCard.getPtpDate());
					if(topTenCard.getPtpDate() != null && !topTenCard.getPtpDate().equals("null")
							&& !topTenCard.getPtpDate().equals("")) {
						// The shown text comes from IssueReceiptHelper.converDateToYear1 applied
						// to the raw string, not from the parsed Date.
						holder.todaysPtpTV1.setText(IssueReceiptHelper.converDateToYear1(topTenCard.getPtpDate()));
					} else {
						holder.todaysPtpTV1.setText("");
					}
				} else {
					holder.todaysPtpTV1.setText("");
				}
			} catch(Exception e) {
				holder.todaysPtpTV1.setText("");
			}
					
			// The color index is the position modulo 2: row 0 gets the first color, row 1 the
			// second, row 2 the first again.
			convertView.setBackgroundColor(colors[position % colors.length]);
			

		} catch(Exception e) {
			return null;
		}
		
		return convertView;
	}	
	
	/**
	 * Holds the views of a list row.
	 */
	public class ViewHolder {
			
		private TextView todaysBucketTV1;
		
		private TextView todaysAccountNumberTV1;
		
		private TextView todaysFNameTV1;
		
		private TextView todaysMinBalTV1;
		
		private TextView todaysTotalBalTV1;
		
		private TextView todaysPosTV1;
		
		private TextView todaysPtpTV1;
	}


}
