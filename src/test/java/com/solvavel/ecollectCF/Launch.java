package com.solvavel.ecollectCF;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app under Robolectric outside surefire: mvn -q test-compile exec:exec@run */
public class Launch {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(ActivityLauncher.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
