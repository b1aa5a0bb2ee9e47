/*
 * Shows AccountDetails rows exactly as SearchAccountAdapter does, with the same
 * search_account_list_details layout, view ids, PTP date handling and POS formatting. getView
 * reuses a recycled row through the ViewHolder stored in its tag, or inflates and tags a new one.
 * It then fills the PTP date, bucket, POS, account number, name, area and segmentation. Row
 * backgrounds alternate between two colours, with even positions taking the first.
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
import com.solvavel.ecollectCF.pojo.AccountDetails;

import java.text.DecimalFormat;
import java.util.List;

public class SearchAccountCreditCardAdapter extends BaseAdapter
{
	private Context context;

	private List<AccountDetails> list;

	private int[] colors = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };

	private ViewHolder holder;

	public SearchAccountCreditCardAdapter(Context context, List<AccountDetails> list)
	{
		super();
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Returns the position as the id, so ids follow list order and shift if the list is
		// reordered.
		return position;
	}

	@SuppressLint("UseValueOf") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		AccountDetails account = (AccountDetails) list.get(position);

		holder = new ViewHolder();

		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_account_list_details, null);

			holder.ptpTextView = (TextView) convertView.findViewById(R.id.ptpTextView);

			holder.BktTextView = (TextView) convertView.findViewById(R.id.BktTextView);

			holder.posTextView = (TextView) convertView.findViewById(R.id.posTextView);

			holder.accountNoTextView = (TextView) convertView.findViewById(R.id.accountNoTextView);

			holder.firstNameTextView = (TextView) convertView.findViewById(R.id.firstNameTextView);

			holder.areaTextView = (TextView) convertView.findViewById(R.id.areaTextView);
			
			holder.segmentTextView = (TextView) convertView.findViewById(R.id.segmentTextView);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (account != null)
		{
			// The PTP date is converted only when it is non-null, non-empty and not the text
			// "null"; otherwise, or if conversion throws, the field is blanked.
			if (account.getPtpDate() != null && !account.getPtpDate().equals("") && !account.getPtpDate().equals("null"))
			{
				try
				{
					holder.ptpTextView.setText(IssueReceiptHelper.converDateToMonth(account.getPtpDate()));
				}
				catch (Exception e)
				{
					holder.ptpTextView.setText("");
				}

			}
			else
			{
				holder.ptpTextView.setText("");
			}

			// Concatenating with "" turns the bucket into text whatever its type.
			holder.BktTextView.setText("" + (account.getCurrentBucket()));

			try
			{
				// "#,###.00" always prints two decimals: 1234.5 becomes "1,234.50", and 0.5
				// becomes ".50".
				DecimalFormat format = new DecimalFormat("#,###.00");
				String accountpos = format.format(account.getPos());
				holder.posTextView.setText(accountpos);
			}
			catch (Exception e)
			{
			}

			holder.accountNoTextView.setText(account.getAccountNo());

			holder.firstNameTextView.setText(account.getCustomerName());

			holder.areaTextView.setText(account.getArea());
			
			holder.segmentTextView.setText(account.getSegmentation());
		}

		convertView.setBackgroundColor(position % 2 == 0 ? colors[0] : colors[1]);
		return convertView;

	}

	public class ViewHolder
	{
		TextView ptpTextView;
		TextView BktTextView;
		TextView posTextView;
		TextView accountNoTextView;
		TextView firstNameTextView;
		TextView areaTextView;
		public TextView segmentTextView;
	}

}
