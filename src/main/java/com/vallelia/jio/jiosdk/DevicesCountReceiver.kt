/*
 * Passes the device-count result bundle and the listener, which may be null, straight to
 * JioDriveAPI without checking either; the result code is not used.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class DevicesCountReceiver(val listener: DeviceDetails.DeviceStateListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onrecResultOfGetDevicesCount(resultData, listener)
    }
}
