/*
 * Dismisses the wrapped alert dialog on click; the KitKat target annotation only affects lint's
 * API-level checks for this method.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.annotation.TargetApi
import android.app.AlertDialog
import android.os.Build
import android.view.View

internal class DismissDialogClickListener(val dialog: AlertDialog) : View.OnClickListener {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
