package unnamed

/*
 * STAND-IN for the casting library (Connect SDK: discovery, devices, media launch and control),
 * which no registry serves. Only the members the casting code calls. Discovery runs, but no
 * casting protocol is spoken here, so no device is ever found: the casting screens go through
 * their "searching", "same Wi-Fi" and "no device found" steps.
 */

import android.content.Context
import com.connectsdk.service.DeviceService
import com.galsavik.castingsdk.repository.DeviceConnectionListener
import com.galsavik.castingsdk.repository.DeviceDiscoveryListener
import com.galsavik.castingsdk.repository.LaunchSession

class ServiceError(val code: Int, override val message: String?) : Exception(message) {
    companion object {
        const val NOT_REACHABLE = 503
    }
}

interface ResponseListener<T> {
    fun onSuccess(`object`: T)
    fun onError(error: ServiceError?)
}

data class MediaInfo(val url: String?, val mimeType: String?, val title: String?, val description: String?)

/** Starting media on a device; a service that can do it is the device's MediaLauncher capability. */
interface MediaLauncher {
    class LaunchResult(val session: LaunchSession, val mediaControl: MediaControl)

    interface LaunchListener {
        fun onSuccess(`object`: LaunchResult)
        fun onError(error: ServiceError)
    }

    fun playMedia(mediaInfo: MediaInfo?, shouldLoop: Boolean, listener: LaunchListener)
}

/** Control of the media a launch started. */
interface MediaControl {
    enum class PlayState { Unknown, Idle, Playing, Paused, Buffering, Finished }

    interface PlayStateListener {
        fun onSuccess(playState: PlayState?)
        fun onError(error: ServiceError?)
    }

    interface DurationListener {
        fun onSuccess(duration: Long?)
        fun onError(error: ServiceError?)
    }

    interface PositionCallback {
        fun onSuccess(position: Long?)
        fun onError(error: ServiceError?)
    }

    fun play(listener: ResponseListener<Any?>?)
    fun pause(listener: ResponseListener<Any?>?)
    fun stop(listener: ResponseListener<Any?>?)
    fun seek(position: Long, listener: ResponseListener<Any?>?)
    fun getPosition(listener: PositionCallback)
    fun getDuration(listener: DurationListener)
    fun subscribePlayState(listener: PlayStateListener)
}

/** A device found on the network, with the services (protocols) it speaks. */
class ConnectableDevice(
    val id: String,
    val friendlyName: String?,
    val ipAddress: String?,
    val modelName: String?,
    val services: List<DeviceService>
) {
    private val listeners = mutableListOf<DeviceConnectionListener>()

    var isConnected = false
        private set

    fun addListener(listener: DeviceConnectionListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun connect() {
        isConnected = true
        listeners.toList().forEach { it.onConnected(this) }
    }

    fun disconnect() {
        isConnected = false
        listeners.toList().forEach { it.onDisconnected(this) }
    }

    /** The first of the device's services that offers the capability, if any. */
    fun <T> getCapability(capability: Class<T>): T? = services.firstOrNull { capability.isInstance(it) }?.let(capability::cast)
}

/** Finds casting devices on the local network and tells its listeners about them. */
class DiscoveryManager private constructor(val context: Context) {

    enum class DiscoveryMode { OFF, ON }

    var mode = DiscoveryMode.OFF

    private val listeners = mutableListOf<DeviceDiscoveryListener>()
    private val devices = LinkedHashMap<String, ConnectableDevice>()

    var isRunning = false
        private set

    fun addListener(listener: DeviceDiscoveryListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    /** Starts searching when the mode is ON; no protocol is spoken here, so nothing is found. */
    fun start() {
        isRunning = mode == DiscoveryMode.ON
    }

    fun stop() {
        isRunning = false
    }

    /** True while no device has been found. */
    fun isEmpty(): Boolean = devices.isEmpty()

    companion object {
        private var instance: DiscoveryManager? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            if (instance == null) instance = DiscoveryManager(context.applicationContext ?: context)
        }

        @JvmStatic
        fun getInstance(): DiscoveryManager =
            instance ?: throw IllegalStateException("DiscoveryManager.init(context) was not called")
    }
}
