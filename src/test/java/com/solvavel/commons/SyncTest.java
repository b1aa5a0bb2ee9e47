/*
 * Exercises the background work around receipts and reminders. The sync adapter is bound and
 * started the way the system does it, and receipt numbers and account allocations stored through
 * EcollectDAO are counted before and after. A boot broadcast is followed to the scheduled reminder
 * job and to what its run does. Each test starts from AppFlow.freshStart and logs in as the seeded
 * field agent first, since stored data is read for that login name.
 */
package com.solvavel.commons;

import android.accounts.Account;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.ecollectCF.autosync.SyncService;
import com.solvavel.ecollectCF.autosync.SyncUtils;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.jobservicepackage.TestJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background work: the receipt-number top-up of the sync adapter, and the sync reminder job. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private Application app;

    @Before
    public void seed() {
        AppFlow.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Counts the receipt numbers allocated to the seeded agent that are still marked NOT_USED.
     */
    private int unusedReceipts() {
        return EcollectDAO.getInstance(app).getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, "fos.ravi").size();
    }

    /** The sync framework binds the sync service and starts a sync through its binder, as Android does. */
    private static SyncResult runSync(Account account) throws RemoteException {
        // Creates the service and binds with the action the sync framework uses, keeping the
        // returned binder so the adapter is called through its interface.
        IBinder binder = Robolectric.buildService(SyncService.class, new Intent("android.content.SyncAdapter"))
                .create().get().onBind(new Intent("android.content.SyncAdapter"));
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals; onFinished stores the result, and the wait below polls until it is set.
        SyncResult[] finished = new SyncResult[1];
        ISyncContext context = new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished[0] = result;
            }
        };
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the sync manager runs in the system server
        // asInterface wraps the local binder, and startSync returns before the sync ends, so
        // completion is awaited through the context.
        ISyncAdapter.Stub.asInterface(binder).startSync(context, SyncUtils.AUTHORITY, account, new Bundle());
        AppFlow.waitUntil(() -> finished[0] != null);
        return finished[0];
    }

    @Test
    public void syncTopsUpReceiptNumbersWhenFewerThanTenAreUnused() throws RemoteException {
        AppFlow.loginAsFieldAgent();
        Account account = new Account(SyncUtils.ACCOUNT, SyncUtils.ACCOUNT_TYPE);
        // the dashboard found no unused receipt number and asked for a sync
        assertTrue(ShadowContentResolver.getStatus(account, SyncUtils.AUTHORITY).syncRequests > 0);
        // A newly logged-in agent starts with no unused number.
        assertEquals(0, unusedReceipts());

        SyncResult result = runSync(account);
        assertFalse(result.toString(), result.hasError());
        // One sync fills the stock up to ten unused numbers; the second sync finds ten, which is
        // not fewer than ten, so it adds none.
        assertEquals(10, unusedReceipts());
        // ten unused numbers: the next sync fetches none
        runSync(account);
        assertEquals(10, unusedReceipts());
    }

    @Test
    public void aFailedAccountDownloadKeepsTheStoredAccounts() {
        AppFlow.loginAsFieldAgent();
        AppFlow.syncReceiptNumbers();
        // A first sync stores accounts, so a failure would have something to lose.
        int stored = EcollectDAO.getInstance(app).getAccountsAllocated("fos.ravi").size();
        assertTrue(stored > 0);
        String url = EcollectConstants.GETACCOUNTSALLOCATIONS;
        // The download URL is a mutable static, and finally restores it even if the sync throws,
        // so later tests in the same JVM reach the stub server again.
        EcollectConstants.GETACCOUNTSALLOCATIONS = "http://127.0.0.1:1/"; // nothing answers there
        try {
            AppFlow.syncReceiptNumbers();
        } finally {
            EcollectConstants.GETACCOUNTSALLOCATIONS = url;
        }
        // The stored count is unchanged after the failed download, so the stored accounts were not
        // cleared before the download succeeded.
        assertEquals(stored, EcollectDAO.getInstance(app).getAccountsAllocated("fos.ravi").size());
    }

    @Test
    public void bootSchedulesTheReminderJobWhoseRunLogsOut() {
        AppFlow.loginAsFieldAgent();
        // The boot broadcast is delivered when the main looper runs; after that exactly one job is
        // pending, carrying the reminder job's id and set to repeat.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(TestJobService.JOB_ID, jobs.get(0).getId());
        assertTrue(jobs.get(0).isPeriodic());

        // the job runs while the dashboard is open: reminder, then logout
        Robolectric.buildService(TestJobService.class).create().get().onStartJob(null);
        // Running the job posts the reminder notification and, while the dashboard is open, moves
        // the user to login and removes the stored agent.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        assertNotNull(reminder);
        assertEquals("Solvavel Ummeed", shadowOf(reminder).getContentTitle().toString());
        assertTrue(AppFlow.follow() instanceof LoginActivity);
        assertNull(CommonDAO.getInstance(app).getAgentDetails());
    }
}
