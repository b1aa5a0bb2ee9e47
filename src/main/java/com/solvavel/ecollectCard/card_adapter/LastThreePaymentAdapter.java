/*
 * Adapts a list of Payment objects into ListView rows, inflating the viewlastthreepaymentsbody
 * layout once for each new row and caching its views in a ViewHolder stored as the row's tag.
 * getView reads each payment's receipt number, amount, collector, collection mode and date. It
 * shows the instrument, bank and branch rows only for modes other than cash, wallet and card
 * payment. Count and item lookups fall back to 0 and null when the list is null or the position is
 * out of range.
 */
package com.solvavel.ecollectCard.card_adapter;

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

public class LastThreePaymentAdapter extends BaseAdapter {
	private final String TAG = LastThreePaymentAdapter.class.getSimpleName();
	private Context context;
	private List<Payment> paymentList;
	private LayoutInflater inflater;
	/**
	 * Scratch reference reassigned on every getView call, either to a new holder or to the one
	 * tagged on a recycled row; it carries no state from one row to the next.
	 */
	private ViewHolder holder;

/* (non-Javadoc)
 * Initializes the context and payment list.
 */
	public LastThreePaymentAdapter(Context context, List<Payment> paymentList) {
		this.context = context;
		this.paymentList = paymentList;
	}
/* (non-Javadoc)
 * @see android.widget.Adapter#getCount()
 * gets the size of the list
 */
	@Override
	public int getCount() {
		// A null list throws here and is reported as an empty list of 0 rows.
		try {
			return paymentList.size();
		} catch (Exception e) {

		}
		return 0;
	}

/* (non-Javadoc)
 * @see android.widget.Adapter#getItem(int)
 */
	@Override
	public Payment getItem(int position) {
		// A position out of range, or a null list, yields null instead of an exception.
		try {
			return paymentList.get(position);
		} catch (Exception e) {

		}
		return null;
	}

/* (non-Javadoc)
 * @see android.widget.Adapter#getItemId(int)
 * It is used to get the item id
 */
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered.
		return position;
	}
/* (non-Javadoc)
 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
 * It is used to add view to the list
 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			Payment payment = paymentList.get(position);
			// Only a freshly inflated row needs findViewById lookups; a recycled row already
			// carries its holder in the tag set below.
			if (convertView == null) {
				holder = new ViewHolder();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.viewlastthreepaymentsbody, null);
				holder.paymentDateTV1 = (TextView) convertView
						.findViewById(R.id.paymentdatetextview1);
				holder.paymentReceiptNumberTV1 = (TextView) convertView
						.findViewById(R.id.payreceiptnumbertextview1);
				holder.paymentReceiptAmountTV1 = (TextView) convertView
						.findViewById(R.id.receiptamounttextview1);
				holder.paymentCollectorNameTV1 = (TextView) convertView
						.findViewById(R.id.paycollectornametextview1);
				holder.paymentModeOfPaymentTV1 = (TextView) convertView
						.findViewById(R.id.paymodeofpaymenttextview1);
				holder.paymentInstrumentNumTV1 = (TextView) convertView
						.findViewById(R.id.payinsrumentnumtextview1);
				holder.paymentDraweeBankNameTV1 = (TextView) convertView
						.findViewById(R.id.draweebankenametextview1);
				holder.paymentDraweeBranchNameTV1 = (TextView) convertView
						.findViewById(R.id.draweebranchnametextview1);
				holder.instrumentNumLayout = (LinearLayout) convertView
						.findViewById(R.id.instrumentnumlayout);
				holder.bankNameLayout = (LinearLayout) convertView
						.findViewById(R.id.banknamelayout);
				holder.branchNameLayout = (LinearLayout) convertView
						.findViewById(R.id.branchnamelayout);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			holder.paymentReceiptNumberTV1.setText(getItem(position)
					.getReceiptNo());
			// Concatenating with an empty string turns the amount into text, so a numeric amount
			// never selects the setText overload that takes a resource id.
			holder.paymentReceiptAmountTV1.setText("" + getItem(position).getAmount());
			holder.paymentCollectorNameTV1.setText(getItem(position)
					.getCollectorName());
			holder.paymentModeOfPaymentTV1.setText(getItem(position)
					.getCollectionMode());

			// Mode matching ignores case; a null collection mode matches none of the three checks
			// and falls into the else branch, which shows the instrument rows.
			if (PaymentMode.CASH.toString().equalsIgnoreCase(
					payment.getCollectionMode())) {
				holder.instrumentNumLayout.setVisibility(View.GONE);
				holder.bankNameLayout.setVisibility(View.GONE);
				holder.branchNameLayout.setVisibility(View.GONE);

			} else if ("wallet".equalsIgnoreCase(payment.getCollectionMode())) {
				holder.instrumentNumLayout.setVisibility(View.GONE);
				holder.bankNameLayout.setVisibility(View.GONE);
				holder.branchNameLayout.setVisibility(View.GONE);
			} else if (PaymentMode.CARD_PAYMENT.toString().equalsIgnoreCase(
					payment.getCollectionMode())) {
				holder.instrumentNumLayout.setVisibility(View.GONE);
				holder.bankNameLayout.setVisibility(View.GONE);
				holder.branchNameLayout.setVisibility(View.GONE);
			} else {
				holder.instrumentNumLayout.setVisibility(View.VISIBLE);
				holder.bankNameLayout.setVisibility(View.VISIBLE);
				holder.branchNameLayout.setVisibility(View.VISIBLE);

				holder.paymentInstrumentNumTV1.setText(payment.getInstrumentNo()
						+ "");
				holder.paymentDraweeBankNameTV1.setText(payment.getBankName() + "");
				holder.paymentDraweeBranchNameTV1.setText(payment
						.getBranchName() + "");
			}

			// The date is blank when it is missing, the literal text null, or empty, or when
			// IssueReceiptHelper.converDateFormat throws.
			try {
				if (getItem(position).getPaymentDate() != null
						&& !getItem(position).getPaymentDate().equals("null")
						&& !getItem(position).getPaymentDate().equals("")) {
					holder.paymentDateTV1.setText(IssueReceiptHelper
							.converDateFormat(getItem(position).getPaymentDate()));
				} else
					holder.paymentDateTV1.setText("");
			} catch (Exception e) {
				holder.paymentDateTV1.setText("");
			}

			return convertView;

		} catch (Exception e) {

		}
		return null;
	}
	/*
	 * Define a ViewHolder class for the list
	 */
	public class ViewHolder {
		private TextView paymentDateTV1, paymentReceiptNumberTV1,
				paymentReceiptAmountTV1, paymentCollectorNameTV1,
				paymentModeOfPaymentTV1, paymentInstrumentNumTV1,
				paymentDraweeBankNameTV1, paymentDraweeBranchNameTV1;
		private LinearLayout instrumentNumLayout, bankNameLayout,
				branchNameLayout;
	}

}
