/*
 * Closes the given dialog when the view this listener is attached to is clicked.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.AlertDialog
import android.view.View

internal class CancelDialogClickListener(val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
