package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.activity.DeDupeActivity
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmStatic
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.DialogHelper
import unnamed.NetworkUtils3
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import unnamed.AMPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CABFragment : BackPressFragment(),
        View.OnClickListener,
        PopupWindow.OnDismissListener,
        CABCursorRecyclerAdapter.ItemClickCallback,
        CabDownloadManager.CabDownloadHook,
        AMContactHelper.BackupEventHook, AMContactHelper.CopyHook, CabActionListener, Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {

    private val TAG = CABFragment::class.java.simpleName
    private var binding: CabFragmentBinding? = null
    private var mActivity: Activity? = null
    private var mBackupDialogFragment: BackupDialogFragment? = null
    private var mBackupDialogHandler: BackupDialogHandler? = null
    private var mCabReloadHandler: CabReloadHandler? = null
    private var mNetworkErrorHandler: NoConnectivityHandler? = null
    private var mSearchHandler: SearchHandler? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    private var mContext: Context? = null
    private var mCabSectionHandler: ItemRangeHandler? = null
    private var isInSearchMode:Boolean=false
    private var mCabDialogFragment: com.meldalia.cloud.tej.amiko.fragment.ContactActionDialogFragment? = null
    private var mListener: BackupDialogFragment.DialogActionListener? = null
    private var mResultReceiver: ResultReceiver? = null
    private val stringProvider = StringProvider(JtlConstants.HEADER_STRINGS)
    private val contactStringProvider = StringProvider(JtlConstants.HEADER_CONTACTS)
    private var mFABLayoutParams: CoordinatorLayout.LayoutParams? = null
    private var mSelectedDeviceIndex: Int = 0
    private lateinit var mCurrentPermissionFLow: PermissionFlow
    private var mMultiSelectEnabled: Boolean = false
    private var mTooltip: MaterialTapTargetPrompt? = null

    private var cabListNotifierReceiver: BroadcastReceiver? = null
    private var copyReceiver: BroadcastReceiver? = null
    /**
     * Results arrive on the looper of the thread that built the fragment. Only the OK button
     * (result 102, the dialog's negative-button slot) acts; every other result code is ignored.
     */
    private val mDeleteAllDialogResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {

        override fun onReceiveResult(resultCode: Int, data: Bundle?) {
            super.onReceiveResult(resultCode, data)
            when (resultCode) {
                102 -> {
                    // Multi-select is left even when no deletion request follows. The request is
                    // sent only if a DatabaseHelper instance exists.
                    removeMultiSelectMode()
                    val helper = DatabaseHelper.getInstance()
                    val contactHelper = SdkWrapper.getInstance()?.contactHelper
                    if (helper != null)
                        contactHelper?.deleteAllContactsRequest()
                }
            }
        }
    }

    /**
     * The body of the try only stops the refresh spinner and unregisters the list receiver. Any
     * exception is swallowed so that the cleanup below and super.onDestroy() always run.
     */
    override fun onDestroy() {
        try {
            mMultiSelectEnabled = false
            if (isAdded && binding?.swipeRefresh != null) {
                binding?.swipeRefresh?.isRefreshing = false
            }
            if (mContext != null) {
                cabListNotifierReceiver?.let { LocalBroadcastManager.getInstance(mContext!!)?.unregisterReceiver(it) }
            }

        } catch (e: SQLiteException) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, 3)
        } catch (e: Exception) {
        }
        mMultiSelectEnabled = false
        cleanUpResources()
        // The hook is removed so the contact helper stops calling back into this fragment once it
        // is destroyed.
        SdkWrapper.getInstance()?.contactHelper?.removeHook(this)
        mActivity = null
        mBackupDialogFragment = null
        mBackupDialogHandler = null
        cabListNotifierReceiver = null
        copyReceiver = null
        mCabReloadHandler = null
        mCabSectionHandler = null
        mListener = null
        mNetworkErrorHandler = null
        mSearchHandler = null
        mResultReceiver = null
        mTooltip = null
        super.onDestroy()
    }

    fun onFault() {
    }

    /**
     * The checks run in a fixed order and the first match wins. Contact permission status 1 or 2
     * comes first, then any restore status other than 102, then an already visible backup dialog.
     * Only after these come the contact setting, network and download checks.
     */
    fun onFABClick(view: View?) {
        if (PermissionManager.getPermissionStatus(mActivity, PermissionManager.PermissionCategory.CONTACT) == 1)
            showRationale(stringProvider.getString("rationale_message13"), 1002)
        else if (PermissionManager.getPermissionStatus(mActivity, PermissionManager.PermissionCategory.CONTACT) == 2)
            requestPermFrag(1002)
        else if (AMUtils.getRestoreStatus(App.getContext()) != 102)
            Utils.showRestoreInProgress(mActivity)
        else if ((mBackupDialogFragment != null) && mBackupDialogFragment != null && mBackupDialogFragment!!.isVisible)
            return
        else {
            var amContactCoreDao = DatabaseHelper.getInstance()
            // A missing database instance is treated the same as a disabled contact setting.
            if (amContactCoreDao == null || !amContactCoreDao.isContactSettingEnabled) {
                showBackupDialog(5)
            } else if (mContext == null || !NetworkUtils3.isConnectedNow(mContext)) {
                showNetworkErrorDialog()
            } else if (AMPreferences.getInt(mContext, "cab_downloading_status") == 2)
                Utils.showCabDownloadingProgress(mActivity)
            else {
                JioAnalyticUtil.logTapOnContactCloudEvent(requireContext().applicationContext)
                // Only backup statuses 100, 101 and 102 lead anywhere. Any other value leaves the
                // tap with no visible effect.
                when (AMUtils.getBackupStatus(App.getContext())) {
                    100 -> showBackupDialog(3)
                    101 -> showBackupDialog(1)
                    102 -> {
                        // Permission is read again here. Only status 0 sends the backup request
                        // and shows dialog 4. Status 2 asks again, and anything else shows the
                        // rationale.
                        if (PermissionManager.getPermissionStatus(getActivity(), PermissionManager.PermissionCategory.CONTACT) == 0) {
                            SdkWrapper.getInstance()?.contactHelper?.onContactsToBackupRequest()
                            showBackupDialog(4)
                        } else if (PermissionManager.getPermissionStatus(getActivity(), PermissionManager.PermissionCategory.CONTACT) == 2)
                            requestPermFrag(1002)
                        else
                            showRationale(stringProvider.getString("rationale_message11"), 1002)
                    }

                }
            }
        }
    }

    /**
     * Any menu tap first dismisses the tooltip, even for items this listener does not handle.
     * Unknown ids return false.
     */
    override fun onMenuItemClick(menuitem: MenuItem): Boolean {
        removeToolTip()
        if (menuitem.itemId == ResourceIds.cab_search_action) {
            onClickSearchIcon()
            return true
        } else if (menuitem.itemId == ResourceIds.restore_action) {
            removeMultiSelectMode()
            (activity as AmikoActivity?)?.switchFragment(RestoreFragment(), true, RestoreFragment.getFragmentTag())
            JioAnalyticUtil.logRestoreOverflowContactEvent(requireContext().applicationContext)
            return true
        } else if (menuitem.itemId == ResourceIds.merge_action) {
            // While a backup runs, merge only shows a message. The tap is still reported as
            // handled, and no analytics event is logged.
            if (backupRunning()) {
                showSnackbar(stringProvider.getString("merge_error"))
                return true
            }
            if (Util.isConnected(requireActivity())) {
                removeMultiSelectMode()
                var deDupeIntent = Intent(getActivity(), DeDupeActivity::class.java)
                getActivity()?.startActivity(deDupeIntent)
            } else
                Util.showCustomSnackBar(getActivity(), stringProvider.getString("no_connectivity"), -1)
            // The merge tap is logged whether or not the device was online.
            JioAnalyticUtil.logTapOnMergeEvent(requireContext().applicationContext)
            return true
        } else if (menuitem.itemId == ResourceIds.cab_select_action) {
            // The toggle depends on the current item title. A title equal to "select_string"
            // enables multi-select, and any other title turns it off. updateOptionsMenu() then
            // refreshes the title.
            if (menuitem.title == stringProvider.getString("select_string"))
                enableMultiSelectMode()
            else
                removeMultiSelectMode()
            updateOptionsMenu()
            return true
        } else if (menuitem.itemId == ResourceIds.cab_delete_all_contact_action) {
            if (Util.isConnected(requireActivity())) {
                // Delete-all needs a connection and at least one adapter item. The confirmed
                // result is handled by mDeleteAllDialogResultReceiver.
                if (mCabCursorAdapter != null && mCabCursorAdapter!!.itemCount > 0) {
                    DialogHelper.showDialog(
                            1,
                            mDeleteAllDialogResultReceiver,
                            stringProvider.getString("delete_all_title"),
                            stringProvider.getString("delete_all_contact_message"),
                            -1,
                            stringProvider.getString("dialog_cancel"),
                            stringProvider.getString("dialog_ok"),
                            null,
                            false,
                            getActivity(),
                            true,
                            -1
                    )
                } else {
                    showSnackbar(stringProvider.getString("no_contact_delete_msg"))
                }
            } else {
                Util.showCustomSnackBar(getActivity(), stringProvider.getString("no_connectivity"), -1)
            }
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        JioLog.writeLog(TAG, "onPause", 3)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The snackbar is shown on the activity the fragment had when the result arrived
        val hostActivity = getActivity()
        PermissionManager.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, object : PermissionManager.PermissionCategoryCompanion() {
            override fun onPermissionResult(grantedList: java.util.ArrayList<PermissionManager.PermissionCategory>?, deniedList: java.util.ArrayList<PermissionManager.PermissionCategory>?, rationaleList: java.util.ArrayList<PermissionManager.PermissionCategory>?, resultCode: Int) {
                // Only result codes 1002 and 1005 reach the flow logic, and 10001 resumes the
                // backup. Other codes are ignored. A null granted list does nothing, while an
                // empty one shows the permission snackbar.
                if (resultCode == 1002 || resultCode == 1005) {
                    if (grantedList != null) {
                        if (grantedList.size > 0) {
                            // mCurrentPermissionFLow is lateinit. It has to be assigned before a
                            // 1002 or 1005 grant arrives, or this read throws.
                            when (mCurrentPermissionFLow) {
                                PermissionFlow.COPY_CONTACT -> {
                                    // After a copy grant the flow switches to MANUAL_BACKUP, so
                                    // the next grant sends the backup request. The reload is
                                    // queued with what = 1 after 500 ms.
                                    mCurrentPermissionFLow = PermissionFlow.MANUAL_BACKUP
                                    if (mCabCursorAdapter != null) {
                                        var message = Message.obtain()
                                        message.what = 1
                                        mCabReloadHandler?.sendMessageDelayed(message, 500)
                                    }
                                }
                                PermissionFlow.MANUAL_BACKUP -> {
                                    SdkWrapper.getInstance()?.contactHelper?.onContactsToBackupRequest()
                                }
                            }
                        } else {
                            Util.showPermissionSnackbar(hostActivity, resultCode)
                        }
                    }
                } else if (resultCode == 10001) {
                    resumeBackup()
                }
            }
        })
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The receiver registered here is unregistered in onStop, so registration is paired across
     * each resume/stop cycle.
     */
    override fun onResume() {
        super.onResume()
        // If no filter position was stored, 0 is used.
        mSelectedDeviceIndex = AMPreferences.getIntOrDefault(mContext, "cab_filter_selected_position", 0)
        // The floating button has to sit in a CoordinatorLayout for this cast to succeed.
        mFABLayoutParams = binding?.floatingButton?.layoutParams as CoordinatorLayout.LayoutParams
        var intentFilter = IntentFilter()
        intentFilter.addAction("com.meldalia.cablist.copy_is_in_progress")
        if (mContext != null) {
            copyReceiver?.let { LocalBroadcastManager.getInstance(mContext!!)?.registerReceiver(it, intentFilter) }
        }
        attachBackupHook()
        prepareBackupBar()
        // The last backup time is refreshed only for backup status 102.
        if (AMUtils.getBackupStatus(App.getContext()) == 102) {
            setLastBackupTime()
        }
        // In search mode the list is hidden and the empty container is shown. The loading text is
        // set only when a search string exists.
        if (isInSearchMode) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.emptyContainer?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(getSearchString())) {
                binding?.loadingText?.setText(StringResourceIds2.loading_text)
            }
        }
        reloadCabAddressBook()
        // Outside search mode the highlight text is set to empty, so results from an earlier
        // search are not highlighted after resuming.
        if (!isInSearchMode && mCabCursorAdapter != null && mCabCursorAdapter != null) {
            val textHighlighter = mCabCursorAdapter!!.getTextHighlight()
            if (textHighlighter != null) {
                textHighlighter.copyFrom(mCabCursorAdapter?.getTextHighlight()?.setText(""))
            }
        }
        // While the empty view is showing, the backup-off layout is applied on every resume.
        if (binding?.emptyView != null && binding?.emptyView?.visibility == View.VISIBLE) {
            setBackupOffLayout(true)
        }
    }

    /**
     * Queued what = 0 messages for search and reload are dropped so they do not fire while the
     * fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        if (mContext != null) {
            copyReceiver?.let { LocalBroadcastManager.getInstance(mContext!!)?.unregisterReceiver(it) }
        }
        if (mSearchHandler != null) {
            mSearchHandler!!.removeMessages(0)
        }
        if (mCabReloadHandler != null) {
            mCabReloadHandler!!.removeMessages(0)
        }
    }

    override fun onSuccess() {
        JioLog.writeLog(TAG, "Backup: onSuccess", 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter position is read before initializeView() so the view is built with the stored
        // selection.
        mSelectedDeviceIndex = AMPreferences.getIntOrDefault(mContext, "cab_filter_selected_position", 0)
        initializeView(view)
        showToolTip()

        if (binding != null && binding?.toolbarBinding != null && binding?.toolbarBinding?.toolbarContainer != null)
            initializeToolBar(binding?.toolbarBinding!!.toolbarContainer)
        initRecyclerView()
        initHandler()

        mCabDialogFragment = com.meldalia.cloud.tej.amiko.fragment.ContactActionDialogFragment()

        binding?.loadingText?.text = stringProvider.getString("empty_cab_message")
        binding?.lastBackupBinding?.lastBackupText?.text = contactStringProvider.getString("last_backup_text")

        // Any failure while checking the cache is logged at level 6 and treated as no cached data.
        var recordsAreCached = try {
            val amContactCoreDao = DatabaseHelper.getInstance()
            if (amContactCoreDao != null) amContactCoreDao.isCabCachedDataPresent else false
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, 6)
            false
        }

        if (recordsAreCached) {
            if (isInSearchMode) {
                binding?.emptyContainer?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.GONE
                binding?.dividerView?.visibility = View.GONE
                binding?.loadingText?.setText(StringResourceIds2.result_not_found)
            } else {
                // The reload is posted rather than called directly. It runs only after the current
                // message finishes, so the fetch, hooks and downloader below start first.
                Handler().post {
                    reloadCabAddressBook()
                }
            }
        }
        // The fetch runs whether or not cached records exist.
        fetchContactDetails(0, null)
        attachCabHook()
        startCabDataDownloaderService()
        binding?.floatingButton?.setOnClickListener {
            this.onFABClick(it)
        }
    }

    /**
     * The fragment is held weakly so queued messages do not keep it alive. The snackbar appears
     * only while the fragment is added and has an activity.
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {
        var fragmentRef: WeakReference<CABFragment> = WeakReference<CABFragment>(cabFragment)
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            var cabFragment = fragmentRef?.get()
            if (cabFragment != null && cabFragment.activity != null && cabFragment.isAdded) {
                CustomSnackBar.make(cabFragment.requireActivity().window.decorView.findViewById(android.R.id.content), cabFragment.stringProvider.getString("no_connectivity"), -1).run {
                    setListener(cabFragment.mSnackBarListener)
                    show()
                }
            }

        }
    }

    /**
     * The message content is ignored. Every message triggers updateItemRange() if the fragment has
     * not been collected.
     */
    class ItemRangeHandler(cabFragment: CABFragment?) : Handler() {

        var fragmentRef: WeakReference<CABFragment?> = WeakReference(cabFragment)

        override fun handleMessage(message: Message) {
            if (fragmentRef.get() != null) {
                fragmentRef.get()?.updateItemRange()
            }
        }
    }

    enum class PermissionFlow {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    companion object {

        /**
         * This method returns Instance of CABFragemnt
         */
        @JvmStatic
        fun newInstance(): CABFragment {
            val cABFragment = CABFragment()
            return cABFragment
        }
    }
}
