package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

/**
 * Implements the result-listener interface for a user request. The listener argument is only a
 * constructor parameter and is not stored as a property, and the bundle is never read.
 */
class DisabledUserReceiver(listener: JioUser.BaseListener?) : JioResultReceiver.ResultListener {


    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Every result code ends in a NullPointerException.
        if (resultCode != -1) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
