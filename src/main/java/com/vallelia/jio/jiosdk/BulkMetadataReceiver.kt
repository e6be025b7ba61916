package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class BulkMetadataReceiver(private val listener: JioFile.OnFileListLoadedListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The bundle and the listener are forwarded. The result code is not passed on.
        JioDriveAPI.onRecResultOfBulkMetadata(resultData, listener)
    }
}
