/*
 * Feeds a spinner one row per Role from the list given to the constructor, using each role's value
 * as the row text. getView inflates the spinnervalue layout only when no row is offered for reuse,
 * keeping that row's TextView in a ViewHolder saved as its tag so later reuse skips the lookup.
 */
package com.solvavel.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavel.commons.pojo.Role;
import com.solvavel.ecollectCF.R;

import java.util.List;

/** This class is for customizing spinner items those which are
 *  for user roles.
 */
public class CustomeRoleSpinnerAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<Role> data;
	private ViewHolder holder;

	public CustomeRoleSpinnerAdapter(Context context,List<Role> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list leaves the spinner with no rows.
		return data.size();
	}

	@Override
	public Role getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions; for example, the third role has id 2.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Role currentItem = data.get(position);

		View vi = view;
		holder = new ViewHolder();
		if (vi == null) {
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.spinnervalue, parent, false);
			holder.value = (TextView) vi.findViewById(R.id.spinnerValue);
			vi.setTag(holder);
		}		else
		{
			holder = (ViewHolder) vi.getTag();
		}

		// ----------------------------------------
		// UI rendering
		// ----------------------------------------

		if(currentItem != null){
			holder.value.setText(currentItem.getValue());
		}

		return vi;
	}

	private class ViewHolder {
		TextView value;
	}
}
