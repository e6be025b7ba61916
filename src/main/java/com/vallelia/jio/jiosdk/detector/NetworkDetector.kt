/*
 * Contract for starting network detection and registering status and change listeners.
 */
package com.vallelia.jio.jiosdk.detector

import android.content.Context

interface NetworkDetector {
    fun start(context: Context)
    fun addNetworkListener(networkStatusListener: JioNetworkUtil.NetworkStatusListener)
    fun addChangeListener(networkChangeListener: NetworkMonitor.NetworkChangeListener)
}
