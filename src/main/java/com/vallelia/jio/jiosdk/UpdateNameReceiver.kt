/*
 * Signals a successful first and last name update on code 45678. Otherwise it passes the service
 * exception, if there is one, to the listener's fault handler.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.UserDetailsManager

class UpdateNameReceiver(val listener: UserDetailsManager.NameListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (listener != null && resultCode == 45678) {
            listener.updateFirstLastNameSuccess()
        } else {
            // Reached for any other code or for a null listener. The safe cast yields null when
            // the bundle, the key or the type does not match.
            listener?.onFault(resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException)
        }
    }
}
