/*
 * Validates the registration screen's inputs and highlights missing mandatory ones.
 * validateRegistrationForm tests fields in a fixed order and stops at the first failure, showing
 * an alert through CommonHelper and usually focusing the matching field. isValidEmail and
 * isValidPassword supply the regex checks it relies on. markMandatoryFields separately colours
 * each field label red or black so all gaps show at once.
 */
package com.solvavel.commons.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.commons.constants.CommonECollectConstants;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationFormValidation {

    public static final String REGISTRATION = "Registration";
    /**
     * Lookaheads require at least one digit, lowercase letter, uppercase letter and one of the
     * listed symbols anywhere, and .{8,20} bounds the whole length. For example "Abcdef1!"
     * matches, "abcdef1!" fails for lack of an uppercase letter, and a 21-character string fails
     * on length.
     */
    private static final String PASSWORD_PATTERN =
            "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[!#$%&'()*+,-./:;<=>?@^_`~{|}~]).{8,20})";

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";


    /**
     * Returns true only when every check passes; each failing branch shows its message and yields
     * false. Callers must pass non-null role, fileList and alternateMobile, which are read without
     * null checks once the earlier checks pass.
     */
    public static boolean validateRegistrationForm(Context context, LayoutInflater inflater, String agencyCode, String agencyName, String state, String city,
                                                   String lastName, String firstName, String dob, String role, String mobile, String alternateMobile,
                                                   String email, String password, String confirmPassword, File photo, List<File> fileList, EditText agencyCodeEditText, EditText agencyNameEditText,
                                                   EditText cityEditText, EditText firstNameEditText, EditText lastNameEditText, EditText dobEditText,
                                                   EditText mobileEditText, EditText emailEditText, EditText alternateMobileEditText, EditText passwordEditText, EditText confirmPasswordEditText) {
        // The generic toast covers a null agency code, or the case where every listed text field
        // is empty and city and role are null; a partly filled form falls to the field-by-field
        // checks below instead.
        if (agencyCode == null || (agencyCode.equals("") && agencyName.equals("") && state.equals("") && city == null && firstName.equals("")
                && lastName.equals("") && dob.equals("") && role == null && mobile.equals("")
                && password.equals("") && confirmPassword.equals(""))) {
            Toast.makeText(context, CommonECollectConstants.ENTER_ALL_FIELDS, Toast.LENGTH_SHORT).show();
            return false;
        } else if (agencyCode == null || agencyCode.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_AGENCY_CODE);
            CommonHelper.focusEditText(agencyCodeEditText);

        } else if (agencyName == null || agencyName.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, "Please enter agency name");
            CommonHelper.focusEditText(agencyNameEditText);

        } else if (city == null || city.equals("")) {
            // City, a confirm-password mismatch, a missing photo and missing ID proof return false
            // at once without focusing a field.
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_CITY);
            return false;

        } else if (firstName == null || firstName.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_FIRST_NAME);
            CommonHelper.focusEditText(firstNameEditText);

        } else if (lastName == null || lastName.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_LAST_NAME);
            CommonHelper.focusEditText(lastNameEditText);

        } else if (dob == null || dob.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_DOB);
            CommonHelper.focusEditText(dobEditText);

        } else if (role.equals("--select role--"))
        {
            // The role counts as missing only while it still equals the placeholder text.
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_ROLE);

        } else if (mobile == null || mobile.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_MOBILE);
            CommonHelper.focusEditText(mobileEditText);

        } else if (mobile.length() < 10) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_TEN_DIGIT_MOBILE);
            CommonHelper.focusEditText(mobileEditText);

        } else if (email == null || email.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_EMAIL);
            CommonHelper.focusEditText(emailEditText);

        } else if (!isValidEmail(email)) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.EMAIL_VALIDATION);
            CommonHelper.focusEditText(emailEditText);

        } else if (password == null || password.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_PASSWORD);
            CommonHelper.focusEditText(passwordEditText);

        } else if (password.equals(email)) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.PASSWORD_EMAIL_SAME);
            CommonHelper.focusEditText(passwordEditText);
        } else if (!isValidPassword(password)) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.PASSWORD_VALIDATION);
            CommonHelper.focusEditText(passwordEditText);

        } else if (confirmPassword == null || confirmPassword.equals("")) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_CONFIRM_PASSWORD);
            CommonHelper.focusEditText(confirmPasswordEditText);

        } else if (!password.equals(confirmPassword)) {
            // Compared only after the password has passed the pattern, so the confirmation needs
            // no pattern check of its own.
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.PASSWORD_CONFIRM_PASSWORD);
            return false;

        } else if (photo == null) {
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.UPLOAD_PHOTO);
            return false;

        } else if (fileList.size() == 0) {
            // An empty ID proof list fails; the files themselves are not inspected.
            CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.UPLOAD_ID_PROOF);
            return false;

        } else if (alternateMobile.length() > 0) {
            // The alternate mobile is optional: empty passes, otherwise it needs at least ten
            // characters, so "12345" fails and "1234567890" passes.
            if (alternateMobile.length() < 10) {
                CommonHelper.showCustomAlert(context, inflater, REGISTRATION, CommonECollectConstants.ENTER_TEN_DIGIT_MOBILE);
                CommonHelper.focusEditText(alternateMobileEditText);

            } else {
                return true;
            }

        } else {
            return true;

        }
        // Branches that show an alert and focus a field fall through to here rather than returning
        // inside the chain.
        return false;
    }

    /**
     * matches() requires the whole string to fit the pattern, and the pattern is compiled on each
     * call; a null password throws.
     */
    public static boolean isValidPassword(final String password) {
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();

    }

    /**
     * Same whole-string match against EMAIL_PATTERN; hex is the address being tested.
     */
    public static boolean isValidEmail(final String hex) {
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(hex);
        return matcher.matches();
    }

    /**
     * mark mandatory fields in red color
     *
     * @param context
     * @param agencyCode
     * @param agencyCodeEditText
     * @param agencyName
     * @param agencyNameEditText
     * @param state
     * @param city
     * @param cityEditText
     * @param lastName
     * @param lastNameEditText
     * @param firstName
     * @param firstNameEditText
     * @param dob
     * @param dobEditText
     * @param role
     * @param roleEditText
     * @param mobile
     * @param mobileEditText
     * @param alternateMobile
     * @param email
     * @param emailEditText
     * @param password
     * @param passwordEditText
     * @param confirmPassword
     * @param confirmPasswordEditText
     * @param photo
     * @param fileList
     * @param idProofEditText
     * @param mPPhotoEditText
     */
    public static void markMandatoryFields(Context context, String agencyCode, TextView agencyCodeEditText, String agencyName, TextView agencyNameEditText, String
            state, String city, TextView cityEditText, String lastName, TextView lastNameEditText, String firstName, TextView firstNameEditText, String dob, TextView dobEditText, String
                                                   role, TextView roleEditText, String mobile, TextView mobileEditText, String alternateMobile, String email, TextView emailEditText, String password, TextView passwordEditText, String
                                                   confirmPassword, TextView confirmPasswordEditText, File photo, List<File> fileList, TextView idProofEditText, TextView mPPhotoEditText) {
        // Each field is coloured independently, so every empty mandatory field turns red and every
        // filled one turns black in a single call, whatever validateRegistrationForm reports.
        if (agencyCode == null || agencyCode.equals("")) {
            agencyCodeEditText.setTextColor(Color.RED);
        } else {
            agencyCodeEditText.setTextColor(Color.BLACK);
        }

        if ((agencyName == null || agencyName.equals(""))) {
            agencyNameEditText.setTextColor(Color.RED);
        } else {
            agencyNameEditText.setTextColor(Color.BLACK);
        }

        if ((city == null || city.equals(""))) {
            cityEditText.setTextColor(Color.RED);
        } else {
            cityEditText.setTextColor(Color.BLACK);
        }

        if ((firstName == null || firstName.equals(""))) {
            firstNameEditText.setTextColor(Color.RED);
        } else {
            firstNameEditText.setTextColor(Color.BLACK);
        }

        if (lastName == null || lastName.equals("")) {
            lastNameEditText.setTextColor(Color.RED);
        } else {
            lastNameEditText.setTextColor(Color.BLACK);
        }

        if (dob == null || dob.equals("")) {
            dobEditText.setTextColor(Color.RED);
        } else {
            dobEditText.setTextColor(Color.BLACK);
        }

        // As in validation, the role counts as missing only while it equals the placeholder, and
        // it must be non-null here.
        if (role.equals("--select role--")) {
            roleEditText.setTextColor(Color.RED);
        } else {
            roleEditText.setTextColor(Color.BLACK);
        }

        if (mobile == null || mobile.equals("")) {
            mobileEditText.setTextColor(Color.RED);
        } else {
            mobileEditText.setTextColor(Color.BLACK);
        }

        if (email == null || email.equals("")) {
            emailEditText.setTextColor(Color.RED);
        } else {
            emailEditText.setTextColor(Color.BLACK);
        }

        if (password == null || password.equals("")) {
            passwordEditText.setTextColor(Color.RED);
        } else {
            passwordEditText.setTextColor(Color.BLACK);
        }

        if (confirmPassword == null || confirmPassword.equals("")) {
            confirmPasswordEditText.setTextColor(Color.RED);
        } else {
            confirmPasswordEditText.setTextColor(Color.BLACK);
        }
        // The photo is missing when null and ID proof when its list is empty, matching the last
        // two checks in validateRegistrationForm.
        if (photo == null) {
            mPPhotoEditText.setTextColor(Color.RED);
        } else {
            mPPhotoEditText.setTextColor(Color.BLACK);

        }

        if (fileList.size() == 0) {
            idProofEditText.setTextColor(Color.RED);
        } else {
            idProofEditText.setTextColor(Color.BLACK);
        }

    }

}
