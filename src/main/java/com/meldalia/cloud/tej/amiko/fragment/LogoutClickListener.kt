/*
 * On click, clears all local notifications, dismisses the dialog, then passes the fragment's
 * context with two fixed flags to the utility logout routine.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.AlertDialog
import android.view.View

import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.amiko.util.Utils

internal class LogoutClickListener(val dialog: AlertDialog, val fragment: JioDriveSettingFragment) : View.OnClickListener {

    override fun onClick(v: View) {

        LocalNotificationManager.getInstance().clearAllNotifications()

        dialog.dismiss()

        Utils.logoutUser(fragment.context, true, false)

    }

}
