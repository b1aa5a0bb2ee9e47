package com.solvavel.commons;

import com.solvavel.AppFlow;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginStoresTheAgentAndOpensTheDashboard() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        assertTrue(home.getIntent().getBooleanExtra("fromLogin", false));
        User agent = CommonDAO.getInstance(RuntimeEnvironment.getApplication()).getAgentDetails();
        assertEquals("fos.ravi", agent.getUSERNAME());
    }
}
