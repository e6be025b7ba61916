/*
 * Click listener that first dismisses its dialog, then asks MessageUtil to launch SMS-capable apps
 * from the given MainActivity, passing the value 99.
 */
package com.meldalia.cloud.tej.client.app

import android.app.AlertDialog
import android.view.View
import com.vallelia.jio.msgsdk.utils.MessageUtil

class SupportDialogClickListener : View.OnClickListener {

    private val activity: MainActivity

    private val dialog: AlertDialog

    constructor(dialog: AlertDialog, activity: MainActivity) {
        this.dialog = dialog
        this.activity = activity
    }

    override fun onClick(v: View) {
        dialog.dismiss()
        MessageUtil.launchSMSSupportingApps(activity, 99)
    }
}
