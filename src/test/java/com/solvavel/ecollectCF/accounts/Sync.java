package com.solvavel.ecollectCF.accounts;

import android.accounts.Account;
import android.content.SyncResult;
import android.os.Bundle;

import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.autosync.SyncAdapter;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.Receipt;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the platform and the app's stores hold outside the screens under test. */
final class Sync {

    private Sync() {
    }

    /**
     * What the platform does for the dashboard's requestSync: it runs the app's sync adapter,
     * which fetches a block of receipt numbers from the server into SQLite.
     */
    static List<Receipt> receiptNumbers() {
        new SyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(new Account("Sync", "com.solvavel2"),
                new Bundle(), "com.solvavel.ecollectCF", null, new SyncResult());
        return EcollectDAO.getInstance(RuntimeEnvironment.getApplication())
                .getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, HomeActivity.agentObj.getUSERNAME());
    }

    /**
     * The accounts allocated to the agent, stored through the app's DAO as the allocation list
     * would be (nothing in the app's sync fills this table: SyncAdapter.syncAccountAllocations is
     * never called).
     */
    static void allocate(String... accountNoThenName) {
        List<AccountAllocated> list = new ArrayList<AccountAllocated>();
        for (int i = 0; i < accountNoThenName.length; i += 2) {
            AccountAllocated a = new AccountAllocated();
            a.setId(3000 + i);
            a.setAccountNo(accountNoThenName[i]);
            a.setFullName(accountNoThenName[i + 1]);
            list.add(a);
        }
        EcollectDAO.getInstance(RuntimeEnvironment.getApplication())
                .storeAccountNumbersAllocated(list, HomeActivity.agentObj.getUSERNAME());
    }
}
