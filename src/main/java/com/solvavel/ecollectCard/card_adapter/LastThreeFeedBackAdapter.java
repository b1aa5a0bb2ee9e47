/*
 * Lists Feedback records in rows of R.layout.viewlastthreefeedbackbody, showing disposition code,
 * collector name, contact number, remarks, feedback date and PTP date, plus a call icon that opens
 * the dialer. getCount and getItem turn any exception into 0 or null. getView guards the remarks
 * and each date with its own try, so one bad value blanks only that field. Values that are null,
 * empty or the literal text null are shown as empty text, and if anything else in getView throws,
 * it returns null instead of a row.
 */
package com.solvavel.ecollectCard.card_adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.Feedback;

import java.util.List;

/**
 * LastThreeFeedBackAdapter describes the adapter to display set of details of all the last three FeedBack Details in a list.
 */
public class LastThreeFeedBackAdapter extends BaseAdapter {

	private ViewHolder holder;
	private LayoutInflater inflater;
	private Context context;
	private List<Feedback>  feedBackList ;
    private final String  TAG = "LastThreeFeedBackAdapter";
    
  /** Constructor of the LastThreeFeedBackAdapter 
    * 
    * @param context field 
    * @param feedBackList field
    */
	public LastThreeFeedBackAdapter(Context context, List<Feedback>  feedBackList){
		this.context = context;
		this.feedBackList = feedBackList;
	}
	
	public int getCount() {
		// Any exception, such as one from a null list, is reported as an empty list.
		try{
		return feedBackList.size();
		}catch(Exception e ){
			return 0;
		}
	}

	public Feedback getItem(int i) {
		// An out-of-range index or a null list yields null instead of throwing; a call on that
		// null inside getView then lands in its outer catch.
		try{
		return feedBackList.get(i);
		}catch(Exception e ){
			return null;
		}
	}

	public long getItemId(int i) {
		return i;
	}

	public  class ViewHolder {
		
		/** collectorNameTV1 field, for showing name of the collector.**/
		private TextView   collectorNameTV1;
		
		/** contactNumberTV1 used for showing the contact number.**/
		private TextView   contactNumberTV1;
		
		/** remarksTV1 used for showing the remark details.**/
		private TextView  remarksTV1 ;
		
		/** feedBackDateTV1 used for showing the FeedBack date.**/
		private TextView  feedBackDateTV1;
		
		/** ptpDateTV1 used for showing the PTP date.**/
		private TextView  ptpDateTV1 ;
		
		/** dispositionCodeTV1 used for showing the disposition code.**/
		private TextView   dispositionCodeTV1;
		/** iv_call_contact opens the dialer with the contact number.**/
		private ImageView iv_call_contact;
		}
	 
	
	/** Here we inflating the list view which is called "viewlastthreefeedbackbody" 
	  * @param pos 
	  * @param convertView
	  * @param viewGroup
	  * @return convertView
	  * 
	 */
	
	public View getView(final int pos, View convertView, ViewGroup viewGroup) {
		
		try {
			final Feedback feedback_pojo = feedBackList.get(pos);
			// The holder is created and filled only for a newly inflated row; a recycled row
			// brings its own holder through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.viewlastthreefeedbackbody,null);
				
				holder.feedBackDateTV1 = (TextView) convertView.findViewById(R.id.feedbackdatetextview1);
				holder.dispositionCodeTV1 = (TextView) convertView.findViewById(R.id.dispositioncodetextview1);
				holder.collectorNameTV1 = (TextView) convertView.findViewById(R.id.collectornametextview1);
				holder.ptpDateTV1 = (TextView) convertView.findViewById(R.id.ptpdatetextview1);
				holder.contactNumberTV1 = (TextView) convertView.findViewById(R.id.contactnumbertextview1);
				holder.iv_call_contact  =  (ImageView) convertView.findViewById(R.id.iv_call_contact);
				holder.remarksTV1 = (TextView) convertView.findViewById(R.id.remarkstextview1);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.dispositionCodeTV1.setText(getItem(pos).getDispositionCode());
			// String concatenation shows a null first or last name as the word null next to the
			// other part.
			holder.collectorNameTV1.setText(getItem(pos).getCollectorFirstName() + " "	+ getItem(pos).getCollectorLastName());
			// The number is shown and the call icon made visible only when the number is non-null,
			// not the text null in any case, and not empty; otherwise both are cleared so a
			// recycled row does not keep the earlier row's number or icon.
			if(feedback_pojo.getContactNumber() != null && !feedback_pojo.getContactNumber().equalsIgnoreCase("null") && !getItem(pos).getContactNumber().equalsIgnoreCase("")){
				holder.contactNumberTV1.setText(getItem(pos).getContactNumber());
				holder.iv_call_contact.setVisibility(View.VISIBLE);
			}else{
				holder.contactNumberTV1.setText("");
				holder.iv_call_contact.setVisibility(View.GONE);
			}

			try {
				if(feedback_pojo.getRemarks() != null && !feedback_pojo.getRemarks().equals("null") && !feedback_pojo.getRemarks().equals("")){
					holder.remarksTV1.setText(""+ feedback_pojo.getRemarks());
				}else{
					holder.remarksTV1.setText("");
				}
			}catch(Exception e){
				holder.remarksTV1.setText("");
			}

			try {
				// converDateFormat turns the stored date into display text; if it throws, only
				// this field is blanked.
				if(getItem(pos).getFeedbackDate() != null && !getItem(pos).getFeedbackDate().equals("null") && !getItem(pos).getFeedbackDate().equals("")){
					holder.feedBackDateTV1.setText( IssueReceiptHelper.converDateFormat(getItem(pos).getFeedbackDate()) );
				}else{
					holder.feedBackDateTV1.setText("");
				}
			}catch(Exception e){
				holder.feedBackDateTV1.setText("");
			}

			try{
				if(getItem(pos).getPtpDate() != null && !getItem(pos).getPtpDate().equals("null") && !getItem(pos).getPtpDate().equals("")){
					String ptpDate = IssueReceiptHelper.converDateFormat(getItem(pos).getPtpDate());	
					// A converted PTP date equal to the fixed string compared here is displayed as
					// empty.
					if(ptpDate.equalsIgnoreCase("01-Jan-0001")){
						holder.ptpDateTV1.setText("");
					}else{
						holder.ptpDateTV1.setText(ptpDate);
					}
				}else{
					holder.ptpDateTV1.setText("");
				}
			}catch(Exception e){
				holder.ptpDateTV1.setText("");
			}
			
			// A new listener is attached on every bind, so a click dials the number of the item
			// now shown and not that of an item the recycled row held earlier.
			holder.iv_call_contact.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(feedback_pojo.getContactNumber() == null && feedback_pojo.getContactNumber().equalsIgnoreCase("null") && !getItem(pos).getContactNumber().equalsIgnoreCase("")){
						Toast.makeText(context, "Sorry, contact number is not available .", Toast.LENGTH_LONG).show();
					} else {
						// ACTION_DIAL opens the dialer with the tel: number filled in and leaves
						// placing the call to the user.
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						callIntent.setData(Uri.parse("tel:" + feedback_pojo.getContactNumber()));
						context.startActivity(callIntent);

					}
					
				}
			});
	         return convertView;

		} catch (Exception e) {
			// Any exception not caught by the inner blocks, including one from a bad position,
			// ends binding with a null result.
			return null;
		}
	}

}
