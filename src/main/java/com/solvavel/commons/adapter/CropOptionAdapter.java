package com.solvavel.commons.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavel.commons.pojo.CropOption;

import java.util.ArrayList;

/**
 * Rows of the crop app chooser (AlertDialog.Builder.setAdapter): the icon and the name of each
 * app. The row is built in code, so it needs no layout resource.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, 0, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		ImageView icon;
		TextView name;
		// A recycled row already holds its icon at index 0 and its name at index 1.
		if (convertView == null) {
			Context context = getContext();
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			icon = new ImageView(context);
			int size = 6 * padding;
			row.addView(icon, new LinearLayout.LayoutParams(size, size));
			name = new TextView(context);
			name.setPadding(padding, 0, 0, 0);
			row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			row = (LinearLayout) convertView;
			icon = (ImageView) row.getChildAt(0);
			name = (TextView) row.getChildAt(1);
		}

		CropOption item = getItem(position);
		icon.setImageDrawable(item.icon);
		name.setText(item.title);
		return row;
	}

}
