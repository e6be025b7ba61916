/*
 * Saves the outcome of a message backup through MessageUtil. Completion saves status 2 and then
 * schedules work through a WorkScheduler injected by Koin, while an error only saves status 3.
 */
package com.vallelia.jio.msgsdk.messageoperaion

import android.content.Context
import com.vallelia.jio.msgsdk.utils.MessageUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.WorkScheduler

object MessageOpsHelper : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a WorkScheduler definition must be registered
     * before messageBackupCompleted is first called.
     */
    private val msgWorkHandler by inject<WorkScheduler>()

    @JvmStatic
    fun messageBackupCompleted(context: Context?) {
        MessageUtil.saveBackupStatus(context, 2)
        msgWorkHandler.scheduleWork(context)
    }

    @JvmStatic
    fun messageBackupError(context: Context?) {
        MessageUtil.saveBackupStatus(context, 3)
    }
}
