/*
 * Tests the top-ten accounts screens. From the dashboard tile, CardTopTenAccountActivity lists
 * loan accounts when Go is pressed, then card accounts with their own header after the type is
 * switched. A voice command opens TopTenAccountActivity instead, which fills its loan list without
 * any button. tapRow taps a row, checks that the started intent is AccountDetailsActivity marked
 * fromTopTenAccount, and returns it so callers can read its extras or open it. A third test
 * expires the session before Go and expects the re-login dialog and an empty list.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.TopTenAccountActivity;
import com.solvavel.ecollectCard.card_activity.CardTopTenAccountActivity;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopTenTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    private static Intent tapRow(Activity screen, int list, int i) {
        Ui.row(screen, list, i);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The key is named fromTodaysPtp even here; this screen sets it to fromTopTenAccount so
        // details knows its caller.
        assertEquals("fromTopTenAccount", details.getStringExtra("fromTodaysPtp"));
        return details;
    }

    @Test
    public void topTenLoanAndCardAccountsOpenTheirDetails() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.toptenaccount);
        Activity top = AppFlow.follow();
        assertTrue(top instanceof CardTopTenAccountActivity);

        // The tile's screen lists nothing until Go is pressed, so the wait follows the click.
        AppFlow.click(top, R.id.goButton);
        AppFlow.waitUntil(() -> Ui.rows(top, R.id.toptenListView) > 0);
        // the seven loan accounts, highest POS first
        assertEquals(7, Ui.rows(top, R.id.toptenListView));
        assertEquals(View.VISIBLE, top.findViewById(R.id.accountHeader).getVisibility());
        assertEquals("LN20481003", AppFlow.cell(top, R.id.toptenListView, 0, R.id.todaysaccountNoTextView));
        // Row 6 is the last of the seven, the lowest POS.
        assertEquals("LN20481007", AppFlow.cell(top, R.id.toptenListView, 6, R.id.todaysaccountNoTextView));
        assertEquals("LN20481003", tapRow(top, R.id.toptenListView, 0).getStringExtra("accountNumber"));

        AppFlow.choose(top, R.id.selectaccountType, "Credit Card");
        AppFlow.click(top, R.id.goButton);
        // Waits on the card header, not on rows, because the loan rows are already there and a row
        // count would pass before the card rows arrive.
        AppFlow.waitUntil(() -> top.findViewById(R.id.cardHeader).getVisibility() == View.VISIBLE);
        assertEquals(2, Ui.rows(top, R.id.toptenListView));
        // card rows show the card number
        assertEquals("4716483920175531", AppFlow.cell(top, R.id.toptenListView, 0, R.id.todaysaccountNoTextView));
        Intent card = tapRow(top, R.id.toptenListView, 0);
        // The intent carries the card's account number, not the card number the row displays.
        assertEquals("CC50031001", card.getStringExtra("accountNumber"));

        // the details screen shows a card account on its card panel
        Activity details = AppFlow.open(card);
        // Details fill after the screen opens, so the wait is for the card number field to have
        // text.
        AppFlow.waitUntil(() -> AppFlow.text(details, R.id.etCardNumber).length() > 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ccaccountView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.loanaccountView).getVisibility());
        assertEquals("4716483920175531", AppFlow.text(details, R.id.etCardNumber));
        assertEquals("Neha Verma", AppFlow.text(details, R.id.etCustomerName));
    }

    @Test
    public void topTenFromTheVoiceAction() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.microPhoneButton);
        AppFlow.say("show my top ten accounts");
        // Voice opens TopTenAccountActivity, not the card version the tile opens.
        Activity top = AppFlow.awaitNext();
        assertTrue(top instanceof TopTenAccountActivity);
        AppFlow.waitUntil(() -> Ui.rows(top, R.id.toptenListView) > 0);
        assertEquals(7, Ui.rows(top, R.id.toptenListView));
        assertEquals("LN20481003", AppFlow.cell(top, R.id.toptenListView, 0, R.id.todaysaccountNoTextView));
        assertEquals("Priya Nair", AppFlow.cell(top, R.id.toptenListView, 0, R.id.todaysfirstNameTextView));
        // Row 1 holds the second highest POS account.
        assertEquals("LN20481005", tapRow(top, R.id.toptenListView, 1).getStringExtra("accountNumber"));
    }

    @Test
    public void anExpiredSessionEndsInTheLoginDialog() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.toptenaccount);
        Activity top = AppFlow.follow();
        StubServer.expireTokens("fos.ravi");
        AppFlow.click(top, R.id.goButton);
        AppFlow.awaitDialog("Session timed out, please Re-Login to continue.");
        // The list stays empty when the session has expired.
        assertEquals(0, Ui.rows(top, R.id.toptenListView));
    }
}
