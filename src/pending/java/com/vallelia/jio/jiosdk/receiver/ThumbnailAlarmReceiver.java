/*
 * Alarm broadcast handler that runs only when a network is available, a config switch is on and
 * the package name matches a fixed id. It then triggers a delta sync. If external storage write
 * permission is also granted, it clears the initial-thumbnail-sync preference and starts the delta
 * thumbnail download five seconds later on the main thread.
 */
package com.vallelia.jio.jiosdk.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vallelia.jio.jiosdk.JioDriveAPI;

import unnamed.AppConfig;
import unnamed.NetworkUtils3;
import unnamed.PermissionUtils;
import unnamed.PreferenceUtils;

public class ThumbnailAlarmReceiver extends BroadcastReceiver {
    /**
     * The context is stored so the delayed Runnable can reach it after onReceive returns, and each
     * broadcast overwrites it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (NetworkUtils3.isNetworkAvailable(context) && AppConfig.isEnabled && this.context.getPackageName().equalsIgnoreCase("com.galsavik.myjio")) {
            JioDriveAPI.triggerDeltaSync(context);
            if (PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The preference is reset on every qualifying broadcast, before the delayed
                // download is posted.
                PreferenceUtils.putBoolean(context, "IS_THUMBNAIL_INITIAL_SYNC", false);
                // Posting with a 5000 ms delay lets onReceive return at once, and the download
                // starts later on the main thread.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JioDriveAPI.startDeltaThumbnailDownload(ThumbnailAlarmReceiver.this.context);
                            }
                        }, 5000);
            }
        }
    }
}
