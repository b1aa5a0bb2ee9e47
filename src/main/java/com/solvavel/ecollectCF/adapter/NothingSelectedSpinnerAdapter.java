package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a SpinnerAdapter and puts a "nothing selected" row in front of its items, so a spinner
 * can start with no choice made. Position 0 is that row: it shows the given layout, getItem(0)
 * returns null and it cannot be picked from the drop-down. Item i of the wrapped adapter sits at
 * position i + 1.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	/** Number of rows put in front of the wrapped items */
	private static final int EXTRA = 1;

	private SpinnerAdapter adapter;
	private Context context;
	private int nothingSelectedLayout;
	private LayoutInflater layoutInflater;

	/**
	 * @param spinnerAdapter
	 *            the adapter with the real items
	 * @param nothingSelectedLayout
	 *            layout shown in the spinner while position 0 is selected
	 * @param context
	 *            context to inflate the layout with
	 */
	public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout,
			Context context) {
		this.adapter = spinnerAdapter;
		this.context = context;
		this.nothingSelectedLayout = nothingSelectedLayout;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The view of the selected item, shown in the closed spinner.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return layoutInflater.inflate(nothingSelectedLayout, parent, false);
		}
		// The convertView may come from the other kind of row, so it is not reused.
		return adapter.getView(position - EXTRA, null, parent);
	}

	/**
	 * The rows of the open drop-down; the "nothing selected" row is an empty view there.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return new View(context);
		}
		return adapter.getDropDownView(position - EXTRA, null, parent);
	}

	@Override
	public int getCount() {
		return adapter.getCount() + EXTRA;
	}

	/**
	 * Null for position 0, else the wrapped item at position - 1.
	 */
	@Override
	public Object getItem(int position) {
		return position == 0 ? null : adapter.getItem(position - EXTRA);
	}

	@Override
	public long getItemId(int position) {
		return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * The "nothing selected" row cannot be picked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return position != 0;
	}

}
