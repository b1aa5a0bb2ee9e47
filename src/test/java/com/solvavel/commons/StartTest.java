/*
 * Checks what the launcher does at app start. With no stored agent, it sets up the sync account
 * and opens login. With a logged-in agent, it opens the dashboard. With an expired token, it
 * removes the stored agent and opens login. Each test starts from AppFlow.freshStart and reads the
 * stored agent through CommonDAO.
 */
package com.solvavel.commons;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.MainActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.autosync.SyncUtils;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    @Test
    public void launcherWithNoAgentCreatesTheSyncAccountAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow.start(MainActivity.class);
        assertTrue(app instanceof ApplicationHelper);
        // the agent table, named by the native library, is reached and empty
        assertNull(CommonDAO.getInstance(app).getAgentDetails());
        // After a first launch there is exactly one account of the sync type, with automatic sync
        // on and a periodic sync every 3600 seconds, one hour, for the app's authority.
        Account[] accounts = AccountManager.get(app).getAccountsByType(SyncUtils.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertEquals(SyncUtils.ACCOUNT, accounts[0].name);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], SyncUtils.AUTHORITY));
        assertEquals(3600, ContentResolver.getPeriodicSyncs(accounts[0], SyncUtils.AUTHORITY).get(0).period);
        assertTrue(AppFlow.follow() instanceof LoginActivity);
    }

    @Test
    public void storedUnexpiredTokenOpensTheDashboard() {
        AppFlow.loginAsFieldAgent();
        AppFlow.start(MainActivity.class);
        assertTrue(AppFlow.follow() instanceof HomeActivity);
    }

    @Test
    public void expiredTokenIsDeletedAndLoginShown() throws InterruptedException {
        // Tokens issued from now on last two seconds; the 2500 ms sleep then runs past that
        // lifetime before the launcher starts.
        StubServer.tokenLifetimeSeconds(2);
        AppFlow.loginAsFieldAgent();
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(CommonDAO.getInstance(app).getAgentDetails());
        Thread.sleep(2500);
        AppFlow.start(MainActivity.class);
        assertTrue(AppFlow.follow() instanceof LoginActivity);
        // After the expired token, no agent record is left behind.
        assertNull(CommonDAO.getInstance(app).getAgentDetails());
    }
}
