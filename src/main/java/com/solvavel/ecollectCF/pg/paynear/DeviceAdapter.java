/*
 * Supplies a spinner with one row per DeviceData, showing each device's name in the spinnerValue
 * text view of the spinnervalue layout. getCount and getItem read the list given to the
 * constructor, and each item id is just its position. getView inflates a row only when no recycled
 * view is passed in. It stores that row's text view in a holder set as the view's tag, and for a
 * recycled view it reads the holder back from the tag.
 */
package com.solvavel.ecollectCF.pg.paynear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter implements SpinnerAdapter {

    private List<DeviceData> data;
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;

    public DeviceAdapter(Context context, List<DeviceData> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public DeviceData getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        DeviceData editData = data.get(position);

        holder = new ViewHolder();

        if (convertView == null) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.spinnervalue, parent,false);

            holder.value = (TextView) convertView
                    .findViewById(R.id.spinnerValue);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's text unchanged, so a recycled row keeps the name it showed
        // before.
        if (editData != null) {
            holder.value.setText(editData.getName());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView value;
    }

}
