package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BoardCoverPicCallback

class BoardCoverPicReceiver(private val boardCoverCallback: BoardCoverPicCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The bundle and the callback are forwarded. The result code is not passed on.
        JioDriveAPI.onRecResultOfUploadBoardCoverPic(resultData, boardCoverCallback)
    }
}
