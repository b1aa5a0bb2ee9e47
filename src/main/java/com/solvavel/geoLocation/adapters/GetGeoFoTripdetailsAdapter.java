/*
 * Supplies TripDetails rows to a list or spinner widget, each row built from the spinnervalue
 * layout and showing only the trip's name in its one TextView. getView inflates a row only when no
 * recycled view is passed in, keeps that row's TextView in a holder stored as the view's tag, and
 * reads the holder back on later reuse. Positions double as item ids.
 */
package com.solvavel.geoLocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.TripDetails;

import java.util.List;

public class GetGeoFoTripdetailsAdapter
  extends BaseAdapter
{
  private Context context;
  private List<TripDetails> data;
  private ViewHolder holder;
  private LayoutInflater inflater;
  
  public GetGeoFoTripdetailsAdapter(Context context, List<TripDetails> data)
  {
    this.context = context;
    this.data = data;
  }
  
  public int getCount()
  {
    return this.data.size();
  }
  
  public TripDetails getItem(int position)
  {
    return this.data.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TripDetails tripDetails = this.data.get(position);
    // A new holder is made on every call but is replaced by the tagged one when convertView is
    // recycled, so this field ends up pointing at the holder of the last row drawn.
    this.holder = new ViewHolder();
    if (convertView == null)
    {
      this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
      convertView = this.inflater.inflate(R.layout.spinnervalue, parent, false);
      this.holder.value = ((TextView)convertView.findViewById(R.id.spinnerValue));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((ViewHolder)convertView.getTag());
    }
    // When the element is null nothing is set, so a recycled row keeps whatever text it showed
    // before.
    if (tripDetails != null) {
      this.holder.value.setText(tripDetails.getName());
    }
    return convertView;
  }
  
  private class ViewHolder
  {
    TextView value;
  }
}
