/*
 * Starts message backup and restore through JioMessageApi and passes its callbacks on to
 * registered hooks. One shared callback adapter handles both requests. It forwards lifecycle
 * events to each MessageBackupHook in the list, while progress and status events forwarded from
 * outside go to each MessageStatusHook. setMessageHook keeps at most one hook per runtime class by
 * replacing the older one. A fault notifies no hook but sends an error backup status and an
 * analytics event.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.os.Message
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.system.MSGbackupStatus
import com.meldalia.cloud.tej.App
import jio.cloud.drive.log.JioLog
import unnamed.ActionCallback
import unnamed.BackupCallbackAdapter
import unnamed.BackupNotifier
import unnamed.BackupProgress

class MessageHelper: HelperBase() {
    /**
     * Hooks are filtered by sub-interface at dispatch time, so one list holds both kinds.
     */
    private val mHookList = ArrayList<MessageHook>()

    interface MessageHook: ActionCallback
    interface MessageBackupHook: MessageHook {
        fun msgNothingToBackup()
        fun msgBackupStarted()
        fun msgChunkReceived()
        fun msgBackupCompleted(xr: Message?)
        fun closeScreen()
    }

    interface MessageStatusHook: MessageHook {
        fun onMessageBackupEvent(xr: BackupProgress?)
        fun onMessageBackupStatus(status: MSGbackupStatus?)
    }

    companion object { private val TAG = MessageHelper::class.java.simpleName }

    /**
     * Used by both messageBackupRequest and messageRestoreRequest, so hooks receive the same
     * callbacks for a restore as for a backup.
     */
    val messageBackupImplementor = object : BackupCallbackAdapter() {
        override fun onBackupStarted(xr: Message?) {
            JioLog.d(TAG, "Backup Started")
            var i = 0
            // The size is read once before the loop, so a hook added during the loop is not called
            // in this pass.
            val j = mHookList.size
            while (i < j) {
                if (mHookList[i] is MessageBackupHook) {
                    (mHookList[i] as MessageBackupHook).msgBackupStarted()
                }
                i++
            }
        }
        override fun onBackupCompleted(xr: Message?) {
            JioLog.d(TAG, "Backup Completed")
            // Without an app context, neither the analytics event nor the hook calls happen.
            App.getAppContext()?.let {
                JioAnalyticUtil.postMessageBackupEvent(it, "SUCCESS")
                var i = 0
                val j = mHookList.size
                while (i < j) {
                    if (mHookList[i] is MessageBackupHook) {
                        (mHookList[i] as MessageBackupHook).msgBackupCompleted(xr)
                    }
                    i++
                }
            }
        }
        // Only logs; no hook is told about a plain success.
        override fun onSuccess(xr: Message?) { JioLog.d(TAG, "Request Success") }
        override fun onChunkReceived(xr: Message?) {
            JioLog.d(TAG, "Chunk Received")
            var i = 0
            val j = mHookList.size
            while (i < j) {
                if (mHookList[i] is MessageBackupHook) {
                    (mHookList[i] as MessageBackupHook).msgChunkReceived()
                }
                i++
            }
        }
        // Sends an ERROR status through BackupNotifier and posts the exception code to analytics
        // only when the exception is non-null; hooks are not called.
        override fun onFault(xr: JioTejException?) {
            App.getAppContext()?.let {
                BackupNotifier.getInstance()
                    .sendBackupStatus(it, true, BackupProgress.BackupStatus2.ERROR)
                xr?.let { it1 -> JioAnalyticUtil.postMessageBackupEvent(it, it1.code) }
            }
        }
        override fun nothingToBackup(xr: Message?) {
            JioLog.d(TAG, "Nothing TO Backup")
            var i = 0
            val j = mHookList.size
            while (i < j) {
                if (mHookList[i] is MessageBackupHook) {
                    (mHookList[i] as MessageBackupHook).msgNothingToBackup()
                }
                i++
            }
        }
        override fun closeScreen(xr: Message?) {
            JioLog.d(TAG, "Close Screen")
            var i = 0
            val j = mHookList.size
            while (i < j) {
                if (mHookList[i] is MessageBackupHook) {
                    (mHookList[i] as MessageBackupHook).closeScreen()
                }
                i++
            }
        }
    }

    /**
     * Does nothing if App.getAppContext() returns null.
     */
    fun messageBackupRequest() {
        App.getAppContext()?.let {
            JioMessageApi.startMessageBackup(it, true, messageBackupImplementor)
        }
    }

    fun messageRestoreRequest() {
        App.getAppContext()?.let {
            JioMessageApi.restoreMessages(it, true, messageBackupImplementor)
        }
    }

    /**
     * Only hooks that implement MessageStatusHook receive the progress event.
     */
    fun onMessageBackupEvent(xr: BackupProgress?) {
        for (j in mHookList) if (j is MessageStatusHook) j.onMessageBackupEvent(xr)
    }

    fun onMsgBackupStatus(status: MSGbackupStatus?) {
        for (j in mHookList) if (j is MessageStatusHook) j.onMessageBackupStatus(status)
    }

    /**
     * Finds the first hook with the same runtime class as j, removes it, then appends j; e.g.
     * registering a second instance of one class replaces the first. A null j matches nothing, so
     * the list is unchanged.
     */
    fun setMessageHook(j: MessageHook?) {
        var abc: MessageHook? = null
        var i = 0
        val j2 = mHookList.size
        while (i < j2) {
            if (mHookList[i].javaClass == j?.javaClass) {
                abc = mHookList[i]
                break
            }
            i++
        }
        abc?.let { mHookList.remove(it) }
        j?.let { mHookList.add(it) }
    }

    /**
     * The cast to a nullable collection lets a null argument reach remove; a null or absent hook
     * leaves the list unchanged.
     */
    fun removeHook(j: MessageHook?) { (mHookList as MutableCollection<MessageHook?>).remove(j) }
}
