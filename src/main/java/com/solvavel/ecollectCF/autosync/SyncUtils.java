package com.solvavel.ecollectCF.autosync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * 
 * Creates the sync account and schedules periodic sync.
 *
 */
public class SyncUtils {

	/**
	 * Sync interval in seconds
	 */
	private static final long SYNC_FREQUENCY = 1*60*60;
	
	/**
	 * Authority
	 */
	public static final String AUTHORITY = "com.solvavel.ecollectCF";
	
	/**
	 * Account name
	 */
	public static final String ACCOUNT = "Sync";
	
	/**
	 * Account type
	 */
	public static final String ACCOUNT_TYPE = "com.solvavel2";
	
	/**
	 * 
	 * @param context
	 */
	public static void CreateSyncAccount(Context context) {
		
		// A fixed name and type, so every call refers to the same account.
		Account account = new Account(ACCOUNT, ACCOUNT_TYPE);
		
		AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
		
		// addAccountExplicitly returns false when the account already exists, so sync is
		// configured only on first creation.
		if(accountManager.addAccountExplicitly(account, null, null)) {
						
			ContentResolver.setIsSyncable(account, AUTHORITY, 1);
			
			// We want our account to be Sync-able every hour. 
			ContentResolver.setMasterSyncAutomatically(true);
			
			ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
			// SYNC_FREQUENCY is 1*60*60 = 3600 seconds. addPeriodicSync takes seconds, so this
			// gives one run per hour.
			ContentResolver.addPeriodicSync(account, AUTHORITY, new Bundle(), SYNC_FREQUENCY);
		}
	}

}
