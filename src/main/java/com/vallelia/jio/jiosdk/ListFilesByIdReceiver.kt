/*
 * Hands the list-by-id result bundle and the folder listener, which may be null, to JioDriveAPI
 * unchanged, and ignores the result code.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class ListFilesByIdReceiver(val listener: JioFile.OnFolderListListener?) :
    JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfListFilesById(resultData, listener)
    }
}
