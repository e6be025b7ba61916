/*
 * WorkManager worker that, when run, hands an auto-backup intent to the message background service
 * and reports success.
 */
package com.vallelia.jio.msgsdk.workmanager

import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.vallelia.jio.msgsdk.expose.MsgBackgroundService

import unnamed.LogUtils

class MsgWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    fun startMessageService(context: Context) {
        LogUtils.debug("MessageService", "startMessageService")
        val messageServiceIntent = Intent(context, MsgBackgroundService::class.java)
        // The same action string is set both as the JIOSERVICE_ACTION extra and as the intent
        // action.
        messageServiceIntent.putExtra("JIOSERVICE_ACTION", "com.vallelia.jio.msgsdk.MESSAGE_AUTO_BACKUP_ON_ALARM")
        messageServiceIntent.action = "com.vallelia.jio.msgsdk.MESSAGE_AUTO_BACKUP_ON_ALARM"
        MsgBackgroundService.enqueue(context, messageServiceIntent)
    }

    /**
     * Reports success once enqueue returns, without waiting for the service's own work.
     */
    override fun doWork(): Result {
        startMessageService(applicationContext)
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }
}
