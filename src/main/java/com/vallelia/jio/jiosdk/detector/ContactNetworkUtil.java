/*
 * Tracks whether the device is online and whether the active network is Wi-Fi or mobile, and keeps
 * the previous values so listeners can see each transition. A caller passes a Context to
 * refreshConnectionState. It reads the active network from ConnectivityManager, moves the current
 * status and type into the prev fields, and classifies the new state. It then logs the mobile
 * subtype and notifies every listener that can still be reached. All of this state sits on the one
 * shared instance returned by getInstance, so every caller sees the same values.
 */
package com.vallelia.jio.jiosdk.detector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.ref.SoftReference;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;

public class ContactNetworkUtil {

	public interface ConnectionListener {
		void onConnectionChanged(CONN_STATUS_ENUM status_enum,
								 CONN_STATUS_ENUM status_enum1, CONN_TYPE_ENUM conn_type_enum,
								 CONN_TYPE_ENUM conn_type_enum1);
	}

	public enum CONN_STATUS_ENUM {
		TYPE_DISCONNECTED, TYPE_CONNECTED, TYPE_UNKNOWN,TYPE_INTRANSITION
	}

	public enum CONN_TYPE_ENUM {
		TYPE_WIFI, TYPE_MOBILE, TYPE_UNKNOWN
	}

	public enum CONN_SUB_TYPE_ENUM {
		TYPE_MOBILE, TYPE_UNKNOWN
	}

	/**
	 * Both status fields start as TYPE_UNKNOWN, so the first refresh reports a transition from
	 * TYPE_UNKNOWN to the real state.
	 */
	public CONN_STATUS_ENUM prevConnStatus = CONN_STATUS_ENUM.TYPE_UNKNOWN;

	public CONN_STATUS_ENUM connStatus = CONN_STATUS_ENUM.TYPE_UNKNOWN;

	public CONN_TYPE_ENUM prevConnType = CONN_TYPE_ENUM.TYPE_UNKNOWN;
	public CONN_TYPE_ENUM connType = CONN_TYPE_ENUM.TYPE_UNKNOWN;


	/**
	 * Soft references let the garbage collector reclaim a listener that nothing else holds, and
	 * cleared entries are skipped during notification. The copy-on-write list lets addListener run
	 * while notifyListeners iterates its snapshot without a ConcurrentModificationException.
	 */
	public CopyOnWriteArrayList<SoftReference<ConnectionListener>> listeners = new CopyOnWriteArrayList<SoftReference<ConnectionListener>>();
	public static final ContactNetworkUtil instance = new ContactNetworkUtil();

	public static ContactNetworkUtil getInstance() {
		return instance;
	}

	public void addListener(ConnectionListener listener) {
		// Check if the listener is already registered with us
		for (SoftReference<ConnectionListener>  softRefListener :listeners){
			// Duplicates are found with equals on live referents only, so re-adding a listener
			// whose earlier reference was cleared adds a new entry.
			if (softRefListener.get() != null && softRefListener.get().equals(listener))
				return; // Found a match, hence no need to add again
		}
		listeners.add(new SoftReference<ConnectionListener>(listener));
	}

	public final void notifyListeners() {
		for (SoftReference<ConnectionListener> softRefListener : listeners) {
			if (softRefListener.get() != null) {
				try {
					// Each callback gets the (previous, current) status and type pair, in that
					// order.
					softRefListener.get().onConnectionChanged(prevConnStatus,
							connStatus, prevConnType, connType);
				}
				catch (Exception ex) {
					// A listener that throws is logged, and the loop goes on to the remaining
					// listeners.
					ex.printStackTrace();
				}				
			}
		}
	}
	
	/**
	 * Logs the subtype and nothing else, so it changes no state. Any value not listed, including
	 * TelephonyManager.NETWORK_TYPE_UNKNOWN, falls to the default branch.
	 */
	public final void logNetworkSubtype(int phoneNetworkType) {
		AppLogger.log("RjilLogs", "SetConnectionParams called on networ change");

		switch (phoneNetworkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_GPRS");
			break;

		case TelephonyManager.NETWORK_TYPE_EDGE:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EDGE");
			break;

		case TelephonyManager.NETWORK_TYPE_UMTS:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_UMTS");
			break;

		case TelephonyManager.NETWORK_TYPE_CDMA:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_CDMA");
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EVDO_0");
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EVDO_A");
			break;

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_1xRTT");
			break;

		case TelephonyManager.NETWORK_TYPE_HSDPA:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_HSDPA");
			break;

		case TelephonyManager.NETWORK_TYPE_HSUPA:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_HSUPA");
			break;

		case TelephonyManager.NETWORK_TYPE_HSPA:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_HSPA");
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EVDO_B");
			break;

		case TelephonyManager.NETWORK_TYPE_EHRPD:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EHRPD");
			break;

		case TelephonyManager.NETWORK_TYPE_HSPAP:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EVDO_B");
			break;

		case TelephonyManager.NETWORK_TYPE_IDEN:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EVDO_B");
			break;

		case TelephonyManager.NETWORK_TYPE_LTE:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_EVDO_B");
			break;

		default:
			AppLogger.log("RjilLogs", "TelephonyManager.NETWORK_TYPE_UNKNOWN");
			break;
		}

		AppLogger.log("RjilLogs", "SetConnectionParams completed");
	}
	
	/**
	 * Exceptions are swallowed, and if ConnectivityManager is null nothing changes and nobody is
	 * notified. For example, going from Wi-Fi to no network yields prev=TYPE_CONNECTED/TYPE_WIFI
	 * and current=TYPE_DISCONNECTED/TYPE_WIFI, because the disconnected branch leaves connType as
	 * it was.
	 */
	@SuppressLint("NewApi")
	public void refreshConnectionState(Context mContext) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
			    NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
			    // The old values must be copied before the new ones are assigned, or listeners
			    // would get the new state twice.
			    prevConnStatus = connStatus;
			    prevConnType = connType;

			    if (activeNetwork != null) {
			    	int networkSubType = activeNetwork.getSubtype();
				    connStatus = CONN_STATUS_ENUM.TYPE_CONNECTED;
					if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
						connType = CONN_TYPE_ENUM.TYPE_WIFI;
					} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
						connType = CONN_TYPE_ENUM.TYPE_MOBILE;
					} else {
						connType = CONN_TYPE_ENUM.TYPE_UNKNOWN;
					}
					logNetworkSubtype(networkSubType);
			    }
			    else {
				    connStatus = CONN_STATUS_ENUM.TYPE_DISCONNECTED;
			    }
			    // Listeners are notified on every refresh, even when the status and type did not
			    // change.
			    notifyListeners();
			}

		} catch (Exception ex) {
		}
	}

}
