/*
 * Callback that, each time it is invoked, shows a long-duration "Closed" toast using the context
 * it was built with.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import android.content.Context
import android.widget.Toast

internal class ClosedToast(
    private val context: Context
):()->Unit {
    override fun invoke() {
        Toast.makeText(context, "Closed", Toast.LENGTH_LONG).show()
    }
}
