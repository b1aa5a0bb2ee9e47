/*
 * Drives the account search screen under Robolectric through AppFlow, from the dashboard to the
 * screen a result row opens. Each test logs in as a field agent and opens the search form from a
 * tile with searchFrom. search then fills the account type and one field, submits, and returns the
 * results activity. heading matches a result cell to the header label at the same position. The
 * tests cover loan and card results, how the tile that opened the search decides a row's next
 * screen, offline search over accounts brought by the sync, form validations, and an expired
 * session.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.SearchAccountResultsActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs the activities, views and intents on the JVM, so every screen here is created
 * and clicked in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAccountTest {

    @Before
    public void seed() {
        // Runs before each test, so every test starts from the same AppFlow starting point rather
        // than from whatever an earlier test left behind.
        AppFlow.freshStart();
    }

    /** The search form from a dashboard tile. */
    private static Activity searchFrom(HomeActivity home, int tile) {
        // The tile decides more than which form opens:
        // resultsGoOnToTheScreenOfTheTileThatOpenedTheSearch shows that the same result row leads
        // to a different screen depending on the tile used here.
        AppFlow.tap(home, tile);
        return AppFlow.follow();
    }

    private static Activity search(Activity form, String type, int field, String value) {
        // The type is chosen first because submitting without it is refused with
        // ACCOUNTTYPE_REQUIRED, as searchValidationsAndReplies shows.
        AppFlow.choose(form, R.id.selectaccountType, type);
        AppFlow.type(form, field, value);
        AppFlow.click(form, R.id.searchAccountBtn);
        return AppFlow.awaitNext();
    }

    /** The header label standing at the place of the field in the first result row. */
    private static String heading(Activity results, int header, int field) {
        ListView list = results.findViewById(R.id.searchListView);
        // Builds row 0 straight from the adapter, passing null so a new view is inflated; this
        // fails unless the search returned at least one row.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        // The cell's child index in the row selects the header child at the same index, so the
        // check passes only when both layouts order their columns alike; e.g. if the account
        // number cell is row child 1, header child 1 must read Account no.
        return ((TextView) ((ViewGroup) results.findViewById(header)).getChildAt(row.indexOfChild(row.findViewById(field)))).getText().toString();
    }

    @Test
    public void loanSearchShowsTheAccountAndOpensItsDetails() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        Activity results = search(searchFrom(home, R.id.searchaccountLandingBtn), "Loan Account", R.id.accountNo, "LN20481001");
        assertTrue(results instanceof SearchAccountResultsActivity);
        // The loanaccount header is the one a loan search shows; the card test below expects it
        // gone.
        assertEquals(View.VISIBLE, results.findViewById(R.id.loanaccount).getVisibility());
        assertEquals(1, Ui.rows(results, R.id.searchListView));
        assertEquals("Sunita Deshpande", AppFlow.cell(results, R.id.searchListView, 0, R.id.firstNameTextView));
        assertEquals("LN20481001", AppFlow.cell(results, R.id.searchListView, 0, R.id.accountNoTextView));
        assertEquals("Kothrud", AppFlow.cell(results, R.id.searchListView, 0, R.id.areaTextView));
        assertEquals("Account no", heading(results, R.id.loanaccount, R.id.accountNoTextView));
        assertEquals("Name", heading(results, R.id.loanaccount, R.id.firstNameTextView));
        assertEquals("Area", heading(results, R.id.loanaccount, R.id.areaTextView));

        // Opened from the search tile, the row starts AccountDetailsActivity. The account number
        // travels both as a string extra and inside the serialized AccountDetails.
        Ui.row(results, R.id.searchListView, 0);
        Intent details = AppFlow.nextStarted();
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("LN20481001", details.getStringExtra("accountNumber"));
        assertEquals("LN20481001", ((AccountDetails) details.getSerializableExtra("accountDetails")).getAccountNo());
    }

    @Test
    public void cardSearchSendsTheEncryptedCardNumberAndShowsCardRows() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // the server matches the card only when it decrypts what the app sent
        Activity results = search(searchFrom(home, R.id.searchaccountLandingBtn), "Credit Card", R.id.ccaccountNoET, "4716483920175531");
        // For a card search the llLoanTitels header is shown and loanaccount is hidden, the
        // reverse of the loan case.
        assertEquals(View.VISIBLE, results.findViewById(R.id.llLoanTitels).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.loanaccount).getVisibility());
        assertEquals(1, Ui.rows(results, R.id.searchListView));
        // the card adapter: card number, customer name
        assertEquals("4716483920175531", AppFlow.cell(results, R.id.searchListView, 0, R.id.ptpTextView));
        assertEquals("Neha Verma", AppFlow.cell(results, R.id.searchListView, 0, R.id.BktTextView));
        // The card rows reuse the ptp, Bkt and pos text view ids, so heading checks that they sit
        // under Card no, Name and Minimum due.
        assertEquals("Card no", heading(results, R.id.llLoanTitels, R.id.ptpTextView));
        assertEquals("Name", heading(results, R.id.llLoanTitels, R.id.BktTextView));
        assertEquals("Minimum due", heading(results, R.id.llLoanTitels, R.id.posTextView));
    }

    @Test
    public void resultsGoOnToTheScreenOfTheTileThatOpenedTheSearch() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // The synced receipt numbers feed the issue-receipt flow; the first one is what the
        // receipt screen must be handed.
        List<Receipt> receipts = AppFlow.syncReceiptNumbers();
        Activity results = search(searchFrom(home, R.id.issueReportsLandingBtn), "Loan Account", R.id.accountNo, "LN20481002");
        Ui.row(results, R.id.searchListView, 0);
        // From the issue-receipt tile the row starts IssueReceiptActivity, with DataBaseHandler
        // column names used as the extra keys.
        Intent issue = AppFlow.nextStarted();
        assertEquals(IssueReceiptActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(receipts.get(0).getReceiptNumber(), issue.getStringExtra(DataBaseHandler.RECEIPT_NUMBER));
        assertEquals("LN20481002", issue.getStringExtra(DataBaseHandler.ACCOUNT_NUMBER));

        // A new dashboard is started so the second search opens from the update feedback tile, and
        // the same account then leads to UpdateFeedbackActivity instead.
        home = AppFlow.start(HomeActivity.class);
        results = search(searchFrom(home, R.id.updatefeedback), "Loan Account", R.id.accountNo, "LN20481002");
        Ui.row(results, R.id.searchListView, 0);
        Intent feedback = AppFlow.nextStarted();
        assertEquals(UpdateFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Amit Joshi", ((AccountDetails) feedback.getSerializableExtra("accountDetails")).getCustomerName());
    }

    @Test
    public void offlineSearchShowsTheAllocatedAccountsThatMatch() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.syncReceiptNumbers(); // the sync also brings the accounts allocated
        Activity form = searchFrom(home, R.id.updatefeedback);
        // Offline is set after the form opens, so only the search itself runs without the server
        // and matches the accounts the sync stored.
        AppFlow.offline();
        // No account type is chosen, yet the offline search still runs; online, that omission is
        // refused with ACCOUNTTYPE_REQUIRED.
        AppFlow.type(form, R.id.accountNo, "LN20481002");
        AppFlow.click(form, R.id.searchAccountBtn);
        Activity results = AppFlow.follow();
        assertEquals(1, Ui.rows(results, R.id.searchListView));
        assertEquals("Amit Joshi", AppFlow.cell(results, R.id.searchListView, 0, R.id.firstNameTextView));
        // offline, only the feedback flow goes on
        Ui.row(results, R.id.searchListView, 0);
        Intent feedback = AppFlow.nextStarted();
        assertEquals(UpdateFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("LN20481002", ((AccountDetails) feedback.getSerializableExtra("accountDetails")).getAccountNo());

        // A number and name that match no stored account give NO_MATCHING_RESULTS_FOUND as a
        // toast, and no screen starts.
        AppFlow.type(form, R.id.accountNo, "LN99999999");
        AppFlow.type(form, R.id.name, "Nobody");
        AppFlow.click(form, R.id.searchAccountBtn);
        assertEquals(EcollectConstants.NO_MATCHING_RESULTS_FOUND, AppFlow.toast());
        assertNull(AppFlow.nextStarted());
    }

    @Test
    public void searchValidationsAndReplies() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        Activity form = searchFrom(home, R.id.searchaccountLandingBtn);
        // The account type check comes first, so a filled account number is not enough.
        AppFlow.type(form, R.id.accountNo, "LN20481001");
        AppFlow.click(form, R.id.searchAccountBtn);
        assertEquals(EcollectConstants.ACCOUNTTYPE_REQUIRED, AppFlow.toast());

        AppFlow.choose(form, R.id.selectaccountType, "Loan Account");
        AppFlow.type(form, R.id.accountNo, "");
        AppFlow.type(form, R.id.name, "Sunita");
        AppFlow.type(form, R.id.ccaccountNoET, "4716483920175531");
        AppFlow.click(form, R.id.searchAccountBtn);
        // With Loan Account chosen, a name and a card number do not satisfy the search; the
        // account number is the field it needs.
        assertEquals("a loan search needs the account number", EcollectConstants.ANY_FIELD_REQUIRED, AppFlow.toast());
        AppFlow.click(form, R.id.resetbtn); // Reset empties every field, the card number too
        for (int field : new int[] { R.id.name, R.id.accountNo, R.id.area, R.id.mobile, R.id.ccaccountNoET }) {
            assertEquals("", AppFlow.text(form, field));
        }

        // With Credit Card chosen, an empty card number is refused the same way, and nothing is
        // started.
        AppFlow.choose(form, R.id.selectaccountType, "Credit Card");
        AppFlow.type(form, R.id.ccaccountNoET, "");
        AppFlow.click(form, R.id.searchAccountBtn);
        assertEquals(EcollectConstants.ANY_FIELD_REQUIRED, AppFlow.toast());
        assertNull(AppFlow.nextStarted());

        // an account not allocated to the agent
        AppFlow.choose(form, R.id.selectaccountType, "Loan Account");
        AppFlow.type(form, R.id.accountNo, "LN20482001");
        // awaitToast wraps the click so the toast raised by the search reply is caught.
        assertEquals("No results to display", AppFlow.awaitToast(() -> AppFlow.click(form, R.id.searchAccountBtn)));

        // Once the stub server expires the agent's tokens, the same search ends in the re-login
        // dialog instead of a result.
        StubServer.expireTokens("fos.ravi");
        AppFlow.click(form, R.id.searchAccountBtn);
        AppFlow.awaitDialog("Session timed out, please Re-Login to continue.");
    }
}
