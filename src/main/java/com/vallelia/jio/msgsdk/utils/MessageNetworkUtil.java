/*
 * Tracks the device's network connection and tells registered listeners each time it is refreshed.
 * updateConnectionState reads the active network from ConnectivityManager and moves the current
 * status and type into the previous fields. It then sets the new values, logs the subtype and
 * calls notifyListeners, which passes old and new values to each live listener. Listeners are held
 * through soft references in a copy-on-write list. The singleton is built eagerly, and all state
 * lives in its public fields.
 */
package com.vallelia.jio.msgsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.SoftReference;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;

public class MessageNetworkUtil {
    public static final MessageNetworkUtil instance = new MessageNetworkUtil();
    /**
     * Soft references let the garbage collector reclaim a listener under memory pressure; cleared
     * references stay in the list and are skipped. The copy-on-write list allows adds while a
     * notification loop iterates.
     */
    public CopyOnWriteArrayList<SoftReference<NetworkChangeListener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * The previous fields hold the values from before the last updateConnectionState call; all
     * four start at TYPE_UNKNOWN.
     */
    public CONN_STATUS_ENUM connStatus = CONN_STATUS_ENUM.TYPE_UNKNOWN;
    public CONN_STATUS_ENUM previousConnStatus = CONN_STATUS_ENUM.TYPE_UNKNOWN;
    public CONN_TYPE_ENUM connType = CONN_TYPE_ENUM.TYPE_UNKNOWN;
    public CONN_TYPE_ENUM previousConnType = CONN_TYPE_ENUM.TYPE_UNKNOWN;

    public static MessageNetworkUtil getInstance() {
        return instance;
    }

    public void addListener(NetworkChangeListener listener) {
        // A listener that is already held by a live reference and compares equal is not added
        // twice, but a listener whose earlier reference was cleared is added again.
        for (SoftReference<NetworkChangeListener> listenerReference : listeners) {
            if (listenerReference.get() != null && listenerReference.get().equals(listener)) {
                return;
            }
        }
        listeners.add(new SoftReference<NetworkChangeListener>(listener));
    }

    public final void notifyListeners() {

        for (SoftReference<NetworkChangeListener> listenerReference : listeners) {
            if (listenerReference.get() != null ) {
                try {
                    // Each listener's exception is caught and printed, so one failing listener
                    // does not stop the others from being notified.
                    listenerReference.get().onConnectionChanged(previousConnStatus, connStatus, previousConnType, connType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Only logs the network subtype; no state is changed.
    public final void logNetworkSubtype(int networkType) {
        String networkTagLog = "RjilLogs";
        AppLogger.log(networkTagLog, "SetConnectionParams called on networ change");
        // Values 1 to 15 each log a fixed label; any other value, including 0, logs the unknown
        // label.
        switch (networkType) {
            case 1:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_GPRS");
                break;
            case 2:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EDGE");
                break;
            case 3:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_UMTS");
                break;
            case 4:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_CDMA");
                break;
            case 5:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EVDO_0");
                break;
            case 6:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EVDO_A");
                break;
            case 7:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_1xRTT");
                break;
            case 8:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_HSDPA");
                break;
            case 9:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_HSUPA");
                break;
            case 10:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_HSPA");
                break;
            case 11:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EVDO_B");
                break;
            case 12:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EVDO_B");
                break;
            case 13:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EVDO_B");
                break;
            case 14:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EHRPD");
                break;
            case 15:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_EVDO_B");
                break;
            default:
                AppLogger.log(networkTagLog, "TelephonyManager.NETWORK_TYPE_UNKNOWN");

        }
        AppLogger.log(networkTagLog, "SetConnectionParams completed");
    }

    @SuppressLint("NewApi")
    public void updateConnectionState(Context context) {

        // Any exception from the lookup or the logging is caught and ignored, and no listener is
        // notified.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a ConnectivityManager, nothing changes and no listener is notified.
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // The current values are copied first so that listeners can compare old and new.
                previousConnStatus = connStatus;
                previousConnType = connType;
                if (networkInfo != null) {
                    connStatus = CONN_STATUS_ENUM.TYPE_CONNECTED;
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        connType = CONN_TYPE_ENUM.TYPE_WIFI;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        connType = CONN_TYPE_ENUM.TYPE_MOBILE;
                    } else {

                        // Any active network that is neither Wi-Fi nor mobile is reported as an
                        // unknown type.
                        connType = CONN_TYPE_ENUM.TYPE_UNKNOWN;
                    }
                    logNetworkSubtype(networkInfo.getSubtype());
                } else {
                    // connType keeps its last value. Going from Wi-Fi to no network therefore
                    // notifies (TYPE_CONNECTED, TYPE_DISCONNECTED, TYPE_WIFI, TYPE_WIFI).
                    connStatus = CONN_STATUS_ENUM.TYPE_DISCONNECTED;
                }
                // Listeners are notified after every successful read, even when status and type
                // are unchanged.
                notifyListeners();
            }
        } catch (Exception ex) {

        }
    }

    public enum CONN_TYPE_ENUM {
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_UNKNOWN,

    }

    public enum CONN_SUB_TYPE_ENUM {
        TYPE_MOBILE,
        TYPE_UNKNOWN,

    }

    /**
     * updateConnectionState only sets TYPE_CONNECTED or TYPE_DISCONNECTED, and TYPE_UNKNOWN is
     * only the starting value.
     */
    public enum CONN_STATUS_ENUM {
        TYPE_DISCONNECTED,
        TYPE_CONNECTED,
        TYPE_UNKNOWN,
        TYPE_INTRANSITION,

    }

    /**
     * Receives the previous status, current status, previous type and current type, in that
     * argument order.
     */
    public interface NetworkChangeListener {
        void onConnectionChanged(CONN_STATUS_ENUM previousConnState, CONN_STATUS_ENUM connState, CONN_TYPE_ENUM previousConnType, CONN_TYPE_ENUM connType);
    }
}
