package com.solvavel.ecollectCF.accounts;

import android.accounts.Account;
import android.content.SyncResult;
import android.os.Bundle;

import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.autosync.SyncAdapter;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.pojo.Receipt;

import org.robolectric.RuntimeEnvironment;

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
}
