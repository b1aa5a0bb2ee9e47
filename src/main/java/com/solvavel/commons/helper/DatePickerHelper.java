package com.solvavel.commons.helper;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Helper class for creating a date picker dialog with constraints that's compatible with >API level 3.0 
 * */
public class DatePickerHelper {

	/**
	 * Shared by all calls; each call overwrites it with the current time.
	 */
	private static Calendar calendar;
	
	/**
	 * Creates a datepicker dialog which only picks dates up to numberOfYearsBefore years before today.
	 * 
	 * @param context context to create the datepickerdialog
	 * @param listener listener to listen for changes in date
	 * @param year default year
	 * @param month default month
	 * @param dayOfMonth default day
	 * @param numberOfYearsBefore number of years before today's date that gives the latest date the datepicker dialog can choose
	 * */
	@SuppressLint("NewApi")
	public static DatePickerDialog getDatePickerDialogWithConstraints(
			Context context, final DatePickerDialog.OnDateSetListener listener,
			int year, int month, int dayOfMonth, final int numberOfYearsBefore) {
		
		final DatePicker.OnDateChangedListener[] restrict = new DatePicker.OnDateChangedListener[1];
		final DatePickerDialog dateDlg = new  DatePickerDialog(context, listener, year,month,dayOfMonth) {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				super.onDateChanged(view, year, monthOfYear, dayOfMonth);
				if (restrict[0] != null)
					restrict[0].onDateChanged(view, year, monthOfYear, dayOfMonth);
			}
		};
		final DatePicker mDp;
		final int minYear, minMonth, minDay;
		
		// getDatePicker and setMaxDate exist only from API 11 (Honeycomb).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mDp = dateDlg.getDatePicker();
		else
			mDp = null;

		calendar = new GregorianCalendar();
		
		Calendar date = new GregorianCalendar();
		// The latest selectable date is today minus numberOfYearsBefore, at the current time of
		// day. For example, 18 on day D of month M in year Y gives D/M/(Y - 18). A 29 February
		// start lands on 1 March when the target year is not a leap year, because
		// GregorianCalendar is lenient.
		date.set(calendar.get(Calendar.YEAR) - numberOfYearsBefore, calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mDp.setMaxDate(date.getTimeInMillis());    //this method is only available in 3.0 and newer
		else
		{		
			minYear = calendar.get(Calendar.YEAR) - numberOfYearsBefore;
			minMonth = calendar.get(Calendar.MONTH);
			minDay = calendar.get(Calendar.DATE);

			dateDlg.updateDate(minYear, minMonth, minDay);
			restrict[0] = new DatePicker.OnDateChangedListener() {

				//restrict date picker to the past
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					Calendar first = Calendar.getInstance();
					first.set(year, monthOfYear, dayOfMonth);
					Calendar second = Calendar.getInstance();
					second.set(calendar.get(Calendar.YEAR) - numberOfYearsBefore, calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DATE));
					if (second.before(first))
						view.updateDate(minYear, minMonth, minDay);

				}
			};
		}
		return dateDlg;
	}
}
