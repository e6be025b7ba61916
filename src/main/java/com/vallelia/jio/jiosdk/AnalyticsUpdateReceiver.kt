/*
 * Forwards an analytics update result to JioDriveAPI together with the callback given at
 * construction, passing the code and bundle unchanged and deciding nothing itself.
 */
package com.vallelia.jio.jiosdk

import unnamed.AnalyticsCallback
import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.util.JioUtils

class AnalyticsUpdateReceiver(private val callback: AnalyticsCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAnalyticsUpdate(resultCode, resultData, callback)
    }
}
