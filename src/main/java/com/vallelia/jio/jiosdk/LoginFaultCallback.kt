/*
 * Finishes login once the quota request completes: both outcomes read the user details and update
 * string from the stored bundle, report them to the login callback, and then run post-login setup.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser

class LoginFaultCallback(val bundle: Bundle?, val listener: JioUser.LoginCallback, val context: Context) : JioUser.QuotaCallback {
    override fun onQuotaLoaded(quota: JioUser.Quota?) {
        val userDetails = bundle?.getParcelable<JioUser>("JIOSERVICE_USER_DETAILS")
        listener.isLoggedIn(
            userDetails,
            bundle?.getString("UPDATE_USER_DETAIL", "")
        )
        JioDriveAPI.postLoginInit(context, userDetails)
    }

    /**
     * A quota failure does not fail the login; the exception is ignored and the same path as
     * success runs.
     */
    override fun onFault(exception: JioTejException?) {
        val userDetails = bundle?.getParcelable<JioUser>("JIOSERVICE_USER_DETAILS")
        listener.isLoggedIn(
            userDetails,
            bundle?.getString("UPDATE_USER_DETAIL", "")
        )
        JioDriveAPI.postLoginInit(context, userDetails)
    }

}
