/*
 * Decides whether the device may use the network under a data setting stored in a settings content
 * provider. isNetworkAvailable reads that setting, then isNetworkTypeConnected checks the active
 * connection against it. The cellular choice also reads a start and an end time, to test whether
 * now falls in a scheduled window. Connection checks look only at the active network reported by
 * ConnectivityManager.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.Calendar

object NetworkUtils3 {
    val TAG = NetworkUtils3::class.java.simpleName

    @JvmStatic
    fun isNetworkTypeConnected(context: Context, networkSettingValue: Int): Boolean {
        val networkState: Boolean
        networkState = when (networkSettingValue) {
            0 ->                 //Wifi+Cellular
            {
                LogUtils.debug(TAG, "Network State Type:Wifi+Cellular")
                isMobileConnected(context) || isWifiConnected(context)
            }
            1 ->                 //Wifi
            {
                LogUtils.debug(TAG, "Network State Type:Wifi")
                isWifiConnected(context)
            }
            2 ->                 //Cellular
            {
                // Setting 2 is true on Wi-Fi. Otherwise the answer comes only from the scheduled
                // window, not from the mobile connection state.
                var connectedOn = if (!isWifiConnected(context)) {
                    isFreeDataScheduled(context)
                } else {
                    true
                }
                connectedOn
            }
            else -> false
        }
        return networkState
    }

    @JvmStatic
    fun getDataSettingValue(context: Context): Int {
        val selection = "setting_id=?"
        val selectionArgs = arrayOf("3")
        var cursor: Cursor? = null
        try {
            val uri = FileProviderUris.ToolsAndSettings.getContentUri()
            cursor = context.getContentResolver().query(
                uri, null, selection, selectionArgs, null
            )
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst()
                val currentValue: String = cursor.getString(cursor.getColumnIndex("current_value"))
                cursor.close()
                return currentValue.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on an empty result or after an exception, since the success path has already
        // closed the cursor and returned.
        if (cursor != null) cursor.close()
        return 0
    }

    @JvmStatic
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        )
        // Any other service object, including null, yields null, which every caller here treats as
        // not connected.
        return if (connectivityManager is ConnectivityManager) {
            connectivityManager.activeNetworkInfo
        } else {
            null
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val networkSettingValue = getDataSettingValue(context)
        return isNetworkTypeConnected(context, networkSettingValue)
    }

    @JvmStatic
    fun isMobileConnected(context: Context): Boolean {
        val info = getActiveNetworkInfo(context)
        var connected = false
        if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_MOBILE) connected = true
        }
        return connected
    }

    @JvmStatic
    fun isConnectedNow(context: Context): Boolean {
        val info = getActiveNetworkInfo(context)
        return info != null && info.isConnected
    }

    @JvmStatic
    fun isFreeDataScheduled(context: Context): Boolean {
        var isFreeDataSchedule = false
        val projection: Array<String> = arrayOf("current_value")
        val selection: String = "setting_id=? OR setting_id=? "
        val selectionArgs: Array<String> = arrayOf("33", "34")
        val cursor: Cursor? = context.getContentResolver().query(
            FileProviderUris.ToolsAndSettings.getContentUri(), projection, selection, selectionArgs, null
        )
        val startEndTime = ArrayList<String>()
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst()
            do {
                startEndTime.add(cursor.getString(cursor.getColumnIndex("current_value")))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        if (!startEndTime.isEmpty()) {
            isFreeDataSchedule = isWithinFreeDataWindow(startEndTime)
        }
        return isFreeDataSchedule
    }

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val info = getActiveNetworkInfo(context)
        var connected = false
        if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_WIFI) connected = true
        }
        return connected
    }

    @JvmStatic
    fun isWithinFreeDataWindow(startEndTime: ArrayList<String>): Boolean {
        var startTimeValue: IntArray?
        var endTimeValue: IntArray?
        try {
            startTimeValue = JioUtils.parseFreeDataTime(startEndTime[0])
            endTimeValue = JioUtils.parseFreeDataTime(startEndTime[1])
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        val startTime =
            JioUtils.getFreeLteAlarmSchedule(startTimeValue?.get(0), startTimeValue?.get(1))
        val endTime = JioUtils.getFreeLteAlarmSchedule(endTimeValue?.get(0), endTimeValue?.get(1))
        //Current Date
        val c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        val d = c.timeInMillis
        // The bounds are exclusive, and the end must come after the start. With start 1000 and end
        // 2000, a current time of 1500 gives true, while a time of 1000, or a window from 2000 to
        // 1000, gives false.
        return if (startTime < d && d < endTime && startTime < endTime) {
            true
        } else {
            false
        }
    }
}
