/*
 * Turns a recognized speech action into a started screen. `getActivityName` maps the action to an
 * `APIAIActionNames.actions` constant and records an analytics event. It then picks the target
 * activity class and, for some actions, builds an Intent with extras taken from the result's
 * parameters. Actions without extras get a plain Intent after the switch. Every intent that gets
 * built is marked as coming from voice search, carries the server's spoken reply, and is both
 * started and returned.
 */
package com.solvavel.speechIntegrationFramework.userconfig;

import ai.api.model.Result;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonElement;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.ProfileSettingsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.MyCollectionsActivity;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.activity.SearchMyReceiptActivity;
import com.solvavel.ecollectCF.activity.TodaysPtpActivity;
import com.solvavel.ecollectCF.activity.TopTenAccountActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.MapActionActivityIF;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.SIUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;

public class MapActionActivity implements MapActionActivityIF {

    private static final String TAG = "MapActionActivity";
    /**
     * Replaced on each call, so it only holds the tracker of the latest action.
     */
    GAmanager gAmanager;

    @Override
    public Intent getActivityName(String action, Context context, Result result) {
        Class activity = null;
        Intent intent = null;
        HashMap<String, JsonElement> parameters = result.getParameters();
        // Read before the try block so the reply is at hand when the final extras are added.
        String apiai_reply_from_server = result.getFulfillment().getSpeech();


        try {

            // For example, "issue_receipt" becomes `ISSUE_RECEIPT`. An unknown name makes
            // `valueOf` throw before any intent exists, so the catch shows a toast and null is
            // returned.
            APIAIActionNames.actions recognizedAction = APIAIActionNames.actions.valueOf(action.toUpperCase());
            Log.d(TAG, "action = " + recognizedAction);//to identify the action
            Log.d(TAG, "patameters = " + parameters);
            gAmanager = new GAmanager();
            // `setTracker` takes the Application, so the application context is cast to it.
            gAmanager.setTracker((Application) context.getApplicationContext(), context);
            Log.d("testingkis11", "tracker set" + recognizedAction.name());

            // `name()` is the constant name, so the event label is `ISSUE_RECEIPT`, not the wire
            // name `issue_receipt`.
            if (!recognizedAction.name().equals("")) {
                gAmanager.setEvent("speechIntegration",recognizedAction.name());
            }


            // Cases that only set `activity` leave `intent` null and get a plain intent after the
            // switch.
            switch (recognizedAction){
                case ISSUE_RECEIPT:
                    activity = IssueReceiptActivity.class;
                    Bundle bundle = new Bundle();
                    List<Receipt> receipts;
                    // Takes the first NOT_USED receipt number allocated to the logged-in agent. If
                    // that list is empty, `get(0)` throws before an intent is built, so no screen
                    // opens.
                    receipts = EcollectDAO.getInstance(context).getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, HomeActivity.agentObj.getUSERNAME());
                    bundle.putString(DataBaseHandler.RECEIPT_NUMBER, receipts.get(0).getReceiptNumber());
                    String r1 = activity.getName();
                    intent = new Intent(context, Class.forName(r1));
                    intent.putExtras(bundle);
                    break;

                case MY_RECEIPTS:

                    activity = SearchMyReceiptActivity.class;
                    String activity_name = SearchMyReceiptActivity.class.getName();
                    // `ObjectUtils.toString` turns a missing parameter into "". A present one
                    // becomes the element's JSON text, so a string value keeps its quotes.
                    String date_period = ObjectUtils.toString(parameters.get("date-period"));
                    String date_ = ObjectUtils.toString(parameters.get("date"));

                    intent = new Intent(context, Class.forName(activity_name));
                    intent.putExtra("date-period",date_period);
                    intent.putExtra("date",date_);
                    break;

                case MY_COLLECTION:
                    activity = MyCollectionsActivity.class;
                    break;

                // `SINGLE_TOP` makes Android reuse the `TodaysPtpActivity` instance already on top
                // instead of stacking a new one, and `KNOW_MORE` marks the follow-up.
                case TODAYS_PTP_YES:
                    activity = TodaysPtpActivity.class;
                    String r2 = activity.getName();
                    intent = new Intent(context, Class.forName(r2));

                    intent.putExtra("KNOW_MORE", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    break;
                case TODAYS_PTP:
                    activity = TodaysPtpActivity.class;
                    break;
                case SHOW_TOP_ACCOUNTS:
                    activity = TopTenAccountActivity.class;
                    break;

                case PROFILE_SETTINGS:
                    activity = ProfileSettingsActivity.class;
                    break;

                // `BASIC_DETAILS` and `CHANGE_PASSWORD` open the same `ProfileSettingsActivity`,
                // told apart only by which boolean extra is set.
                case BASIC_DETAILS:
                    activity = ProfileSettingsActivity.class;
                    String r3 = activity.getName();
                    intent = new Intent(context, Class.forName(r3)).putExtra("open_basic_deatils", true);
                    break;

                case CHANGE_PASSWORD:
                    activity = ProfileSettingsActivity.class;
                    String r4 = activity.getName();
                    intent = new Intent(context, Class.forName(r4)).putExtra("open_change_password", true);
                    break;

                case SEARCH_ACCOUNT:

                    activity = SearchAccountActivity.class;
                    String r5 = activity.getName();

                    intent = new Intent(context, Class.forName(r5));
                    // The `encollect_parameters` value travels as `search_type`, and
                    // `number-sequence` keeps its own key.
                    String action_parameterName = ObjectUtils.toString(parameters.get("encollect_parameters"));
                    String atoz_values = ObjectUtils.toString(parameters.get("number-sequence"));
                    intent.putExtra("search_type", action_parameterName);
                    intent.putExtra("number-sequence", atoz_values);
                    break;

                case HOME:
                    activity = HomeActivity.class;
                    break;

                // Opens the account search flagged `isFromUpdateFeedback`, with the full feedback
                // parameter set, whereas `UPDATE_FEEDBACK_FORM` opens the feedback form directly.
                case UPDATE_FEEDBACK:

                    activity = SearchAccountActivity.class;
                    String r6 = activity.getName();

                    intent = new Intent(context, Class.forName(r6)).putExtra("isFromUpdateFeedback", true);
                    intent = updateFeedback_common_parameters(intent, parameters);

                    break;
                case UPDATE_FEEDBACK_FORM:

                    activity = UpdateFeedbackActivity.class;
                    String r7 = activity.getName();

                    intent = new Intent(context, Class.forName(r7)).putExtra("isFromUpdateFeedback", true);
                    intent = updateFeedback_common_parameters(intent, parameters);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    break;


                // Only a constant added to the enum without a case here lands here, and it returns
                // before anything is launched.
                default:
                    SIUtil.showToastInMidOfScreen(context, "Please try again");
                    return null;
            }

            // actions without extras open their activity with a plain intent
            if (intent == null) {
                String r10 = activity.getName();
                intent = new Intent(context, Class.forName(r10));
            }
        } catch (Exception e) {
            // If the failure came after an intent was assigned, that intent is still started
            // below.
            SIUtil.showToastInMidOfScreen(context, "Please try again");
            e.printStackTrace();
        }

        // These extras and the no-animation flag are applied to every intent, whichever branch
        // built it.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("from_voice_search", true);
            intent.putExtra("reply_from_server", apiai_reply_from_server);

            // The screen is started here as well as returned, so the caller should not start it
            // again.
            context.startActivity(intent);
        }



        return intent;
    }


    /**
     * Copies nine result parameters into extras and returns the same intent. It renames `any` to
     * `update_feedback_remarks`, `number` to `amount`, and `encollect_parameters` to
     * `search_type`. Missing parameters become "".
     */
    private static Intent updateFeedback_common_parameters(Intent intent, HashMap<String, JsonElement> parameters) {

        String action_parameterName = ObjectUtils.toString(parameters.get("encollect_parameters"));
        String atoz_number = ObjectUtils.toString(parameters.get("number-sequence"));
        String update_feedback_customer_met = ObjectUtils.toString(parameters.get("update_feedback_customer_met"));
        String update_feedback_desposition = ObjectUtils.toString(parameters.get("update_feedback_desposition"));
        String update_feedback_submit = ObjectUtils.toString(parameters.get("update_feedback_submit"));
        String update_feedback_remarks = ObjectUtils.toString(parameters.get("any"));
        String date_ = ObjectUtils.toString(parameters.get("date"));
        String date_period = ObjectUtils.toString(parameters.get("date-period"));
        String number = ObjectUtils.toString(parameters.get("number"));
        intent.putExtra("search_type", action_parameterName);
        intent.putExtra("number-sequence", atoz_number);
        intent.putExtra("update_feedback_customer_met", update_feedback_customer_met);
        intent.putExtra("update_feedback_desposition", update_feedback_desposition);
        intent.putExtra("update_feedback_submit", update_feedback_submit);
        intent.putExtra("update_feedback_remarks", update_feedback_remarks);
        intent.putExtra("date",date_);
        intent.putExtra("date-period",date_period);
        intent.putExtra("amount",number);

        return intent;
    }


}
