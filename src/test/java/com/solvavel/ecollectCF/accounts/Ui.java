package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.widget.ListView;

import com.solvavel.AppFlow;

/** Small helpers for the account screens' tests, beyond AppFlow: the rows of lists. */
final class Ui {

    private Ui() {
    }

    /** Taps row i of a list as the user would. */
    static void row(Activity screen, int listId, int i) {
        ListView list = (ListView) screen.findViewById(listId);
        AppFlow.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    static int rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
