/*
 * Click listener that closes the dialog given to its constructor whenever the view it is attached
 * to is clicked.
 */
package com.meldalia.cloud.tej.client.app

import android.app.AlertDialog
import android.view.View

class DismissDialogClickListener : View.OnClickListener {

    private val dialog: AlertDialog

    constructor(dialog: AlertDialog) {
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
