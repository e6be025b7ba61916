package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.CabSearchActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.BackCallback
import unnamed.BackupState
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.CabLoaderViewModel
import unnamed.CallbackHolder
import unnamed.NetworkUtils3
import unnamed.StringResourceIds

class CABFragment : BackPressFragment(),
    View.OnClickListener,
    PopupWindow.OnDismissListener,
    CABCursorRecyclerAdapter.ItemClickCallback,
    CabDownloadManager.CabDownloadHook,
    AMContactHelper.BackupEventHook,
    AMContactHelper.CopyHook,
    CabActionListener,
    Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {
    private var amikoActivityViewModel: CallbackHolder? = null
    private var binding: CabFragmentBinding? = null
    var isInSearchMode = false
    private var mActivity: Activity? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    private var mContext: Context? = null
    private var mMultiSelectEnabled = false
    private var mResources: Resources? = null
    private var mSearchCrossIcon: ShapeFontButton? = null
    private var mSearchEditText: EditText? = null
    private var mToolTipPref: SharedPreferences? = null
    private val TAG = CABFragment::class.java.simpleName
    private val cabLoaderViewModel: Lazy<CabLoaderViewModel>
    private val stringProvider: StringProvider
    private val mSnackBarListener: CustomSnackBar.SnackBarListener
    private var cabListNotifierReceiver: BroadcastReceiver? = null

    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment alive. The
     * activity and isAdded checks must pass before requireActivity, which throws once the fragment
     * is detached.
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {
        var fragmentRef: WeakReference<CABFragment>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cabFragmentRef = fragmentRef.get()
            if (cabFragmentRef != null && cabFragmentRef.activity != null && cabFragmentRef.isAdded) {
                val sbRoot =
                    cabFragmentRef.requireActivity().window.decorView.findViewById<View>(
                        android.R.id.content
                    )
                val message = cabFragmentRef.stringProvider.getString("no_connectivity")
                val snackBar =
                    CustomSnackBar.make(sbRoot, message, -1)
                snackBar.setListener(cabFragmentRef.mSnackBarListener)
                snackBar.show()
            }
        }

        init {
            fragmentRef = WeakReference(cabFragment)
        }
    }

    // Refreshes the visible item range of the fragment it was created for.
    class ItemRangeHandler(cabFragment: CABFragment?) : Handler() {
        var fragmentRef: WeakReference<CABFragment?> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            if (fragmentRef.get() != null) {
                val cabFragmentRef = fragmentRef.get()
                cabFragmentRef?.updateItemRange()
            }
        }
    }

    enum class ActionType {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    /**
     * The snackbar is shown only to a visible fragment during a user-started backup. The progress
     * bar is hidden in every case.
     */
    override fun nothingToBackup() {
        JioLog.writeLog(TAG, "Backup: Nothing to Backup", 3)
        if (isVisible) {
            if (!isFromAuto) {
                val sbRoot = binding?.parentLayout
                var snackBar: CustomSnackBar? = null
                if (sbRoot != null) {
                    snackBar =
                        CustomSnackBar.make(
                            sbRoot,
                            stringProvider.getString(
                                "am_all_contacts_backed_up"
                            ),
                            -1
                        )
                }
                snackBar?.setListener(mSnackBarListener)
                snackBar?.show()
            }
        }
        progressBarHide()
    }

    /**
     * binding is created in onCreateView, which runs before this callback. The pause and cancel
     * layouts therefore exist and route their taps to onClick.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val binding = this.binding
        if (binding != null) {
            val containerBinding = binding.containerBinding
            if (containerBinding != null) {
                val pauseLayout = containerBinding.pauseLayout
                pauseLayout?.setOnClickListener(this)
            }
        }
        val binding1 = this.binding
        if (binding1 != null) {
            val ContainerBinding = binding1.containerBinding
            if (ContainerBinding != null) {
                val cancelBackupLayout = ContainerBinding.cancelBackupLayout
                cancelBackupLayout?.setOnClickListener(this)
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The application context is kept for preferences and SDK calls. The activity reference is
        // kept separately so onBackPressed can finish it.
        mContext = requireActivity().applicationContext
        mActivity = activity
    }

    override fun onBackPressed(): Boolean {
        removeToolTip()
        // && binds tighter than ||. Multi-select is left when items are selected or the mode is
        // on; otherwise the activity finishes. Returning true always consumes the back press.
        if (mCabCursorAdapter != null && mCabCursorAdapter!!.selectedCount > 0 || mMultiSelectEnabled) {
            removeMultiSelectMode()
        } else {
            mActivity?.finish()
        }
        return true
    }

    fun onBackupUpdate(backCallback: BackCallback?) {
        if (isVisible) {
            setLastBackupTime()
        }
    }

    override fun onClick(view: View) {
        when {
            view == binding?.containerBinding?.pauseLayout -> {
                JioLog.writeLog(
                    TAG, "" + BackupState.BackupEvent.fromStatus(
                        ServiceHandler.getBackupStatus(
                            mContext
                        )
                    ), 3
                )
                val context = mContext
                // Connectivity is checked before the icon is read, so a tap while offline changes
                // neither the icon nor the stored backup flags.
                if (context == null || !NetworkUtils3.isConnectedNow(context)) {
                    showNetworkErrorDialog()
                    return
                }
                val backUpStatus: String? = binding?.containerBinding?.pauseButtonIcon?.getIconText()
                // A pause icon means a backup is running, so this tap pauses it. backup_status 1
                // records the user's pause, and onContactBackupEvent leaves the icon alone while
                // that value is set.
                if (backUpStatus === getString(StringResourceIds.icon_rounded_pause_contact)) {
                    updatePauseButton(StringResourceIds.icon_play_mini)
                    AMPreferences.applyBoolean(mContext, "force_backup", true)
                    AMPreferences.applyBoolean(mContext, "is_from_auto", false)
                    AMPreferences.applyInt(mContext, "backup_status", 1)
                    AMUtils.setBackupCancelAlarm(App.getInstance())
                } else {
                    val amikoRestoreState: Int =
                        AMUtils.getRestoreStatus(App.getInstance())
                    // Resuming is allowed only when the restore status is 102. Any other value
                    // shows the restore-in-progress message and stops here.
                    if (amikoRestoreState != 102) {
                        Utils.showRestoreInProgress(mActivity)
                        return
                    }
                    // Status 1 shows the rationale and status 2 asks for the permission. Both use
                    // request code 10001, and only other statuses fall through to resumeBackup.
                    if (PermissionManager.getPermissionStatus(
                            mActivity,
                            PermissionManager.PermissionCategory.CONTACT
                        ) == 1
                    ) {
                        showRationale(
                            stringProvider.getString("rationale_message11"),
                            10001
                        )
                        return
                    }
                    if (PermissionManager.getPermissionStatus(
                            mActivity,
                            PermissionManager.PermissionCategory.CONTACT
                        ) == 2
                    ) {
                        requestPermFrag(10001)
                        return
                    }
                    resumeBackup()
                }
            }
            view === binding?.containerBinding?.cancelBackupLayout -> {
                // arg1 is the processed count and arg2 the total. The summary snackbar appears
                // only when the total is non-zero.
                val backupResult = Utils.getProcessedAndTotalRecords(mContext)
                if (backupResult.arg2 != 0) {
                    val snackbarText = resources.getQuantityString(
                        R.plurals.backup_successful,
                        backupResult.arg1,
                        backupResult.arg1
                    )
                    // Processed contacts are subtracted from the pending count. For example, 50
                    // changed and 20 processed stores 30. A result of zero or less leaves the
                    // stored value unchanged.
                    val offset =
                        AMPreferences.getInt(mContext, "number_of_changed_contacts") - backupResult.arg1
                    if (offset > 0) {
                        AMPreferences.applyInt(
                            mContext,
                            "number_of_changed_contacts",
                            offset
                        )
                    }
                    val sbRoot = binding?.parentLayout
                    var snackBar: CustomSnackBar? = null
                    if (sbRoot != null) {
                        snackBar =
                            CustomSnackBar.make(sbRoot, snackbarText, -1)
                    }
                    snackBar?.setListener(mSnackBarListener)
                    snackBar?.show()
                }
                progressBarHide()
                AMUtils.cancelBackupAlarm(mContext)
                // The alarm is cancelled and status 10 is stored before the SDK request is
                // cancelled. Any event that arrives next therefore sees the cancelled state.
                AMPreferences.applyInt(mContext, "backup_status", 10)
                if (binding?.containerBinding?.backupProgressBar != null) {
                    // The bar is reset to zero so a later backup starts from an empty bar.
                    binding?.containerBinding?.backupProgressBar!!.setProgress(0)
                }
                SdkWrapper.getInstance()?.contactHelper?.cancelBackupRequest()
            }
            view == binding?.cabContainer?.copyContactsToNativeLayout -> onCopySelected(
                mCabCursorAdapter?.selectedContact
            )
            view === mSearchCrossIcon -> onClickSearchCrossBtn()
        }
    }

    fun onClickSearchCrossBtn() {
        if (mSearchEditText?.text.toString().length > 0) {
            mSearchEditText?.setText("")
        }
    }

    fun onClickSearchIcon() {
        val intent = Intent(
            activity,
            CabSearchActivity::class.java
        )
        requireActivity().startActivity(intent)
        JioAnalyticUtil.postContactSearchEvent(context)
    }

    /**
     * This method gets callback on various contact backup events
     * @param backupState : object of [BackupState]
     */
    override fun onContactBackupEvent(backupState: BackupState?) {
        var backupState: BackupState? = backupState
        if (backupState == null) {
            return
        }
        val isActive = backupState.isActive
        // A null event gives status 0, which matches no branch below unless the state is active.
        val status = backupState.event?.id ?: 0

        // The active state is checked first, so while a backup runs the event id is ignored.
        if (isActive) {
            // The bar is prepared only when it is hidden, so repeated progress events do not
            // rebuild it.
            if (binding?.progressBarLayout != null && binding?.progressBarLayout!!.visibility == View.GONE) {
                prepareBackupBar()
            }
            // Status 1 is the user-paused state set in onClick. Skipping the icon update here
            // keeps the play icon from flipping back to pause while events still arrive.
            if (AMPreferences.getInt(mContext, "backup_status") != 1) {
                updatePauseButton(StringResourceIds.icon_rounded_pause_contact)
            }
            updateProgressBar()
        } else if (status == BackupState.BackupEvent.BACKUP_COMPLETED.id) {
            progressBarHide()
        } else if (status == BackupState.BackupEvent.BATTERY_ERROR.id) {
            // Backups started automatically get no toast and no icon change. Only user-started
            // runs report battery and network errors.
            if (!isFromAuto) {
                Utils.showToast(
                    stringProvider.getString(
                        backupState.event?.message.toString()
                    )
                )
                updatePauseButton(StringResourceIds.icon_play_mini)
            }
        } else if (status == BackupState.BackupEvent.INTERNET_ERROR.id) {
            if (!isFromAuto) {
                updatePauseButton(StringResourceIds.icon_play_mini)
                showNetworkErrorDialog()
            }
        } else if (status == BackupState.BackupEvent.NETWORK_ERROR.id) {
            if (!isFromAuto) {
                Utils.showToast(
                    stringProvider.getString(
                        backupState.event?.message.toString()
                    )
                )
                updatePauseButton(StringResourceIds.icon_play_mini)
            }
        } else if (status == BackupState.BackupEvent.ERROR.id) {
            if (backupState.event != null && isAdded && !isFromAuto) {
                showSnackbar(
                    stringProvider.getString(
                        backupState.event?.message.toString()
                    )
                )
            }
            // The progress bar is hidden even for automatic runs; only the snackbar depends on
            // isFromAuto.
            progressBarHide()
        } else if (status == BackupState.BackupEvent.MERGE_IN_PROGRESS_ERROR.id) {
            if (backupState.event != null && isAdded && !isFromAuto) {
                showSnackbar(
                    stringProvider.getString(
                        backupState.event?.message.toString()
                    )
                )
            }
            progressBarHide()
        }
    }

    /**
     * This method gets callback from Copy contacts functionality
     * @param message contains notification data
     */
    override fun onCopyContactComplete(message: Message?) {
        if (isVisible) {
            var sbMessage: String = ""
            var sbRoot: View? = null
            // The message must carry a Bundle in obj. A null message or any other obj type throws
            // here.
            val bundle = message?.obj as Bundle
            val numOfContactsCopied: Int =
                bundle.getInt("contacts_copied")
            val numOfContactsAlreadyPresent: Int =
                bundle.getInt("contacts_already_present")
            if (numOfContactsCopied > 0) {
                // The plural changes when some contacts were already present on the device. The
                // copied count selects the quantity and also fills the text.
                val pluralId: Int =
                    if (numOfContactsAlreadyPresent > 0) R.plurals.multiple_contacts_copied else R.plurals.contact_copied_successfully
                sbMessage =
                    mResources?.getQuantityString(pluralId, numOfContactsCopied, numOfContactsCopied).toString()
            }
            if (binding != null && binding?.parentLayout != null) {
                sbRoot = binding?.parentLayout
            }
            var snackBar: CustomSnackBar? = null
            if (sbRoot != null) {
                snackBar =
                    CustomSnackBar.make(sbRoot, sbMessage, 0)
            }
            snackBar?.setListener(mSnackBarListener)
            snackBar?.show()
            JioAnalyticUtil.logCopyContactsEvent(
                true,
                numOfContactsCopied,
                requireContext().applicationContext
            )
        }
    }

    fun onCopyPermissionDenied(message: Message?) {
        if (isVisible) {
            val sbRoot = binding?.parentLayout
            var snackBar: CustomSnackBar? = null
            if (sbRoot != null) {
                snackBar =
                    CustomSnackBar.make(
                        sbRoot,
                        stringProvider.getString("copy_cancelled_permission_denied"),
                        0
                    )
            }
            snackBar?.setListener(mSnackBarListener)
            snackBar?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isInSearchMode = requireArguments().getBoolean("isInSearchMode")
        }
        SdkWrapper.getInstance()?.contactHelper?.onCopyContactMappingRequest()
        // mContext is set in onAttach, which runs before onCreate, so resources come from the
        // application context.
        mResources = mContext?.getResources()
        mContext = mContext?.getApplicationContext()
        if (AMPreferences.getStringFromFile(
                mContext, AMPreferences.getPreferenceFileName(), "cab_filter_name", stringProvider.getString("all_devices")
            ) == null
        ) {
            stringProvider.getString("all_devices")
        }
        AMPreferences.getIntOrDefault(mContext, "cab_filter_type", 0)

        // set up Local filter
        val filter = IntentFilter()
        filter.addAction("com.meldalia.cablist.notifier")
        filter.addAction("com.meldalia.cablist.contact_already_present")
        filter.addAction("am_action_last_backup_time_account")
        filter.addAction("am_action_dismiss_progress_dialog")
        if (mContext != null && cabListNotifierReceiver != null) {
            LocalBroadcastManager.getInstance(
                mContext!!
            ).registerReceiver(cabListNotifierReceiver!!, filter)
        }
        mToolTipPref = requireActivity().getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)
        SdkWrapper.getInstance()?.contactHelper?.onCopyContactMappingRequest()
        // These observers follow the fragment's lifecycle rather than the view's. They stay active
        // from onCreate until the fragment is destroyed.
        cabLoaderViewModel.value.cursorLiveData.observe(
            this
        ) { message -> handleMessage(message) }
        cabLoaderViewModel.value.fileListLiveData.observe(
            this
        ) { message -> handleMessage(message) }
        // Scoping to the activity shares one CallbackHolder with the activity and any other
        // fragment that asks for it.
        amikoActivityViewModel = ViewModelProvider(requireActivity()).get(
            CallbackHolder::class.java
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CabFragmentBinding.inflate(inflater, container, false)
        // amikoActivityViewModel is assigned in onCreate, which precedes onCreateView, so it is
        // set here unless onCreate failed.
        if (amikoActivityViewModel != null) {
            val callbacks: LiveData<BackCallback>? = amikoActivityViewModel!!.callbacks
            if (callbacks != null) {
                // Observing with the view lifecycle owner removes the observer when the view is
                // destroyed, so a recreated view does not register a second one.
                callbacks.observe(this.viewLifecycleOwner) { backCallback -> onBackupUpdate(backCallback) }
            }
        }
        return requireNotNull(binding).root
    }

    companion object {
        @JvmStatic
        fun newInstance(): CABFragment {
            return CABFragment()
        }
    }
}
