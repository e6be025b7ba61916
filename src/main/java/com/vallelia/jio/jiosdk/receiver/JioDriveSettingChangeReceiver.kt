/*
 * When JioDriveAPI.isSDKEnabled is true and the action matches the settings-changed action, this
 * stops application backup operations. It does so unless Util.isAppHavingHighestPriority returns
 * true for the installed-app list built from the priority settings.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.settings.SharedSettingManager

class JioDriveSettingChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            if (JioDriveAPI.isSDKEnabled(it) ) {
                // equals with ignoreCase set to true matches the action in any letter case; all
                // other actions are ignored.
                if (intent?.action != null && intent.action.equals("com.meldalia.cloud.settingchanged", true)) {
                    //stop application if not having highest priority
                    val settingsManager = SharedSettingManager.getOrCreateManager()
                    // The if has no braces, so only the stopApplicationBackupOperations call
                    // depends on this check.
                    if (!Util.isAppHavingHighestPriority(context, Util.retrieveInstalledApplicationList(context,
                            settingsManager?.getAppPrioritySettings(context)))
                    )
                    JioDriveAPI.stopApplicationBackupOperations(
                        context.applicationContext
                    )
                }
            }
        }
    }

}
