/*
 * On a broadcast, starts JioBackgroundService with the "JIOSERVICE_STATUS_MIGRATION" action, but
 * only when the SDK is enabled. The intent carries a JioResultReceiver whose listener ignores
 * every result. The request runs only when both the context and the incoming intent are non-null.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.service.JioBackgroundService

class MigrationReceiver : BroadcastReceiver() {

    /**
     * Discards results, so this receiver gets no feedback on whether the migration succeeded.
     */
    class MigrationResultListener : JioResultReceiver.ResultListener {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            //do nothing
        }

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            if (JioDriveAPI.isSDKEnabled(it)) {
                var objSyncIntent = Intent()
                objSyncIntent.setClass(it, JioBackgroundService::class.java);
                objSyncIntent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_STATUS_MIGRATION");
                val resultListener = MigrationResultListener()
                // The no-argument Handler binds to the current thread's Looper, which for
                // onReceive is normally the main thread.
                val objResultReceiver = JioResultReceiver(Handler())
                objResultReceiver.receiver = resultListener
                objSyncIntent.putExtra("JIOSERVICE_RECEIVER", objResultReceiver);
                // The broadcast intent's contents are never read; a null intent just means nothing
                // is sent.
                intent?.let {
                    JioDriveAPI.runIntentViaService(context, objSyncIntent)
                }
            }
        }
    }

}
