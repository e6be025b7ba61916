package com.connectsdk.service

/*
 * STAND-IN for the casting library's device services (Connect SDK), which no registry serves.
 * Only the members the casting code calls: a service kind per protocol and its volume control.
 * No protocol is spoken here; DiscoveryManager never finds a device that would carry one.
 */

import unnamed.MediaInfo
import unnamed.MediaLauncher
import unnamed.ResponseListener
import unnamed.ServiceError
import com.galsavik.castingsdk.repository.LaunchSession

/** One protocol a discovered device speaks. */
abstract class DeviceService(val serviceName: String) {

    /** How a device asks to be paired before it accepts commands. */
    enum class PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    var volume: Float = 0f
        private set

    /** Volume from 0 to 1; values outside are clamped. */
    fun setVolume(volume: Float, listener: ResponseListener<Any?>?) {
        this.volume = volume.coerceIn(0f, 1f)
        listener?.onSuccess(null)
    }
}

/** DLNA media renderers: the only service the casting code plays on. */
class DLNAService : DeviceService("DLNA"), MediaLauncher {

    override fun playMedia(mediaInfo: MediaInfo?, shouldLoop: Boolean, listener: MediaLauncher.LaunchListener) {
        listener.onError(ServiceError(ServiceError.NOT_REACHABLE, "no DLNA renderer is reachable"))
    }

    /** Plays new media in the session a former launch opened. */
    fun playMedia(
        session: LaunchSession?, url: String?, subtitleUrl: String?, mimeType: String?,
        title: String?, description: String?, iconUrl: String?, listener: MediaLauncher.LaunchListener
    ) {
        listener.onError(ServiceError(ServiceError.NOT_REACHABLE, "no DLNA renderer is reachable"))
    }
}

class CastService : DeviceService("Chromecast")

class WebOSTVService : DeviceService("webOS TV")
