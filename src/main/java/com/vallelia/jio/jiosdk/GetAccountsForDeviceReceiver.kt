/*
 * Turns a device-accounts result into either an accounts-loaded call or an error call on the
 * callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.AccountsCallback

class GetAccountsForDeviceReceiver(val callback: AccountsCallback) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultData != null) {
            // For a non-zero code with no "error" string in the bundle, the callback is not called
            // at all.
            when (resultCode) {
                // Code 0 means success. is_sim_changed defaults to false when absent, and a
                // missing account_list becomes an empty list.
                0 -> callback.onAccountsLoaded(
                    resultData.getBoolean("is_sim_changed"),
                    resultData.getParcelableArrayList("account_list") ?: ArrayList()
                )
                else -> resultData.getString("error")?.let { error -> callback.onError(error) }
            }
        } else {
            // A null bundle always produces this error, whatever the code.
            callback.onError("Unknown Error")
        }
    }
}
