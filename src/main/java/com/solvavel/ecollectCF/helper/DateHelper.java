package com.solvavel.ecollectCF.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateHelper {

    private static String TAG;
    private static Calendar startCalender,tempCalendar;
    private static int mYear, mMonth, mDay;
    private static DatePickerDialog.OnDateSetListener date;
    private static boolean flag;
    private static WeakReference<Context> contextRef;
    private static WeakReference<EditText> startDateRef, dateRef;

    /**
     * This method will prepare the date listener and target field used by
     * the date picker dialogs
     *
     * @param context      Context of activity which is referred from calling class
     * @param callingClass calling class reference is passed from calling class to
     *                     get tag for logging error
     * @param dateET       start date field
     */
    public static void datePickerDailog(Context context, String callingClass, EditText dateET) {
        try {
            startCalender = Calendar.getInstance();
            contextRef = new WeakReference<>(context);
            startDateRef = new WeakReference<>(dateET);
            TAG = callingClass;
            date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    startCalender = Calendar.getInstance();
                    startCalender.set(Calendar.YEAR, year);
                    mYear = year;
                    startCalender.set(Calendar.MONTH, monthOfYear);
                    mMonth = monthOfYear;
                    startCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    mDay = dayOfMonth;
                    tempCalendar=Calendar.getInstance();
                    tempCalendar.set(Calendar.YEAR, mYear);
                    tempCalendar.set(Calendar.MONTH, mMonth);
                    tempCalendar.set(Calendar.DAY_OF_MONTH, mDay+1);
                    setDateToView();

                }

            };

        } catch (Exception e) {
            Log.e(TAG, "error while initializing the views" + e);
        }

    }


    private static void setDateToView() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            dateRef.get().setText(dateFormat.format(startCalender.getTime()));

        } catch (Exception e) {
            Log.e(TAG, "error while setting Date to view" + e);
        }
    }

    /**
     * This method shows the date picker limited to today up to two days ahead
     */
    public static void actionForStartDate() {
        dateRef = startDateRef;
        Calendar cal = Calendar.getInstance();
        launchDatePicker( startCalender, cal, 2);
    }
    /**
     * This method shows the date picker limited to the next 2 to 7 days
     */
    public static void actionForWith2to7Range() {
        dateRef = startDateRef;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH)+2);
        launchDatePicker( startCalender, cal, 5);
    }

    /**
     * This method shows the date picker without any date limits
     */
    public static void commonDate() {
        dateRef = startDateRef;
        Calendar cal = Calendar.getInstance();
        launchDatePicker( startCalender);
    }

    /**
     * This method will call to display DatePickerDialog and also to set max date and
     * min date
     *
     * @param mCalendar    initially selected date
     * @param tempCalendar min date, moved forward to become the max date
     * @param dd           number of days between min and max date
     */

    private static void launchDatePicker(Calendar mCalendar, Calendar tempCalendar, int dd) {
        try {
            DatePickerDialog dialog = new DatePickerDialog(contextRef.get(), date,
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(tempCalendar.getTimeInMillis());
            int year = tempCalendar.get(Calendar.YEAR);
            tempCalendar.set(Calendar.YEAR, year);
            int month = tempCalendar.get(Calendar.MONTH);
            tempCalendar.set(Calendar.MONTH, month);
            int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
            tempCalendar.set(Calendar.DAY_OF_MONTH, day+dd);
            dialog.getDatePicker().setMaxDate(tempCalendar.getTimeInMillis());
            dialog.show();

        } catch (Exception e) {
            Log.e(TAG, "error while displaying DatePickerDialog" + e);
        }
    }
    /**
     * This method will call to display DatePickerDialog and also to set min date
     *
     * @param mCalendar    initially selected date
     * @param tempCalendar min date
     */

    private static void launchDatePicker(Calendar mCalendar, Calendar tempCalendar) {
        try {
            DatePickerDialog dialog = new DatePickerDialog(contextRef.get(), date,
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(tempCalendar.getTimeInMillis());
            dialog.show();

        } catch (Exception e) {
            Log.e(TAG, "error while displaying DatePickerDialog" + e);
        }
    }

    /**
     * This method will call to display DatePickerDialog without date limits
     *
     * @param mCalendar initially selected date
     */

    private static void launchDatePicker(Calendar mCalendar) {
        try {
            new DatePickerDialog(contextRef.get(), date,
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH)).show();

        } catch (Exception e) {
            Log.e(TAG, "error while displaying DatePickerDialog" + e);
        }
    }
}
