/*
 * Tracks whether the device has working internet by reading ConnectivityManager's active network
 * and, when one exists, probing an HTTPS endpoint that must answer 204 with an empty body.
 * refreshNetworkStatus stores the context, cancels any earlier GetNetworkDetailsTask and starts a
 * new one. That task runs the check on a worker thread, then, while holding a lock on this object,
 * writes connectionStatus and notifies the soft-referenced listeners, each on its own executor.
 * Type, subtype and previous status are written during the check itself, so the getters can show
 * them before the new status lands. Afterwards the receiver alarm is scheduled when offline and
 * cancelled when online, except for one hard-coded package.
 */
package com.vallelia.jio.jiosdk.detector

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.receiver.JioNetworkChangeReceiver
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import java.io.IOException
import java.lang.ref.SoftReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import unnamed.NetworkConnectionMonitor
import unnamed.LogUtils

/**
 * This is class is responsible to fetch the network details
 */
object JioNetworkUtil {
    /**
     * Listeners are held through SoftReference, so a reclaimed listener is skipped during
     * notification while its empty entry stays in the list; CopyOnWriteArrayList lets adds happen
     * while a notification loop iterates.
     */
    private var listeners: CopyOnWriteArrayList<SoftReference<NetworkStatusListener>> =
        CopyOnWriteArrayList<SoftReference<NetworkStatusListener>>()
    /**
     * Written only by broadCastNetworkDetails, as CONNECTED or DISCONNECTED; it stays TYPE_UNKNOWN
     * until the first check finishes.
     */
    private var connectionStatus: ConnectionStatus = ConnectionStatus.TYPE_UNKNOWN
    /**
     * Copied from connectionStatus at the start of each check, before the new status is known, so
     * listeners receive the before and after pair.
     */
    private var previousConnectionStatus: ConnectionStatus = ConnectionStatus.TYPE_UNKNOWN
    /**
     * Written during the check from the active network's type; it keeps its last value when no
     * network is active.
     */
    private var connectionType: NetworkType = NetworkType.TYPE_UNKNOWN

    /**
     * Set by refreshNetworkStatus; while null, the post-check steps that need a context are
     * skipped.
     */
    private var appContext: Context? = null

    private const val TAG = "JioNetworkUtil"
    /**
     * The newest task; replacing it cancels the older one, so only the newest check broadcasts,
     * unless the older one already passed its cancelled check.
     */
    private var networkDetailsTask: GetNetworkDetailsTask? = null
    /**
     * Raw NetworkInfo subtype, written only when an active network exists; stays 0 before that.
     */
    private var networkSubtype: Int = 0


    /**
     * Singleton instance
     */
    internal object InstanceHolder {
        @Volatile
        private var instance: JioNetworkUtil = JioNetworkUtil
        fun getInstance(): JioNetworkUtil {
            return instance
        }
    }

    /**
     * Enum NetworkType has three values [TYPE_WIFI], [TYPE_MOBILE], [TYPE_UNKNOWN]
     */
    enum class NetworkType {
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_UNKNOWN
    }

    /**
     * Enum ConnectionStatus has four values [TYPE_DISCONNECTED], [TYPE_CONNECTED], [TYPE_INTRANSITION], [TYPE_UNKNOWN]
     */
    enum class ConnectionStatus {
        TYPE_DISCONNECTED,
        TYPE_CONNECTED,
        TYPE_UNKNOWN,
        TYPE_INTRANSITION
    }

    /**
     * Returns this same object through InstanceHolder, so every caller shares one listener list
     * and one state.
     */
    @JvmStatic
    fun getInstance(): JioNetworkUtil {
        return InstanceHolder.getInstance()
    }

    /**
     * The loop skips adding when a live entry equals the listener by equals, so adding the same
     * listener twice still gives one callback per change.
     */
    fun addListener(listener: NetworkStatusListener?) {
        for (existing in listeners) {
            if (existing.get() != null && existing.get() == listener) {
                return
            }
        }
        listeners.add(SoftReference(listener))
    }

    /**
     * Each live listener gets a new single-thread executor, so callbacks run off the caller's
     * thread in no fixed order; shutdown right after execute lets the queued task finish and then
     * ends the thread. Fields are read when the task runs, not when it is queued, so a later check
     * can change what a slow listener sees.
     */
    private fun notifyListeners() {
        for (existing in listeners) {
            if (existing.get() != null) {
                try {
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        Util.logStatsInfo(
                            appContext,
                            "***Trigger** broadcastListeners >  networkChanged "
                        )
                        // get() is called again because the referent may be cleared between the
                        // check above and the task running.
                        existing.get()?.onNetworkStatusChanged(
                            previousConnectionStatus,
                            connectionStatus,
                            connectionType,
                            networkSubtype
                        )
                    }
                    executor.shutdown()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Cancels the alarm registered for the network change receiver
     */
    fun cancelAlarm(context: Context) {
        // AlarmManager cancels any alarm whose PendingIntent matches the one createReceiverIntent
        // builds, since both use the same receiver class and request code.
        val alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(createReceiverIntent(context))
        LogUtils.verbose(TAG, "cancelAlarm called")
    }

    fun getCurrentConnectionStatus(): ConnectionStatus {
        return connectionStatus
    }

    fun getCurrentNetworkSubtype(): Int {
        return networkSubtype
    }

    fun getCurrentConnectionType(): NetworkType {
        return connectionType
    }

    /**
     * This method is used to create an HTTP connection to the Google connectivity check URL
     */
    @Throws(IOException::class)
    fun openGoogleConnection(): HttpURLConnection {
        // Only creates the connection object; no request is sent until the caller connects or
        // reads from it.
        val googleConnectivityCheckUrl = URL("http://clients3.google.com/generate_204")
        return googleConnectivityCheckUrl.openConnection() as HttpURLConnection
    }

    /**
     * Interface to handle network status changes
     */
    interface NetworkStatusListener {
        /**
         * Invoked when network status changes
         * @param previousConnectionStatus : Previous state of network
         * @param connectionStatus Current state of network
         * @param connectionType Type of network detected
         * @param subType Subtype of network detected
         */
        fun onNetworkStatusChanged(
            previousConnectionStatus: ConnectionStatus,
            connectionStatus: ConnectionStatus,
            connectionType: NetworkType,
            subType: Int
        )
    }

    /**
     * One connectivity check: loadNetworkDetails runs getNetworkDetails on a worker thread, then
     * broadCastNetworkDetails publishes the result unless cancel was called first.
     * refreshNetworkStatus creates a new task for each refresh.
     */
    internal class GetNetworkDetailsTask {
        /**
         * Volatile so a cancel from the caller's thread is seen by the worker thread's check.
         */
        @Volatile
        private var cancelled = false

        /**
         * Maps the probe result to CONNECTED or DISCONNECTED, notifies listeners, then either
         * schedules the recurring receiver alarm when offline or, when online, refreshes
         * chunk-size parameters, starts a quality check, refreshes the connection monitor and
         * cancels the alarm. Runs while loadNetworkDetails holds the lock on JioNetworkUtil.
         */
        private fun broadCastNetworkDetails(hasNetwork: Boolean) {
            LogUtils.debug("GetNetworkDetailsTask", "broadCastNetworkDetails: hasNetwork $hasNetwork")
            val status =
                if (!hasNetwork) ConnectionStatus.TYPE_DISCONNECTED else ConnectionStatus.TYPE_CONNECTED
            connectionStatus = status

            Util.logStatsInfo(
                appContext,
                "***Trigger** broadCastNetworkDetails > broadcastListeners"
            )
            notifyListeners()
            LogUtils.error(
                "Network_data",
                "on post execute current network status " + hasNetwork + "  connetion type  " + connectionType
            )
            val context: Context? = appContext
            if (!hasNetwork) {
                // Apps with package com.galsavik.myjio never get the recurring alarm scheduled or
                // cancelled here.
                if ((context != null) && (!context.packageName.equals("com.galsavik.myjio", ignoreCase = true))) {
                    JioWorkManagerUtil.setNetworkRecurringAlarm(context)
                }
            } else {
                // These online steps run for every package, including the one excluded from alarm
                // handling; the two calls that need a context are skipped while appContext is
                // null.
                JioChunkSizeManager.getInstance().setConnectionParams()
                context?.let { JioChunkSizeManager.getInstance().initiateQualityCheck(context) }
                context?.let { NetworkConnectionMonitor.instance.refreshConnectionState(context) }
                if ((context != null) && (!context.packageName.equals("com.galsavik.myjio", ignoreCase = true))) {
                    cancelAlarm(context)
                }
            }
        }

        fun cancel() {
            LogUtils.debug("GetNetworkDetailsTask", "cancel")
            cancelled = true
        }

        /**
         * Returns true only when an active network exists and the probe answers 204 with
         * Content-Length 0; no active network, any other response, a timeout or any exception
         * gives false. As side effects it writes previousConnectionStatus, connectionType and
         * networkSubtype before the result is broadcast. It does blocking network I/O, so it runs
         * on the worker thread.
         */
        fun getNetworkDetails(context: Context): Boolean {
            LogUtils.debug("GetNetworkDetailsTask", "getNetworkDetails")
            val status = connectionStatus
            var hasNetwork = false

            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                previousConnectionStatus = connectionStatus

                // An active network is only a candidate marked INTRANSITION that must pass the
                // probe below; no active network means DISCONNECTED with no request made.
                val currentNetworkStates = if (activeNetworkInfo != null) {
                    var currentNetworkStates = ConnectionStatus.TYPE_INTRANSITION
                    if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        connectionType = NetworkType.TYPE_WIFI
                    } else {
                        if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            connectionType = NetworkType.TYPE_MOBILE
                        } else {
                            connectionType = NetworkType.TYPE_UNKNOWN
                        }
                    }

                    LogUtils.error(
                        "Network_data",
                        "current network status " + currentNetworkStates + "  connetion type  " + connectionType
                    )
                    // The subtype is stored first, then the block's last expression yields
                    // INTRANSITION as its value.
                    networkSubtype = activeNetworkInfo.subtype; currentNetworkStates
                } else {
                    ConnectionStatus.TYPE_DISCONNECTED
                }

                if (currentNetworkStates === ConnectionStatus.TYPE_INTRANSITION) {
                    openGoogleConnection()
                    val urlConnection =
                        URL("https://connectivitycheck.android.com/generate_204").openConnection() as HttpURLConnection
                    urlConnection.setRequestProperty("User-Agent", "Android")
                    urlConnection.setRequestProperty("Connection", "close")
                    // Only the connect timeout of 1500 ms is set here; no read timeout is set
                    // before responseCode is read.
                    urlConnection.connectTimeout = 1500
                    try {
                        urlConnection.connect()
                        // A portal or proxy that answers with its own page fails this test, e.g. a
                        // 302 redirect or a 200 with a body leaves hasNetwork false.
                        if (urlConnection.responseCode == 204 && urlConnection.contentLength == 0) {
                            hasNetwork = true // Android captive portal check passed.
                        }
                    } finally {
                        // disconnect in finally releases the connection even when connect or
                        // responseCode throws; the exception then reaches the outer catch and the
                        // method returns false.
                        urlConnection.disconnect()
                    }
                }
            } catch (ignored: Exception) {
            }
            return hasNetwork
        }

        /**
         * Each call starts a new single-thread executor that ends after the check. The cancelled
         * flag is read inside synchronized(JioNetworkUtil), so two finishing tasks never broadcast
         * at once, but a task cancelled after passing that check still broadcasts.
         */
        fun loadNetworkDetails(context: Context) {
            LogUtils.debug("GetNetworkDetailsTask", "loadNetworkDetails")
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                val result: Boolean = getNetworkDetails(context)
                LogUtils.debug("GetNetworkDetailsTask", "result: $result")

                synchronized(JioNetworkUtil) {
                    if (!cancelled) {
                        Util.logStatsInfo(
                            appContext,
                            "***Trigger** loadNetworkDetails> broadCastNetworkDetails"
                        )
                        broadCastNetworkDetails(result)
                    }
                }
            }
            executor.shutdown()
        }
    }

    /**
     * This method is used to fetch the network status and notify the listeners
     */

    fun refreshNetworkStatus(context: Context) {
        // Returns right away; the result arrives later through listeners. The context is kept in a
        // static field and reused by the post-check steps.
        LogUtils.error("Network_data", "setConnectivityStatus called")
        appContext = context
        if (networkDetailsTask != null) {
            networkDetailsTask?.cancel()
        }
        networkDetailsTask = createNetworkDetailsTask()
        try {
            Util.logStatsInfo(
                appContext,
                "***Trigger** setConnectivityStatus >  loadNetworkDetails"
            )
            networkDetailsTask?.loadNetworkDetails(context)
        } catch (ignored: Exception) {
        }
    }


    internal fun createNetworkDetailsTask(): GetNetworkDetailsTask {
        return GetNetworkDetailsTask()
    }

    /**
     * This is used to generate pending intent
     */
    internal fun createReceiverIntent(context: Context): PendingIntent {
        // Request code 0 and an Intent naming only the receiver class make every call yield a
        // PendingIntent that matches the same alarm, which is what lets cancelAlarm cancel it.
        val intent = Intent(context, JioNetworkChangeReceiver::class.java)
        return PendingIntent.getBroadcast(
            context, 0, intent, JioUtils.getImmutableFlag(0)
        )
    }
}
