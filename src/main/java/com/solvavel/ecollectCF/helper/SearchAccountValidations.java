/*
 * Checks the search-account form: an account type must be selected, and then a date of birth is
 * required. For "Credit Card" a date of birth or an employee id is enough. The first failure shows
 * an alert and returns false.
 */
package com.solvavel.ecollectCF.helper;

import android.content.Context;
import android.view.LayoutInflater;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.constants.EcollectConstants;

public class SearchAccountValidations {
    public static final String SEARCH = "Search Account";

    /**
     * A null branch or "select" in any case means no type was chosen. For example, "Loan" with an
     * empty Dob fails even when employeeId is set, while "credit card" with only employeeId
     * passes.
     */
    public static boolean validateRegistrationForm(Context context, LayoutInflater inflater, String customerName, String Dob,
                                                         String number, String email, String branch, String employeeId) {
        if (branch != null && !branch.equalsIgnoreCase("select")) {
            if (branch.equalsIgnoreCase("Credit Card")) {
                if  ((Dob == null || Dob.equals("")) && (employeeId == null || employeeId.equals(""))) {
                    CommonHelper.showCustomAlert(context, inflater, SEARCH, EcollectConstants.ANY_FIELD_REQUIRED);
                    return false;
                }
            } else if (Dob == null || Dob.equals("")) {
                CommonHelper.showCustomAlert(context, inflater, SEARCH, EcollectConstants.ANY_FIELD_REQUIRED);
                return false;
            }
        } else{
            CommonHelper.showCustomAlert(context, inflater, SEARCH, EcollectConstants.ACCOUNTTYPE_REQUIRED);
            return false;
        }
        return true;
    }
}
