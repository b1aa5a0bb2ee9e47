package com.solvavel.commons;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.MainActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.ecollectCF.helper.ApplicationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithNoAgentOpensLogin() {
        AppFlow.start(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationHelper);
        // the agent table, named by the native library, is reached and empty
        assertNull(CommonDAO.getInstance(RuntimeEnvironment.getApplication()).getAgentDetails());
        assertTrue(AppFlow.follow() instanceof LoginActivity);
    }
}
