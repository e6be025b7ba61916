/*
 * Decides whether backup may run on the current connection. It reads the stored backup network
 * preference through SettingHelper and SharedSettingManager and compares it with the active
 * network type from ConnectivityManager. isBackupAllowed(context) joins the two steps and returns
 * null when no preference is stored. Otherwise it returns the answer from isBackupAllowed(context,
 * networkType).
 */
package com.vallelia.jio.msgsdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import jio.cloud.drive.log.JioLog
import unnamed.BackupNetworkPreference
import unnamed.NetworkUtils3

object NetworkUtils {

    private val TAG = NetworkUtils3::class.java.simpleName

    private fun getNetworkInfo(context: Context) : NetworkInfo? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // With no active network the result is false.
        return activeNetwork?.isConnected == true
    }

    /**
     * Function to get current network setting (Wi-Fi Only | Wi-Fi + Cellular | Wi-Fi + Free Cellular)
     * @return the stored network preference, or null if it is not available
     * */
    fun backupNetworkStateType(context: Context?): Int? {
        // Any null in this chain of calls, or a setting value that is not an Int, gives null
        // because of the safe cast.
        val currentSettings: Int? = SettingHelper.getInstance()?.getCurrentSetting(
            SharedSettingManager.getInstance()?.getCurrentAppSettings(
                context = context
            )
        )?.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) as? Int

        return currentSettings
    }

    /**
     * Function returns, if backup is allowed or restricted for backup/restore operations.
     * @return true -> backup
     * @return false -> no backup
     * @return null -> if the network setting is not found
     * */
    fun isBackupAllowed(context: Context): Boolean? {
        val currentSettings: Int? = backupNetworkStateType(context)
        return currentSettings?.let { isBackupAllowed(context, it) }
    }

    fun isCellularConnected(context: Context): Boolean {
        val networkInfo = getNetworkInfo(context)
        // Only TYPE_MOBILE counts as cellular; any other network type gives false.
        return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
    }

    fun isWifiConnected(context: Context): Boolean {
        val networkInfo =
            getNetworkInfo(context)
        return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    fun isBackupAllowed(context: Context, networkType: Int): Boolean {

        // WIFI_ONLY and WIFI_AND_FREE_CELLULAR both need Wi-Fi here, and WIFI_AND_CELLULAR accepts
        // either network. For example, WIFI_AND_FREE_CELLULAR on a cellular-only connection gives
        // false.
        return when (networkType) {
            BackupNetworkPreference.WIFI_ONLY.networkPreference -> {
                JioLog.d(TAG, "Network State Type:Wifi")
                isWifiConnected(context)
            }
            BackupNetworkPreference.WIFI_AND_CELLULAR.networkPreference -> {
                JioLog.d(TAG, "Network State Type:Wifi+Cellular")
                isCellularConnected(
                    context
                ) || isWifiConnected(
                    context
                )
            }

            BackupNetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference -> {
                (isWifiConnected(
                    context
                ))
            }

            else -> {
                // Preference values that match none of the three gives false, so backup is not
                // allowed.
                false
            }
        }
    }
}
