/*
 * Logs a stats trace for each version-info result, then hands the context, bundle and update
 * listener to JioDriveAPI.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioVersionInfo

class GetVersionInfoReceiver(private val context: Context?, private val callback: JioVersionInfo.UpdateListener?) :JioResultReceiver.ResultListener{

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The log call comes before the null checks, so it runs even when the context or bundle is
        // null.
        Util.logStatsInfo(context,"***Trigger** JioDriveApi getVersionInfo > onRecResultOfGetVersionInfo ")
        // JioDriveAPI is called only when both context and bundle are non-null; the listener may
        // still be null.
        context?.let {
            resultData?.let { it1 -> JioDriveAPI.onRecResultOfGetVersionInfo(it, it1, callback) }
        }
    }

}
