/*
 * Shows the notification list in a RecyclerView and keeps it in step with callbacks from the SDK
 * notification helper. onViewCreated builds the hook, starts binding BoardSyncService and sets a
 * linear layout manager. onResume registers the hook and onDestroy removes it. A fetched list
 * rebuilds the adapter through refreshAdapter, while single additions, updates and deletions go to
 * the existing adapter, and each path re-checks the empty view. onNotificationAdded marks an item
 * read, checks board membership through the bound service and passes the item to the helper's
 * action handler, with isCreated gating hook callbacks between onCreate and onDestroy.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.adapter.NotificationAdapter
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper.EmptyNotificationHook
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap

open class BaseNotificationFragment : BaseServiceFragment() ,
    NotificationAdapter.OnFilterResultListener, FileNotificationListener{

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through safe
     * calls and does nothing once the view is gone.
     */
    private var binding: FragmentBinding? = null
    /**
     * Null until the first fetched list arrives, which is why hook callbacks check it before
     * forwarding changes.
     */
    var adapter : NotificationAdapter? = null
        private set
    private var notificationHook: NotificationsHelper.NotificationHook? = null
    /**
     * True from onCreate until onDestroy; both the hook's isActive and setUserVisibleHint read it.
     */
    private var isCreated = false
    private val stringProviderLazy: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Resolved eagerly at construction through Lazy.value, so the injected repository must be
     * available before the fragment is instantiated.
     */
    private val v : StringProvider = stringProviderLazy.value.createStringProvider(SdkModule.NOTIFICATION)

    private fun createNotificationHook(){
        // notificationType must not be null here, or the hook cannot be built. The hook is
        // built in onViewCreated, so it exists before onResume sets it.
        notificationHook = object : EmptyNotificationHook(notificationType!!){
            // Ties the hook to the fragment's create/destroy state, so callbacks arriving after
            // onDestroy are dropped by the overrides that check it.
            override fun isActive() = this@BaseNotificationFragment.isCreated

            override fun onNotificationUpdated(notification: INotification?, type: Int) {
                if (!isActive() ||  adapter == null)
                    return
                // A null notification with type -1 redraws the whole list, a non-null one updates
                // only that item, and a null with any other type does nothing: (null, -1) redraws
                // everything and (null, 3) is a no-op.
                if (notification == null && type == -1
                ) {
                    adapter?.notifyDataSetChanged()
                } else {
                    if (notification != null)
                        adapter?.notifyUpdated(notification)
                }
            }
            override fun onFetchStarted() {
                super.onFetchStarted()
            }

            override fun onFetchCompleted() {
                super.onFetchCompleted()
                // Re-checked even when no list arrived, so an empty result still shows the
                // placeholder.
                updateEmptyState()
            }

            override fun onNotificationsFetched(notificationList: List<INotification>?) {
                super.onNotificationsFetched(notificationList)
                // Every fetched list replaces the adapter instead of being merged into it.
                refreshAdapter(notificationList)
                updateEmptyState()
            }



            override fun onListUpdated() {
                super.onListUpdated()
                updateEmptyState()
                // Subclasses get their extra step only after the empty state is already current.
                onListUpdatedExtra()
            }

            override fun onNotificationDeleted(notification: INotification?, type: Int) {
                super.onNotificationDeleted(notification, type)
                if (isActive() && adapter != null && notification != null) adapter?.notifyRemoved(
                    notification
                )
            }

            override fun onNotificationAdded2(notification: INotification?, type: Int) {
                super.onNotificationAdded2(notification, type)
                if (isActive() && adapter != null) {
                    // Comment-type additions are never inserted here; the check compares the enum
                    // values.
                    if ((notification?.accessType != null) && notification?.accessType?.value == BoardNotificationType.comment.value)
                        return
                    if (notification != null)
                        adapter?.notifyAdded(notification)
                }
            }
        }
    }

    /**
     * Does nothing by default; a subclass override runs after each list update.
     */
    open fun onListUpdatedExtra() {
    }

    /**
     * The value goes to the hook and to every new adapter, and an override returning null makes
     * createNotificationHook throw.
     */
    open val notificationType: NotificationsHelper.NotificationScreen?
        get() = NotificationsHelper.NotificationScreen.NOTIFICATION_ALL_FRAGMENT

    open fun loadNotifications() {
    }

    /**
     * With an adapter holding at least one item the list is shown; with no adapter or zero items
     * the placeholder and message are shown instead, and without a binding or empty view nothing
     * changes.
     */
    private fun updateEmptyState(){
        if(binding!=null && binding!!.emptyView!=null){
            if (adapter != null && adapter!!.itemCount > 0) {
                binding?.emptyView?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.VISIBLE
            } else {
                binding?.recyclerView?.visibility = View.GONE
                binding?.emptyView?.visibility = View.VISIBLE
                binding?.emptyView?.setPlaceholderImage(DrawableIds2.no_notifications)
                binding?.emptyView?.setSubHeadingText3(SpannableString(v.getString("notification_empty_msg")))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view exists, so the hook accepts callbacks as soon as onResume registers
        // it.
        isCreated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed only in onDestroy, so the hook keeps receiving updates while the fragment is
        // paused or its view is destroyed.
        SdkWrapper.getInstance()?.notificationHelper?.removeHook(notificationHook)
        isCreated = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view reference is dropped; the adapter survives and is reattached by the next
        // refreshAdapter.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes the same hook object each time, since nothing removes it
        // on pause.
        SdkWrapper.getInstance()?.notificationHelper?.setNotificationHook(notificationHook)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Service binding is asynchronous, so boardSyncService stays null until onServiceConnected
        // runs.
        createNotificationHook()
        fireServiceBinding()
        val layoutManager = LinearLayoutManager(activity)
        recyclerViewLayoutManager = layoutManager
        binding?.recyclerView?.layoutManager = layoutManager
    }

    fun refreshAdapter(notificationList: List<INotification>?) {
        //clean up the adapter
        if (adapter != null) {
            // The old adapter's resources are released before it is replaced.
            adapter!!.cleanupResources()
            adapter = null
        }
        adapter = NotificationAdapter(requireActivity(), notificationList, notificationType,
            this, this)
        // Runs the filter with an empty query right after creation.
        adapter?.filter?.filter("")
        // Keeps the empty view in sync on full changes, inserts and removals; item-range changes
        // are not overridden and do not trigger it.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateEmptyState()
            }
        })
        // Attached last, so the list sees a fully set-up adapter; with a null binding the adapter
        // exists but is not displayed.
        binding?.recyclerView?.adapter = adapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only redraws while the fragment is created, so a visibility hint after onDestroy does
        // nothing.
        if (isVisibleToUser && isCreated) {
            //refreshing data in situ.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun setToolbarTitle() {
        /*
        Intentionally left blank.
         */
    }

    override fun onNotificationAdded(position: Int, notification: INotification?) {
        Log.e("Notification:  ","edge")
        // Null or unread notifications are marked read in the SDK. Group notifications are keyed
        // by timestamp and the rest by notification id.
        if (notification == null || !notification.isRead) {
            notification?.isRead = true
            val map: MutableMap<String, String> = ConcurrentHashMap()
            if ( notification != null && notification.isGroupNotification ) {
                map[notification.timestamp.toString()] = "R"
            } else {
                map[notification?.notificationId.toString()] = "R"
            }

            // Deleted notifications are sent whole with the activity context; all others send the
            // key-to-"R" map with the application context.
            if (notification != null && notification.isDeleted)
                SdkWrapper.getInstance()?.notificationHelper?.updateNotificationInSdk(activity,notification)
            else
                SdkWrapper.getInstance()?.notificationHelper?.updateNotificationInSdk(
                    App.getInstance(),
                    map
                )
        }
        // Outside MainActivity a null receiver is passed to the action handler.
        val resultReceiver = if (activity is MainActivity) (activity as MainActivity?)?.getResultReceiver() else null

        // Before the service connects this is always null, so a joinBoard item handled before
        // binding finishes shows the not-a-member snackbar and stops.
        val cBoard =
            if (boardSyncService != null) boardSyncService!!.getBoardByKey(notification?.boardKey.toString()) else null

        // These seven board types need the board to exist locally before any action is taken.
        if (notification?.accessType == BoardNotificationType.joinBoard
            || notification?.accessType == BoardNotificationType.leaveBoard
            || notification?.accessType == BoardNotificationType.boardOwnerChanged
            || notification?.accessType == BoardNotificationType.removeBoardMember
            || notification?.accessType == BoardNotificationType.updateCoverPic
            || notification?.accessType == BoardNotificationType.comment
            || notification?.accessType == BoardNotificationType.boardNewFile) {
            if (null == cBoard) {
                Util.showCustomSnackBar(activity, v.getString(
                    "not_member_msg") ,Snackbar.LENGTH_LONG)
                return
            }
        }

        // The analytics event below is logged even for a null notification, but not after the
        // snackbar return above.
        if (notification != null) {
            SdkWrapper.getInstance()?.notificationHelper?.handleNotificationAction(requireActivity(), notification, resultReceiver)
        }
        JioAnalyticUtil.logTapEvent(requireActivity().applicationContext, "Notification")
    }

    /**
     * Called when a filter result is reported, so the empty view matches the filtered count.
     */
    override fun onFilterPublished() {
        updateEmptyState()
    }

    override fun onNotificationRemoved(position: Int, notification: INotification?) {
        if (notification != null) {
            SdkWrapper.getInstance()?.notificationHelper?.RemoveNotificationFromSdk(activity,notification)
        }
        // A null notification gives the title "null" through toString on a null receiver.
        val titleName = notification?.accessType.toString()
        JioAnalyticUtil.logDeleteAppNotificationEvent(titleName, requireContext().applicationContext)
    }

    private var boardSyncService: BoardSyncService? = null
    private var recyclerViewLayoutManager: LinearLayoutManager? = null

    /**
     * On connect it registers itself with the base fragment and casts the binder to
     * BoardSyncService.LocalBinder, which throws for any other binder type.
     */
    private var w: ServiceConnection? = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            val binder = iBinder as BoardSyncService.LocalBinder
            boardSyncService = binder.service
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    private fun fireServiceBinding() {
        // BIND_AUTO_CREATE starts the service if needed, and the binding belongs to the host
        // activity rather than the fragment.
        val serviceIntent = Intent(activity, BoardSyncService::class.java)
        w?.let {
            requireActivity().bindService(serviceIntent, it, Context.BIND_AUTO_CREATE)
        }
    }
}
