/*
 * Shows TopTenAccount entries as rows of the top_ten_list_item layout: bucket, account number,
 * customer name, area, segmentation, a formatted POS and a colour-coded PTP date. getView inflates
 * and tags a new row with its ViewHolder, or reuses a recycled one, then binds the account at that
 * position. The PTP date's text colour reflects whether the account is paid, due today or later,
 * or past due. Rows alternate between two background colours, and any exception during binding
 * makes getView return null.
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

public class TopTenAccountAdapter extends BaseAdapter
{
	public class ViewHolder
	{
		private TextView todaysPtpTV1;
		private TextView todaysBucketTV1;
		private TextView todaysPosTV1;
		private TextView todaysAccountNumberTV1;
		private TextView todaysFNameTV1;
		private TextView todaysAreaTV1;
		private TextView segmentFlagText;

	}

	private Context context;
	/**
	 * Assigned whenever a new row is inflated and kept between calls.
	 */
	private LayoutInflater inflater;

	private List<TopTenAccount> topTenList;

	@SuppressWarnings("unused")
	private final String TAG = "TopTenAccountAdapter";

	/**
	 * Position parity chooses the colour: even positions take the first entry and odd positions
	 * the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#e8e4e1"), Color.parseColor("#fcf7f4") };

	private ViewHolder holder;

	public TopTenAccountAdapter(Context context, List<TopTenAccount> topTenList)
	{
		super();
		this.context = context;
		this.topTenList = topTenList;
	}

	@Override
	public int getCount()
	{
		return topTenList.size();
	}

	@Override
	public TopTenAccount getItem(int position)
	{
		return topTenList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" }) @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			TopTenAccount topTenAccount = (TopTenAccount) topTenList.get(position);

			if (convertView == null)
			{
				// Only a newly inflated row gets a new holder and view lookups; a recycled row
				// supplies its holder through the tag.
				holder = new ViewHolder();

				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(R.layout.top_ten_list_item, null);

				holder.todaysPtpTV1 = (TextView) convertView.findViewById(R.id.todaysptpTextView);

				holder.todaysBucketTV1 = (TextView) convertView.findViewById(R.id.todaysBktTextView);

				holder.todaysPosTV1 = (TextView) convertView.findViewById(R.id.todaysposTextView);

				holder.todaysAccountNumberTV1 = (TextView) convertView.findViewById(R.id.todaysaccountNoTextView);

				holder.todaysFNameTV1 = (TextView) convertView.findViewById(R.id.todaysfirstNameTextView);

				holder.todaysAreaTV1 = (TextView) convertView.findViewById(R.id.todaysareaTextView);

				holder.segmentFlagText = (TextView) convertView.findViewById(R.id.segmentFlagText);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// This pattern parses and formats the PTP date and today's date below. A value not in
			// year-month-day form fails to parse and blanks the PTP field.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			// Concatenating with "" turns the bucket into text whatever its type.
			holder.todaysBucketTV1.setText(topTenAccount.getBucket() + "");

			holder.todaysAccountNumberTV1.setText(topTenAccount.getAccountNo());

			holder.todaysFNameTV1.setText(topTenAccount.getCustomerName());

			holder.todaysAreaTV1.setText(topTenAccount.getArea());

			holder.segmentFlagText.setText(topTenAccount.getSegmentation());

			try
			{
				// "#,##0.00" keeps a leading zero and two decimals, so 0.5 shows as "0.50" and
				// 1234567.5 as "1,234,567.50". A value DecimalFormat can't format is caught and
				// blanked.
				DecimalFormat format = new DecimalFormat("#,##0.00");
				String accountpos = format.format(topTenAccount.getPos());
				holder.todaysPosTV1.setText(accountpos);
			}
			catch (Exception e)
			{
				holder.todaysPosTV1.setText("");
			}

			try
			{

				if (topTenAccount.getPtpDate() != null && !topTenAccount.getPtpDate().equals("null") && !topTenAccount.getPtpDate().equals(""))
				{

					// Formatting today and parsing the result back drops the time of day. Both
					// dates are then midnight values and can be compared by calendar day.
					Date date1 = sdf.parse(sdf.format(new Date()));
					Date date2 = sdf.parse(topTenAccount.getPtpDate());

					// paid: green, due today or later: amber, overdue: red
					if (topTenAccount.isPaid())
					{
						holder.todaysPtpTV1.setTextColor(Color.rgb(5, 139, 16));
					}
					else if (date2.compareTo(date1) >= 0)
					{
						holder.todaysPtpTV1.setTextColor(Color.rgb(255, 194, 0));
					}
					else
					{
						holder.todaysPtpTV1.setTextColor(Color.RED);
					}

					if (topTenAccount.getPtpDate() != null && !topTenAccount.getPtpDate().equals("null") && !topTenAccount.getPtpDate().equals(""))
					{
						// The check repeats the outer condition, which already holds here, so this
						// branch always runs.
						holder.todaysPtpTV1.setText(IssueReceiptHelper.converDateToYear1(topTenAccount.getPtpDate()));
					}
					else
					{
						holder.todaysPtpTV1.setText("");
					}

				}
				else
				{
					holder.todaysPtpTV1.setText("");
				}

			}
			catch (Exception e)
			{
				// A parse or conversion failure blanks the date. The text colour set just before
				// it stays.
				holder.todaysPtpTV1.setText("");
			}

		}
		catch (Exception e)
		{
			// An exception outside the inner try blocks lands here, and the list receives null for
			// this position.
			return null;

		}

		convertView.setBackgroundColor(position % 2 == 0 ? colors[0] : colors[1]);

		return convertView;
	}

}
