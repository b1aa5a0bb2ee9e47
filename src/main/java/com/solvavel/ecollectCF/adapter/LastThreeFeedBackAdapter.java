/*
 * Binds a list of Feedback records to rows of the viewlastthreefeedbackbody layout. getView
 * inflates a row only when no recycled view is passed in. It caches the row's child views in a
 * ViewHolder stored as the row's tag, then fills each field from the Feedback at that position.
 * Missing values, whether null, the text "null" or empty, become blank text. The call icon shows
 * only when a contact number exists, and tapping it opens the phone dialer. The holder and
 * inflater fields are shared across calls and overwritten on each getView.
 */
package com.solvavel.ecollectCF.adapter;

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

public class LastThreeFeedBackAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private final String TAG = "LastThreeFeedBackAdapter";
	private Context context;
	private List<Feedback> feedBackList;
	/**
	 * Holds the holder of the row being bound; it is reassigned on every getView call, so it is
	 * only meaningful within one call.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		private TextView feedBackDateTV1;
		private TextView dispositionCodeTV1;
		private TextView ptpDateTV1;
		private TextView collectorNameTV1;
		private TextView contactNumberTV1;
		private TextView remarksTV1;
		private TextView addressTV;
		private ImageView iv_call_contact;
	}

	public LastThreeFeedBackAdapter(Context context, List<Feedback> feedBackList) {
		this.context = context;
		this.feedBackList = feedBackList;

	}

	@Override
	public int getCount() {
		// A null list makes size() throw, which is caught so the adapter reports zero rows.
		try {
			return feedBackList.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Feedback getItem(int i) {
		// An out-of-range index or a null list yields null instead of an exception.
		try {
			return feedBackList.get(i);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int i) {
		// The row id is just the position, so an id follows the position, not the record, when the
		// list changes.
		return i;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		try {
			final Feedback feedback = feedBackList.get(pos);
			// Inflate only when no recycled row is offered; a recycled row already carries its
			// holder as its tag.
			if (v == null) {

				holder = new ViewHolder();
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.viewlastthreefeedbackbody, null);

				holder.feedBackDateTV1 = (TextView) v.findViewById(R.id.feedbackdatetextview1);
				holder.dispositionCodeTV1 = (TextView) v.findViewById(R.id.dispositioncodetextview1);
				holder.collectorNameTV1 = (TextView) v.findViewById(R.id.collectornametextview1);
				holder.ptpDateTV1 = (TextView) v.findViewById(R.id.ptpdatetextview1);
				holder.contactNumberTV1 = (TextView) v.findViewById(R.id.contactnumbertextview1);
				holder.iv_call_contact = (ImageView) v.findViewById(R.id.iv_call_contact);
				holder.remarksTV1 = (TextView) v.findViewById(R.id.remarkstextview1);
				holder.addressTV = (TextView) v.findViewById(R.id.addressTextView);
				v.setTag(holder);
			} else {

				holder = (ViewHolder) v.getTag();
			}

			holder.dispositionCodeTV1.setText(getItem(pos).getDispositionCode());
			holder.collectorNameTV1.setText(getItem(pos).getCollectorFirstName() + " "
					+ getItem(pos).getCollectorLastName());
			
			// The address shows only when it is non-null and is neither the text "null" (any case)
			// nor empty; otherwise the field is cleared so a recycled row does not keep an old
			// address.
			if(feedback.getNewAddress()!=null && !feedback.getNewAddress().equalsIgnoreCase("null") && !getItem(pos).getNewAddress().equalsIgnoreCase("")){
				holder.addressTV.setText(getItem(pos).getNewAddress());
			}else{
				holder.addressTV.setText("");
			}
			// The call icon follows the same test as the number: visible with a number, gone
			// without one.
			if (feedback.getContactNumber() != null && !feedback.getContactNumber().equalsIgnoreCase("null") && !getItem(pos).getContactNumber().equalsIgnoreCase("")) {
				holder.contactNumberTV1.setText(getItem(pos).getContactNumber());
				holder.iv_call_contact.setVisibility(View.VISIBLE);
			} else {
				holder.contactNumberTV1.setText("");
				holder.iv_call_contact.setVisibility(View.GONE);

			}
			try {
			if (feedback.getRemarks() == null || feedback.getRemarks().equals("null") || feedback.getRemarks().equals("")) {// if the
																	// remark
																	// is
																	// null
				holder.remarksTV1.setText("");
			} else {
				holder.remarksTV1.setText("" + feedback.getRemarks());
			}
			} catch (Exception e) {
				holder.remarksTV1.setText("");
			}
			
			try {
			if (getItem(pos).getFeedbackDate() == null || getItem(pos).getFeedbackDate().equals("null") || getItem(pos).getFeedbackDate().equals("")) {// if
																	// the
																	// feedback
																	// date
																	// is
																	// null
				holder.feedBackDateTV1.setText("");
			} else {
				String date = getItem(pos).getFeedbackDate();
				// Any exception from the date conversion is caught below and leaves the date blank
				// instead of losing the row.
				date = IssueReceiptHelper.converDateFormat(date);
				holder.feedBackDateTV1.setText(date);
			}
			} catch (Exception e) {
				holder.feedBackDateTV1.setText("");
			}
			try {
			if (getItem(pos).getPtpDate() == null || getItem(pos).getPtpDate().equals("null") || getItem(pos).getPtpDate().equals("")) {// if
	
																					// the
	
																					// ptp
																					// date
																					// is
																					// null
				holder.ptpDateTV1.setText("");
			} else {
				String ptp = getItem(pos).getPtpDate();
				ptp = IssueReceiptHelper.converDateFormat(ptp);
				// A converted PTP date of "01-Jan-0001" is treated as no date and shown blank.
				if (ptp.equalsIgnoreCase("01-Jan-0001")) {
					holder.ptpDateTV1.setText("");
				} else {
					holder.ptpDateTV1.setText(ptp);
				}
			}
			} catch (Exception e) {
				holder.ptpDateTV1.setText("");
			}
			holder.iv_call_contact.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (feedback.getContactNumber() == null && feedback.getContactNumber().equalsIgnoreCase("null") && !getItem(pos).getContactNumber().equalsIgnoreCase("")) {
						Toast.makeText(context, "Sorry, contact number is not available .", Toast.LENGTH_LONG).show();
					} else {
						// ACTION_DIAL opens the dialer with the number filled in; it does not
						// place the call itself.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + feedback.getContactNumber()));
						context.startActivity(intent);
					}
				}
			});
			return v;
		} catch (Exception e) {
			return null;
		}
	}
}
