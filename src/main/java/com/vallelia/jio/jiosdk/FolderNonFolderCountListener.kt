/*
 * Forwards the listener, result code, bundle and folder ID of a non-folder child count request to
 * JioDriveAPI, matching FolderNonFolderCountReceiver call for call.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class FolderNonFolderCountListener(val listener: JioFile.OnStatusListener?, val folderId: String?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfgetFoldersNonFolderChildrenCount(listener, resultCode, resultData, folderId)
    }
}
