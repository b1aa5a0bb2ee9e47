package com.solvavel.ecollectCF.collections;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavel.AppFlow;

/** Helpers for the collection screens' tests, beyond AppFlow: rows scrolled into view, texts of rows and dialogs. */
final class Ui {

    private Ui() {
    }

    /** Scrolls the list as a finger would until the row at this position is on screen, and returns its view. */
    static View scrollTo(ListView list, int position) {
        AppFlow.waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < 400; i++) {
            int first = list.getFirstVisiblePosition();
            if (first <= position && position <= list.getLastVisiblePosition()) {
                View v = list.getChildAt(position - first);
                if (v.getTop() >= 0 || v.getBottom() <= list.getHeight()) {
                    return v;
                }
            }
            list.scrollListBy(position >= first ? 40 : -40);
            AppFlow.waitUntil(() -> true);
        }
        throw new AssertionError("row " + position + " not reached");
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
