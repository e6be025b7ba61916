/*
 * Reads the serializable under the backup settings key and hands it to the listener as a string
 * map, whatever the result code.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.BackupSettingsListener

class BackupSettingsCallback(private val listener: BackupSettingsListener) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val result = resultData?.getSerializable("backup_device_settings_key")
        // The safe cast gives null when the bundle, the entry or its type does not match.
        listener.onResultMap(result as? HashMap<String, String>)
    }
}
