/*
 * Reacts to the outcome of a logout call. Success runs the SSO logout and, for an activity
 * context, finishes the activity and logs a logout event tagged remote or local, while a fault
 * clears user data instead.
 */
package com.meldalia.cloud.tej.amiko.util

import android.app.Activity
import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.SimpleJioTejListener

internal class RemoteLogoutCallback(private val context: Context?, private val isRemoteLogout: Boolean) : SimpleJioTejListener() {

    override fun onSuccess() {
        super.onSuccess()
        Utils.ssoLogout(context)
        // Contexts that are null or not activities still get the SSO logout, but no finish and no
        // analytics event.
        if (context != null && context is Activity) {
            context.finish()

            // isRemoteLogout only picks the analytics tags: true logs MY_DEVICES, REMOTE and
            // BACKGROUND, and false logs SETTINGS_MENU, LOCAL and API.
            if (this.isRemoteLogout) {
                JioAnalyticUtil.logLogoutEvent(
                        context.applicationContext,
                        "MY_DEVICES",
                        "SUCCESS",
                        "REMOTE",
                        "BACKGROUND"
                )
            } else {
                JioAnalyticUtil.logLogoutEvent(
                        context.applicationContext,
                        "SETTINGS_MENU",
                        "SUCCESS",
                        "LOCAL",
                        "API"
                )
            }
        }
    }

    override fun onFault(e: JioTejException?) {
        Utils.clearData(context)
    }


}
