/*
 * On any result, hides the waiting dialog and invalidates the user. It then starts a new session
 * and finishes the activity, or, for a context that is not an activity, broadcasts the SSO
 * logout-complete action.
 */
package com.meldalia.cloud.tej.amiko.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import unnamed.LogUtils

class ClearDataResultReceiver(private val context: Context?, handler: Handler) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        LogUtils.debug("LogoutDialogFragment",
            "Utils.clearAllUserData onreceiveresult waitingdialog hide")
        WaitingDialog.getInstance()?.hide()
        JioUtils.invalidateUser(true)
        if (context is Activity) {
            Utils.startNewUserSession(context)
            context.finish()
        } else {
            // With a null context the broadcast is skipped, so nothing is signalled.
            context?.sendBroadcast(Intent("com.meldalia.cloud.tej.sso_logout_complete"))
        }
    }
}
