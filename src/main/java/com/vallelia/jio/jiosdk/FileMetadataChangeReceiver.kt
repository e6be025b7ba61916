/*
 * Passes every result bundle, whatever its code, to JioDriveAPI.onRecResultOfFileMetadataChange
 * along with the file callback given at construction.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class FileMetadataChangeReceiver(val callback: JioFile.OnFileReceivedListener?) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfFileMetadataChange(resultData, callback)
    }
}
