package unnamed

import android.app.Activity

/**
 * Every caller parameter is nullable, so implementations must cope with a null Activity.
 */
interface ActivityAdsHandler {
    fun loadAd(caller: Activity?, adUnit: AdUnit)

    /**
     * onAdDismissListener receives an Int, and onAdErrorListener takes no arguments.
     */
    fun showAd(
        caller: Activity?, placementType: String, adUnit: AdUnit, fexibleToFullscreen: Boolean,
        onAdDismissListener: (Int) -> Unit, onAdErrorListener: () -> Unit,

        )
    fun dismissAd(caller: Activity?, adId: AdUnit)

    /**
     * This accepts a null adUnit, unlike loadAd.
     */
    fun preloadAd(caller: Activity?, adUnit: AdUnit?)

    fun handleActivityResult(
        caller: Activity?,
        requestCode: Int,
        resultCode: Int,
        adCallback: () -> Unit,
    )

    fun checkPermission(caller: Activity?, string: String, function: (Boolean) -> Unit)

    fun requestPermissions(
        caller: Activity?,
        deviceSelectionList: List<String>, continueStopListener: DeviceSelectionListener,
    )

    fun showDialog(
        caller: Activity?,
        listener: ContinueStopListener,
        onOK: () -> Unit,
    )

    fun onResume(caller: Activity?)

    fun onPause(caller: Activity?)
    fun onDestroy(caller: Activity?)

    fun onStop(caller: Activity?)
}
