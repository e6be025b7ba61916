/*
 * Binds one device-list row from a cursor: it fills platform, model, name and last-login text,
 * switches between a current-device heading and a remote row with a logout action, and opens a
 * logout dialog when that action is tapped. Fixed labels are set once when the holder is built,
 * through a string provider made from an injected repository. bind runs for each row, and each
 * visibility it touches is set in both branches, so a recycled holder never keeps the previous
 * row's state. The device type code decides the heading text and whether the divider and
 * last-login block appear.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.amiko.fragment.LogoutDialogFragment
import com.privilix.StringProvider
import java.util.Calendar

@StabilityInferred(parameters = 0)
class DeviceItemViewHolder(
    itemView: FileItemBinding,
    private val activity: Activity
) : RecyclerView.ViewHolder(itemView.root) {

    /**
     * The lazy repository is read at once on the next line, so it is resolved when the holder is
     * constructed, not on first bind.
     */
    private val stringProviderModule: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringProviderModule.value
        .createStringProvider(SdkModule.MISC_MODULE)

    var deviceTypeTextView: TextView = itemView.platformHeading
    var thisDeviceLayout: LinearLayout = itemView.thisDeviceHeadingLayout
    var deviceHeadingTextView: TextView = itemView.thisDeviceNameTextview
    var deviceNameTextView: TextView = itemView.deviceNameTextview
    var logoutTextView: TextView = itemView.remoteLogout
    var divider: View = itemView.divider2
    var lastLoginTimeLayout: LinearLayout = itemView.modelLayout
    var lastLoginTimeTextView: TextView = itemView.lastLoginTime
    var lastLoginFromTextView: TextView = itemView.lastLoginTimeHeading
    var manufacturerValueTextView: TextView = itemView.manufacturerValueTextview
    var manufacturerTextView: TextView = itemView.manufacturerText
    var platformValueTextView: TextView = itemView.platformValueTextview
    var thisDeviceTextView: TextView = itemView.currentDeviceTextview
    var platformTextView: TextView = itemView.platformText

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so
        // stringProvider and every view field are already assigned here.
        setLabels()
    }

    private fun setLabels() {
        thisDeviceTextView.text = stringProvider.getString("this_device")
        logoutTextView.text = stringProvider.getString("logout_text")
        lastLoginFromTextView.text = stringProvider.getString("last_login")
        manufacturerTextView.text = stringProvider.getString("manufacturer")
        platformTextView.text = stringProvider.getString("platform")
    }

    fun bind(cursor: Cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must carry every column named in this method.
        var platformType = cursor.getString(cursor.getColumnIndexOrThrow("platform_type"))
        // A null or empty platform becomes "", so the view never shows stale text.
        platformType = if (TextUtils.isEmpty(platformType)) "" else platformType
        platformValueTextView.text = platformType

        manufacturerValueTextView.text = cursor.getString(cursor.getColumnIndexOrThrow("model"))
        var deviceName = cursor.getString(cursor.getColumnIndexOrThrow("device_name"))
        deviceName = if (TextUtils.isEmpty(deviceName)) stringProvider.getString("device") else deviceName

        // A stored 0 is turned into the "not_available" text by formatLastLogin.
        val lastLoginTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_login_time"))
        lastLoginTimeTextView.text = formatLastLogin(lastLoginTime, activity)

        // Only the integer 1 marks the current device; any other value takes the remote-device
        // branch.
        val isCurrentDevice = cursor.getInt(cursor.getColumnIndexOrThrow("is_current_device")) == 1
        if (isCurrentDevice) {
            thisDeviceLayout.visibility = View.VISIBLE
            deviceHeadingTextView.text = deviceName
            deviceNameTextView.visibility = View.GONE
            logoutTextView.visibility = View.GONE
        } else {
            thisDeviceLayout.visibility = View.GONE
            deviceNameTextView.visibility = View.VISIBLE
            logoutTextView.visibility = View.VISIBLE
            deviceNameTextView.text = deviceName
        }

        val deviceType = cursor.getString(cursor.getColumnIndexOrThrow("deviceType"))
        setDividerVisibility(deviceType)
        setDeviceTypeText(deviceType)

        val deviceKey = cursor.getString(cursor.getColumnIndexOrThrow("device_key"))
        val appName = cursor.getString(cursor.getColumnIndexOrThrow("appName"))

        // The lambda captures this row's values, and a later bind replaces the listener, so a tap
        // always acts on the row most recently bound.
        logoutTextView.setOnClickListener { onLogoutClick(isCurrentDevice, deviceKey, appName, deviceName, this, it) }

        // This runs after the generic text is set, so for "F" its fixed strings win. The name view
        // gets this text even when the current-device branch has hidden it.
        if (deviceType != null && "F" == deviceType) {
            platformValueTextView.text = "KaiOS"
            manufacturerValueTextView.text = "JioPhone"
            deviceNameTextView.text = "JioPhone"
        }
    }

    fun formatLastLogin(timestamp: Long, context: Context): String {
        if (timestamp == 0L) return stringProvider.getString("not_available")

        // Calendar.getInstance uses the default time zone and locale, so the same timestamp can
        // print differently on other devices.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timestamp)

        val date = calendar.get(Calendar.DATE)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)

        // Hours and minutes are zero-padded by hand: 9 and 7 give "09:07", while 14 and 30 give
        // "14:30".
        var time = if (hours < 10) "0$hours" else "" + hours
        time += ":" + if (minutes < 10) "0$minutes" else minutes
        // Calendar.MONTH is zero-based, and getMonthStringRes maps it to a string resource.
        val monthString = context.getString(getMonthStringRes(month))

        // Only the first three characters of the month name are kept. Day 5 with the month string
        // "March" gives "5 Mar <year> | 09:07". A month string of two characters or fewer falls
        // back to "not_available".
        return if (monthString.length > 2) {
            "$date ${monthString.substring(0, 3)} $year | $time"
        } else {
            stringProvider.getString("not_available")
        }
    }

    fun getMonthStringRes(monthOfYear: Int): Int {
        // The cases cover the twelve Calendar month constants, 0 to 11; any other value maps to 0.
        return when (monthOfYear) {
            Calendar.JANUARY -> R.string.jan
            Calendar.FEBRUARY -> R.string.feb
            Calendar.MARCH -> R.string.mar
            Calendar.APRIL -> R.string.apr
            Calendar.MAY -> R.string.may
            Calendar.JUNE -> R.string.jun
            Calendar.JULY -> R.string.jul
            Calendar.AUGUST -> R.string.aug
            Calendar.SEPTEMBER -> R.string.sep
            Calendar.OCTOBER -> R.string.oct
            Calendar.NOVEMBER -> R.string.nov
            Calendar.DECEMBER -> R.string.dec
            else -> 0 // Handle invalid month
        }
    }

    /**
     * Only "W", "M" and "D" write a label to the heading. Any other value, including "F" and null,
     * leaves the heading blank.
     */
    fun setDeviceTypeText(deviceType: String?) {
        deviceTypeTextView.text = ""
        if(deviceType!=null) {
            if ("W" == deviceType) {
                deviceTypeTextView.text = stringProvider.getString("device_type_web")
            } else if ("M" == deviceType) {
                deviceTypeTextView.text = stringProvider.getString("device_type_mobile")
            } else if ("D" == deviceType) {
                deviceTypeTextView.text = stringProvider.getString("device_type_desktop")
            }
        }
    }

    fun setDividerVisibility(deviceType: String?) {
        // Web rows ("W") hide the divider and the last-login block; every other code, null
        // included, shows them.
        if (deviceType != null && "W" == deviceType) {
            divider.visibility = View.GONE
            lastLoginTimeLayout.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
            lastLoginTimeLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The holder's activity must be an AppCompatActivity, because the cast below throws
         * ClassCastException otherwise. The bundle keys are what the dialog receives as its
         * arguments.
         */
        fun onLogoutClick(isCurrentDevice: Boolean, deviceKey: String?, appName: String?, deviceName: String?, holder: DeviceItemViewHolder, view: View) {
            val logoutDialog = LogoutDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_current_device", isCurrentDevice)
            bundle.putString("remote_device_key", deviceKey)
            bundle.putString("appName", appName)
            bundle.putString("remote_device_name", deviceName)
            logoutDialog.setArguments(bundle)
            // The dialog's canonical class name is used as the fragment tag.
            logoutDialog.show(((holder.activity as AppCompatActivity).getSupportFragmentManager()), LogoutDialogFragment::class.java.getCanonicalName())
        }
    }
}
