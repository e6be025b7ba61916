/*
 * Lists devices, each shown with its name and a check icon that reflects whether its key maps to
 * true in a selection map. The map and the device list are stored in the companion object, and
 * every constructor call replaces both. getView and getCheckedDevices therefore read whatever the
 * most recently built adapter supplied, not per-instance state. A device without a stored name has
 * its name looked up by key through a content-provider query.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.contact.restore.Device
import com.meldalia.cloud.tej.client.fonticon.FontView
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField

/**
 * When the device list is null, the base adapter receives an empty list, so it reports no rows.
 */
@StabilityInferred(parameters = 0)
class RestoreModifyDevicesAdapter(
    mContext: Context,
    mLayoutResourceId: Int,
    deviceContacts: MutableList<Device>?,
    checkedDevices: ConcurrentHashMap<String, Boolean>
) : ArrayAdapter<Device>(mContext, mLayoutResourceId, deviceContacts ?: emptyList()) {

    /**
     * This init block comes before the later property initializers, so it runs first. It
     * overwrites companion state shared by all instances.
     */
    init {
        RestoreModifyDevicesAdapter.checkedDevices = checkedDevices
        RestoreModifyDevicesAdapter.devices = deviceContacts
    }

    private val mContext: Context = mContext

    private val layoutResourceId = mLayoutResourceId
    private val stringProviderModule: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringProviderModule.value
            .createStringProvider(SdkModule.CONTACT_MODULE)
    private val checkedDescription: String = stringProvider.getString("cd_contact_checked")
    private val unCheckedDescription: String = stringProvider.getString("cd_contact_unchecked")

    class DeviceViewHolder {
        var deviceNameTextView: TextView? = null
        var checkIcon : FontView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: DeviceViewHolder

        var deviceName: String?
        val device: Device? = if (devices != null) devices!!.get(position) else null
        val deviceKey = device?.deviceKey

        // A new row is inflated and its holder is stored as the view tag. Recycled rows read the
        // holder back from the tag and skip the findViewById calls.
        if (convertView == null) {
            // mContext must be an Activity, because this cast throws otherwise.
            val inflater: LayoutInflater = (mContext as Activity).getLayoutInflater()
            convertView = inflater.inflate(layoutResourceId, parent, false)
            viewHolder = DeviceViewHolder()
            viewHolder.checkIcon = convertView.findViewById<View>(R.id.restore_list_check) as FontView
            viewHolder.deviceNameTextView = convertView.findViewById<View>(R.id.device_name_TextView) as TextView
            convertView.setTag(viewHolder)
        } else {
            viewHolder = convertView.tag as DeviceViewHolder
        }

        // A null or empty name triggers a content-provider query on the calling thread. This
        // happens each time such a row is drawn.
        if (TextUtils.isEmpty(device?.deviceName)) {
            val whereCondition = "device_key=?"
            val cursor: Cursor? =
                mContext.getContentResolver().query(
                    FileProviderUris.DeviceDetail.getContentUri(),
                    arrayOf("device_name"),
                    whereCondition,
                    arrayOf(device?.deviceKey.toString()),
                    null
                )
            // The name stays "" when the cursor is null or has no matching row.
            deviceName = ""
            cursor?.let {
                if (it.moveToFirst()) {
                    deviceName =
                        it.getString(it.getColumnIndex("device_name"))
                }
                // The cursor is closed whether or not a row was found.
                it.close()
            }
        } else {
            deviceName = device?.deviceName
        }
        viewHolder.deviceNameTextView?.text = deviceName

        // A null key, a missing key or false shows the unchecked icon; only an explicit TRUE
        // shows the checked one.
        if (deviceKey == null || checkedDevices.get(deviceKey) != java.lang.Boolean.TRUE) {
            viewHolder.checkIcon?.setIconText(mContext.resources.getString(R.string.icon_select_All_inActive))
            viewHolder.checkIcon?.setIconColor(mContext.resources.getColor(R.color.iconSecondary))
            viewHolder.checkIcon?.contentDescription = unCheckedDescription
        } else {
            viewHolder.checkIcon?.setIconText(mContext.resources.getString(R.string.icon_checked_filled))
            viewHolder.checkIcon?.setIconColor(mContext.resources.getColor(R.color.paletteCall2Action))
            viewHolder.checkIcon?.contentDescription = checkedDescription
        }
        // convertView is non-null here, because both branches above either received it or inflated
        // it.
        return convertView!!
    }

    companion object {
        /**
         * This default map is replaced by each constructor call, and getCheckedDevices reads
         * whichever map is current.
         */
        private var checkedDevices = ConcurrentHashMap<String, Boolean>()
        var devices: MutableList<Device>? = null

        @JvmField
        var deviceCount: Int = 0

        /**
         * The result keeps the order of the device list. A null list gives an empty result.
         */
        fun getCheckedDevices(): ArrayList<Device> {
            val selectedDevices = ArrayList<Device>()
            if (devices != null) {
                val iterator = devices!!.iterator()
                while (iterator.hasNext()) {
                    val device = iterator.next()
                    // Devices with a null key are skipped. Kotlin's == on Boolean calls equals, so
                    // any stored true counts as checked.
                    if (device.deviceKey != null) {
                        val isChecked = checkedDevices.get(device.deviceKey)
                        if (isChecked == java.lang.Boolean.TRUE) {
                            selectedDevices.add(device)
                        }
                    }
                }
            }
            return selectedDevices
        }
    }
}
