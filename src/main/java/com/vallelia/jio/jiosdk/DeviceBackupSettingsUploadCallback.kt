/*
 * Logs the outcome of a device backup settings upload and, on code 1, records in login preferences
 * that the settings were sent.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class DeviceBackupSettingsUploadCallback(private val context: Context?) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Only codes -1 and 1 are handled; any other code does nothing, not even logging.
        when (resultCode) {
            -1 -> {
                Log.d(TAG, "@@@ JioDriveAPI device backup settings upload failed")
            }

            1 -> {
                Log.d(TAG, "@@@ JioDriveAPI device backup settings upload done")
                // Without a context the sent flag stays unset, so a later check will still see it
                // as not sent.
                context?.let {
                    LoginPrefManager.getInstance(it)?.putBoolean("device_backup_settings_sent", true)
                }
            }
        }
    }

    companion object {
        private const val TAG = "JioDriveAPI"
    }
}
