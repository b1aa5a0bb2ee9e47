/*
 * Walks the My Accounts menu: each selection starts MyAccountActivity with a title and a numeric
 * API code, 1 for all, 2 for attempted, 3 for unattempted, 4 for paid and 5 for segment-flagged
 * accounts. list() checks that intent, opens it, and waits until the first page's total is shown.
 * The field agent has nine accounts, split four attempted and five unattempted. Paging is checked
 * at one page and, after StubServer adds eleven accounts, at two pages of ten.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.content.Intent;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.MyAccountActivity;
import com.solvavel.ecollectCF.activity.MyAccountsMainActivity;

import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountsTest {

    /**
     * Runs before each test, so the test begins from AppFlow.freshStart's state.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** One selection of the My Accounts menu, once its first page is shown. */
    private static Activity list(Activity menu, int button, String title, int api) {
        AppFlow.click(menu, button);
        // The menu's intent is captured and opened by hand so its extras can be checked first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(api, intent.getIntExtra("API", 0));
        Activity list = AppFlow.open(intent);
        assertTrue(list instanceof MyAccountActivity);
        // The total label is set only after the first page arrives, so waiting on its prefix means
        // the rows are ready.
        AppFlow.waitUntil(() -> AppFlow.text(list, R.id.totalAccounts).startsWith("Total Accounts"));
        assertEquals("My Accounts - " + title, AppFlow.text(list, R.id.myaccountstitle));
        return list;
    }

    @Test
    public void eachSelectionListsItsAccountsAndARowOpensTheAccount() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.myaccount);
        Activity menu = AppFlow.follow();
        assertTrue(menu instanceof MyAccountsMainActivity);

        Activity all = list(menu, R.id.myaccount, "All Accounts", 1);
        assertEquals("Total Accounts : 9", AppFlow.text(all, R.id.totalAccounts));
        assertEquals("1 of 1", AppFlow.text(all, R.id.totalrecord));
        assertEquals(9, Ui.rows(all, R.id.myaccountListView));
        assertEquals("LN20481001", AppFlow.cell(all, R.id.myaccountListView, 0, R.id.myaccountAccnumTV));
        assertEquals("Sunita Deshpande", AppFlow.cell(all, R.id.myaccountListView, 0, R.id.myaccountfnameTV));
        assertEquals("48,250.50", AppFlow.cell(all, R.id.myaccountListView, 0, R.id.myaccountoutstandingAmtTV));
        // Tapping the second row starts the details screen for that row's account.
        Ui.row(all, R.id.myaccountListView, 1);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("LN20481002", details.getStringExtra("accountNumber"));
        // The details intent carries "fromTodaysPtp" with the value "fromTopTenAccount".
        assertEquals("fromTopTenAccount", details.getStringExtra("fromTodaysPtp"));

        // feedback this month on LN20481001, LN20481002, LN20481005 and CC50031001
        assertEquals("Total Accounts : 4", AppFlow.text(list(menu, R.id.attemptedaccounts, "Attempted Accounts", 2), R.id.totalAccounts));
        assertEquals("Total Accounts : 5", AppFlow.text(list(menu, R.id.unattemptedaccounts, "Unattempted Accounts", 3), R.id.totalAccounts));
        // receipts this month on LN20481001, LN20481002, LN20481006 and CC50031001
        Activity paid = list(menu, R.id.paidaccount, "Paid Accounts", 4);
        assertEquals("Total Accounts : 4", AppFlow.text(paid, R.id.totalAccounts));
        // The paid list is ordered so that this account is its third row, at index 2.
        assertEquals("LN20481006", AppFlow.cell(paid, R.id.myaccountListView, 2, R.id.myaccountAccnumTV));
        Activity segment = list(menu, R.id.segmentaccounts, "Accounts with Segment Flag", 5);
        assertEquals("Total Accounts : 4", AppFlow.text(segment, R.id.totalAccounts));
        // For segment-flagged accounts, the area column shows the flag, here "Legal" on the second
        // row.
        assertEquals("Legal", AppFlow.cell(segment, R.id.myaccountListView, 1, R.id.todaysareaTextView1));
    }

    @Test
    public void pagingStopsAtTheEndsOfTheList() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.myaccount);
        Activity all = list(AppFlow.follow(), R.id.myaccount, "All Accounts", 1);
        AppFlow.click(all, R.id.nextlist);
        assertEquals("No records further.", AppFlow.toast());
        AppFlow.click(all, R.id.previouslist);
        assertEquals("Previous Records Not found.", AppFlow.toast());
        // With one page: next and previous refuse, an empty page number and page 2 are each
        // refused, and page 1 is accepted.
        AppFlow.click(all, R.id.goButton);
        assertEquals("Please Enter Page Number.", AppFlow.toast());
        AppFlow.type(all, R.id.numberCount, "2");
        AppFlow.click(all, R.id.goButton);
        assertEquals("Please Enter Correct Page Number.", AppFlow.toast());
        AppFlow.type(all, R.id.numberCount, "1"); // the one page of 9 accounts is reached
        // The count is taken before Go so the check after it proves that page 1 showed no new
        // toast.
        int shown = ShadowToast.shownToastCount();
        AppFlow.click(all, R.id.goButton);
        AppFlow.waitUntil(() -> true);
        assertEquals(shown, ShadowToast.shownToastCount());
        assertEquals("1 of 1", AppFlow.text(all, R.id.totalrecord));
        // Going to page 1 reloads in place and starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pagesAreCountedWholeByTen() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // 9 seeded accounts plus 11 added make 20, which at ten per page gives "1 of 2".
        StubServer.addAccounts("fos.ravi", 11); // 20 accounts: two pages
        AppFlow.tap(home, R.id.myaccount);
        Activity all = list(AppFlow.follow(), R.id.myaccount, "All Accounts", 1);
        assertEquals("1 of 2", AppFlow.text(all, R.id.totalrecord));
        AppFlow.click(all, R.id.nextlist);
        AppFlow.waitUntil(() -> "2 of 2".equals(AppFlow.text(all, R.id.totalrecord)));
        // Page 3 is past the last of the two pages, so it is refused like page 2 was on a
        // single-page list.
        AppFlow.type(all, R.id.numberCount, "3");
        AppFlow.click(all, R.id.goButton);
        assertEquals("Please Enter Correct Page Number.", AppFlow.toast());
    }
}
