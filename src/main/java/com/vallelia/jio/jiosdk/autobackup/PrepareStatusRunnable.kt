/*
 * Posts the prepare task's current status to the manager's prepare listener, but only while a
 * listener is set and getBackupStatus returns true; otherwise it neither notifies nor logs.
 */
package com.vallelia.jio.jiosdk.autobackup

import com.vallelia.jio.jiosdk.autobackup.core.Util

class PrepareStatusRunnable( private val jioBackupManager: JioBackupManager,
                             private val prepareBackupTask: JioBackupManager.PrepareBackLogTask) : Runnable {
    override fun run() {
        if (jioBackupManager.mPrepareBackupListener != null) {
            if (jioBackupManager.getBackupStatus()) {
                jioBackupManager.mPrepareBackupListener?.onUpdate(prepareBackupTask.status)
                Util.logStatsInfo(jioBackupManager.mContext, "***prepare*** update status")
            }
        }
    }


}
