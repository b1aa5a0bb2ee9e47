/*
 * Validates the fields of an issue-receipt screen and converts date strings between display and
 * transfer formats. Each validate method checks its inputs in a fixed order and stops at the first
 * failure. On failure it shows an alert through CommonHelper, focuses the matching EditText where
 * one is passed, and returns false; true means every check passed. validatePaymentDetails hands
 * cheque and DD modes to validateChequePaymentMode, which expects noOfDays to be computed already,
 * as getNumberOfDays can do from a dd-MM-yyyy cheque date. The date helpers parse with one
 * SimpleDateFormat and reformat with another, some chaining through dateFormater_Ummeed or
 * converDateFormat, and no state is kept beyond constants.
 */
package com.solvavel.ecollectCF.helper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.enums.PaymentMode;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Days;

@SuppressLint("DefaultLocale")
public class IssueReceiptHelper {

    /**
     * Checks scheduleCode, then district, then product. An empty district is reported as an
     * invalid account number and, like an empty scheduleCode, focuses scheduleCode2. An empty
     * product only shows the alert.
     */
    public static boolean validateBasicDetails(Context context , LayoutInflater inflater, String scheduleCode,String product,
                                               EditText scheduleCode2, String district) {
        if (scheduleCode == null || scheduleCode.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            CommonHelper.focusEditText(scheduleCode2);
            return false;
        } else if (district == null || district.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", "Invalid Account number");
            CommonHelper.focusEditText(scheduleCode2);
            return false;
        } else if (product == null || product.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            return false;
        }
        return true;
    }

    /**
     * Requires the bounce charge, penalty interest and foreclosure texts to be non-empty, then
     * totalAmount to be non-zero. The three strings must not be null because equals is called on
     * them. A text of "0" passes these checks, since only emptiness is tested.
     */
    public static boolean validateAmountDescription(Context context , LayoutInflater inflater, double dueAmount, String bounceChargeT,
                                                    String penaltyInterestT, String foreClosureAmntT, String description,
                                                    String otherDescription, double totalAmount, EditText installmentAmountAct,
                                                    EditText bounceChargeAct, EditText penaltyInterestAct, EditText foreClosureAmntAct,
                                                    EditText descriptionEt , EditText otherDescriptionEt) {
        if (bounceChargeT.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.BOUNCE_CHARGE);
            CommonHelper.focusEditText(bounceChargeAct);
            return false;
        } else if (penaltyInterestT.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.PENALTY_INTEREST);
            CommonHelper.focusEditText(penaltyInterestAct);
            return false;
        } else if (foreClosureAmntT.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.FORE_CLOSURE_AMNT);
            CommonHelper.focusEditText(foreClosureAmntAct);
            return false;
        } else if (totalAmount == 0) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.TOTAL_AMOUNT);
            return false;
        }
        return true;
    }

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Neither mobile nor email may be null, because the first check calls equals on both before
     * any null test. The call fails when both are empty. Each flag then makes its field mandatory:
     * mobile needs at least 10 characters, and email must match EMAIL_PATTERN.
     */
    public static boolean validateChangeInMobileOrEmail( Context context, LayoutInflater inflater, String mobile, String email,
                                                         List<File> uploadDocs, boolean isMobileCheck, boolean isEmailCheck,
                                                         EditText mobileAct1, EditText emailAct1) {
        if (mobile.equals("") && email.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MOBILE_EMAIL_MAN);
            return false;
        }
        if (isMobileCheck) {
            if (mobile == null || mobile.equals("")) {
                CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
                CommonHelper.focusEditText(mobileAct1);
                return false;
            } else if (mobile.length() < 10) {
                CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MOBILE_NUMBER);
                CommonHelper.focusEditText(mobileAct1);
                return false;
            }
        }

        if (isEmailCheck) {
            if (email == null || email.equals("")) {
                CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
                CommonHelper.focusEditText(emailAct1);
                return false;
            } else if (!isValidEmail(email)) {
                CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.EMAIL_Id);
                CommonHelper.focusEditText(emailAct1);
                return false;
            }
        }

        return true;
    }

    /**
     * Whole-string match of exactly five letters, four digits and one letter, in either case. For
     * example "abcde1234f" matches, while "ABCDE12345" does not.
     */
    public static final Pattern PAN_NUMBER_PATTERN = Pattern.compile(
            "^[A-Za-z]{5}[0-9]{4}[A-Za-z]{1}$");


    /**
     * Builds the mode label by uppercasing the first character of the enum's toString and
     * lowercasing the rest, so a toString of "CASH" gives "Cash". paymentMode is compared to these
     * labels with case-sensitive equals, so the spinner text must match exactly.
     */
    public static final String CASH_MODE = Character.toString(PaymentMode.CASH.toString().charAt(0)).toUpperCase() + PaymentMode.CASH.toString().toLowerCase().substring(1);
    public static final String CHEQUE_MODE = Character.toString(PaymentMode.CHEQUE.toString().charAt(0)).toUpperCase() + PaymentMode.CHEQUE.toString().toLowerCase().substring(1);
    /**
     * Cash mode is checked in this order: cashAmount must equal totalAmount, the total must not
     * exceed 199999, and cash must be non-zero. Cheque checks run for three exact mode strings,
     * and a PAN is required for cash of 50000 or more. For example, cash 60000 with total 60000
     * and an empty PAN passes the first checks and then fails with the PAN alert. A mode matching
     * none of the strings returns true.
     */
    public static boolean validatePaymentDetails(Context context , LayoutInflater inflater, double cashAmount, double totalAmount,
                                                 String panNumberAct, String paymentMode, String chequeNumberStr,
                                                 String bankNameStr, String branchnameStr, double cashAmount2, String bpName, String extraDetail,
                                                 String chequeDateStr, String micrStr,
                                                 EditText chequeNumberAct, EditText bankNameAct, EditText branchnameAct,
                                                 EditText panNumberET, EditText micrAct, int noOfDays) {
        if (paymentMode == null || paymentMode.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            return false;
        } else if (paymentMode.equals(CASH_MODE) && totalAmount != cashAmount) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.GRAND_TOTALAMOUNT);
            return false;
        } else if (paymentMode.equals(CASH_MODE) && totalAmount > 199999) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.TOTALAMOUNT_RBI);
            return false;
        }else if (paymentMode.equals(CASH_MODE) && cashAmount == 0) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.GRAND_TOTAL);
            return false;
        }else if (paymentMode.equals(CHEQUE_MODE + "/" + PaymentMode.DD.toString()) &&
                !validateChequePaymentMode(context, inflater, chequeNumberStr, bankNameStr, branchnameStr, chequeDateStr,
                        micrStr, chequeNumberAct, bankNameAct, branchnameAct, micrAct, noOfDays)) {
            return false;
        }else if (paymentMode.equals(CHEQUE_MODE) &&
                !validateChequePaymentMode(context, inflater, chequeNumberStr, bankNameStr, branchnameStr, chequeDateStr,
                        micrStr, chequeNumberAct, bankNameAct, branchnameAct, micrAct, noOfDays)) {
            return false;
        }else if (paymentMode.equals(PaymentMode.DD.toString()) &&
                !validateChequePaymentMode(context, inflater, chequeNumberStr, bankNameStr, branchnameStr, chequeDateStr,
                        micrStr, chequeNumberAct, bankNameAct, branchnameAct, micrAct, noOfDays)) {
            return false;
        }else if (paymentMode.equals(CASH_MODE) && cashAmount >= 50000 && panNumberAct.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.PAN_NUMBER);
            return false;
        }else if (paymentMode.equals(CASH_MODE) && cashAmount >= 50000 && !vaidatePanNumber(panNumberAct)) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.PAN_NUMBER_VALIDATION);
            return false;
        }
        return true;
    }

    /**
     * The whole string must match PAN_NUMBER_PATTERN; Pattern.matcher throws on a null argument.
     */
    public static boolean vaidatePanNumber(CharSequence panNumber) {
        return PAN_NUMBER_PATTERN.matcher(panNumber).matches();
    }

    /**
     * Requires a cheque number, bank name, branch name and cheque date, then a MICR of at least 9
     * characters, then fewer than 90 days elapsed. A missing date shows the alert without focusing
     * any field.
     */
    private static boolean validateChequePaymentMode(Context context , LayoutInflater inflater, String chequeNumberStr, String bankNameStr,
                                                     String branchnameStr, String chequeDateStr, String micrStr,
                                                     EditText chequeNumberAct, EditText bankNameAct,
                                                     EditText branchnameAct, EditText micrAct, int noOfDays) {

        if (chequeNumberStr == null || chequeNumberStr.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            CommonHelper.focusEditText(chequeNumberAct);
            return false;
        } else if (bankNameStr == null || bankNameStr.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            CommonHelper.focusEditText(bankNameAct);
            return false;
        } else if (branchnameStr == null || branchnameStr.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            CommonHelper.focusEditText(branchnameAct);
            return false;
        } else if (chequeDateStr == null || chequeDateStr.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MANDATORY_FIELD);
            return false;
        } else if (micrStr == null || micrStr.equals("") || micrStr.length() < 9) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.MICR_CODE);
            CommonHelper.focusEditText(micrAct);
            return false;
        } else if (chequeDateStr != null && !"".equals(chequeDateStr) &&
                noOfDays >= 90) {
            CommonHelper.showCustomAlert(context, inflater, "IssueReceipt", EcollectConstants.NUMBER_OF_DAYS);
            return false;
        }

        return true;
    }

    @SuppressLint("DefaultLocale")
    public static String toCamelCase(final String init) {
        if (init == null)
            return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(word.substring(0, 1).toUpperCase());
                ret.append(word.substring(1).toLowerCase());
            }
            // A space is skipped only once the builder has reached the input's length, which stops
            // a trailing space after the last word. Trailing input spaces survive because split
            // drops trailing empty strings: "ab " gives "Ab " here.
            if (!(ret.length() == init.length()))
                ret.append(" ");
        }

        return ret.toString();
    }

    /**
     * Compiles EMAIL_PATTERN on every call and requires the whole string to match; a null email
     * throws from matcher.
     */
    public static boolean isValidEmail(final String email) {

        boolean valid = false;

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);

        Matcher matcher = pattern.matcher(email);

        if (matcher.matches()) {

            valid = true;
        }

        return valid;
    }

    /**
     * Builds a themed dialog with a message that cannot be cancelled with the back key. No buttons
     * are set, so the caller must add any before showing it.
     */
    public static AlertDialog.Builder defaultDialog_logout(Context context, String text) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context,R.style.DialogTheme);
        alert.setMessage(text).setCancelable(false);

        return alert;

    }
    /**
     * Converts "dd-MM-yyyy" to "dd-MMM-yyyy", so "20-02-2017" gives "20-Feb-2017" in an English
     * locale. Parsing is lenient, so "32-01-2017" rolls over to "01-Feb-2017". A failed parse is
     * only printed, leaving date null for the format call, so callers must pass a parseable date.
     */
    public static String converDate(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
        return displayFormat.format(date);
    }

    /**
     * Converts "yyyy-MM-dd" to "dd-MMM-yyyy", for example "2017-02-20" to "20-Feb-2017". Text
     * after a valid date prefix is ignored by parse. dateFormater_CFL depends on this method.
     */
    public static String converDateFormat(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
        return displayFormat.format(date);
    }

    /**
     * Converts "dd-MM-yyyy" to "yyyy-MM-dd", for example "20-02-2017" to "2017-02-20". Unlike
     * dateFormater_Ummeed it does not return the input when parsing fails.
     */
    public static String converDateFormat1(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
        return displayFormat.format(date);
    }

    /**
     * Takes a "dd-MM-yyyy" date, uses dateFormater_Ummeed to get "yyyy-MM-dd", then formats it as
     * a midnight timestamp: "20-02-2017" becomes "2017-02-20T00:00:00". If the first step cannot
     * parse the input, it gets its input back and the second parse runs on that. If that parse
     * also fails, the intermediate string is returned unchanged.
     */
    public static String convertDateFormat(String inputTransDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date startDate;
        String newDateString = dateFormater_Ummeed(inputTransDate);
        try {
            startDate = sdf.parse(newDateString);
            newDateString = df.format(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss", drops the time and passes the date through converDateFormat,
     * so "2017-02-20T10:15:00" becomes "20-Feb-2017". If parsing fails, the error is logged and
     * the input is returned unchanged.
     */
    public static String dateFormater_CFL(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
            String outputTransDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            inputTransDate = converDateFormat(outputTransDate);

        } catch (ParseException e) {
            Log.e("", e.getMessage());
        }
        return inputTransDate;

    }

    /**
     * Runs the same steps as dateFormater_CFL and gives the same result for the same input,
     * including returning the input when parsing fails.
     */
    public static String dateFormater_CFL_tttodd(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
            String outputTransDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            inputTransDate = converDateFormat(outputTransDate);

        } catch (ParseException e) {
            Log.e("", e.getMessage());
        }
        return inputTransDate;

    }

    /**
     * Converts "dd-MM-yyyy" to "yyyy-MM-dd". On a parse failure it logs the error and returns the
     * input untouched, which is what convertDateFormat receives in that case.
     */
    public static String dateFormater_Ummeed(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
            inputTransDate = new SimpleDateFormat("yyyy-MM-dd").format(date); // outPut
            // ,"2017-02-20"
        } catch (ParseException e) {
            Log.e("", e.getMessage());
        }
        return inputTransDate;

    }

    /**
     * Converts "yyyy-MM-dd" to day and short month only, so "2017-02-20" gives "20 Feb" and the
     * year is dropped.
     */
    public static String converDateToMonth(String inputTransDate) {


        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM");
        return displayFormat.format(date);
    }

    /**
     * Reads "dd-MM-yyyy" and outputs day and short month only, so "20-02-2017" gives "20 Feb" with
     * no year.
     */
    public static String converDateToYear(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM");
        return displayFormat.format(date);

    }


    /**
     * Gives the same output as converDateToMonth, reading "yyyy-MM-dd" and producing a value such
     * as "20 Feb".
     */
    public static String converDateToYear1(String inputTransDate) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = parseFormat.parse(inputTransDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM");
        return displayFormat.format(date);
    }

    /**
     * Adds a "No" button that cancels the dialog and leaves the positive button to the caller.
     * Because cancelable is false, the back key does not dismiss it.
     */
    public static AlertDialog.Builder defaultDialog(Context context, String string) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context,R.style.DialogTheme);
        alert.setMessage(string).setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        return alert;

    }

    @SuppressLint("SimpleDateFormat")
    public static int getNumberOfDays(String chequeDate) {
        int days;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String dateInString = chequeDate;

            Date date = dateFormat.parse(dateInString);

            DateTime startDateTime = new DateTime(date);
            DateTime nowDateTime = new DateTime();
            // Days.daysBetween counts complete days, so a date of today gives 0, yesterday gives
            // 1, and a future date gives a negative number.
            days = Days.daysBetween(startDateTime.toDateTime(), nowDateTime.toDateTime()).getDays();
            return days;

        } catch (Exception e) {
            Log.e("IssueReceiptHelper", "error while calculating number of days", e);
        }
        return 0;
    }

    /**
     * Converts "yyyy-MM-dd'T'HH:mm:ss" to "dd MMMM yyyy" with the full month name, so
     * "2017-02-20T10:15:00" gives "20 February 2017" in an English locale. A failed parse is only
     * printed, leaving startDate null for the format call.
     */
    public static String converDateForWhatsapp(String inputTransDate) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String newDateString = inputTransDate;
        Date startDate = null;
        try {
            startDate = parseFormat.parse(newDateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat parseFormat2 = new SimpleDateFormat("dd MMMM yyyy");
        return parseFormat2.format(startDate);
    }

    /**
     * Returns today's date as "dd-MM-yyyy" in the default time zone. The catch branch repeats the
     * same formatting.
     */
    public static String getCurrentDateForSendPaymentLink() {
        Date myDate = new Date();
        String newDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            newDate = sdf.format(myDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String newDate1 = sdf.format(myDate);
            newDate = newDate1;
        }
        return newDate;
    }
}
