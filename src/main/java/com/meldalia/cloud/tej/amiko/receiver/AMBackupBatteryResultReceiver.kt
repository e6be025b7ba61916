/*
 * Handles the answer from a battery-related backup prompt. Result code 101 sets
 * force_backup_battery, clears is_from_auto and asks the contact helper for a backup, and every
 * result code dismisses the dialog.
 */
package com.meldalia.cloud.tej.amiko.receiver

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import unnamed.AMPreferences
import unnamed.DialogHelper

class AMBackupBatteryResultReceiver(handler: Handler?) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 101) {
            AMPreferences.applyBoolean(App.context, "force_backup_battery", true)
            AMPreferences.applyBoolean(App.context, "is_from_auto", false)
            val sdkWrapper = SdkWrapper.getInstance()
            // If the SDK wrapper or its contact helper is missing, the flags are still saved but
            // no backup is requested.
            if (sdkWrapper != null) {
                val contactHelper: AMContactHelper? = sdkWrapper.contactHelper
                contactHelper?.contactBackupRequest()
            }
        }
        DialogHelper.dismissDialog()

    }
}
