/*
 * Drives voice commands under Robolectric from start to finish. The mic button opens a listener,
 * AppFlow.say feeds it recognised words, and the reply's action is mapped to a screen whose extras
 * and spoken output are checked. The map and opens helpers skip recognition: they parse a reply
 * into the SDK's Result and call the action mapper directly, and opens also checks the extras
 * every voice start carries. The later tests go through the mapper's actions one by one and check
 * how receiving screens strip the JSON quoting left on parameter values.
 */
package com.solvavel.speech;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import ai.api.GsonFactory;
import ai.api.model.Result;

import com.google.gson.JsonObject;
import com.solvavel.AppFlow;
import com.solvavel.commons.activity.ProfileSettingsActivity;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.MyCollectionsActivity;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.activity.SearchAccountResultsActivity;
import com.solvavel.ecollectCF.activity.SearchMyReceiptActivity;
import com.solvavel.ecollectCF.activity.SearchMyReceiptResultActivity;
import com.solvavel.ecollectCF.activity.TodaysPtpActivity;
import com.solvavel.ecollectCF.activity.TopTenAccountActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.InterfaceHandler;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice commands: the mic button, the recogniser's words, the API.AI query stand-in, the screen
 * the reply's action maps to, and what that screen does and says.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
        // Without this, an engine created by an earlier test would be reused and its spoken list
        // would start non-empty, which would break the exact list comparisons below.
        Speech.freshEngine();
    }

    @Test
    public void spokenAccountSearchOpensTheAccountAndReadsItOut() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.microPhoneButton);
        AppFlow.say("search account 20481001");

        Activity search = AppFlow.awaitNext();
        assertTrue(search instanceof SearchAccountActivity);
        // The extra records that the search screen was started by voice, and the spoken number
        // lands in the account field.
        assertTrue(search.getIntent().getBooleanExtra("from_voice_search", false));
        assertEquals("20481001", AppFlow.text(search, R.id.accountNo));
        Activity results = AppFlow.awaitNext();
        assertTrue(results instanceof SearchAccountResultsActivity);
        // the one account found opens at once, and is read out
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("LN20481001", details.getStringExtra("accountNumber"));
        // The readout is compared piece by piece with its exact spacing, such as the doubled
        // spaces in " having e m i of  rupees  3450". Any change to the wording or spacing breaks
        // this.
        assertEquals(Arrays.asList("sunita deshpande", " having e m i of  rupees  3450", "  is in bucket  2",
                " and  lives in kothrud"), Speech.spoken());
    }

    @Test
    public void spokenFeedbackIsAskedForAnswerByAnswerAndSubmitted() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.grantPermissions();
        // Counting beforehand lets the wait below detect the new record and read it at index
        // earlier.
        int earlier = StubServer.feedbackFor("LN20481001").size();
        AppFlow.click(home, R.id.microPhoneButton);
        AppFlow.say("update feedback 20481001");
        assertTrue(AppFlow.awaitNext() instanceof SearchAccountActivity);
        assertTrue(AppFlow.awaitNext() instanceof SearchAccountResultsActivity);
        // awaitTop drains every intent started so far and opens only the last one, the form, which
        // sits on top.
        Activity form = Speech.awaitTop();
        assertTrue(form instanceof UpdateFeedbackActivity);
        assertEquals("LN20481001", AppFlow.text(form, R.id.accountnoET));

        // each question is asked aloud, then the listener opens for the answer
        AppFlow.say("field visit");
        // After each answer the form is asked for again with a single-top intent. deliverTo hands
        // that intent to the open form, which is where the answer gets applied, so each field is
        // checked only after the delivery.
        Speech.deliverTo(form);
        assertEquals("Field Visit", Speech.selected(form, R.id.customermet));
        AppFlow.say("disposition DL");
        Speech.deliverTo(form);
        assertEquals("DL", AppFlow.text(form, R.id.dispositioncode));
        AppFlow.say("remarks door locked twice");
        Speech.deliverTo(form);
        assertEquals("door locked twice", AppFlow.text(form, R.id.remarks));
        AppFlow.say("submit yes");
        Speech.deliverTo(form);

        // The post happens only after "submit yes" is delivered, so the test polls until the new
        // record appears.
        AppFlow.waitUntil(() -> StubServer.feedbackFor("LN20481001").size() > earlier);
        JsonObject posted = StubServer.feedbackFor("LN20481001").get(earlier);
        assertEquals("Field Visit", posted.get("customerMet").getAsString());
        assertEquals("DL", posted.get("dispositionCode").getAsString());
        assertEquals("door locked twice", posted.get("remarks").getAsString());
        // The whole dialogue must match in order: four questions, then the thanks after
        // submitting.
        assertEquals(Arrays.asList("how did you meet the customer? field visit, telecalling or backend.", "what is the customer disposition?",
                "please give your remarks.", "do you want to submit this feedback? yes or no.",
                "thank you for updating the feedback."), Speech.spoken());
    }

    @Test
    public void speechSettingsChooseTheListenerAndTheSpokenLanguage() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // the API.AI listener records through the app itself, so the agent has allowed the mic
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppFlow.tap(home, R.id.profilesettings);
        Activity profile = AppFlow.follow();
        AppFlow.click(profile, R.id.speechInputLanguage);
        Activity settings = AppFlow.follow();
        ToggleButton hindiInput = settings.findViewById(R.id.hindInput);
        ToggleButton hindiOutput = settings.findViewById(R.id.hindOutput);
        // The toggles start with Hindi input on and Hindi output off, and clicking both flips
        // each. The assertions below then expect the API.AI dialog as the listener and a readout
        // partly in Hindi.
        assertTrue(hindiInput.isChecked());
        assertFalse(hindiOutput.isChecked());
        hindiInput.performClick();
        hindiOutput.performClick();
        AppFlow.tap(settings, R.id.homebutton);
        // The home button yields a new dashboard, and its mic is the one pressed, so the changed
        // toggles apply from there.
        HomeActivity again = (HomeActivity) AppFlow.follow();

        AppFlow.click(again, R.id.microPhoneButton);
        AppFlow.listening();
        // the API.AI dialog, with the SDK's own mic button
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ai.api.R.id.micButton));
        AppFlow.say("search account 20481001");
        assertTrue(AppFlow.awaitNext() instanceof SearchAccountActivity);
        assertTrue(AppFlow.awaitNext() instanceof SearchAccountResultsActivity);
        // Hindi phrases are mixed with the English name and place, and the spacing is compared
        // exactly.
        assertEquals(Arrays.asList("sunita deshpande", " की  e m i  रूपये 3450 ", " जो बकेट 2 में है ",
                " जो  kothrudमें रहते है "), Speech.spoken());
    }

    @Test
    public void aBareNumberOnTheSearchScreenIsSearched() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.microPhoneButton);
        AppFlow.say("search account");
        Activity search = AppFlow.awaitNext();
        // Saying only "search account" leaves the number field empty, so the screen has to ask for
        // one.
        assertEquals("", AppFlow.text(search, R.id.accountNo));
        // the screen asks, then listens; the number alone is sent as a search
        AppFlow.say("2048 1001");
        // The prompt is checked after the answer is said, since the screen speaks it before it
        // starts listening.
        assertEquals("please give the account number", Speech.spoken().get(0));
        Activity second = AppFlow.awaitNext();
        assertTrue(second instanceof SearchAccountActivity);
        // The spaced answer "2048 1001" is joined into 20481001 and starts a second search screen
        // with that number filled in.
        assertEquals("20481001", AppFlow.text(second, R.id.accountNo));
        Activity results = AppFlow.awaitNext();
        ListView rows = results.findViewById(R.id.searchListView);
        // The search must find exactly one account.
        assertEquals(1, rows.getCount());
    }

    /** A lasting recogniser error (no microphone permission) closes the listener instead of restarting it. */
    @Test
    public void aLastingRecogniserErrorClosesTheListener() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.microPhoneButton);
        AppFlow.listening();
        SpeechRecognizer recogniser = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(recogniser).triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        // Idling the main looper runs the posted error handling before the dialog and the
        // recogniser are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(recogniser).isDestroyed());
    }

    /** Each action name of the reply opens its screen, with the extras the screen acts on. */
    @Test
    public void eachActionOpensItsScreen() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // With no receipt numbers yet, issue_receipt yields no intent and toasts "Please try
        // again". After the sync it opens with the first returned number in the RECEIPT_NUMBER
        // extra.
        assertNull(map(home, "issue_receipt", "{}"));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // what the platform runs for the dashboard's sync request: receipt numbers for the agent
        String firstFree = AppFlow.syncReceiptNumbers().get(0).getReceiptNumber();
        assertEquals(firstFree, opens(home, "issue_receipt", "{}", IssueReceiptActivity.class)
                .getStringExtra(DataBaseHandler.RECEIPT_NUMBER));

        opens(home, "home", "{}", HomeActivity.class);
        // The collections screen is actually opened to check that its product spinner fills after
        // a moment and offers "Two Wheeler Loan".
        Activity collections = AppFlow.open(opens(home, "my_collection", "{}", MyCollectionsActivity.class));
        // the same products as the dashboard tile hands on
        AppFlow.waitUntil(() -> ((Spinner) collections.findViewById(R.id.productSpinnerMyCollection)).getCount() > 0);
        AppFlow.choose(collections, R.id.productSpinnerMyCollection, "Two Wheeler Loan");
        opens(home, "show_top_accounts", "{}", TopTenAccountActivity.class);
        opens(home, "profile_settings", "{}", ProfileSettingsActivity.class);
        // basic_details and change_password open the same settings screen, each with its own
        // boolean extra picking the section.
        assertTrue(opens(home, "basic_details", "{}", ProfileSettingsActivity.class)
                .getBooleanExtra(ProfileSettingsActivity.OPEN_BASIC_DETAILS, false));
        assertTrue(opens(home, "change_password", "{}", ProfileSettingsActivity.class)
                .getBooleanExtra(ProfileSettingsActivity.OPEN_CHANGE_PASSWORD, false));
        opens(home, "todays_ptp", "{}", TodaysPtpActivity.class);
        // todays_ptp_yes adds KNOW_MORE and single-top, so a PTP screen already on top would
        // receive it as a new intent.
        Intent more = opens(home, "todays_ptp_yes", "{}", TodaysPtpActivity.class);
        assertTrue(more.getBooleanExtra("KNOW_MORE", false));
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, more.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Intent receipts = opens(home, "my_receipts", "{'date-period':'2024-03-01/2024-03-31'}", SearchMyReceiptActivity.class);
        // Parameter values keep their JSON quotes, so the period arrives as
        // "\"2024-03-01/2024-03-31\"". An absent date slot comes through as an empty string, not
        // null.
        assertEquals("\"2024-03-01/2024-03-31\"", receipts.getStringExtra("date-period"));
        assertEquals("", receipts.getStringExtra("date"));

        Intent search = opens(home, "search_account", "{'encollect_parameters':'mobile','number-sequence':'9822001001'}",
                SearchAccountActivity.class);
        // search_type is taken from the encollect_parameters slot, and the number from
        // number-sequence; both keep their quotes.
        assertEquals("\"mobile\"", search.getStringExtra("search_type"));
        assertEquals("\"9822001001\"", search.getStringExtra("number-sequence"));

        // One reply carries every feedback slot. The slot named "any" arrives as
        // update_feedback_remarks, and "number" arrives as amount.
        String slots = "{'encollect_parameters':'account','number-sequence':'20481001','update_feedback_customer_met':'Field Visit',"
                + "'update_feedback_desposition':'PTP','update_feedback_submit':'no','any':'pays friday',"
                + "'date':'2030-01-04','date-period':'2030-01-01/2030-01-31','number':'1500'}";
        // update_feedback goes to the account search with isFromUpdateFeedback set.
        // update_feedback_form goes straight to the form as single-top, which is how spoken
        // answers reached the open form in the earlier test.
        Intent feedback = opens(home, "update_feedback", slots, SearchAccountActivity.class);
        assertTrue(feedback.getBooleanExtra("isFromUpdateFeedback", false));
        Intent form = opens(home, "update_feedback_form", slots, UpdateFeedbackActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, form.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both intents must carry the same set of quoted values.
        for (Intent i : Arrays.asList(feedback, form)) {
            assertEquals("\"account\"", i.getStringExtra("search_type"));
            assertEquals("\"20481001\"", i.getStringExtra("number-sequence"));
            assertEquals("\"Field Visit\"", i.getStringExtra("update_feedback_customer_met"));
            assertEquals("\"PTP\"", i.getStringExtra("update_feedback_desposition"));
            assertEquals("\"no\"", i.getStringExtra("update_feedback_submit"));
            assertEquals("\"pays friday\"", i.getStringExtra("update_feedback_remarks"));
            assertEquals("\"2030-01-04\"", i.getStringExtra("date"));
            assertEquals("\"2030-01-01/2030-01-31\"", i.getStringExtra("date-period"));
            assertEquals("\"1500\"", i.getStringExtra("amount"));
        }

        // Resetting first ensures that the "Please try again" checked next comes from logout,
        // which maps to no screen.
        ShadowToast.reset();
        assertNull(map(home, "logout", "{}"));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }

    /** The screens strip the JSON quoting the reply's parameters keep, and act on the values. */
    @Test
    public void receivingScreensStripTheQuotingAndActOnTheValues() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        Activity search = AppFlow.open(opens(home, "search_account",
                "{'encollect_parameters':'account','number-sequence':'2048-1001'}", SearchAccountActivity.class));
        // The quoted "2048-1001" loses its quotes and its hyphen, leaving 20481001 in the field.
        // The search then runs, and its single match opens the details screen.
        assertEquals("20481001", AppFlow.text(search, R.id.accountNo));
        assertTrue(AppFlow.awaitNext() instanceof SearchAccountResultsActivity);
        assertEquals(AccountDetailsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // last month (the current one is the screen's own default)
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        // The period spans last month from its first to its last day. In March 2024 this gives
        // 2024-02-01/2024-02-29, since lengthOfMonth counts the leap day.
        String period = month + "/" + month.withDayOfMonth(month.lengthOfMonth());
        Activity receipts = AppFlow.open(opens(home, "my_receipts", "{'date-period':'" + period + "'}",
                SearchMyReceiptActivity.class));
        // The month spinner is zero-based, so February (month value 2) must be selected at
        // position 1.
        assertEquals(month.getMonthValue() - 1, ((Spinner) receipts.findViewById(R.id.monthSpinnerMyReceipt))
                .getSelectedItemPosition());
        // the screen presses Search itself, a moment later: the receipts of that month, or the message that there are none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent[] shown = new Intent[1];
        // Either outcome is accepted, because whether any seeded receipt falls in last month
        // depends on the date of the run. If a screen starts, it must be the result list.
        AppFlow.waitUntil(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || EcollectConstants.MYRECEIPT_EMPTY_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown[0] == null || shown[0].getComponent().getClassName().equals(SearchMyReceiptResultActivity.class.getName()));
    }

    /** The reply as the SDK parses it: the action, its parameters, the speech. */
    private static Intent map(Activity screen, String action, String parameters) {
        // Gson's fromJson reads the single-quoted JSON leniently. The fulfillment speech "ok" is
        // what opens later expects as reply_from_server.
        Result result = GsonFactory.getDefaultFactory().getGson().fromJson(
                "{'action':'" + action + "','parameters':" + parameters + ",'fulfillment':{'speech':'ok'}}", Result.class);
        // The mapper starts the screen itself and returns an intent, or returns null when the
        // action opens nothing.
        return InterfaceHandler.getMapActionActivityIF().getActivityName(action, screen, result);
    }

    /** Maps the action and checks the screen the app started, and the extras every voice start carries. */
    private static Intent opens(Activity screen, String action, String parameters, Class<? extends Activity> target) {
        Intent built = map(screen, action, parameters);
        // Read straight after mapping, so it is the start this action caused. The action name
        // serves as the assertion message, so a failing action is named.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(action, built);
        assertEquals(action, target.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_voice_search", false));
        assertEquals("ok", started.getStringExtra("reply_from_server"));
        // The flags are masked, so other flags such as SINGLE_TOP may be set alongside
        // NO_ANIMATION.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return started;
    }
}
