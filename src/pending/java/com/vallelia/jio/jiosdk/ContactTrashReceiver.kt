package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.ContactsCallback

class ContactTrashReceiver(val listener: ContactsCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The result code is not passed on; only the Bundle reaches JioDriveAPI.
        JioDriveAPI.onRecResultOfAmContactTrashCallBacks(resultData, listener)
    }
}
