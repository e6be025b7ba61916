/*
 * Shows notifications in a RecyclerView, restricted by the current tab: the all tab shows
 * everything and the invite tab shows only invite-board items. The constructor list is kept as the
 * filter source, and a mutable copy is what the adapter actually displays. getFilter rebuilds that
 * copy, while notifyAdded, notifyRemoved and notifyUpdated edit it in place. Each bind loads the
 * item's timestamp into one shared TimestampFormatter and then reads its relative text.
 * cleanupResources and onDestroy drop references, and after onDestroy the item count is zero.
 */
package com.meldalia.cloud.tej.client.frag.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper.NotificationScreen
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper.PriorityComparator
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import unnamed.BaseViewHolder
import unnamed.FileNotificationListener
import unnamed.NotificationItemBinding
import unnamed.NotificationViewHolder
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import jio.cloud.drive.R

class NotificationAdapter(
        context: Activity,
        notificationList: List<INotification>?,
        tabId: NotificationScreen?,
        listener: OnFilterResultListener?,
        itemClickListener: FileNotificationListener?,
) : RecyclerView.Adapter<BaseViewHolder>(), Filterable {
  private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
  private val stringProvider = stringRepository.value.createStringProvider(SdkModule.NOTIFICATION)
  private var mContext: Activity? = context
  private var mList: List<INotification>? = notificationList
  /**
   * Starts as a copy of the whole input regardless of tab, so the list is not narrowed to the tab
   * until a filter run publishes.
   */
  private var mFilteredNotificationList: MutableList<INotification>? = ArrayList(notificationList)
  private var mCurrentTabId: NotificationScreen? = tabId
  /**
   * One instance serves every bind, so setTimestamp must be called before formatRelativeTime for
   * each item.
   */
  private var mAppDateFormat: TimestampFormatter? = TimestampFormatter()
  private var mLayoutInflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
  private var mMasterViewHolder: BaseViewHolder? = null
  private var mListener: OnFilterResultListener? = listener
  private var mItemClickListener: FileNotificationListener? = itemClickListener
  interface OnFilterResultListener {
      fun onFilterPublished()
  }

  inner class TimestampFormatter {
    var currentCalendar: Calendar? = Calendar.getInstance().apply{timeZone =TimeZone.getDefault()}
    var targetCalendar: Calendar? = Calendar.getInstance().apply{ timeZone =TimeZone.getDefault()}
    /**
     * The leading and trailing spaces in these patterns supply the spacing around the "at" text,
     * as in " 05 March " + at + " 14:30".
     */
    var timeFormat: DateFormat? = SimpleDateFormat(" HH:mm", Locale.getDefault())
    var dayFormat: DateFormat? = SimpleDateFormat(" dd MMMM ", Locale.getDefault())
    var dateFormat: DateFormat? = SimpleDateFormat(" dd MMMM yyyy ", Locale.getDefault())
    val atText = stringProvider.getString("at")
    /**
     * Read once at construction, so it keeps the resources even after onDestroy clears mContext.
     */
    var resources = mContext?.resources
    fun release() {
      currentCalendar = null
      targetCalendar = null
      timeFormat = null
      dayFormat = null
      dateFormat = null
    }

    /**
     * Both calendars are reset on every call, so "now" is taken fresh for each bound item.
     */
    fun setTimestamp(targetTimestamp: Long) {
      currentCalendar?.timeInMillis = System.currentTimeMillis()
      targetCalendar?.timeInMillis = targetTimestamp
    }

    private fun isPreviousDay(currentCal: Calendar, targetCal: Calendar): Boolean {
      // Works on a clone so the shared current calendar is not shifted; subtracting a day also
      // rolls the year, so 1 January matches 31 December of the year before.
      val previousDay = currentCal.clone() as Calendar
      previousDay.add(Calendar.DAY_OF_YEAR, -1)
      return previousDay[Calendar.YEAR] == targetCal[Calendar.YEAR] && previousDay[Calendar.DAY_OF_YEAR] == targetCal[Calendar.DAY_OF_YEAR]
    }

    // Writes a description of the target time relative to now into time[1].
    fun formatRelativeTime(time: Array<String?>) {

      var currentCal = currentCalendar
      var targetCal = targetCalendar
      if (currentCal == null || targetCal == null) return

      var relativeText: String? = null
      val currentYear = currentCal[Calendar.YEAR]
      val targetYear = targetCal[Calendar.YEAR]

      if (currentYear == targetYear && currentCal[Calendar.DAY_OF_YEAR] == targetCal[Calendar.DAY_OF_YEAR]) {
        // This is a difference of hour-of-day fields, not elapsed hours: 09:50 to 11:10 gives 2
        // even though only 80 minutes have passed.
        val isHoursDiff = currentCal[Calendar.HOUR_OF_DAY] - targetCal[Calendar.HOUR_OF_DAY]
        val diffInMinutes = ((currentCal.timeInMillis - targetCal.timeInMillis) / 60000).toInt()
        // A gap under a minute shows "now", and so does a later target on the same day, because
        // both differences are then negative.
        if (isHoursDiff < 1 && diffInMinutes < 1) {
          relativeText = stringProvider.getString("now")

        } else if (isHoursDiff < 1) {
          // Both times fall in the same clock hour, e.g. 11:05 to 11:20 gives 15 minutes.
          relativeText = resources?.getQuantityString(R.plurals.minute, diffInMinutes,diffInMinutes)
        } else if (isHoursDiff == 1 && diffInMinutes < 60) {
          relativeText = resources?.getQuantityString(R.plurals.minute, diffInMinutes, diffInMinutes)
        } else {
          relativeText = resources?.getQuantityString(R.plurals.hours, isHoursDiff, isHoursDiff)
        }
      } else if (isPreviousDay(currentCal, targetCal)) {
        relativeText = stringProvider.getString("yesterday") + " " + atText + timeFormat?.format(targetCal.timeInMillis)
      } else if (currentCal[Calendar.YEAR] == targetCal[Calendar.YEAR] && currentCal[Calendar.MONTH] == targetCal[Calendar.MONTH] && currentCal[Calendar.WEEK_OF_MONTH] == targetCal[Calendar.WEEK_OF_MONTH]) {
        relativeText = targetCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) + " " + atText + timeFormat?.format(targetCal.timeInMillis)
      } else if (currentCal[Calendar.YEAR] == targetCal[Calendar.YEAR]) {
        relativeText = dayFormat?.format(targetCal.timeInMillis) + atText + timeFormat?.format(targetCal.timeInMillis)
      } else {
        relativeText = dateFormat?.format(targetCal.timeInMillis) + atText + timeFormat?.format(targetCal.timeInMillis)
      }
      // Only slot 1 is written, and nothing is written when either calendar has been released.
      time[1] = relativeText
    }
  }

  private fun isAllowed(item: INotification): Boolean {
    // && binds tighter than ||, so the all tab accepts any item, the invite tab accepts only
    // inviteBoard items, and a null tab accepts none.
    return mCurrentTabId == NotificationScreen.NOTIFICATION_ALL_FRAGMENT || mCurrentTabId == NotificationScreen.NOTIFICATION_INVITE_FRAGMENT && item.accessType == DriveConstants.BoardNotificationType.inviteBoard
  }

  /**
   * Unlike onDestroy, this keeps the displayed list, so items stay but bind with a null time, and
   * later filter runs see an empty source.
   */
  fun cleanupResources() {
    mAppDateFormat?.release()
    mAppDateFormat = null
    mMasterViewHolder = null
    mList = null
  }

  override fun getFilter(): Filter {
    // The filter captures the source list as it is now, or an empty list once mList has been
    // cleared.
    return NotificationFilter(this, mList?: ArrayList() )
  }

  override fun getItemCount(): Int {
    return if (mFilteredNotificationList != null) mFilteredNotificationList!!.size else 0
  }

  fun notifyAdded(notification: INotification) {
    if (isAllowed(notification)) {
      mFilteredNotificationList?.add(0, notification)
      // The item is inserted at the front, but PriorityComparator then decides its final place, so
      // the whole list is refreshed. It is not added to mList, so a later filter run keeps it only
      // if the source list also holds it.
      Collections.sort(mFilteredNotificationList, PriorityComparator())
      notifyDataSetChanged()
    }
  }

  fun notifyRemoved(notification: INotification) {
    val filteredNotificationList = mFilteredNotificationList
    filteredNotificationList ?: return
    if (filteredNotificationList.size > 0) {
      // Matching uses INotification equality.
      val itemIndex = filteredNotificationList.indexOf(notification)
      if (itemIndex != -1) {
        filteredNotificationList.removeAt(itemIndex)
        notifyItemRemoved(itemIndex)
      }
    }
  }

  fun notifyUpdated(notification: INotification) {
    val filteredNotificationList = mFilteredNotificationList
    filteredNotificationList ?: return
    if (filteredNotificationList.size > 0) {
      val index = filteredNotificationList.indexOf(notification)
      if (index != -1) {
        // This stores the caller's instance in place of the equal one found, so the row binds the
        // new data.
        filteredNotificationList[index] = notification
        notifyItemChanged(index)
      }
    }
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
  }

  override fun onBindViewHolder(masterHolder: BaseViewHolder, position: Int) {
    val holder = masterHolder as NotificationViewHolder
    val notifyItem = mFilteredNotificationList?.get(position)
    // Two slots are needed because the formatter writes its text into index 1.
    val formattedTimestamp = Array<String?>(2) { null }
    if (notifyItem != null) {
      val timestamp: Long = notifyItem.timestamp
      // For a null item the formatter keeps the timestamp from the previous bind.
      mAppDateFormat?.setTimestamp(timestamp)
    }
    mAppDateFormat?.formatRelativeTime(formattedTimestamp)
    val formattedTime = formattedTimestamp[1]
    holder.bind(position, mFilteredNotificationList?.get(position), holder, false, null, formattedTime)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val notificationItemBinding = NotificationItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
    val holder = NotificationViewHolder(mContext, notificationItemBinding, mCurrentTabId, mItemClickListener)
    mMasterViewHolder = holder
    return holder
  }

  override fun onViewRecycled(holder: BaseViewHolder) {
    // Assumes every holder is a NotificationViewHolder and releases it on each recycle.
    super.onViewRecycled(holder)
    (holder as NotificationViewHolder).onDestroy()
  }

  /**
   * Unlike cleanupResources, this drops the formatter without calling release.
   */
  fun onDestroy() {
    mLayoutInflater = null
    mContext = null
    mCurrentTabId = null
    mList = null
    mFilteredNotificationList = null
    mAppDateFormat = null
    mMasterViewHolder = null
    mListener = null
    mItemClickListener = null
  }

  /**
   * The tab is read from the adapter when filtering runs, not when the filter is created.
   */
  inner class NotificationFilter( val mAdapter: NotificationAdapter, val mOriginalList: List<INotification>) : Filter() {

    /**
     * This list is reused across runs and handed out as the result, so publishResults copies it
     * rather than keeping the reference.
     */
    val matchedList: MutableList<INotification> = ArrayList()

    /**
     * The constraint is ignored, and the items are selected by tab only.
     */
    override fun performFiltering(constraint: CharSequence): FilterResults {
      matchedList.clear()
      val results = FilterResults()
      for (item in mOriginalList) {
        val currentTab = mCurrentTabId
        if (currentTab == NotificationScreen.NOTIFICATION_ALL_FRAGMENT) {
          matchedList.add(item)
        } else if (currentTab == NotificationScreen.NOTIFICATION_INVITE_FRAGMENT && item.accessType == DriveConstants.BoardNotificationType.inviteBoard) {
          matchedList.add(item)
        }
      }
      results.values = matchedList
      results.count = matchedList.size
      return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
     if(results.values==null){
       return
     }
      // If onDestroy has nulled the list, nothing is restored, but the refresh and the listener
      // callback still run.
      if (mAdapter.mFilteredNotificationList != null) {
        mAdapter.mFilteredNotificationList?.clear()
        mAdapter.mFilteredNotificationList?.addAll(results.values as ArrayList<INotification>)
      }
      mAdapter.notifyDataSetChanged()
      mListener?.onFilterPublished()
    }
  }

}
