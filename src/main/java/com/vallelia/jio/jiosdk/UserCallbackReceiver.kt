/*
 * Treats code 200 as success and sends the bundle's toString text to the callback. Any other code
 * hands the raw bundle, which may be null, to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class UserCallbackReceiver(val callback: JioUser.StringResultCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            200 -> {
                // A null bundle with code 200 produces no call at all.
                resultData?.let { callback?.onSuccess(it.toString()) }
            }
            else -> callback?.showError(resultData)
        }
    }
}
