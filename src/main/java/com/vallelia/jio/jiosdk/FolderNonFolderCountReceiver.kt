/*
 * Sends the result code, bundle, status listener and folder ID of a non-folder child count request
 * to the same JioDriveAPI handler as FolderNonFolderCountListener.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class FolderNonFolderCountReceiver(val listener: JioFile.OnStatusListener?, val folderId: String?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfgetFoldersNonFolderChildrenCount(listener, resultCode, resultData, folderId)
    }
}
