/*
 * Hands the settings map carried in a shared settings result to the listener, ignoring the result
 * code and doing nothing when no listener is set.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.observer.ISharedSettingsListener
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import java.util.concurrent.ConcurrentHashMap
import com.vallelia.jio.jiosdk.util.DriveConstants

class SharedSettingsReceiver(private val callback: ISharedSettingsListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (callback != null) {
            val exception = resultData?.getSerializable("UPDATE_BACKUP_SETTING")
            // The value under UPDATE_BACKUP_SETTING reaches the listener as null if it is missing
            // or is not a ConcurrentHashMap; its key and value types are not checked at runtime.
            callback.onSharedSettingsUpdated(exception as? ConcurrentHashMap<DriveConstants.SettingKey, Any>)
        }
    }
}
