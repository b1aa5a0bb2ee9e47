/*
 * Shows TodaysPTP entries as rows of the todaysptplistitem layout. Each row holds bucket, account
 * number, first name, area, a formatted POS, a PTP date and a location button. getView inflates
 * and tags a new row with its ViewHolder, or reuses a recycled one, and binds the entry at that
 * position. The button appears only when the entry has a latitude. A tap opens a map search for
 * the area, or for the account number when the area is blank. Any exception in binding makes
 * getView return null instead of a row.
 */
package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.TodaysPTP;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class TodaysPTPAdapter extends BaseAdapter
{
	public class ViewHolder
	{
		private TextView todaysPtpTV1;
		private TextView todaysBucketTV1;
		private TextView todaysPosTV1;
		private TextView todaysAccountNumberTV1;
		private TextView todaysFNameTV1;
		private TextView todaysAreaTV1;
		private Button geoLocationBtn;

	}

	private Context context;
	/**
	 * Set on each first inflation and kept between calls.
	 */
	private LayoutInflater inflater;

	private List<TodaysPTP> todaysPTPList;

	private final String TAG = "TodaysPTPAdapter";

	/**
	 * Even positions take the first colour and odd positions the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#e8e4e1"), Color.parseColor("#fcf7f4") };

	private ViewHolder holder;

	public TodaysPTPAdapter(Context mContext, List<TodaysPTP> todaysPTPList)
	{
		this.context = mContext;
		this.todaysPTPList = todaysPTPList;
	}

	@Override
	public int getCount()
	{
		return todaysPTPList.size();
	}

	@Override
	public TodaysPTP getItem(int position)
	{
		return todaysPTPList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			// Declared final so the click listener created below can capture this row's entry.
			final TodaysPTP todayPtp = (TodaysPTP) todaysPTPList.get(position);

			if (convertView == null)
			{
				// The holder is created only for a new row; a recycled row's holder comes back
				// from its tag.
				holder = new ViewHolder();

				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(R.layout.todaysptplistitem, null);

				holder.todaysPtpTV1 = (TextView) convertView.findViewById(R.id.todaysptpTextView);

				holder.todaysBucketTV1 = (TextView) convertView.findViewById(R.id.todaysBktTextView);

				holder.todaysPosTV1 = (TextView) convertView.findViewById(R.id.todaysposTextView);

				holder.todaysAccountNumberTV1 = (TextView) convertView.findViewById(R.id.todaysaccountNoTextView);

				holder.todaysFNameTV1 = (TextView) convertView.findViewById(R.id.todaysfirstNameTextView);

				holder.todaysAreaTV1 = (TextView) convertView.findViewById(R.id.todaysareaTextView);

				holder.geoLocationBtn = (Button) convertView.findViewById(R.id.geolocationbtn);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.todaysBucketTV1.setText(todayPtp.getBucket());

			holder.todaysAccountNumberTV1.setText(todayPtp.getAccountNo());

			holder.todaysFNameTV1.setText(todayPtp.getFirstName());

			holder.todaysAreaTV1.setText(todayPtp.getArea());

			try
			{
				// The POS text is parsed and regrouped with US separators, so "1234567.891" shows
				// as "1,234,567.891". A null or non-numeric value throws inside this try and
				// blanks the field.
				Double d = Double.parseDouble(todayPtp.getPos());
				holder.todaysPosTV1.setText(NumberFormat.getNumberInstance(Locale.US).format(d));
			}
			catch (Exception e)
			{
				holder.todaysPosTV1.setText("");
			}

			try
			{

				// Null, empty or "null" PTP values show blank. So does a value whose conversion
				// throws.
				if (todayPtp.getPtp() != null && !todayPtp.getPtp().equals("null") && !todayPtp.getPtp().equals(""))
				{
					holder.todaysPtpTV1.setText(IssueReceiptHelper.converDateFormat(todayPtp.getPtp()));
				}
				else
				{
					holder.todaysPtpTV1.setText("");
				}

			}
			catch (Exception e)
			{
				holder.todaysPtpTV1.setText("");
			}

			// geolocation btn visibility
			if (todayPtp.getLattitude() != null && !todayPtp.getLattitude().equals(""))
			{
				holder.geoLocationBtn.setVisibility(View.VISIBLE);

			}
			else
			{
				// INVISIBLE rather than GONE keeps the button's space, so rows with and without a
				// location keep the same layout.
				holder.geoLocationBtn.setVisibility(View.INVISIBLE);
			}

			// A new listener is set on every bind. A recycled button therefore opens the entry now
			// shown, not the one it was first created for.
			holder.geoLocationBtn.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					try
					{
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						// Starting an activity from a context that is not an Activity requires
						// FLAG_ACTIVITY_NEW_TASK.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						// The area is the map query when present; the account number is used only
						// when the area is null or empty.
						if (todayPtp.getArea() == null || todayPtp.getArea().equals(""))
						{
							myIntent.setData(Uri.parse("http://maps.google.co.in/maps?q=" + todayPtp.getAccountNo()));
						}
						else
						{
							myIntent.setData(Uri.parse("http://maps.google.co.in/maps?q=" + todayPtp.getArea()));

						}

						// resolveActivity returns null when no installed app handles the intent,
						// and in that case the tap does nothing.
						if (myIntent.resolveActivity(context.getPackageManager()) != null)
						{
							context.startActivity(myIntent);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});

		}
		catch (Exception e)
		{
			// Any exception not handled by the inner try blocks ends here, and the list receives
			// null for this position.
			return null;

		}

		convertView.setBackgroundColor(position % 2 == 0 ? colors[0] : colors[1]);

		return convertView;

	}

}
