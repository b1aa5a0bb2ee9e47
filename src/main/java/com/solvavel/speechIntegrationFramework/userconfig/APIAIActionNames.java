/*
 * Lists the action names the speech service can return, each constant carrying its lower-case wire
 * name. `MapActionActivity` resolves an incoming action by upper-casing it and calling `valueOf`,
 * so each constant name must equal its wire name upper-cased.
 */
package com.solvavel.speechIntegrationFramework.userconfig;

public class APIAIActionNames {

    public enum actions
    {
        HOME("home"),ISSUE_RECEIPT("issue_receipt"),MY_COLLECTION("my_collection"),
        MY_RECEIPTS("my_receipts"),PROFILE_SETTINGS("profile_settings"),SEARCH_ACCOUNT("search_account"),
        TODAYS_PTP("todays_ptp"),TODAYS_PTP_YES("todays_ptp_yes"),SHOW_TOP_ACCOUNTS("show_top_accounts"),
        UPDATE_FEEDBACK("update_feedback"),BASIC_DETAILS("basic_details"),CHANGE_PASSWORD("change_password")
        ,UPDATE_FEEDBACK_FORM("update_feedback_form");


        private final String name;

        actions(String s) {
            name = s;
        }

        /**
         * Compares case-insensitively, so "HOME" and "home" both match `HOME`.
         */
        public boolean equalsName(String otherName) {
            return name.equalsIgnoreCase(otherName);
        }

        /**
         * Returns the wire name, not the constant name that `name()` gives.
         */
        public String toString() {
            return name;
        }
    }
}
