/*
 * Checks the dashboard after login: the greeting and role, the one-time voice-command hint, the
 * intent each tile starts, and the bank logo and logout. Most tiles are checked through tile(),
 * which builds a fresh HomeActivity, clears the started-activity queue, taps, and returns whatever
 * was started next, or null. A second test logs in without the field-agent role and shows four
 * tiles refusing with a toast, and that search and My Accounts refuse offline while Issue Receipt
 * does not check. A third counts sync requests to show the dashboard asks for receipt numbers only
 * while none is unused.
 */
package com.solvavel.ecollectCF.accounts;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.ProfileSettingsActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.MyAccountsMainActivity;
import com.solvavel.ecollectCF.activity.MyCollectionsActivity;
import com.solvavel.ecollectCF.activity.MyTripActivity;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.activity.SearchMyReceiptActivity;
import com.solvavel.ecollectCF.activity.TodaysPtpActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCard.card_activity.CardTopTenAccountActivity;

import co.mobiwise.materialintro.view.MaterialIntroView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Runs before each test, so the test begins from AppFlow.freshStart's state.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** Taps a tile of a fresh dashboard and returns what the app asked Android to open, or null. */
    private static Intent tile(int id) {
        HomeActivity home = AppFlow.start(HomeActivity.class);
        // Clearing the queue first means the intent returned belongs to this tap and not to
        // anything started earlier, such as during the dashboard's own setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppFlow.tap(home, id);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reduces an intent to its target class name; a null intent, meaning nothing started, stays
     * null.
     */
    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void dashboardWelcomesTheAgentAndOpensEachTile() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // The greeting is built from the static HomeActivity.agentObj that login filled in.
        assertEquals("Welcome " + HomeActivity.agentObj.getFullName(), AppFlow.text(home, R.id.welcomeUserNames));
        assertTrue(AppFlow.text(home, R.id.welcomeUserNames).startsWith("Welcome Ravi"));
        assertEquals("(Field Agent)", AppFlow.text(home, R.id.userRole));
        // This role is what the gated tiles check; the second test logs in without it.
        assertTrue(HomeActivity.roleIds.contains("AgencyToFrontEndExternalFOS"));

        // the first-run hint on the mic, once
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(home.getString(R.string.intro_to_voice_commands), introText(intro(home)));

        Intent issue = tile(R.id.issueReportsLandingBtn);
        assertEquals(SearchAccountActivity.class.getName(), screen(issue));
        assertTrue(issue.getBooleanExtra("isFromIssueReceipt", false));
        Intent search = tile(R.id.searchaccountLandingBtn);
        assertEquals(SearchAccountActivity.class.getName(), screen(search));
        // Plain search carries no extras at all, whereas Issue Receipt and Update Feedback each
        // set a boolean flag on the same screen.
        assertNull(search.getExtras());
        Intent feedback = tile(R.id.updatefeedback);
        assertEquals(SearchAccountActivity.class.getName(), screen(feedback));
        assertTrue(feedback.getBooleanExtra("isFromUpdateFeedback", false));
        assertEquals(MyAccountsMainActivity.class.getName(), screen(tile(R.id.myaccount)));
        assertEquals(MyTripActivity.class.getName(), screen(tile(R.id.myTripsButton)));
        assertEquals(ProfileSettingsActivity.class.getName(), screen(tile(R.id.profilesettings)));
        assertEquals(TodaysPtpActivity.class.getName(), screen(tile(R.id.todaysptp)));
        assertEquals(CardTopTenAccountActivity.class.getName(), screen(tile(R.id.toptenaccount)));
        assertEquals(SearchMyReceiptActivity.class.getName(), screen(tile(R.id.myreceipt)));
        // My Collections first fetches the products, then opens with their names
        assertNull(tile(R.id.mycollection));
        Activity collections = AppFlow.awaitNext();
        assertTrue(collections instanceof MyCollectionsActivity);
        assertTrue(collections.getIntent().getStringArrayListExtra("productsList").contains("Personal Loan"));

        HomeActivity again = AppFlow.start(HomeActivity.class);
        // Waits longer than the first time, so the hint's absence cannot come from it not having
        // appeared yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("the hint shows once", intro(again));

        AppFlow.tap(again, R.id.mybanklogo);
        Intent bank = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertEquals(EcollectConstants.MYBANK_URL, bank.getDataString());

        AppFlow.click(again, R.id.issuereceiptlogout);
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(again).getNextStartedActivity()));
        // Logout clears the agent stored in the DAO as well as opening the login screen.
        assertNull("the stored agent and token are gone", CommonDAO.getInstance(again).getAgentDetails());
    }

    @Test
    public void gatedTilesRefuseAnAgentWithoutTheRoleAndTilesNeedTheNetwork() {
        AppFlow.login("cashier.meena", "Meena@1234");
        assertFalse(HomeActivity.roleIds.contains("AgencyToFrontEndExternalFOS"));
        // Each of the four gated tiles starts nothing and shows the same toast.
        for (int id : new int[] {R.id.todaysptp, R.id.toptenaccount, R.id.myreceipt, R.id.mycollection}) {
            assertNull(tile(id));
            assertEquals(EcollectConstants.LAST_THREE_PAYMENT, AppFlow.toast());
        }
        // not gated: the search is open to every agent
        assertEquals(SearchAccountActivity.class.getName(), screen(tile(R.id.searchaccountLandingBtn)));

        AppFlow.offline();
        // Offline, the search and My Accounts tiles start nothing and show a connection message.
        assertNull(tile(R.id.searchaccountLandingBtn));
        assertEquals("Need internet connection to complete this action.", AppFlow.toast());
        assertNull(tile(R.id.myaccount));
        assertEquals("Need internet connection to complete this action.", AppFlow.toast());
        // the Issue Receipt tile has no connectivity check
        assertEquals(SearchAccountActivity.class.getName(), screen(tile(R.id.issueReportsLandingBtn)));
    }

    @Test
    public void dashboardAsksForReceiptNumbersWhenNoneIsUnused() {
        // The sync account the app requests receipt-number syncs on; its name and type must match
        // what the app uses or the counts read zero.
        Account sync = new Account("Sync", "com.solvavel2");
        AppFlow.loginAsFieldAgent();
        // Passing true creates the status entry if it is missing, so the read works even before
        // any request.
        int requests = ShadowContentResolver.getStatus(sync, "com.solvavel.ecollectCF", true).syncRequests;
        assertTrue("no sync was requested", requests > 0);

        AppFlow.syncReceiptNumbers();
        AppFlow.start(HomeActivity.class);
        // After receipt numbers are synced, opening the dashboard again adds no sync request, so
        // the count is unchanged.
        assertEquals(requests, ShadowContentResolver.getStatus(sync, "com.solvavel.ecollectCF").syncRequests);
    }

    /**
     * Looks only at direct children of the decor view, where the hint overlay is attached, and
     * returns null when the hint is not showing.
     */
    private static MaterialIntroView intro(Activity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof MaterialIntroView) {
                return (MaterialIntroView) child;
            }
        }
        return null;
    }

    private static String introText(MaterialIntroView intro) {
        assertNotNull(intro);
        // The hint's text is read from the overlay's first child, which is cast to TextView.
        return ((TextView) intro.getChildAt(0)).getText().toString();
    }
}
