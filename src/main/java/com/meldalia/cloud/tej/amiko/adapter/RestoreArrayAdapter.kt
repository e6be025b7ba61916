/*
 * Shows a list of backup snapshots (RestoreSummary) as rows with a day or time label, a device
 * count and a contact count. getView inflates a row once and caches its views in a ViewHolder
 * stored as the view's tag, then fills it from the item at that position on every call. Tapping a
 * row either posts a backup event, when the backup status reads 101, or asks the ConfirmListener
 * set through setOnClickListener to show a confirmation for that position. setRestoreEnable flips
 * one shared flag that every row's enabled state reads, then redraws all rows.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.restore.Device
import com.vallelia.jio.jiosdk.contact.restore.RestoreSummary
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.privilix.StringProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import unnamed.BackupMessenger
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.LayoutIds3
import unnamed.ResourceIds

class RestoreArrayAdapter(
    context: Context,
    restoreSnapShotList: ArrayList<RestoreSummary>,
    autoRequery: Boolean,
    cabRestoreListener: CabRestoreListener
) :
    ArrayAdapter<RestoreSummary>(context, 0, restoreSnapShotList) {
    private val contextActivity: Context?

    private val cursorInflater: LayoutInflater
    private val cabRestoreItemListener: CabRestoreListener
    private var listener: ConfirmListener? = null
    private val resources: Resources
    private var isRestoreEnable = true
    /**
     * Resolved during construction, because stringProvider just below reads its value eagerly;
     * that provider supplies the "today_text" label.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(
        StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val item = getItem(position)
        val contentView: View
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; a recycled row reuses the ViewHolder kept in its tag.
        if (convertView == null) {
            viewHolder = ViewHolder()
            contentView =
                cursorInflater.inflate(LayoutIds3.am_restore_list_item, parent, false)
            viewHolder.dayTextView = contentView.findViewById<View>(ResourceIds.day_TextView) as TextView
            viewHolder.timeTextView = contentView.findViewById<View>(ResourceIds.time_TextView) as TextView
            viewHolder.totalContactsTextView = contentView.findViewById<View>(ResourceIds.total_contacts_TextView) as TextView
            viewHolder.deviceCountTextView = contentView.findViewById<View>(ResourceIds.device_count_textview) as TextView
            viewHolder.iconButton = contentView.findViewById<View>(ResourceIds.icon_restore) as ShapeFontButton
            viewHolder.itemView = contentView

            // Hold the view object as a tag of the view
            contentView.tag = viewHolder
        } else {
            contentView = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        val times = item?.lastBackupTime?.let { Utils.convertTimeToString(it) }
        // A missing item or device list counts as zero devices, so the plural text still gets a
        // number.
        val devices: ArrayList<Device> = item?.devices ?: arrayListOf()
        devices.sort()
        val totalDevices: Int = devices.size
        viewHolder.deviceCountTextView?.text = resources.getQuantityString(
            R.plurals.restore_device,
            totalDevices,
            totalDevices
        )
        val calendar = Calendar.getInstance()
        // The "yyyyMMdd" pattern drops the time of day, so the two strings match only when the
        // backup falls on the current calendar date, e.g. 09:00 and 23:59 on the same day both
        // format to the same string.
        val pureDateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
        val calendarDate = pureDateFormat.format(calendar.time)
        val formattedDate =
            pureDateFormat.format(Date(Utils.convertStringToMillis(item?.lastBackupTime)))
        if (formattedDate == calendarDate) {
            viewHolder.dayTextView?.text = stringProvider.getString("today_text")
            // For a backup made today the day slot shows the "today_text" string and element 1 of
            // the converted time is shown; otherwise element 0 fills the day slot and the time
            // view is hidden.
            viewHolder.timeTextView?.text = times?.get(1)
            viewHolder.timeTextView?.visibility = View.VISIBLE
        } else {
            viewHolder.dayTextView?.text = times?.get(0)
            viewHolder.timeTextView?.visibility = View.GONE
        }


        val count = item?.count
        var contacts: String? = null
        if (count != null) {
            // The count converted to Int selects the plural form, while the original count is
            // passed as the format argument; with no count the contacts text is set to null.
            contacts = resources.getQuantityString(R.plurals.contacts, count.toInt(), count)
        }

        viewHolder.totalContactsTextView?.text = contacts

        // Every row follows the shared isRestoreEnable flag; because the view is reused, the flag
        // and listener are set again on each getView call.
        viewHolder.itemView?.isEnabled = isRestoreEnable
        viewHolder.itemView?.setOnClickListener { view ->
            if (contextActivity != null && AMUtils.getBackupStatus(App.getAppContext()) == 101) {
                BackupMessenger.postEventCode416()
                return@setOnClickListener
            }
            listener?.displayConfirm(view, position)
        }

        return contentView
    }


    /**
     * notifyDataSetChanged makes every visible row run getView again, which is how the new flag
     * reaches each row's enabled state.
     */
    fun setRestoreEnable(isRestoreEnable: Boolean) {
        this.isRestoreEnable = isRestoreEnable
        notifyDataSetChanged()
    }


    interface CabRestoreListener {}
    interface ConfirmListener {
        fun displayConfirm(view: View?, position: Int)
    }

    /**
     * Passing null clears the listener, after which taps that pass the status check do nothing.
     */
    fun setOnClickListener(listener: ConfirmListener?) {
        this.listener = listener
    }


    /**
     * Runs after the property initializers declared above it, so stringProvider is already built
     * when these fields are filled from the context.
     */
    init {
        contextActivity = context
        cursorInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        cabRestoreItemListener = cabRestoreListener
        resources = context.resources

    }

    companion object {
        private val TAG = RestoreArrayAdapter::class.java.simpleName
    }


    /**
     * Caches the row's child views so a recycled row skips findViewById; all fields stay null
     * until getView fills them.
     */
    class ViewHolder {
        var dayTextView: TextView? = null
        var timeTextView: TextView? = null
        var totalContactsTextView: TextView? = null
        var deviceCountTextView: TextView? = null
        var iconButton: ShapeFontButton? = null
        var itemView: View? = null

    }


}
