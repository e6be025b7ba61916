/*
 * Forwards the bundle of a file-by-ID lookup to JioDriveAPI with the file object listener; the
 * result code is not passed on.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class FileIdResultCallback(val listener: JioFile.OnFileObjectListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetFileForFileId(resultData, listener)
    }
}
