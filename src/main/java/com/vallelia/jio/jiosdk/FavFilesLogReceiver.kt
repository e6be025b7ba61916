/*
 * Only writes a debug log with the result code of a favourite files fetch; the bundle is ignored.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.LogUtils

class FavFilesLogReceiver : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        LogUtils.debug("JioDriveAPI", "fetchFavFiles = onReceiveResult " + resultCode)
    }
}
