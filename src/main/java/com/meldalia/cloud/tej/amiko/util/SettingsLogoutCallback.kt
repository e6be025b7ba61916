/*
 * Handles a logout started from settings. Both success and fault end with user data being cleared,
 * after an analytics event is logged where one applies.
 */
package com.meldalia.cloud.tej.amiko.util

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils
import unnamed.SimpleJioTejListener

internal class SettingsLogoutCallback(private val context: Context?) : SimpleJioTejListener() {

    override fun onSuccess() {
        LogUtils.debug("LogoutDialogFragment", "tejLogout onSuccess ex ")
        JioAnalyticUtil.logLogoutEvent(context?.applicationContext,
            "SETTINGS_MENU",
            "SUCCESS",
            "LOCAL",
            "API")
        super.onSuccess()
        Utils.clearData(context)
    }

    override fun onFault(ex: JioTejException?) {
        LogUtils.debug("LogoutDialogFragment", "tejLogout onFault ex $ex")

        // A fault is logged to analytics only when it carries a code, and that code is sent as the
        // status in place of SUCCESS.
        if(ex != null && ex.code != null) {
            JioAnalyticUtil.logLogoutEvent(context?.applicationContext,
                "SETTINGS_MENU",
                ex.code,
                "LOCAL",
                "API")
        }
        Utils.clearData(context)
    }

}
