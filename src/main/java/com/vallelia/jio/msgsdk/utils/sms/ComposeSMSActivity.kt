/*
 * Activity that does nothing but log an error-level message on each resume before normal resume
 * handling.
 */
package com.vallelia.jio.msgsdk.utils.sms

import android.app.Activity
import android.util.Log

class ComposeSMSActivity : Activity() {

    companion object {
        private const val TAG = "ComposeSMSActivity"
    }

    override fun onResume() {
        Log.e(TAG, "This is just a dummy activity")
        super.onResume()
    }

}
