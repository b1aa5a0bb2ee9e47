/*
 * Startup screen that shows a loading layout and sends the user to login or home depending on the
 * stored agent. With no stored agent it creates the sync account and opens LoginActivity.
 * Otherwise the saved token expiry decides: a future expiry goes to HomeActivity, and a past or
 * current one deletes the token and opens LoginActivity. Any exception, including ones thrown
 * inside validateToken, is only printed and leaves the loading screen showing.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.autosync.SyncUtils;

import java.util.Date;

public class MainActivity extends Activity {


    private final String NO_TOKEN         = "No Token found";
    private final String VALID_TOEN       = "Valid Token found";
    private final String INVALID_TOKEN	  = "Invalid Token found, deleting token";    
    private final String TAG              = "MainActivity";    
   
    private User agentObj = null;
    @Override
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);


		try {
			agentObj = CommonDAO.getInstance(getApplicationContext()).getAgentDetails();
			if(agentObj == null ) {
				SyncUtils.CreateSyncAccount( getApplicationContext());
				startActivity(new Intent(this, LoginActivity.class));
			}else {	
				validateToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }  

	/**
	 * this function is for validating the token
	 */
	private void validateToken() {
		// Expiry must be strictly after now; an expiry equal to the current instant counts as
		// expired.
		if(agentObj.getToken_expiry().compareTo(new Date()) > 0) {
			// VALID token then home screen
			startActivity(new Intent(this, HomeActivity.class));
		}else {
			deleteToken();
			startActivity(new Intent(this, LoginActivity.class));
		}	
	}


	private void deleteToken() {
		// Removes the stored token for this agent so the login screen starts without it.
		CommonDAO.getInstance(getApplicationContext()).deleteToken(agentObj);		
	}
}
