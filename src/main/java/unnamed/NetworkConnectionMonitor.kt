/*
 * Tracks device connectivity in a shared singleton and pushes each refresh to registered
 * listeners. A caller passes a Context to refreshConnectionState, which reads the active network
 * from ConnectivityManager, copies the current state and network type into the previous fields,
 * writes the new values, stores the mobile subtype through updateNetworkSubtype, then calls
 * notifyListeners. Listeners are held as SoftReference entries in a CopyOnWriteArrayList, so the
 * loops in addListener and notifyListeners walk a snapshot even while other threads add entries.
 * The state fields are public vars shared by every user of instance.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog

class NetworkConnectionMonitor {
    /**
     * Within this class only TYPE_CONNECTED and TYPE_DISCONNECTED are assigned; TYPE_UNKNOWN is
     * the starting value and TYPE_INTRANSITION is never set here.
     */
    enum class ConnectionState {
        TYPE_DISCONNECTED,
        TYPE_CONNECTED,
        TYPE_UNKNOWN,
        TYPE_INTRANSITION,
    }

    /**
     * Gets previous and new values together so an implementation can compare them;
     * refreshConnectionState calls it on every refresh, even when nothing changed.
     */
    interface ConnectionListener {
        fun onConnectionChanged(
            previousConnectionState: ConnectionState?,
            newConnectionState: ConnectionState?,
            previousNetworkType: NetworkType?,
            networkType: NetworkType?
        )
    }
    companion object{
        /**
         * One monitor shared across the process; the constructor is still public, so other
         * instances with their own listeners and state can exist.
         */
        val instance = NetworkConnectionMonitor()
    }
    enum class NetworkType {
        TYPE_WIFI, TYPE_MOBILE, TYPE_UNKNOWN
    }
    /**
     * Soft referents may be reclaimed under memory pressure; cleared entries are never removed
     * here, they stay in the list and are skipped when notifying.
     */
    var listeners= CopyOnWriteArrayList<SoftReference<ConnectionListener>>()
    /**
     * No initializer here: the init block sets this and previousNetworkType from
     * defaultNetworkType, which works because defaultNetworkType is declared above init and is
     * initialized first.
     */
    var networkType: NetworkType
    var previousNetworkType: NetworkType
    var connectionType: ConnectionState = ConnectionState.TYPE_UNKNOWN
    var previousConnectionType: ConnectionState = ConnectionState.TYPE_UNKNOWN
    val defaultNetworkType: NetworkType = NetworkType.TYPE_UNKNOWN
    /**
     * Subtype from the last connected refresh; 0 until then and left as is on a disconnected
     * refresh.
     */
    var networkSubtype = 0

    /**
     * Compares by equals against live referents, so adding the same listener twice keeps one
     * entry; if its earlier reference was cleared it is added again as a new entry.
     */
    fun addListener(listener: ConnectionListener) {
        var alreadyExists = false
        for (listener2 in listeners) {
            if (listener2.get() != null && listener2.get() == listener) {
                alreadyExists = true
                break
            }
        }
        if (!alreadyExists) {
            listeners.add(SoftReference<ConnectionListener>(listener))
        }
    }

    /**
     * Calls each live listener in list order on the caller's thread; an exception from one is
     * printed and the loop goes on to the next.
     */
    fun notifyListeners() {
        for (listener in listeners) {
            // get() is called again below, so a referent cleared between the two calls is caught
            // by the safe call instead of this check.
            if (listener.get() == null) continue
            try {
                listener.get()?.onConnectionChanged(
                    previousConnectionType, connectionType,
                    previousNetworkType, networkType
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        networkType = defaultNetworkType
        previousNetworkType = defaultNetworkType
    }

    /**
     * The when only chooses a log message; every value, including ones not listed, is stored in
     * networkSubtype afterwards.
     */
    fun updateNetworkSubtype(subtype: Int) {
        JioLog.d("NetworkLogs", "SetConnectionParams called on networ change")
        when (subtype) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_UNKNOWN"
            )

            TelephonyManager.NETWORK_TYPE_GPRS -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_GPRS"
            )

            TelephonyManager.NETWORK_TYPE_EDGE -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EDGE"
            )

            TelephonyManager.NETWORK_TYPE_UMTS -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_UMTS"
            )

            TelephonyManager.NETWORK_TYPE_CDMA -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_CDMA"
            )

            TelephonyManager.NETWORK_TYPE_EVDO_0 -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_0"
            )

            TelephonyManager.NETWORK_TYPE_EVDO_A -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_A"
            )

            TelephonyManager.NETWORK_TYPE_1xRTT -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_1xRTT"
            )

            TelephonyManager.NETWORK_TYPE_HSDPA -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_HSDPA"
            )

            TelephonyManager.NETWORK_TYPE_HSUPA -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_HSUPA"
            )

            TelephonyManager.NETWORK_TYPE_HSPA -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_HSPA"
            )

            TelephonyManager.NETWORK_TYPE_IDEN -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_B"
            )
            TelephonyManager.NETWORK_TYPE_EVDO_B -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_B"
            )

            TelephonyManager.NETWORK_TYPE_LTE -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_B"
            )

            TelephonyManager.NETWORK_TYPE_EHRPD -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EHRPD"
            )

            TelephonyManager.NETWORK_TYPE_HSPAP -> JioLog.d(
                "NetworkLogs",
                "TelephonyManager.NETWORK_TYPE_EVDO_B"
            )

            else -> JioLog.d("NetworkLogs", "TelephonyManager.NETWORK_TYPE_UNKNOWN")
        }
        networkSubtype = subtype
        JioLog.d("NetworkLogs", "SetConnectionParams completed")
    }

    /**
     * Suppresses lint warnings about calls newer than the minimum API level.
     */
    @SuppressLint("NewApi")
    fun refreshConnectionState(context: Context) {
        // Any exception ends the refresh before notifyListeners; if it comes after the previous
        // fields were shifted, those writes stay.
        try {
            var connectivityManager: ConnectivityManager? = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            var activeNetwork: NetworkInfo? = connectivityManager!!.activeNetworkInfo

            // Shift before writing so listeners get both values. On disconnect networkType is not
            // reset: Wi-Fi then disconnect reports WIFI to WIFI with CONNECTED to DISCONNECTED.
            previousConnectionType = connectionType
            previousNetworkType = networkType
            if (activeNetwork != null) {
                connectionType =
                    ConnectionState.TYPE_CONNECTED
                // Any connected type other than Wi-Fi or mobile, such as ethernet, becomes
                // TYPE_UNKNOWN.
                if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NetworkType.TYPE_WIFI
                } else {
                    if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                        networkType = NetworkType.TYPE_MOBILE
                    } else networkType = NetworkType.TYPE_UNKNOWN
                }
                updateNetworkSubtype(activeNetwork.subtype)
            } else {
                connectionType = ConnectionState.TYPE_DISCONNECTED
            }
            this.notifyListeners()
        } catch (ex: Exception) {
            // Failures are ignored; listeners are not notified.
        }
    }
}
