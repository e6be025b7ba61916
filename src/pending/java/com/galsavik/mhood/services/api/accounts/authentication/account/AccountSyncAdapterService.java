/*
 * Android bound service that hands the system the binder of one AccountSyncAdapter, held
 * statically and shared by every instance of this service in the process.
 */
package com.galsavik.mhood.services.api.accounts.authentication.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountSyncAdapterService extends Service {
    private static final Object syncLock = new Object();
    private static AccountSyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        // The lock plus null check create the adapter only once even if onCreate runs repeatedly.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new AccountSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
