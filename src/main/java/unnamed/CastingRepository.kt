package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope

/** Casting of the files screens' photos and videos to a device on the same network. */
interface CastingRepository {
    var videoDuration: Long

    fun unsupportedMedia(activity: Activity)

    fun getPublicUrl(
        activity: Activity,
        url: String, mimeType: String, title: String,
        mediaTypeChangedListener: ToggleListener,
        castingNavigationListener: CastingNavigationListener,
        deviceConnectedListener: CastingListener,
        castingPlayerStateCallback: CastingPlayerStateCallback?
    )

    fun checkAndShowCastingInfo(deviceName: String?, activity: Activity?, lifeCycleScope: LifecycleCoroutineScope)

    fun resetCastingInfo()

    fun isConnected(): Boolean

    fun increaseVolume()

    fun decreaseVolume()

    fun playPauseMedia()

    fun getPlayerPosition(): Long

    fun onForward()

    fun onRewind()

    fun seekToPosition(duration: Long)

    fun getSelectedDeviceName(): String

    fun closeMedia()

    fun stopCastingDialog(
        activity: Activity,
        stopCastingListener: CastingListener?,
        initCircleProgress: Boolean,
        castingStoppedSource: String?
    )

    fun askStopCasting(activity: Activity, userActionListener: AdUnit)

    suspend fun searchDevicesDialog(activity: Activity, deviceConnectedListener: CastingListener, castingSource: String?)

    fun showConnectionFailedPopup(activity: Activity?)

    fun logUserCastingFileType(context: Context?, mediaType: String?)
}
