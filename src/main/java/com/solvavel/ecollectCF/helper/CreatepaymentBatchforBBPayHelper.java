/*
 * Helpers for the BBPay payment-batch screens: a word capitaliser, two input validators and a
 * confirmation dialog builder. Each validator checks its inputs in a fixed order and stops at the
 * first failure. On failure it shows an alert, usually focuses the offending field, and returns
 * false. The caller computes the day difference and passes it in; only 0 to 3 days is accepted.
 * The dialog builder is returned unshown, with only a "No" action preset, so the caller adds its
 * own positive action and shows it.
 */
package com.solvavel.ecollectCF.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

public class CreatepaymentBatchforBBPayHelper {

    /**
     * This method will capitalise the first letter of each word and lowercase the rest
     *
     * @param s String which is to converted
     * @return Converted String
     */
    public static String toCamelCase(final String s) {
        // Null input gives null output, so callers must handle null themselves.
        if (s == null) {
            return null;
        }
        // Splits on single spaces, so "a  b" gives "a", "" and "b". Trailing spaces yield no words
        // because split drops trailing empty strings.
        final String[] words = s.split(" ");
        final StringBuilder sb = new StringBuilder(s.length());

        for (final String word : words) {
            // Empty words add no letters, but the space check below still runs for them, so runs
            // of spaces are kept as they were.
            if (!word.isEmpty()) {
                sb.append(word.substring(0, 1).toUpperCase());
                sb.append(word.substring(1).toLowerCase());
            }
            // A space is added after each word until the builder reaches the input's length. For
            // "hello WORLD" (11 chars), the builder holds 5 chars after "Hello", so a space is
            // added; after "World" it holds 11, so none is added, giving "Hello World". For "ab "
            // the result is "Ab ".
            if (sb.length() != s.length()) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Validates all the mandatory fields for BBPay functionality
     *
     * @param agentName    agentName
     * @param agentID agentID
     * @param aNameTV  agent name field
     * @param aIdTV  agent id field
     * @param fromDateTV fromDateTV
     * @param toDateTV  toDateTV
     * @param paymentSp  paymentSp
     * @param paymentModeIDs  paymentModeIDs
     * @param paymentModeTempTV paymentModeTempTV
     * @param productIDS productIDS
     * @param ProductTempTV ProductTempTV
     * @param fromDate FromDate
     * @param toDate ToDate
     * @param diff  Date Difference
     *
     * @return true if all parameters are filed widh proper values
     */
    public static boolean validateBasicDetails(Context context, LayoutInflater inflater, String agentName,
                                               String agentID, EditText aNameTV, EditText aIdTV,
                                               EditText fromDateTV, EditText toDateTV,Spinner paymentSp, String paymentModeIDs,TextView paymentModeTempTV,
                                               String productIDS,TextView ProductTempTV, String fromDate, String toDate, int diff) {

        // Checks run in this order: name, id, from date, to date, day difference, payment mode,
        // product. Only the first failure is reported.
        if (agentName == null || agentName.equals("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.AGENT_NAME_REQ);
            CommonHelper.focusEditText(aNameTV);
            return false;
        } else if (agentID == null  || agentID.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.AGENT_ID_REQ);
            CommonHelper.focusEditText(aIdTV);
            return false;
        } else if (fromDate == null || fromDate.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.FROM_DATE_REQ);
            CommonHelper.focusEditText(fromDateTV);
            return false;
        } else if (toDate == null || toDate.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.TO_DATE_REQ);
            CommonHelper.focusEditText(toDateTV);
            return false;
        } else  if (diff < 0) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.FROMDATE_GREATER_TODATE_REQ);
            CommonHelper.focusEditText(toDateTV);
            return false;
        }
        else  if (diff > 90) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.DAY_DIFF_REQ);
            CommonHelper.focusEditText(toDateTV);
            return false;
        }
        else  if (diff > 3) {
            // Unlike the other date checks, this branch does not move focus to a field.
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.DAY_DIFF_REQ_3);
            return false;
        }

        // Only an empty string fails here; a null payment mode ID passes, and the product check
        // below works the same way.
        if(paymentModeIDs!=null && paymentModeIDs.equalsIgnoreCase("")){
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.PAYMENT_MODE_REQ);
            return false;
        }
        if(productIDS!=null && productIDS.equalsIgnoreCase("")){
            CommonHelper.showCustomAlert(context, inflater,
                    "Create Payment Batch for BBPay", EcollectConstants.PRODUCT_MODE_REQ);
            return false;
        }

        return true;
    }

    /**
     * Validates all the mandatory fields for BBPay search functionality
     *
     * @param agentName    agentName
     * @param agentID agentID
     * @param aNameTV  agent name field
     * @param aIdTV  agent id field
     * @param fromDateTV fromDateTV
     * @param toDateTV  toDateTV
     * @param fromDate FromDate
     * @param toDate ToDate
     * @param productTV selected product
     * @param diff  Date Difference
     *
     * @return true if all parameters are filed widh proper values
     */
    public static boolean validateBasicDetails_Search(Context context, LayoutInflater inflater, String agentName,
                                               String agentID, EditText aNameTV, EditText aIdTV,
                                               EditText fromDateTV, EditText toDateTV, String fromDate, String toDate,
                                                      String productTV, int diff) {

        if (agentName == null || agentName.equals("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.AGENT_NAME_REQ);
            CommonHelper.focusEditText(aNameTV);
            return false;
        } else if (agentID == null || agentID.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.AGENT_ID_REQ);
            CommonHelper.focusEditText(aIdTV);
            return false;
        } else if (fromDate != null && fromDate.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.FROM_DATE_REQ);
            CommonHelper.focusEditText(fromDateTV);
            return false;
        } else if (toDate != null && toDate.equalsIgnoreCase("")) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.TO_DATE_REQ);

            CommonHelper.focusEditText(toDateTV);
            return false;
        } else  if (diff < 0) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.FROMDATE_GREATER_TODATE_REQ);
            CommonHelper.focusEditText(toDateTV);
            return false;
        }
        else  if (diff > 90) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.DAY_DIFF_REQ);
            CommonHelper.focusEditText(toDateTV);
            return false;
        }
        else  if (diff > 3) {
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.DAY_DIFF_REQ_3);
            CommonHelper.focusEditText(toDateTV);
            return false;
        }
        // A null product passes; only an empty selection is rejected.
        if(productTV!=null && productTV.equalsIgnoreCase("")){
            CommonHelper.showCustomAlert(context, inflater,
                    "Search and Edit Batch for BBPay", EcollectConstants.PRODUCT_MODE_REQ);
            return false;
        }

        return true;
    }

    public static AlertDialog.Builder defaultDialog(final Context context, String message) {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        // Because the dialog is not cancelable, back or outside taps do not dismiss it. It closes
        // only through a button.
        dialogBuilder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only closes the dialog; any other action belongs to a positive button
                        // the caller adds.
                        dialog.cancel();
                    }
                });

        return dialogBuilder;
    }


}
