/*
 * Satisfies the result-listener contract for a user request while keeping nothing, because the
 * marker argument is not stored as a property.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class EmptyUserReceiver(marker: JioUser.UserListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Results are ignored.
    }

}
