/*
 * Shows a list of AccountDetails as rows of the search_account_list_details layout, one row per
 * element in list order. getView inflates a row only when the list view has none to recycle,
 * stores its seven TextViews in a ViewHolder set as the row's tag, and then binds them to the
 * account at that position. Rows alternate between two background colours by position. The list is
 * kept by reference, not copied.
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

public class SearchAccountAdapter extends BaseAdapter
{
	private Context context;

	private List<AccountDetails> list;

	/**
	 * Row backgrounds: even positions take the first entry and odd positions the second, so
	 * position 3 gets colors[1].
	 */
	private int[] colors = new int[] { Color.parseColor("#e9e4e1"), Color.parseColor("#fcf7f4") };

	private ViewHolder holder;

	public SearchAccountAdapter(Context context, List<AccountDetails> list)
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
		// The id is just the position, so it names a slot rather than a particular account.
		return position;
	}

	@SuppressLint("UseValueOf") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		AccountDetails account = (AccountDetails) list.get(position);

		holder = new ViewHolder();

		// A null convertView means there is no row to recycle; the holder saved as the tag lets
		// the else branch skip the findViewById lookups.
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
			// Null, empty and the literal text "null" all show as a blank PTP date, and a date the
			// helper can't convert also falls back to blank.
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

			holder.BktTextView.setText("" + (account.getCurrentBucket()));

			try
			{
				// With "#,###.00", 1234567.5 shows as "1,234,567.50", but 0.5 shows as ".50"
				// because the pattern has no required digit before the point.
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
