/*
 * Handles the outcome of the device info upload work: it clears the stored upload key, marks the
 * info as sent on code 1, schedules a retry on code -1, then asks the listener, if any, to cancel
 * the work.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioJobSchedulerManager
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import unnamed.AMPreferences
import unnamed.LogUtils

class DeviceInfoUploadReceiver(
    val context: Context,
    val listener: JioJobSchedulerManager.WorkCancelCallback?
) : JioResultReceiver.ResultListener {
    /**
     * The upload key is zeroed before the code is checked, so it is reset for success, failure and
     * any other code alike.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {

        // reset it first
        AMPreferences.applyLong(
            context,
            "upload_device_content_info_key",
            0L
        )

        // Codes other than 1 and -1 neither set the sent flag nor schedule a retry.
        when (resultCode) {
            1 -> {
                LogUtils.debug("JioDriveAPI", "### WorkManager started task for device info done")
                // set this value in preferences
                LoginPrefManager.getInstance(context)?.putBoolean(
                    "device_content_info_sent",
                    true
                )
            }

            -1 -> {
                LogUtils.debug("JioDriveAPI", "### WorkManager started task for device info failure")
                // schedule 24 hours later
                JioWorkManagerUtil.schedule24HoursSchedulerSerivce(context)
            }
        }

        listener?.onCancelRequested()
    }
}
