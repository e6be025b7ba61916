/*
 * Runs the account-setting part of a backup on the IO dispatcher and reports back on the main
 * dispatcher. startBackup updates the current account settings when the contact setting is enabled
 * and sets a backup alarm for auto backups. It then calls the optional callback, which runs
 * whether or not either step did anything.
 */
package com.meldalia.cloud.tej.amiko.helper

import android.content.Context
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.settings.SettingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.LogUtils

class InsertAccountSettingTask (val callback: AMActivityHelper.ActivityCallback?) {
    private val tag: String = "InsertAccountSettingTask"
    private val scope: CoroutineScope

    init {
        scope = CoroutineScope(AppDispatchers.io)
    }
    fun startBackup(context: Context,isAutoBackup:Boolean) {
        scope.launch {
            LogUtils.debug(tag, "insertAccount startBackup: " + isAutoBackup)
            if (DatabaseHelper.getInstance()?.isContactSettingEnabled() == true) {
                SettingHelper.getInstance()?.updateCurrentAccountSettings(context)
            }
            // Only auto backups set an alarm, scheduled for the current time with its last flag
            // false.
            if (isAutoBackup) {
                AMUtils.setBackupAlarm(context, System.currentTimeMillis(), isAutoBackup, false)
            }
            withContext(AppDispatchers.main) {
                LogUtils.debug(tag, "insertAccount startBackup Finished")
                callback?.onComplete()
            }
        }
    }
}
