/*
 * Starts device registration through JioDriveAPI with the application context and, on success,
 * reports to an optional listener, passing the caller's isRegistered flag through unchanged.
 */
package unnamed

import com.meldalia.cloud.tej.App
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException

object DeviceRegistrationHelper {


    @JvmStatic
    fun registerDevice(listener: DeviceRegistrationListener?, isRegistered: Boolean) {
        JioDriveAPI.deviceRegistration(App.getAppContext(), object : JioService.DeviceRegistrationCallback {
            override fun onSuccess() {
                listener?.onDeviceRegistrationSuccess(isRegistered)
            }

            // Failures are not forwarded, so the listener only ever hears of success.
            override fun onFault(e: JioTejException?) {}
        })
    }


    interface DeviceRegistrationListener {
        fun onDeviceRegistrationSuccess(isTagActivity: Boolean)
    }
}
