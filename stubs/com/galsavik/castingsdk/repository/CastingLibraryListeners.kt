package com.galsavik.castingsdk.repository

/*
 * STAND-IN for the casting library's (Connect SDK) listener and session types, which no registry
 * serves; see unnamed/CastingLibraryStandIn.kt. Only the members the casting code calls.
 */

import com.connectsdk.service.DeviceService
import unnamed.ConnectableDevice
import unnamed.DiscoveryManager
import unnamed.ResponseListener
import unnamed.ServiceError

interface DeviceDiscoveryListener {
    fun onDeviceAdded(manager: DiscoveryManager?, connectableDevice: ConnectableDevice?)
    fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?)
    fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?)
    fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceError?)
}

interface DeviceConnectionListener {
    fun onConnected(device: ConnectableDevice)
    fun onDisconnected(device: ConnectableDevice)
    fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType)
}

/** The media session a launch opened on a device's service. */
class LaunchSession(val service: DeviceService?) {
    var isClosed = false
        private set

    fun close(listener: ResponseListener<Any?>?) {
        isClosed = true
        listener?.onSuccess(null)
    }
}
