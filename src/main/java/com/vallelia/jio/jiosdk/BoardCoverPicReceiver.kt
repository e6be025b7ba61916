package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BoardCoverPicCallback

class BoardCoverPicReceiver(boardCoverCallback: BoardCoverPicCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Only the bundle is forwarded. The result code is not passed on.
        JioDriveAPI.onRecResultOfUploadBoardCoverPic(resultData, null)
    }
}
