/*
 * Feeds GeotagBranchdetails entries to a list or spinner widget, showing each branch's name in the
 * single TextView of the spinnervalue layout. A row view is inflated only when none is offered for
 * reuse, and its TextView is cached in a holder attached as the view's tag so recycled rows skip
 * the lookup. getItemId returns the position itself.
 */
package com.solvavel.geoLocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pojo.GeotagBranchdetails;

import java.util.List;

public class GetGeoFosBranchdetailsAdapter
  extends BaseAdapter
{
  private Context context;
  private List<GeotagBranchdetails> data;
  private ViewHolder holder;
  private LayoutInflater inflater;
  
  public GetGeoFosBranchdetailsAdapter(Context context, List<GeotagBranchdetails> data)
  {
    this.context = context;
    this.data = data;
  }
  
  public int getCount()
  {
    return this.data.size();
  }
  
  public GeotagBranchdetails getItem(int position)
  {
    return this.data.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GeotagBranchdetails branchdetails = this.data.get(position);
    // This holder is used only for a newly inflated row; for a recycled row it is discarded in
    // favour of the one saved in the tag.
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
    // A null branch leaves the row's previous text untouched.
    if (branchdetails != null) {
      this.holder.value.setText(branchdetails.getBranchName());
    }
    return convertView;
  }
  
  private class ViewHolder
  {
    TextView value;
  }
}
