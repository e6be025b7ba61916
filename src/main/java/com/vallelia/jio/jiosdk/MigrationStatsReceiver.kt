/*
 * Passes the migration stats bundle and the listener to JioDriveAPI; the result code is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.UpdateListener

class MigrationStatsReceiver(private val callback: UpdateListener) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfFetchMigrationStats(resultData, callback)
    }
}
