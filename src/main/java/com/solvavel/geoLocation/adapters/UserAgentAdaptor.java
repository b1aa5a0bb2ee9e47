/*
 * Lists UserAgent entries in a spinner-style widget, with each row showing the agent's name
 * followed by the email id in parentheses. Rows come from the spinnervalue layout, inflated only
 * when no view is recycled, and a holder kept in the view tag carries the row's TextView between
 * calls. Item ids are just the positions.
 */
package com.solvavel.geoLocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;
import com.solvavel.geoLocation.pojo.UserAgent;

import java.util.List;

public class UserAgentAdaptor
  extends BaseAdapter
{
  private Context context;
  private List<UserAgent> data;
  private ViewHolder holder;
  private LayoutInflater inflater;
  
  public UserAgentAdaptor(Context context, List<UserAgent> data)
  {
    this.context = context;
    this.data = data;
  }
  
  public int getCount()
  {
    return this.data.size();
  }
  
  public UserAgent getItem(int position)
  {
    return this.data.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    UserAgent agent = this.data.get(position);
    // Replaced by the tagged holder when convertView is reused, so only new rows keep this
    // instance.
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
    if (agent != null) {
      // A name N and email E render as "N(E)"; string concatenation turns a null name or email
      // into the text "null".
      this.holder.value.setText(agent.getName() + "(" + agent.getEmailId() + ")");
    }
    return convertView;
  }
  
  public class ViewHolder
  {
    TextView value;
  }
}
