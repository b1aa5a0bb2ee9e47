/*
 * Tests the feedback form reached through the dashboard's Update Feedback tile, a loan search and
 * the first result row; the package-visible form helper builds that path so other tests can reuse
 * it. The tests post a promise to pay and see it in the last feedback list, walk the form's checks
 * in the order it raises them, save feedback offline in SQLite until the next sync posts and
 * clears it, and open the linked payments, feedback and details screens. They also fill the
 * disposition from a spoken command. update clicks submit and returns the toast it produced, so
 * each assertion names the message the form raised.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreeFeedBackActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreePaymentActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.pojo.AccountFeedback;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateFeedbackTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** Dashboard, Update Feedback, the account's row: the feedback form for it. */
    static Activity form(String accountNo) {
        // Callers log in first; the helper starts its own dashboard rather than taking one as an
        // argument.
        HomeActivity home = AppFlow.start(HomeActivity.class);
        AppFlow.tap(home, R.id.updatefeedback);
        Activity search = AppFlow.follow();
        AppFlow.choose(search, R.id.selectaccountType, "Loan Account");
        AppFlow.type(search, R.id.accountNo, accountNo);
        AppFlow.click(search, R.id.searchAccountBtn);
        Activity results = AppFlow.awaitNext();
        // Taps row 0, so the search must return the account as its first result.
        Ui.row(results, R.id.searchListView, 0);
        Activity form = AppFlow.follow();
        assertTrue(form instanceof UpdateFeedbackActivity);
        return form;
    }

    private static String update(Activity form) {
        return AppFlow.awaitToast(() -> AppFlow.click(form, R.id.updateFeedbackAccountbtnfromupdatefeedback));
    }

    @Test
    public void promiseToPayIsPostedAndShowsInTheLastFeedback() {
        AppFlow.loginAsFieldAgent();
        // Tests that submit a complete form grant permissions first;
        // theFormAsksForWhatEachDispositionNeeds never passes validation and skips it.
        AppFlow.grantPermissions();
        Activity form = form("LN20481001");
        assertEquals("LN20481001", AppFlow.text(form, R.id.accountnoET));
        assertEquals("Sunita Deshpande", AppFlow.text(form, R.id.customername));
        // The EMI amount is shown with a thousands separator and two decimals.
        assertEquals("3,450.00", AppFlow.text(form, R.id.emi_amnt_ET));

        AppFlow.choose(form, R.id.customermet, "Field Visit");
        // Completing the disposition code also fills its short description, checked
        // case-insensitively.
        AppFlow.complete(form, R.id.dispositioncode, "PTP");
        assertEquals("PROMISE TO PAY", AppFlow.text(form, R.id.shortdescription).toUpperCase());
        // Three days ahead passes the date check, which refuses any day before today.
        AppFlow.pickDate(form, R.id.ptp_date, LocalDate.now().plusDays(3));
        AppFlow.type(form, R.id.ptp_amount, "3450");
        AppFlow.type(form, R.id.remarks, "Will pay on Friday.");
        assertEquals(EcollectConstants.POST_FEEDBACK_SUCCESS_MESS, update(form));
        // A successful post finishes the form.
        assertTrue(form.isFinishing());

        Activity details = AccountDetailsTest.details("LN20481001");
        AppFlow.click(details, R.id.viewlastthreefeedbackbtn);
        Activity last = AppFlow.awaitNext();
        // Row 0 of the last feedback list holds the feedback just posted.
        assertEquals("PTP", AppFlow.cell(last, R.id.feedbacklist, 0, R.id.dispositioncodetextview1));
        assertEquals("Will pay on Friday.", AppFlow.cell(last, R.id.feedbacklist, 0, R.id.remarkstextview1));
    }

    @Test
    public void theFormAsksForWhatEachDispositionNeeds() {
        AppFlow.loginAsFieldAgent();
        Activity form = form("LN20481002");
        TextView metLabel = form.findViewById(R.id.customermetTV);
        // The person-met check comes first: an empty submit returns its message and turns the
        // label red.
        assertEquals(EcollectConstants.PERSON_MET_ERR_MESS, update(form));
        assertEquals(Color.RED, metLabel.getCurrentTextColor());
        AppFlow.choose(form, R.id.customermet, "TeleCalling");
        assertEquals(EcollectConstants.DIS_CODE_ERR_MESS, update(form));
        // Choosing a value turns the label back to black, and the next check is the disposition
        // code.
        assertEquals(Color.BLACK, metLabel.getCurrentTextColor());

        AppFlow.complete(form, R.id.dispositioncode, "DL");
        AppFlow.type(form, R.id.remarks, "");
        // DL needs remarks; the field is cleared to trigger the check.
        assertEquals(EcollectConstants.REMARKS_REQUIRED, update(form));
        AppFlow.type(form, R.id.remarks, "Door locked.");
        // A five-digit contact number is refused; clearing it lets the check pass.
        AppFlow.type(form, R.id.new_contactno, "98220");
        assertEquals(EcollectConstants.INVALID_MOB_NO_MESS, update(form));
        AppFlow.type(form, R.id.new_contactno, "");
        // Ticking the reallocation box raises RELALLOC_REQ_ERR_MESS; the second click unticks it.
        AppFlow.click(form, R.id.isreallocationrequested);
        assertEquals(EcollectConstants.RELALLOC_REQ_ERR_MESS, update(form));
        AppFlow.click(form, R.id.isreallocationrequested);

        AppFlow.complete(form, R.id.dispositioncode, "CB");
        // CB needs a promise date.
        assertEquals(EcollectConstants.PTP_DATE_REQ, update(form));
        // Yesterday is refused at pick time with a toast, and the date field stays empty.
        AppFlow.pickDate(form, R.id.ptp_date, LocalDate.now().minusDays(1));
        assertEquals("Invalid date. Please select greater than or equal to today's date", AppFlow.toast());
        assertEquals("", AppFlow.text(form, R.id.ptp_date));

        AppFlow.complete(form, R.id.dispositioncode, "PTP");
        AppFlow.pickDate(form, R.id.ptp_date, LocalDate.now());
        AppFlow.type(form, R.id.ptp_amount, ".");
        // A lone dot is an invalid amount, while 0 counts as no amount.
        assertEquals(EcollectConstants.PTP_AMNT_INVALID, update(form));
        AppFlow.type(form, R.id.ptp_amount, "0");
        assertEquals(EcollectConstants.PTP_AMOUNT_REQ, update(form));
        AppFlow.type(form, R.id.ptp_amount, "3450.567"); // two decimals at most
        // A third decimal is dropped, not rounded: 3450.567 becomes 3450.56.
        assertEquals("3450.56", AppFlow.text(form, R.id.ptp_amount));
    }

    @Test
    public void offlineFeedbackIsSavedInSqlite() {
        AppFlow.loginAsFieldAgent();
        AppFlow.grantPermissions();
        Activity form = form("LN20481002");
        // Offline is set after the form opens, so only the submit runs without the server.
        AppFlow.offline();
        AppFlow.choose(form, R.id.customermet, "Field Visit");
        AppFlow.complete(form, R.id.dispositioncode, "CB");
        AppFlow.pickDate(form, R.id.ptp_date, LocalDate.now().plusDays(1));
        AppFlow.type(form, R.id.remarks, "Call back tomorrow.");
        AppFlow.type(form, R.id.new_contactno, "9822001999");
        // Offline, the form answers with FEEDBACK_DETAILS_SAVED instead of the post success
        // message and still finishes.
        assertEquals(EcollectConstants.FEEDBACK_DETAILS_SAVED, update(form));
        assertTrue(form.isFinishing());

        // The stored feedback is read back through EcollectDAO to check each field kept what was
        // typed.
        AccountFeedback saved = EcollectDAO.getInstance(form).getFeedbacks("LN20481002").getAccountFeedback();
        assertEquals("CB", saved.getDispositionCode());
        assertEquals("Field Visit", saved.getCustomerMet());
        assertEquals("Call back tomorrow.", saved.getRemarks());
        assertEquals("9822001999", saved.getNewContactNo());
        // The date is stored in LocalDate.toString form, i.e. yyyy-MM-dd.
        assertEquals(LocalDate.now().plusDays(1).toString(), saved.getPtpDate());

        // the next sync sends it to the server and clears it
        AppFlow.syncReceiptNumbers();
        // The stub server keeps what was posted for the account; the last entry must hold the
        // offline remarks.
        List<JsonObject> posted = StubServer.feedbackFor("LN20481002");
        assertTrue(posted.get(posted.size() - 1).toString().contains("Call back tomorrow."));
        // After the sync posts it, no account is left with pending feedback.
        assertTrue(EcollectDAO.getInstance(form).getAccountNosForFeedBacks().isEmpty());
    }

    @Test
    public void lastPaymentsAndFeedbackFromTheFormAndAnExpiredSession() {
        AppFlow.loginAsFieldAgent();
        AppFlow.grantPermissions();
        Activity form = form("LN20481001");
        AppFlow.click(form, R.id.viewlastthreepaymentbtnfromupdatefeedback);
        Activity payments = AppFlow.awaitNext();
        assertTrue(payments instanceof ViewLastThreePaymentActivity);
        // The payments screen lists receipt R100001 first for this account.
        assertEquals("R100001", AppFlow.cell(payments, R.id.paymentlist, 0, R.id.payreceiptnumbertextview1));
        AppFlow.click(form, R.id.viewlastthreefeedbackbtnfromupdatefeedback);
        Activity feedback = AppFlow.awaitNext();
        assertTrue(feedback instanceof ViewLastThreeFeedBackActivity);
        assertEquals("PTP", AppFlow.cell(feedback, R.id.feedbacklist, 0, R.id.dispositioncodetextview1));
        AppFlow.click(form, R.id.accountdetailsfromupdatefeedback); // a field agent's role opens them
        assertTrue(AppFlow.awaitNext() instanceof AccountDetailsActivity);

        // The tokens expire only after the linked screens were checked, so just the submit meets
        // the expired session.
        StubServer.expireTokens("fos.ravi");
        AppFlow.choose(form, R.id.customermet, "Backend");
        AppFlow.complete(form, R.id.dispositioncode, "ODP");
        AppFlow.click(form, R.id.updateFeedbackAccountbtnfromupdatefeedback);
        AppFlow.awaitDialog("Session timed out, please Re-Login to continue.");
        // The failed submit leaves nothing in local storage either, so the DAO finds no account
        // number.
        assertNull(EcollectDAO.getInstance(form).getFeedbacks("LN20481001").getAccountNo());
    }

    @Test
    public void aSpokenDispositionFillsTheCode() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.microPhoneButton);
        // The spoken phrase opens the feedback form with the code already set to PTP.
        AppFlow.say("disposition PTP");
        Activity form = AppFlow.awaitNext();
        assertTrue(form instanceof UpdateFeedbackActivity);
        assertEquals("PTP", AppFlow.text(form, R.id.dispositioncode));
    }
}
