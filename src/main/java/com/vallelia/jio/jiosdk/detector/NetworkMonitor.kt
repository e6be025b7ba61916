/*
 * Keeps a synchronous snapshot of network status, type and subtype read from ConnectivityManager's
 * active network, with no reachability probe. refreshNetworkState saves the current values as
 * previous ones, reads new ones, then calls every live listener on the caller's thread with both
 * pairs. Unlike JioNetworkUtil, an active network alone counts as connected, and listeners are
 * notified on every refresh even when nothing changed. The state lives in this object with no
 * lock, so concurrent refreshes can interleave their writes.
 */
package com.vallelia.jio.jiosdk.detector

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.LogUtils

object NetworkMonitor {
    /**
     * listeners notified on network changes
     */
    var listeners: CopyOnWriteArrayList<SoftReference<NetworkChangeListener>> =
        CopyOnWriteArrayList<SoftReference<NetworkChangeListener>>()
    /**
     * connectionStatus of network
     */
    private var connectionStatus: NetworkStatus = NetworkStatus.TYPE_UNKNOWN
    /**
     * previousConnectionStatus of network
     */
    private var previousConnectionStatus: NetworkStatus = NetworkStatus.TYPE_UNKNOWN
    /**
     * connectionType of network
     */
    private var connectionType: ConnectionType = ConnectionType.TYPE_UNKNOWN
    /**
     * previousConnectionType of network
     */
    private var previousConnectionType: ConnectionType = ConnectionType.TYPE_UNKNOWN

    /**
     * networkSubtype of network
     */
    private var networkSubtype: Int = 0

    /**
     * Singleton instance
     */
    @JvmStatic
    fun getDefaultInstance(): NetworkMonitor {
        // Returns the object itself, so all callers share one listener list and one state.
        return this
    }

    /**
     * Enum ConnectionType has three values [TYPE_WIFI], [TYPE_MOBILE], [TYPE_UNKNOWN]
     */
    enum class ConnectionType {
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_UNKNOWN
    }

    /**
     * Enum NetworkStatus has four values [TYPE_DISCONNECTED], [TYPE_CONNECTED], [TYPE_INTRANSITION], [TYPE_UNKNOWN]
     */
    enum class NetworkStatus {
        TYPE_DISCONNECTED,
        TYPE_CONNECTED,
        TYPE_UNKNOWN,
        TYPE_INTRANSITION
    }

    /**
     * Interface to handle network status changes
     */
    interface NetworkChangeListener {
        /**
         * Invoked when network status changes
         * @param previousStatus : Previous state of network
         * @param currentStatus Current state of network
         * @param previousType Previous type of network
         * @param currentType Current type of network
         */
        fun onNetworkChanged(
            previousStatus: NetworkStatus,
            currentStatus: NetworkStatus,
            previousType: ConnectionType,
            currentType: ConnectionType
        )
    }


    /**
     * This method is used to add the listeners
     *
     * @param listener
     */

    fun addListener(listener: NetworkChangeListener) {
        // A live entry equal to the listener stops the add, so the same listener registered twice
        // is called once per change.
        for (existing in listeners) {
            if (existing.get() != null && existing.get() == listener) {

                return
            }
        }
        listeners.add(SoftReference(listener))
    }


    /**
     * This method is used to notify the listeners
     *
     */

    fun notifyListeners() {
        // Runs listeners one after another on the calling thread, so a slow listener delays the
        // rest; an exception from one is printed and the loop goes on to the next.
        for (existing in listeners) {
            if (existing.get() != null) {
                try {
                    existing.get()
                        ?.onNetworkChanged(
                            previousConnectionStatus,
                            connectionStatus,
                            previousConnectionType,
                            connectionType
                        )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }


    /**
     * This method logs and stores the network subtype
     */

    private fun handleNetworkSubtype(networkType: Int) {
        // The when only chooses a log line; several types share one branch and message, and
        // unlisted values fall to else. The raw value is stored afterwards regardless of the
        // branch taken.
        LogUtils.debug("RjilLogs", "SetConnectionParams called on networ change")
        when (networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_1xRTT"
            )

            TelephonyManager.NETWORK_TYPE_CDMA -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_CDMA"
            )

            TelephonyManager.NETWORK_TYPE_EDGE -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_EDGE"
            )

            TelephonyManager.NETWORK_TYPE_EVDO_0 -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_0"
            )

            TelephonyManager.NETWORK_TYPE_EVDO_A -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_A"
            )

            TelephonyManager.NETWORK_TYPE_GPRS -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_GPRS"
            )

            TelephonyManager.NETWORK_TYPE_HSDPA -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_HSDPA"
            )

            TelephonyManager.NETWORK_TYPE_HSPA -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_HSPA"
            )

            TelephonyManager.NETWORK_TYPE_HSUPA -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_HSUPA"
            )

            TelephonyManager.NETWORK_TYPE_UMTS -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_UMTS"
            )//UMTS

            TelephonyManager.NETWORK_TYPE_EHRPD -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_EHRPD"
            )
            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_LTE -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_B"
            )
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> LogUtils.debug(
                "RjilLogs",
                "TelephonyManager.NETWORK_TYPE_UNKNOWN"
            )
            else -> LogUtils.debug("RjilLogs", "TelephonyManager.NETWORK_TYPE_UNKNOWN")
        }
        networkSubtype = networkType

        LogUtils.debug("RjilLogs", "SetConnectionParams completed")
    }

    /**
     * Any active network counts as CONNECTED, with type mapped to WIFI, MOBILE or UNKNOWN; no
     * active network gives DISCONNECTED while type and subtype keep old values. Previous values
     * are saved first, e.g. Wi-Fi then no network yields (CONNECTED, DISCONNECTED, WIFI, WIFI). If
     * the service is not a ConnectivityManager the safe cast gives null and nothing happens; any
     * exception is swallowed, possibly after state was partly updated and before listeners ran.
     */
    @SuppressLint("NewApi")
    fun refreshNetworkState(context: Context) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.let {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                previousConnectionStatus = connectionStatus
                previousConnectionType = connectionType
                if (activeNetworkInfo != null) {
                    connectionStatus = NetworkStatus.TYPE_CONNECTED

                    if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        connectionType = ConnectionType.TYPE_WIFI
                    } else {
                        if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            connectionType = ConnectionType.TYPE_MOBILE
                        } else {
                            connectionType = ConnectionType.TYPE_UNKNOWN
                        }
                    }
                    handleNetworkSubtype(activeNetworkInfo.subtype)
                } else {
                    connectionStatus = NetworkStatus.TYPE_DISCONNECTED
                }
                // Called on every refresh, whether or not status or type changed.
                notifyListeners()
            }
        } catch (exception: Exception) {
        }
    }
}
