/*
 * Starts card screens directly by intent after a field-agent login and checks that each one stays
 * open and works. The search screen's search opens the shared SearchAccountResultsActivity showing
 * loan rows; the card results screen then shows the list that search produced; the card details
 * screen loads the account named in its intent, and its payments button opens the payment list.
 * The card results check depends on the search having already run in the same test.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.SearchAccountResultsActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreePaymentActivity;
import com.solvavel.ecollectCard.card_activity.CardAccountDetailsActivity;
import com.solvavel.ecollectCard.card_activity.CardSearchAccountActivity;
import com.solvavel.ecollectCard.card_activity.SearchAccountResultsActivityCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The card screens nothing in the app starts: started directly, they run. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    /**
     * Runs before each test, so the test begins from AppFlow.freshStart's state.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    @Test
    public void cardScreensOpenWhenStarted() {
        HomeActivity home = AppFlow.loginAsFieldAgent();

        // The flag is passed as false explicitly, so the screen runs in plain search mode.
        Activity search = AppFlow.open(new Intent(home, CardSearchAccountActivity.class).putExtra("isFromUpdateFeedback", false));
        assertFalse(search.isFinishing());
        assertNotNull(search.findViewById(R.id.searchAccountBtn));
        // its search reaches the server and opens the shared results screen
        AppFlow.type(search, R.id.accountNoET, "LN20481001");
        AppFlow.click(search, R.id.searchAccountBtn);
        // The results come after a server round trip, so they are waited for rather than followed.
        Activity results = AppFlow.awaitNext();
        assertTrue(results instanceof SearchAccountResultsActivity);
        // the loan type checked on the search screen picks the loan rows
        assertEquals(View.VISIBLE, results.findViewById(R.id.loanaccount).getVisibility());
        assertEquals("LN20481001", AppFlow.cell(results, R.id.searchListView, 0, R.id.accountNoTextView));

        // the list the search left in the application object
        Activity cardResults = AppFlow.open(new Intent(home, SearchAccountResultsActivityCard.class).putExtra("isFromUpdateFeedback", false));
        assertFalse(cardResults.isFinishing());
        assertEquals(1, Ui.rows(cardResults, R.id.searchListView));
        assertEquals("LN20481001", AppFlow.cell(cardResults, R.id.searchListView, 0, R.id.accountNoTextView));

        // The account number travels as the "accountNumber" extra; a card account is used here.
        Activity details = AppFlow.open(new Intent(home, CardAccountDetailsActivity.class).putExtra("accountNumber", "CC50031001"));
        assertFalse(details.isFinishing());
        // the account asked for fills the screen, and its buttons act
        AppFlow.waitUntil(() -> "Neha Verma".equals(AppFlow.text(details, R.id.nameAccDeatilsTextView)));
        assertEquals("Koregaon Park", AppFlow.text(details, R.id.areaAccDeatilsTextView));
        AppFlow.click(details, R.id.viewlastthreepaymentbtn);
        assertTrue(AppFlow.awaitNext() instanceof ViewLastThreePaymentActivity);
    }
}
