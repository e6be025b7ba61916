/*
 * Starts the SDK's cab data download and keeps a list of hooks that holds at most one hook per
 * runtime class. startCabDownload first sets a preference flag and then passes a new
 * CabDownloadHandler to the SDK. That handler receives the SDK's message callbacks for the
 * download.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Intent
import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.BaseMessageCallback
import unnamed.CabDataRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager

@StabilityInferred(parameters = 0)
class CabDownloadManager : HelperBase() {

    companion object CabDownloadCompanion {

        val TAG = CabDownloadManager::class.java.simpleName
    }

    fun startCabDownload(cabDataRequest: CabDataRequest?) {
        // The flag is written before the SDK call, so it is already set when the request is
        // issued.
        AMPreferences.applyBoolean(App.context, "is_cab_downloading_in_progress", true)
        // Each call creates a fresh handler, so no callback state is shared between downloads.
        JioDriveAPI.amStartDownloadCabData(App.context, CabDownloadHandler())
    }

    val hookList = ArrayList<CabDownloadHook>()
    /**
     * Replaces any hook of the same runtime class and appends the new one at the end. For example,
     * registering A1 and then A2, both of class A, leaves only A2 in the list.
     */
    fun setHook(hook: CabDownloadHook) {
        var existingHook: CabDownloadHook? = null
        for (i in hookList.indices) {
            if (hookList[i].javaClass == hook.javaClass) {
                existingHook = hookList[i]
                break
            }
        }
        if (existingHook != null) {
            hookList.remove(existingHook)
        }
        hookList.add(hook)
    }

    /**
     * Has no members, so hooks differ only by their runtime class.
     */
    interface CabDownloadHook


    /**
     * onStart, onPause, onError and onCancel only write a debug log under TAG.
     */
    class CabDownloadHandler : BaseMessageCallback() {
        override fun onError(msg: Message?) {
            JioLog.d(TAG, "Chunk Received")
        }

        override fun onCancel(msg: Message?) {
            JioLog.d(TAG, "CabDataDownloading Completed")
        }

        override fun onStart(msg: Message?) {
            JioLog.d(TAG, "Close Screen")
        }

        override fun onPause(msg: Message?) {
            JioLog.d(TAG, "Backup Started")
        }

        /**
         * Completion is announced only by a local broadcast with action
         * "com.meldalia.cablist.notifier". It is skipped when App.context is null.
         */
        override fun onComplete(msg: Message?) {
            JioLog.d(TAG, "Notify cab")
            App.context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("com.meldalia.cablist.notifier"))
            }
        }

        override fun onFault(e: JioTejException?) {}
    }
}
