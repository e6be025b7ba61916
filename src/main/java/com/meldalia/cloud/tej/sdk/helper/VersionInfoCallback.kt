/*
 * Handles the outcomes of a version check reported by JioVersionInfo. A checked version is passed
 * to every third-party change hook. An available update relaunches the app through the helper
 * unless AlertDialogFragment reports dialog 5 showing; optional upgrades do this at most once per
 * elapsed day, based on a stored time. Both update branches then refresh the auto-backup
 * analytics. No update logs out, dismissal clears navigation state and relaunches, and a fault is
 * only logged.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioVersionInfo
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import jio.cloud.drive.log.JioLog
import java.util.Calendar
import unnamed.PreferencesManager

internal class VersionInfoCallback(private val context: Context, private val helper: FilesHelper) : JioVersionInfo.UpdateListener {


    override fun onVersionChecked(latestversion: String?, isForceUpgradeFlag: Boolean) {
        for (i in helper.mThirdPartyChangeHook.indices) {
            helper.mThirdPartyChangeHook[i].onThirdPartyChange(latestversion, isForceUpgradeFlag)
        }
    }

    override fun onUpdateAvailable(updateType: String?) {
        if (updateType.equals("OPTIONAL_UPGRADE_FLAG", ignoreCase = true)) {
            val mPrefs = PreferencesManager.getOrCreate(context)
            // -1 marks that no time is stored.
            val elapseTime: Long? = mPrefs?.getLong("update_elapse_time", (-1).toLong())
            var daysPassed: Long = 0
            // Null prefs count as 0, so the check passes and days are counted from the epoch,
            // giving a large value that allows the relaunch.
            if ((elapseTime ?: 0L) > -1L) {
                val prevTime = Calendar.getInstance()
                prevTime.timeInMillis = elapseTime ?: 0L
                val newCurrentTime = Calendar.getInstance()
                val diff = newCurrentTime.timeInMillis - prevTime.timeInMillis
                // Counts whole days, for example 36 hours is 129,600,000 / 86,400,000 = 1 day,
                // while 23 hours gives 0 and no relaunch.
                daysPassed = diff / (24 * 60 * 60 * 1000)
            }
            if (elapseTime == (-1).toLong() || daysPassed > 0) {
                if (!AlertDialogFragment.isAlertDialogShowing(5)) {
                    helper.relaunchApp(context, updateType)
                }
            }
            helper.updateAutobackupAnalytics()
        } else {
            if (!AlertDialogFragment.isAlertDialogShowing(5)) {
                helper.relaunchApp(context, updateType)
            }

            helper.updateAutobackupAnalytics()
        }


    }

    override fun onNoUpdate() {
        JioAudioPlayerHelper.stop()
        helper.doLogout(context)
    }

    /**
     * Audio is stopped and breadcrumbs and folder positions are cleared before the relaunch.
     */
    override fun onDismissed() {
        JioAudioPlayerHelper.stop()
        helper.mBreadcrumbs?.clear()
        helper.mFolderPosition.clear()
        helper.relaunchApp(context)
        helper.updateAutobackupAnalytics()
    }

    override fun onFault(jioTejException: JioTejException?) {
        JioLog.e("OnCreate", "Got version info frmo server with exception $jioTejException")
    }
}
