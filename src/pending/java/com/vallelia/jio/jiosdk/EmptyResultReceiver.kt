/*
 * A result listener that accepts a done listener when it is built and discards every result it
 * receives without calling anything.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class EmptyResultReceiver(onDoneListener: JioFile.OnDoneListener) : JioResultReceiver.ResultListener {
    // The result is ignored.
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
    }
}
