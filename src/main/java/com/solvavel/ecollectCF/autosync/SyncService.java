package com.solvavel.ecollectCF.autosync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service through which the sync framework runs SyncAdapter for the authority
 * SyncUtils.AUTHORITY. The manifest points it at res/xml/syncadapter.xml.
 */
public class SyncService extends Service {

	/**
	 * One adapter per process, created under the lock on first use.
	 */
	private static SyncAdapter sSyncAdapter = null;

	private static final Object sSyncAdapterLock = new Object();

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (sSyncAdapterLock) {
			if (sSyncAdapter == null) {
				sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}

	/**
	 * The framework talks to the adapter through this binder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return sSyncAdapter.getSyncAdapterBinder();
	}
}
