package unnamed

import android.app.Activity

/**
 * The casting dialogs and notices (CastingUIImpl draws them). Every caller parameter is nullable,
 * so implementations must cope with a null Activity.
 */
interface CastingUI {
    fun showErrorDialog(activity: Activity?, userActionListener: AdUnit)

    fun showStopCastingDialog(
        activity: Activity?,
        deviceName: String,
        userActionListener: AdUnit,
        enableVolume: Boolean,
        onValueChanged: (value: Int) -> Unit,
        onCloseClick: () -> Unit,
    )

    fun showTimeoutDialog(activity: Activity?, userActionListener: AdUnit)

    fun showConnectionFailedDialog(activity: Activity?, userActionListener: AdUnit?)

    fun showNoDeviceFoundDialog(activity: Activity?, requestCode: Int, resultCode: Int, onRetry: () -> Unit)

    fun showCastingInfoDialog(activity: Activity?, currentMimeType: String, onCheckedChange: (Boolean) -> Unit)

    fun showDevicesListDialog(activity: Activity?, list: List<String>, deviceSelectionListener: DeviceSelectionListener)

    fun showAskStopCastingDialog(activity: Activity?, continueStopCastingListener: ContinueStopListener, onCloseClick: () -> Unit)

    fun showSearchDeviceCheckWiFiDialog(activity: Activity?)

    fun showSearchDeviceDialog(activity: Activity?)

    /** The "casting started" notice. */
    fun onDestroy(activity: Activity?)

    /** The "unsupported format" notice. */
    fun onStop(activity: Activity?)
}
