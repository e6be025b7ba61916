/*
 * A quota callback that asks JioDriveAPI for the user's storage info using the stored context. It
 * makes the same request whether the quota loads or a fault arrives, so both outcomes lead to one
 * refresh.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser
import unnamed.StateCallback

class UserStorageInfoReceiver(private val context: Context, stateCallback: StateCallback?) : JioUser.QuotaCallback {
    override fun onQuotaLoaded(quota: JioUser.Quota?) {
        JioDriveAPI.getUserStorageInfo(context)
    }

    override fun onFault(exception: JioTejException?) {
        JioDriveAPI.getUserStorageInfo(context)
    }
}
