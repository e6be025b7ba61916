/*
 * Shows a cached contact list in a RecyclerView, with search, multi-select, copy to device,
 * delete-all and a manual contact backup flow that has its own progress bar and a banner for the
 * last backup time. onCreate registers a local broadcast receiver and observes the two
 * cabLoaderViewModel LiveData streams. onViewCreated builds the views, adapter and handlers,
 * starts loader 0 and a cab data download. onResume attaches the backup hook and reloads the list.
 * Deferred work goes through small Handler subclasses that hold the fragment weakly; most calls
 * remove any pending message with what 0 before posting again, so bursts collapse into one run.
 * SDK hooks drive the progress bar, pause button and snackbars, and mSnackBarListener moves the
 * floating button around each snackbar.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.util.Utils
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.CabLoaderViewModel
import unnamed.CallbackHolder
import unnamed.DialogHelper
import unnamed.GoogleAccount
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.ToolbarScrollListener
import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.ui.TejSwipeRefreshLayout
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.ColorResourceIds
import unnamed.ResourceIds
import jio.cloud.drive.R
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.meldalia.cloud.tej.common.BackupUtil
import unnamed.AppLocaleHelper
import unnamed.StringResourceIds
import unnamed.DrawableIds2
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.widget.Button
import unnamed.CabDataRequest
import unnamed.CabQueryManager
import unnamed.NetworkUtils3
import unnamed.ViewIds
import unnamed.LayoutIds3
import android.animation.ObjectAnimator
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.amiko.contactdetail.ContactDetailActivity
import unnamed.BackupMessenger
import unnamed.ContactViewHolder
import unnamed.FileProviderUris
import android.content.IntentFilter
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.meldalia.cloud.tej.client.app.CabSearchActivity
import unnamed.BackCallback
import unnamed.BackupState
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.view.MenuItem
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.activity.DeDupeActivity
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.backup.AMBackupStatus
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.DimenIds

// This file shows one part of the CABFragment class: its nested handlers and listeners,
// its field setup, and helpers for hooks, list padding and the keyboard.
// Members used here but declared in other parts of the class:
//   fun getBinding(): CabFragmentBinding?
//   fun onFABClick(view: View?)
//   private val searchString: String
//   private fun handleMessage(message: Message)
//   private fun refreshCab()
//   private fun removeMultiSelectMode()
//   private fun setLastBackupTime()
//   private fun shiftFloatingButton()
//   private fun startSearch()
//   private fun updateItemRange()
//   class BackupDialogHandler : Handler
//   class CabReloadHandler : Handler
//   class SearchHandler : Handler
//   class FloatingButtonHandler : Handler
//   inner class CabClickListener : View.OnClickListener, Toolbar.OnMenuItemClickListener
class CABFragment : BackPressFragment(), View.OnClickListener, PopupWindow.OnDismissListener, CABCursorRecyclerAdapter.ItemClickCallback, CabDownloadManager.CabDownloadHook, AMContactHelper.BackupEventHook, AMContactHelper.CopyHook, CabActionListener, Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {
    /**
     * Resolved when the fragment is constructed; stringProvider and contactStringProvider below
     * read its value during construction too, so both providers exist before any lifecycle
     * callback runs.
     */
    private val stringRepository = ServiceLocator.resolve(StringRepository::class.java)
    private var mTopBarScrollListener: ToolbarScrollListener? = null
    private var mActivity: Activity? = null
    /**
     * Queries go in through load in fetchContactDetails; results come back as Messages on
     * cursorLiveData and fileListLiveData, which onCreate routes into handleMessage.
     */
    private val cabLoaderViewModel = ServiceLocator.resolve(CabLoaderViewModel::class.java)
    /**
     * Set in onCreate from the "isInSearchMode" argument. When true, the toolbar, floating button,
     * progress bar, last-backup banner and pull-to-refresh are kept hidden or disabled, and list
     * reloads go through startSearch instead of loader 0.
     */
    internal var isInSearchMode: Boolean = false
    /**
     * Inflated in onCreateView and set to null by cleanUpResources in onDestroy. Every access goes
     * through ?., so a handler message or SDK callback that arrives after onDestroy touches no
     * views.
     */
    var binding: CabFragmentBinding? = null
    private var mCabDialogFragment: ContactActionDialogFragment? = null
    /**
     * Application context taken in onAttach; used for preferences, local broadcasts, permission
     * and network checks.
     */
    private var mContext: Context? = null
    private var mDevicesList: List<GoogleAccount>? = null
    private var mRefreshHeaderText: TextView? = null
    private var mRefreshHeaderView: View? = null
    private var mRefreshProgressBar: ProgressBar? = null
    private var mSearchCrossIcon: ShapeFontButton? = null
    private var mSearchEditText: EditText? = null
    private var amikoActivityViewModel: CallbackHolder? = null
    /**
     * Two providers from the same repository: the file module one gives most UI strings, the
     * contact module one gives the copy message and the last-backup label.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private val contactStringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    /**
     * Posted by the scroll listener 400 ms after upward or idle scrolling so only the rows on
     * screen are rebound.
     */
    private var mCabSectionHandler: ItemRangeHandler? = null
    /**
     * Replaced wholesale by BackupUtil.getCurrentSetting each time setEmptyScreenViewSubHeading2
     * runs.
     */
    private var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? = ConcurrentHashMap()
    private var mResources: Resources? = null
    private var mSelectedDeviceIndex = 0
    /**
     * The "tool_tip_pref" file; its "backup_contacts_tip" key stays true until removeToolTip
     * writes false.
     */
    private var mToolTipPref: SharedPreferences? = null
    /**
     * Captured in onResume from the floating button's current layout params.
     */
    private var mFABLayoutParams: CoordinatorLayout.LayoutParams? = null
    private var mBackupDialogFragment: BackupDialogFragment? = null
    private var mBackupDialogHandler: BackupDialogHandler? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    /**
     * Decides what a granted contact permission does in onRequestPermissionsResult. Copy paths set
     * COPY_CONTACT before asking; the COPY_CONTACT branch resets it to MANUAL_BACKUP once used, so
     * a later FAB permission request falls through to a backup count request.
     */
    private var mCurrentPermissionFLow = PermissionFlow.MANUAL_BACKUP
    /**
     * Offset handed to the toolbar scroll listener on every search text change.
     */
    private var DEFAULT_TOP = 0

    /**
     * Shows a short "no_connectivity" snackbar on the activity content view.
     * showNetworkErrorDialog posts to it with a 300 ms delay after removing any pending message,
     * so several errors in quick succession show one snackbar.
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {
        /**
         * A weak reference, so a message still queued after the fragment is destroyed does not
         * keep it reachable.
         */
        var fragmentRef: WeakReference<CABFragment> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cabFragment = fragmentRef.get()
            // requireActivity throws when the fragment is detached, so the activity and isAdded
            // checks must come first.
            if (cabFragment != null && cabFragment.activity != null && cabFragment.isAdded) {
                val mSnackBar = CustomSnackBar.make(cabFragment.requireActivity().window.decorView.findViewById(android.R.id.content), cabFragment.stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
                // The shared listener lifts the floating button while the snackbar is on screen
                // and lowers it afterwards.
                mSnackBar.setListener(cabFragment.mSnackBarListener)
                mSnackBar.show()
            }
        }
    }

    /**
     * Attached to every snackbar this fragment shows. onShown raises the floating button by the
     * snackbar offset; onDismiss lowers it back to its resting translation of -1 unless the backup
     * progress bar or last-backup banner is visible, where the raise from shiftFloatingButton must
     * stay.
     */
    private val mSnackBarListener = object : CustomSnackBar.Callback {

        var shownOffset = -1

        override fun onDismiss() {
            // Callbacks can arrive after the fragment is detached; nothing is animated then.
            if (isAdded) {
                val bindingProgress = binding
                // While the progress bar is showing, the button stays above it.
                if (bindingProgress?.progressBarLayout != null
                    && bindingProgress.progressBarLayout.visibility == VISIBLE
                )
                    return
                val bindingLastBackup = binding
                // Same for the last-backup banner: the button keeps its raised position.
                if (bindingLastBackup?.lastBackupBinding?.root != null && bindingLastBackup.lastBackupBinding.root.visibility == VISIBLE)
                    return
                binding?.floatingButton?.animate()?.translationY(-1f)?.setInterpolator(DecelerateInterpolator(2f))?.start()
            }
        }

        // The offset is the snackbar height reported by CustomSnackBar; an offset of 120 gives
        // translationY -120, placing the button just above the snackbar.
        override fun onShown(offset: Int) {
            if (isAdded) {
                binding?.floatingButton?.animate()
                    ?.translationY(-offset.toFloat())
                    ?.setInterpolator(DecelerateInterpolator(2f))
                    ?.start()
            }
        }
    }

    /**
     * Calls updateItemRange on the fragment if it is still reachable; posted from the scroll
     * listener.
     */
    class ItemRangeHandler(cabFragment: CABFragment?) : Handler() {
        var fragmentRef: WeakReference<CABFragment?> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            if (fragmentRef.get() != null) {
                val cabFragment = fragmentRef.get()
                cabFragment?.updateItemRange()
            }
        }
    }

    private var mCabReloadHandler: CabReloadHandler? = null
    private var mSearchHandler: SearchHandler? = null
    /**
     * Bundle key that loadCabListBySearch writes and fetchContactDetails reads for loader 1.
     */
    private val USER_ENTERED_SEARCH_STRING = "USER_ENTERED_SEARCH_STRING"
    /**
     * Thresholds for the contact-count buckets in startSearch, which pick how long to wait before
     * running a search.
     */
    private val COUNT_3000 = 3000
    private val COUNT_4000 = 4000
    private val COUNT_5000 = 5000
    private val COUNT_6000 = 6000
    /**
     * Attached to the search field in initializeSearch. Each edit resets the toolbar scroll
     * offset, shows or hides the cross icon, swaps the list for the loading container and
     * schedules a search through startSearch.
     */
    private val mTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            try {
                mTopBarScrollListener?.setOffset(DEFAULT_TOP)
                if (mSearchCrossIcon != null) {

                    // With no text the cross icon has nothing to clear, so it is made invisible
                    // while keeping its layout space.
                    if (s.isNullOrEmpty())
                        mSearchCrossIcon?.visibility = INVISIBLE
                    else
                        mSearchCrossIcon?.visibility = VISIBLE

                }
                // The list stays hidden until handleMessage receives a cursor with rows and shows
                // it again.
                binding?.recyclerView?.visibility = GONE
                binding?.emptyContainer?.visibility = VISIBLE
                // The loading text is set only for a non-empty query; an empty query keeps
                // whatever text the container had.
                if (!TextUtils.isEmpty(searchString)) {
                    binding?.loadingText?.setText(StringResourceIds2.loading_text)
                }
                startSearch()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
            after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
            count: Int) {

        }
    }
    private var searchDrawable: FontDrawable? = null
    private var mLayoutManager: WrapContentLinearLayoutManager? = null
    private var mMultiSelectEnabled: Boolean = false
    private var mTollbarMultiSelectOptions: Toolbar? = null
    private var mCABToolbarOverflow: Toolbar? = null
    private var mMultiselectFloatingLayout: CabClickListener? = null
    private var mTooltip: MaterialTapTargetPrompt? = null
    private var mUpdateLastBackupTimeHandler: FloatingButtonHandler? = null
    /**
     * Given to each BackupDialogFragment in showBackupDialog and set to null in onDestroy.
     */
    private var mListener: BackupDialogFragment.DialogActionListener? = object : BackupDialogFragment.DialogActionListener {
        override fun onDialogAction(action: Int) {
            when (action) {
                // Action 5 runs the whole floating-button flow again from the start, so
                // permission, restore state, settings and network are all checked anew.
                5 -> {
                    onFABClick(null)
                }
                // Action 2 shows the progress layout in its starting state: the counter, pause and
                // cancel controls stay invisible until updateProgressBar and updatePauseButton
                // fill them. shiftFloatingButton then lifts the button and pads the list.
                2 -> {
                    binding?.progressBarLayout?.visibility = VISIBLE
                    binding?.containerBinding?.uploadingText?.text = stringProvider.getString("starting_backup")
                    binding?.containerBinding?.noOfContactsText?.visibility = INVISIBLE
                    binding?.containerBinding?.pauseLayout?.visibility = INVISIBLE
                    binding?.containerBinding?.cancelBackupLayout?.visibility = INVISIBLE
                    shiftFloatingButton()
                    JioAnalyticUtil.logManualContactBackupTriggeredEvent("Success", context?.applicationContext)
                }
            }
        }

    }
    private var mNetworkErrorHandler: NoConnectivityHandler? = null
    /**
     * Given to mCabDialogFragment in onCopySelected; result code 101 takes the list out of
     * multi-select mode.
     */
    private var mResultReceiver: ResultReceiver? = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == 101) {
                removeMultiSelectMode()
            }
        }
    }
    /**
     * Registered on LocalBroadcastManager in onCreate and unregistered in onDestroy. Actions are
     * compared case-insensitively; a null action matches no branch.
     */
    private var cabListNotifierReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.meldalia.cablist.notifier", ignoreCase = true)) {
                // A list change closes any open progress dialog and reloads the list, which also
                // stops the pull-to-refresh spinner.
                DialogHelper.dismissDialog()
                refreshCab()
            } else if (intent.action.equals("am_action_last_backup_time_account", ignoreCase = true)) {
                // Refreshes the last-backup banner, which does nothing while detached or in search
                // mode.
                setLastBackupTime()
            } else if (intent.action.equals("am_action_dismiss_progress_dialog", ignoreCase = true)) {
                // The dialog is closed 50 ms later while the reload starts right away.
                Handler().postDelayed({ DialogHelper.dismissDialog() }, 50L)
                refreshCab()
            }
        }
    }
    /**
     * Registered in onResume and unregistered in onStop, so the copy progress dialog is only
     * raised while the fragment is started and added.
     */
    private var copyReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.meldalia.cablist.copy_is_in_progress", ignoreCase = true) && isAdded) {
                DialogHelper.showDialog(2, contactStringProvider.getString("copy_contact_message"), null, false, false, false, 0, stringProvider.getString("copy_contact_title"), activity)
            }
        }
    }
    /**
     * Remembered across a permission request so CabReloadHandler what 1 can retry the copy; -1
     * selects the whole multi-select selection instead of one contact.
     */
    private var mContactInfoIDToBeCopied: Long = -1L


    /**
     * Values of mCurrentPermissionFLow.
     */
    enum class PermissionFlow {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    /**
     * Receives the delete-all confirmation dialog result. 101 closes alert dialog 1; 102 checks
     * connectivity, shows a progress dialog and asks the SDK to delete every contact, whose
     * outcome arrives in allContactsDeleted. Without a connection only a snackbar is shown.
     */
    private val mDeleteAllDialogResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                101 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                }
                102 -> {
                    if (Util.isConnected(requireActivity())) {

                        DialogHelper.showDialog(2, stringProvider.getString("delete_contact_msg"), null, false, false, false, 0, null, activity)
                        val sdkWrapper = SdkWrapper.getInstance()
                        sdkWrapper?.contactHelper?.onDeleteAllContactsRequest()
                    } else {
                        Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
                    }
                }
            }
        }
    }
    private val TAG = CABFragment::class.java.simpleName


    /**
     * Creates the fragment with no arguments, so isInSearchMode stays false.
     */
    companion object {
        @JvmStatic
        fun newInstance(): CABFragment {
            return CABFragment()
        }
    }

    /**
     * Bottom padding is Utils.getBottomPadding when either the progress layout or the last-backup
     * root is visible, and 0 otherwise, leaving room for whichever bar is showing. The top padding
     * is always forced to 0.
     */
    private fun changeRecyclerViewPadding() {
        var bottomPadding = 0
        val binding = binding

        if (binding?.progressBarLayout != null && binding.progressBarLayout.visibility == VISIBLE) {
            bottomPadding = Utils.getBottomPadding(mContext)
        }

        if (binding?.lastBackupBinding?.root != null && binding.lastBackupBinding.root.visibility == VISIBLE) {
            bottomPadding = Utils.getBottomPadding(mContext)
        }
        if (binding != null) {
            binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, 0, binding.recyclerView.paddingRight, bottomPadding)
            // Padding changes happen after backup events too, and in search mode each one also
            // disables pull-to-refresh again.
            if (isInSearchMode) {
                binding.swipeRefresh.isEnabled = false
            }
        }

    }

    /**
     * Hides the multi-select floating menu while keeping its layout space.
     */
    private fun closeFloatingPopupMenu() {
        if (binding?.floatingBar?.floatingMenu != null)
            binding?.floatingBar?.floatingMenu?.visibility = INVISIBLE
    }

    private fun closeKeyBoard() {
        // The loading text only serves as the view whose window token the keyboard is hidden from.
        if (binding?.loadingText != null) {
            Util.hideSoftKeyboard(mContext, binding?.loadingText)
        }
    }

    /**
     * Registers this fragment with the SDK cab helper for download callbacks; called from
     * onViewCreated.
     */
    private fun attachCabHook() {
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.cabHelper?.setHook(this)
    }

    /**
     * Registers this fragment for contact backup and copy callbacks; called on every onResume and
     * undone by removeHook in onDestroy.
     */
    private fun attachBackupHook() {
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.contactHelper?.setContactHook(this)
    }

    /**
     * True when the stored backup status is 100 or 101; the merge menu item refuses to start while
     * it is.
     */
    private fun backupRunning(): Boolean {
        return AMUtils.getBackupStatus(App.getContext()) == 101 || AMUtils.getBackupStatus(App.getContext()) == 100
    }

    /**
     * Clears the overflow menu before inflating it, so repeated calls do not duplicate items. The
     * search icon drawable is built once and cached in searchDrawable until cleanUpResources
     * clears it.
     */
    private fun inflateOptionsMenu() {
        mCABToolbarOverflow?.menu?.clear()
        mCABToolbarOverflow?.inflateMenu(R.menu.cab_overflow_menu)
        //find item search
        //set font icon
        if (searchDrawable == null) {
            val activity = requireActivity()
            searchDrawable = FontDrawable.Builder(activity)
                .iconTextRes(StringResourceIds2.icon_search)
                .iconColorRes(ColorResourceIds.gray_bottom)
                .setPaddingDp(7)
                .build().asActionbarIcon()
        }

        mCABToolbarOverflow?.menu?.findItem(ResourceIds.cab_search_action)
            ?.icon = searchDrawable
    }

    /**
     * Builds all six handlers, each holding this fragment weakly. Called from onViewCreated and,
     * if the reload handler is still missing, from reloadCabAddressBook; every call replaces all
     * six instances.
     */
    private fun initHandler() {
        mCabReloadHandler = CabReloadHandler(this)
        mBackupDialogHandler = BackupDialogHandler(this)
        mSearchHandler = SearchHandler(this)
        mNetworkErrorHandler = NoConnectivityHandler(this)
        mCabSectionHandler = ItemRangeHandler(this)
        mUpdateLastBackupTimeHandler = FloatingButtonHandler(this)
    }

    private fun initRecyclerView() {
        // The scroll listener reads mLayoutManager at scroll time, so both must be set before the
        // listener is added.
        mLayoutManager = WrapContentLinearLayoutManager(activity)
        mTopBarScrollListener = object : ToolbarScrollListener(mContext) {
            override fun onCollapsed() {}

            override fun onExpanded() {}
            override fun onDragging() {}
            override fun onSettling() {}
            // When scrolling stops, the banner check is debounced to run 300 ms later; any earlier
            // pending check is dropped.
            override fun onIdle() {
                mUpdateLastBackupTimeHandler?.removeMessages(0)
                mUpdateLastBackupTimeHandler?.sendEmptyMessageDelayed(0, 300L)
            }

            // Pull-to-refresh is allowed only when the first row is fully visible and the fragment
            // is not in search mode; reaching the top also expands the app bar. Any other offset
            // disables pulling.
            override fun onOffsetChanged(offset: Int) {
            val lm = mLayoutManager
           if(lm?.findFirstCompletelyVisibleItemPosition() == 0) {
                binding?.swipeRefresh?.isEnabled = !isInSearchMode
                binding?.appBar?.setExpanded(true)
            } else binding?.swipeRefresh?.isEnabled = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward, leftward or zero movement reschedules the visible-row refresh 400 ms
                // out, so it runs once after such a scroll settles; downward scrolling schedules
                // nothing.
                if (dx <= 0 && dy <= 0) {
                    mCabSectionHandler?.removeMessages(0)
                    mCabSectionHandler?.sendEmptyMessageDelayed(0, 400L)
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        }
        binding?.recyclerView?.addOnScrollListener(mTopBarScrollListener!!)
        // The adapter starts with a null cursor; handleMessage swaps in each cursor the loader
        // delivers.
        mCabCursorAdapter = requireActivity().run {
            CABCursorRecyclerAdapter(
                this, null, true
            )
        }
        // With a view cache of 0, rows that scroll off are not kept for direct reuse and are
        // rebound through the adapter when they return.
        binding?.recyclerView?.setItemViewCacheSize(0)
        binding?.recyclerView?.adapter = mCabCursorAdapter
        mCabCursorAdapter?.setCABItemClickCallback(this)
        mCabCursorAdapter?.setOptionsMenuClickCallback(this)
        // The adapter is told about search mode before any cursor arrives.
        mCabCursorAdapter?.setInSearchMode(isInSearchMode)
        binding?.recyclerView?.layoutManager = mLayoutManager
    }

    /**
     * In search mode the cross icon and search field are looked up in the host activity, not in
     * the binding; the non-null casts throw if the host layout lacks either view. Outside search
     * mode only the swipe layout is configured.
     */
    private fun initializeSearch() {
        if (isInSearchMode) {
            binding?.swipeRefresh?.disable(false)
            binding?.toolbarBinding?.toolbarView?.visibility = View.GONE
            binding?.floatingButton?.hide()
            binding?.lastBackupBinding?.toolbar?.visibility = View.GONE
            binding?.progressBarLayout?.visibility = View.GONE
            mSearchCrossIcon = requireActivity().findViewById<View>(ResourceIds.activity_cab_search_cross_icon) as ShapeFontButton
            mSearchCrossIcon?.visibility = View.INVISIBLE
            mSearchCrossIcon?.setOnClickListener(this)
            mSearchEditText = requireActivity().findViewById<View>(ResourceIds.cab_search_edit_text_view) as EditText
            // From here on every edit goes through mTextWatcher and into startSearch.
            mSearchEditText?.addTextChangedListener(mTextWatcher)
            mSearchEditText?.isFocusable = true
            binding?.swipeRefresh?.setTargetScrollWithLayout(false)
            // Hides the backup progress bar if it was visible, which also resets the floating
            // button and list padding.
            progressBarHide()
        } else {
            binding?.swipeRefresh?.disable(true)
        }
    }

    /**
     * Sets up the toolbar title, the back button and the overflow toolbar whose menu items reach
     * onMenuItemClick.
     */
    private fun initializeToolBar(rootView: LinearLayout) {
        val title = rootView.findViewById<View>(ResourceIds.title_toolbar) as AMTextView
        title.gravity = Gravity.CENTER_VERTICAL
        title.text = stringProvider.getString("contacts")
        title.setAMTypeFace(resources.getInteger(R.integer.helvetica_book))
        val backButton = rootView.findViewById<View>(ResourceIds.home_button)
        // Goes through onBackPressed, which leaves multi-select mode first and only then finishes
        // the activity.
        backButton.setOnClickListener { onBackPressed() }
        mCABToolbarOverflow = rootView.findViewById<View>(ResourceIds.cab_overflow_toolbar) as Toolbar
        mCABToolbarOverflow?.setOnMenuItemClickListener(this)
        if (mCABToolbarOverflow != null) {
            val drawable = mCABToolbarOverflow!!.overflowIcon
            // The overflow icon is tinted with the same gray as the search icon.
            drawable?.setColorFilter(
                resources.getColor(
                    ColorResourceIds.gray_bottom,
                ), PorterDuff.Mode.SRC_IN
            )
        }
        // Inflates the menu and puts the cached search drawable on the search item.
        inflateOptionsMenu()
    }

    /**
     * Outside search mode this installs the pull-to-refresh header and listener, the floating
     * button icon and the last-backup banner; in both modes it wires the container clicks to
     * onClick and ends with initializeSearch.
     */
    private fun initializeView(rootView: View) {
        binding?.dividerView?.visibility = View.GONE
        if (!isInSearchMode) {
            binding?.swipeRefresh?.setHeaderView(createHeaderView())
            binding?.swipeRefresh?.setOnPullRefreshListener(object : TejSwipeRefreshLayout.PullRefreshListener {
                // The header spinner shows at once and the download request follows one second
                // later; a missing connection stops the spinner in startCabDataDownloaderService.
                override fun onRefresh() {
                    showRefreshProgress()
                    Handler().postDelayed({ startCabDataDownloaderService() }, 1000)
                }

                override fun onPullDistance(distance: Int) {
                    // The divider is visible only while the header is pulled down.
                    binding?.dividerView?.visibility = if (distance > 0) View.VISIBLE else View.GONE
                }

                override fun onPullEnable(enable: Boolean) {
                    // Shows the spinner and refreshes the total count shown in the header.
                    showRefreshProgress()
                    updateHeaderText()
                }
            })
            // mContext comes from onAttach; without it the button keeps its layout icon and the
            // banner is not set here.
            if (mContext != null) {
                binding?.floatingButton?.setImageDrawable(
                    FontDrawable.Builder(mContext!!).
                    iconText(getString(StringResourceIds2.icon_Backup))
                        .iconColorRes(ColorResourceIds.iconInactive)
                        .build()
                )
                binding?.floatingButton?.backgroundTintList = mResources?.getColorStateList(ColorResourceIds.iconActive)
                setLastBackupTime()
            }
        }
        // All four container layouts report to onClick; of these, onClick acts on
        // copyContactsToNativeLayout.
        binding?.cabContainer?.inviteTejContactsLayout?.setOnClickListener(this)
        binding?.cabContainer?.copyContactsToNativeLayout?.setOnClickListener(this)
        binding?.cabContainer?.shareContactsLayout?.setOnClickListener(this)
        binding?.cabContainer?.addContactsToBoardLayout?.setOnClickListener(this)
        initializeSearch()
    }

    /**
     * Reads "is_from_auto" from the app preference file, false when absent. When true,
     * prepareBackupBar, updateProgressBar, updatePauseButton and most backup snackbars do nothing.
     * resumeBackup and the pause button both write it back to false.
     */
    private val isFromAuto: Boolean

        get() = AMPreferences.getBooleanFromFile(
            mContext,
            AMPreferences.preferenceFileName,
            "is_from_auto",
            false
        )

    /**
     * Wraps the query text in a bundle for loader 1, which passes it to the view model as the raw
     * query. Failures are logged and not rethrown.
     */
    private fun loadCabListBySearch(requestString: String) {
        try {
            val bundle = Bundle()
            bundle.putString(USER_ENTERED_SEARCH_STRING, requestString)
            this.fetchContactDetails(1, bundle)
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }
    }

    /**
     * Copying needs restore status 102; any other status shows "restore_is_in_progress_desc". With
     * a selection map, the dialog's action id follows the selection size against the adapter's
     * item count: 40 items and 0 selected gives 803, 40 selected gives 802, 3 selected gives 801.
     */
    private fun onCopySelected(mSelectedContactMap: ConcurrentHashMap<*, *>?) {
        var snackBar : CustomSnackBar? = null

        if (AMUtils.getRestoreStatus(App.getAppContext()) == 102) {
            val cursorCount = mCabCursorAdapter?.itemCount?.toLong()

            if (mSelectedContactMap != null) {
                if (mSelectedContactMap.size == 0) {
                    mCabDialogFragment?.actionId = 803
                } else if (cursorCount == mSelectedContactMap.size.toLong()) {
                    mCabDialogFragment?.actionId = 802
                } else {
                    mCabDialogFragment?.actionId = 801
                }
                // The unchecked cast does not check keys or values here; the map must hold String
                // keys and Contact values for the dialog to read it.
                @Suppress("UNCHECKED_CAST")
                mCabDialogFragment?.selectedContacts = mSelectedContactMap as ConcurrentHashMap<String, Contact>

                mCabDialogFragment?.setResultReceiver(mResultReceiver)
                // Showing a fragment that is already added throws, so a repeated tap while the
                // dialog is up does nothing.
                if (!(mCabDialogFragment?.isVisible == true || mCabDialogFragment?.isAdded == true || mCabDialogFragment?.isInLayout == true)) {
                    mCabDialogFragment?.show(requireFragmentManager(), "")
                }
            } else {
                // A null selection map shows "something_went_wrong" anchored on the floating
                // button; with no binding nothing is shown.
                binding?.floatingButton?.let {
                    snackBar = CustomSnackBar.make(it, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)

                }
                snackBar?.setListener(mSnackBarListener)
                snackBar?.show()
            }
        } else {
            binding?.floatingButton?.let {
                snackBar = CustomSnackBar.make(it,stringProvider.getString("restore_is_in_progress_desc"),
                        Snackbar.LENGTH_SHORT)
            }
            snackBar?.setListener(mSnackBarListener)
            snackBar?.show()
        }
    }

    /**
     * Swaps the list for the loading container on the given fragment's binding.
     */
    private fun showLoadingState(fragment: CABFragment) {
        fragment.binding?.let {
            it.recyclerView?.visibility = View.GONE
            it.emptyContainer?.visibility = View.VISIBLE
            it.dividerView?.visibility = View.GONE
            it.loadingText?.setText(StringResourceIds2.loading_text)
        }
    }

    /**
     * Forwards a click to onFABClick of the given fragment.
     */
    private fun onFabClicked(fragment: CABFragment, it: View) {
        fragment.onFABClick(it)
    }

    /**
     * The button drops back to its resting translation only when the last backup is recent; with a
     * stale backup the banner keeps it raised. The list padding is recomputed either way.
     */
    private fun placeBackupButton() {
        if (!Utils.isBackupNotTakenFromSevenDays()) {
            binding?.floatingButton?.animate()?.translationY(-1f)?.setInterpolator(
                    DecelerateInterpolator(2f))?.start()
        }
        changeRecyclerViewPadding()
    }

    /**
     * Skipped entirely when "is_from_auto" is true. Status 102 hides the progress layout and
     * lowers the button. Any other status picks the pause icon for 101, 103 or a ServiceHandler
     * status of 9 and the play icon otherwise, then shows and fills the progress bar outside
     * search mode and lifts the button.
     */
    private fun prepareBackupBar() {
        if (!isFromAuto) {
            binding?.lastBackupBinding?.backupInfoLayout?.visibility = View.GONE
            val backupStatus = AMUtils.getBackupStatus(App.getAppContext())
            when (backupStatus) {
                102 -> {
                    binding?.progressBarLayout?.visibility = View.GONE
                    placeBackupButton()
                }
                else -> {
                    if (backupStatus == 101 || backupStatus == 103 ||
                            ServiceHandler.getBackupStatus(mContext) == 9) {
                        updatePauseButton(StringResourceIds.icon_rounded_pause_contact)
                    }
                    else {
                        updatePauseButton(StringResourceIds.icon_play_mini)
                    }
                    if (!isInSearchMode) {
                        binding?.progressBarLayout?.visibility = View.VISIBLE
                        updateProgressBar()
                    }
                    shiftFloatingButton()
                }
            }
        }
    }

    /**
     * Acts only when the layout is visible, so repeated calls from several completion paths do not
     * re-run the button animation.
     */
    private fun progressBarHide() {
        if (binding?.progressBarLayout != null &&
                binding?.progressBarLayout?.visibility == View.VISIBLE) {
            binding?.progressBarLayout?.visibility = View.GONE
            binding?.progressBarLayout?.isFocusable = false
            placeBackupButton()
        }
    }

    /**
     * Reloads the list and, while still added, stops the pull-to-refresh spinner.
     */
    private fun refreshCab() {
        reloadCabAddressBook()
        if (isAdded) {
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    /**
     * With an empty search field the loader restart is debounced to 200 ms through
     * CabReloadHandler what 0, creating the handlers first if onViewCreated has not yet done so.
     * With text in the field the search runs again instead, so a reload keeps the current filter.
     */
    private fun reloadCabAddressBook() {
        if (TextUtils.isEmpty(searchString)) {
            if (mCabReloadHandler == null) {
                initHandler()
            }
            mCabReloadHandler?.removeMessages(0)
            mCabReloadHandler?.sendEmptyMessageDelayed(0, 200)
        }
        else {
            startSearch()
        }
    }

    /** The text typed in the search field. */
    private val searchString: String
        get() = mSearchEditText?.text?.toString() ?: ""

    /**
     * The pull-to-refresh header: the contact total (updateHeaderText) over a spinner that
     * showRefreshProgress shows and hideRefreshProgress hides.
     */
    private fun createHeaderView(): View {
        val context = requireContext()
        val header = LinearLayout(context)
        header.orientation = LinearLayout.VERTICAL
        header.gravity = Gravity.CENTER
        val headerText = TextView(context)
        val progressBar = ProgressBar(context)
        progressBar.visibility = View.GONE
        header.addView(headerText)
        header.addView(progressBar)
        mRefreshHeaderText = headerText
        mRefreshProgressBar = progressBar
        mRefreshHeaderView = header
        // On the first view creation the adapter does not exist yet, since initRecyclerView runs
        // after initializeView, so the text stays empty until handleMessage calls
        // updateHeaderText.
        updateHeaderText()
        return header
    }

    /**
     * Hides the header spinner and the divider that showRefreshProgress shows.
     */
    private fun hideRefreshProgress() {
        mRefreshProgressBar?.visibility = View.GONE
        binding?.dividerView?.visibility = View.GONE
    }

    /** The counterpart of removeMultiSelectMode: rows become selectable and the floating bar shows. */
    private fun enableMultiSelectMode() {
        // Also reached from a long click that may land after detachment; nothing changes then.
        if (!isAdded) {
            return
        }
        mMultiSelectEnabled = true
        mCabCursorAdapter?.setIsMultiSelect(true)
        // The floating button yields its place to the multi-select floating bar.
        binding?.floatingButton?.hide()
        showFloatingPopupMenu()
        updateOptionsMenu()
    }

    /**
     * A cursor from cabLoaderViewModel: what 0 holds the contact rows, what 1 the section index
     * (posted after the rows, since a new cursor clears the sections).
     */
    private fun handleMessage(message: Message) {
        // A non-Cursor obj becomes null here and is passed on to the adapter as such.
        val cursor = message.obj as? Cursor
        if (message.what == 1) {
            mCabCursorAdapter?.changeSection(cursor)
            mCabCursorAdapter?.notifyDataSetChanged()
        } else {
            mCabCursorAdapter?.changeCursor(cursor)
            // The list is revealed only for a cursor with rows; an empty result keeps the empty
            // container and its text.
            if (cursor != null && cursor.count > 0) {
                binding?.recyclerView?.visibility = VISIBLE
                binding?.emptyContainer?.visibility = GONE
            }
            // Only a new row cursor changes the total, so a section message leaves the header as
            // it is.
            updateHeaderText()
        }
    }

    /**
     * The section rows (display name, section) in the list's own order, which CabQueryManager
     * numbers into the section index.
     */
    private fun createSectionQuery(): String? {
        // Both keys sort case-insensitively, section first and name second, so rows in a section
        // keep the order the section index counts them in.
        return "SELECT display_name, section FROM contact_info WHERE is_cab_cached = 1" +
            " ORDER BY section COLLATE NOCASE ASC,display_name COLLATE NOCASE ASC"
    }

    /**
     * Clears the selection before turning off multi-select and hiding the floating menu. The
     * floating button comes back only outside search mode, and the menu title flips back to
     * "select_string".
     */
    private fun removeMultiSelectMode() {
        if (!isAdded) {
            return
        }
        mCabCursorAdapter?.removeSelection()
        closeFloatingPopupMenu()
        mMultiSelectEnabled = false
        mCabCursorAdapter?.setIsMultiSelect(false)
        if (!isInSearchMode) {
            binding?.floatingButton?.show()
        }
        updateOptionsMenu()
    }

    /**
     * Asks for both contact permissions with the given code; the answer arrives in
     * onRequestPermissionsResult under that code. Below API 23 nothing is requested because
     * runtime permission requests do not exist there.
     */
    private fun requestPermFrag(permCode: Int) {
        val permList = arrayOf(PermissionManager.PermissionCategory.CONTACT.manifestPermission, PermissionManager.PermissionCategory.CONTACT_READ.manifestPermission)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this@CABFragment.requestPermissions(permList, permCode)
        }
    }

    /**
     * Loads the full list through loader 0; failures are logged.
     */
    private fun restartCabLoader() {
        try {

            fetchContactDetails(0, null)

        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }

    }

    /**
     * The pause icon is set before the preferences change. "backup_status" becomes 9,
     * "force_backup" true and "is_from_auto" false, and the SDK is asked to back up unless the
     * stored backup status is already 101.
     */
    private fun resumeBackup() {
        updatePauseButton(StringResourceIds.icon_rounded_pause_contact)
        AMUtils.updateBackupBatteryCondition(mContext)
        AMPreferences.applyBoolean(mContext, "force_backup", true)
        AMPreferences.applyBoolean(mContext, "is_from_auto", false)
        AMPreferences.applyInt(mContext, "backup_status", 9)
        if(AMUtils.getBackupStatus(App.getAppContext()) != 101){
            SdkWrapper.getInstance()?.contactHelper?.contactBackupRequest()
        }

    }

    /**
     * Shows the backup-off empty screen, or hides it together with its sub-headings.
     *
     * @param value true to show the backup-off layout, false to hide it
     */
    private fun setBackupOffLayout(value: Boolean) {
        if (value) {
            // Shows the backup-off placeholder with its image and the two helper lines built
            // below.
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.emptyView?.setSubHeadingText2(stringProvider.getString("contact_backup_text"))
            binding?.emptyView?.setPlaceholderImage(DrawableIds2.backupoff_contact)
            setEmptyScreenSubHeading1()
            setEmptyScreenViewSubHeading2()
        } else {
            binding?.emptyView?.visibility = View.GONE
            // All three optional sub-headings are hidden along with the view.
            binding?.emptyView?.hideSubheading()
            binding?.emptyView?.hideSubheading3()
            binding?.emptyView?.hideSubheading4()
        }
    }

    private fun setEmptyScreenSubHeading1() {
        // The text is a fixed English string; the blank run after "the" is where the icon goes.
        val stringBuilder = SpannableString("Hit the    button to backup contacts.")

        mContext?.let {
            val myIcon: Drawable = FontDrawable.Builder(it).iconText(getString(StringResourceIds.icon_Backup))
                    .iconColorRes(ColorResourceIds.black).build()

            val view = binding?.emptyView?.getTextSubheading3()
            view?.let { mIcon ->
                val size = mIcon.lineHeight
                myIcon.setBounds(0, 0, size, size)
            }

            // The icon is drawn into the blank gap of the text
            val imageSpan = ImageSpan(myIcon, ImageSpan.ALIGN_BASELINE)
            // "Hit the" fills indices 0 to 6 and the blanks fill 7 to 10, so the span over 8 and 9
            // leaves one blank on each side of the icon.
            stringBuilder.setSpan(imageSpan, 8, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            binding?.emptyView?.setSubHeadingText3(stringBuilder)
        }
    }

    /**
     * Re-reads the backup settings. The settings link line is set only when the master backup
     * switch or the contacts auto-backup switch is off, missing or not a Boolean; when both are
     * on, the line is not touched here.
     */
    private fun setEmptyScreenViewSubHeading2() {
        mSettingsMap = BackupUtil.getCurrentSetting(App.getAppContext())
        val isBackupOn = (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean)
        // A missing key or a non-Boolean value both count as off.
        val isBackupOnStatus = mSettingsMap != null && mSettingsMap!!.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) && isBackupOn == true

        val isContactAutoSyncOn = (mSettingsMap?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean)
        val isContactAutoSyncStatus = mSettingsMap != null && mSettingsMap!!.containsKey(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) && isContactAutoSyncOn == true
        if (!isBackupOnStatus || !isContactAutoSyncStatus) {

            val text = stringProvider.getString("go_to_settings_text")
            val stringBuilder = SpannableString(text)
            val settingsClick = object : ClickableSpan() {

                // Opens the backup settings fragment in the same container and adds it to the back
                // stack, so Back returns to this list.
                override fun onClick(widget: View) {
                    val fragment = AppSettingFileBackupFragment.newInstance()
                    val bundle = Bundle()
                    bundle.putInt("container", ResourceIds.amiko_fragments_container)
                    fragment.arguments = bundle
                    if (activity is AppCompatActivity) {
                        val transaction = activity?.supportFragmentManager?.beginTransaction()
                        transaction?.replace(ResourceIds.amiko_fragments_container, fragment, AppSettingFileBackupFragment::class.java.canonicalName)
                        transaction?.addToBackStack(null)
                        transaction?.commit()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Turns off the ClickableSpan underline; the word's styling comes from the
                    // spans set below.
                    ds.isUnderlineText = false
                }
            }

            // Position of the clickable word depends on the app language
            val index = if (AppLocaleHelper.getSelectedLanguage(requireContext()) == "en") 6 else 27

            // Each span covers 8 characters from the chosen index: index 6 styles characters 6 to
            // 13. The provider text must be at least index + 8 long, or setSpan throws.
            stringBuilder.setSpan(settingsClick, index, index + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(UnderlineSpan(), index, index + 8, 0)
            stringBuilder.setSpan(ForegroundColorSpan(resources.getColor(ColorResourceIds.paletteCall2Action)), index, index + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding?.emptyView?.setSubHeadingText4(stringBuilder)

        }
    }

    /**
     * Does nothing while detached or in search mode. A backup older than seven days shows the
     * banner with the formatted "last_backup_time_account" value, empty when that preference is
     * absent, and lifts the floating button; otherwise the banner is hidden and only the padding
     * is recomputed.
     */
    private fun setLastBackupTime() {
        if (!isAdded || isInSearchMode) {
            return
        }

        val utils = Utils
        if (utils.isBackupNotTakenFromSevenDays()) {
            binding?.lastBackupBinding?.bannerView?.visibility = View.VISIBLE
            val lastBackupTimeInMills = AMPreferences.getString(mContext, "last_backup_time_account")
            var lastBackupTime: String? = null
            lastBackupTime = if (lastBackupTimeInMills != null) {
                utils.convertMillisToLastBackupTimeFormat(lastBackupTimeInMills, mContext)
            } else {
                null
            }
            binding?.lastBackupBinding?.lastBackupTimeText?.text = lastBackupTime
            shiftFloatingButton()
        } else {
            binding?.lastBackupBinding?.bannerView?.visibility = View.GONE
            changeRecyclerViewPadding()
        }
    }

    /**
     * Recomputes the list padding first, then raises the floating button by three bottom margins:
     * a bottom margin of 16 px gives translationY -48. The layout params must be CoordinatorLayout
     * params or the cast throws.
     */
    private fun shiftFloatingButton() {
        if (!isAdded) {
            return
        }

        changeRecyclerViewPadding()
        val params = (binding?.floatingButton?.layoutParams as CoordinatorLayout.LayoutParams)
        binding?.floatingButton?.animate()?.translationY(
                -params.bottomMargin * 3.toFloat())?.setInterpolator(
                DecelerateInterpolator(2f))?.setListener(object : AnimatorListenerAdapter() {})?.start()
    }

    /**
     * Builds a new dialog on each call and keeps the latest in mBackupDialogFragment, which
     * BackupDialogHandler and countCalculated then read. Nothing is shown while the activity is
     * finishing.
     */
    private fun showBackupDialog(currentFlow: Int) {
        if (!requireActivity().isFinishing) {
            mBackupDialogFragment = BackupDialogFragment()
            mBackupDialogFragment?.listener = mListener
            mBackupDialogFragment?.dialogId = currentFlow
            mBackupDialogFragment?.show(requireFragmentManager(),
                BackupDialogFragment::class.java.canonicalName)
        }
    }

    /**
     * requestLayout triggers the layout listener that CabClickListener adds, which keeps the bar
     * on screen.
     */
    private fun showFloatingPopupMenu() {
        binding?.floatingBar?.floatingBarLayout?.visibility = View.VISIBLE
        binding?.floatingBar?.floatingBarLayout?.requestLayout()
    }

    /**
     * Calls within 300 ms of each other collapse into one snackbar.
     */
    private fun showNetworkErrorDialog() {
        mNetworkErrorHandler?.removeMessages(0)
        mNetworkErrorHandler?.sendEmptyMessageDelayed(0, 300)
    }

    /**
     * Builds a dialog from the shared dialog layout that cannot be closed by touching outside. OK
     * closes it and requests the permissions with permRequest; cancel closes it and shows the
     * permission snackbar for that code. The message is parsed as HTML.
     */
    private fun showRationale(message: String, permRequest: Int) {
        val rowView = LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(rowView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val rationaleSubHeader: TextView? = rowView.findViewById(ResourceIds.dialog_details)
        rationaleSubHeader?.visibility = View.VISIBLE
        val cancelButton = rowView.findViewById<View>(ResourceIds.cancel_btn) as Button
        val okButton = rowView.findViewById<View>(ResourceIds.ok_btn) as Button
        okButton.text = stringProvider.getString("dialog_ok")
        rationaleSubHeader?.text = Html.fromHtml(message)
        // The activity is captured when the dialog opens, so the cancel snackbar goes to that
        // activity even if the fragment is detached later.
        val activity = activity
        val cabFragment = this
        okButton.setOnClickListener { dialog.dismiss()
            cabFragment.requestPermFrag(permRequest)
        }
        cancelButton.setOnClickListener { dialog.dismiss()
            if (activity != null) {
                Util.showPermissionSnackbar(activity, permRequest)
            }
        }

        dialog.show()
    }

    /**
     * Only works once createHeaderView has built the spinner; before that it does nothing.
     */
    private fun showRefreshProgress() {
                                                     if (mRefreshProgressBar != null) {
                                                         mRefreshProgressBar!!.visibility = View.VISIBLE
                                                         binding?.dividerView?.visibility = View.VISIBLE
                                                     }
                                                     }

    /**
     * Ignores the call when detached, when there is no parent layout or when the message is empty.
     * The snackbar text may take up to three lines.
     */
    private fun showSnackbar(message: String?) {
        if (!isAdded) {
            return
        }
        if (binding?.parentLayout == null || TextUtils.isEmpty(message)) {
            return
        }
        val snackBar = binding?.parentLayout?.let { parentLayout ->
            message?.let {
                CustomSnackBar.make(parentLayout,
                        it, Snackbar.LENGTH_SHORT) } }
        (snackBar?.view?.findViewById<View>(ViewIds.snackbar_text) as TextView).maxLines = 3
        snackBar?.setListener(mSnackBarListener)
        snackBar?.show()
    }

    /**
     * Shows the tooltip on the floating button while the preference is still true and the fragment
     * is not in search mode. Its dismiss callback calls removeToolTip, which writes false, so the
     * tip is not shown again after the first dismissal.
     */
    private fun showToolTip() {
        if (mToolTipPref != null && mToolTipPref!!.getBoolean("backup_contacts_tip", true)) {
            if (isInSearchMode) {
                return
            }
            mTooltip = binding?.floatingButton?.let { floatingButton ->
                Util.showTooltip(floatingButton, activity, "NA", {
                    removeToolTip()
                    null
                }, null)
            }
        }
    }

    /**
     * With a connection the SDK starts a cab download with a default request. Without one, and
     * only while added, a network snackbar is scheduled and both the pull spinner and the header
     * spinner are stopped.
     */
    private fun startCabDataDownloaderService() {
        if (mContext != null && NetworkUtils3.isConnectedNow(mContext!!)) {
            AMDialogFragment.currentDialog
            val sdkWrapper = SdkWrapper.getInstance()
            sdkWrapper?.cabHelper?.startCabDownload(CabDataRequest())
        } else {
            if (isAdded) {
                showNetworkErrorDialog()
                binding?.swipeRefresh?.isRefreshing = false
                hideRefreshProgress()
            }
        }
    }

    private fun startSearch() {
        val cabQueryManagerInstanceHolder = CabQueryManager.getInstance()
        val contactCount = cabQueryManagerInstanceHolder.getContactCount()
        val searchAnimationTime: Long

        // The wait grows with the list size: 2,000 contacts wait 50 ms, 3,500 wait 200 ms, 4,500
        // wait 300 ms, 5,500 wait 400 ms and 6,000 or more wait 500 ms.
        searchAnimationTime = if (contactCount < COUNT_3000) {
            50L
        } else if (contactCount in COUNT_3000..(COUNT_4000 - 1)) {
            4 * 50L
        } else if (contactCount in COUNT_4000..(COUNT_5000 - 1)) {
            6 * 50L
        } else if (contactCount in COUNT_5000..(COUNT_6000 - 1)) {
            8 * 50L
        } else if (contactCount >= COUNT_6000) {
            10 * 50L
        } else {
            50L
        }

        try {
            // The previous search table is dropped before a new search is scheduled; a failed drop
            // is only logged.
            CabQueryManager.getInstance().dropTable("search_contact_info")
        } catch (e: Exception) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)
        }
        // Typing resets the timer on each change, so only the text present when the delay ends is
        // searched.
        mSearchHandler?.removeMessages(0)
        mSearchHandler?.sendEmptyMessageDelayed(0, searchAnimationTime)
    }

    /**
     * Fills the header with the "total_contacts" format string and one number. With
     * countWithoutSection 121 the header shows 120; a zero or missing count shows 0. Does nothing
     * before both the adapter and the header exist.
     */
    private fun updateHeaderText() {
        if (mCabCursorAdapter != null && mRefreshHeaderText != null) {
            var totalContactsHeader = stringProvider.getString("total_contacts")
            var totalContactCount: Long? = 0L
            if ((mCabCursorAdapter?.countWithoutSection ?: 0L) > 0L) {
                totalContactsHeader = String.format(totalContactsHeader, mCabCursorAdapter?.countWithoutSection?.minus(
                    1))
            } else {
                totalContactsHeader = String.format(totalContactsHeader, totalContactCount)
            }
            mRefreshHeaderText?.text = totalContactsHeader
        }
    }

    /**
     * Both visible positions come from the layout manager at the moment the delayed message runs,
     * so the refreshed range matches the screen after the scroll.
     */
    private fun updateItemRange() {
        if (mCabCursorAdapter != null && mLayoutManager != null) {
            val lastVisibleItemPosition = mLayoutManager?.findLastVisibleItemPosition()
            val firstVisibleItemPosition = mLayoutManager?.findFirstVisibleItemPosition()
            if (lastVisibleItemPosition != null) {
                if (firstVisibleItemPosition != null) {
                    mLayoutManager?.let {
                        // Only the rows currently on screen are refreshed, not the whole list. The
                        // range starts at the first visible position and spans last minus first
                        // plus one items.
                        mCabCursorAdapter?.notifyItemRangeChanged(mLayoutManager!!.findFirstVisibleItemPosition(),
                                lastVisibleItemPosition - firstVisibleItemPosition + 1)
                    }
                }
            }
        }
    }

    /**
     * The select item's title shows the action the next tap performs; onMenuItemClick compares it
     * with "select_string" to decide which way to toggle.
     */
    private fun updateOptionsMenu() {
        val menuItem = mCABToolbarOverflow?.menu?.findItem(ResourceIds.cab_select_action)
        menuItem?.title = if (mMultiSelectEnabled) {
            stringProvider.getString("file_browse_Unselect")
        } else {
            stringProvider.getString("select_string")
        }
    }

    /**
     * Does nothing when "is_from_auto" is true. Otherwise it makes the pause and cancel controls
     * visible and sets the glyph. The play glyph brings the paused description and status text,
     * the pause glyph the playing description and uploading text. The text is only rewritten when
     * it differs. The pause click in onClick reads this glyph back to decide between pausing and
     * resuming.
     */
    private fun updatePauseButton(icon: Int) {
        if (!isFromAuto) {
            if (binding?.containerBinding?.pauseLayout?.visibility != View.VISIBLE) {
                binding?.containerBinding?.pauseLayout?.visibility = View.VISIBLE
            }

            if (binding?.containerBinding?.cancelBackupLayout?.visibility != View.VISIBLE) {
                binding?.containerBinding?.cancelBackupLayout?.visibility = View.VISIBLE
            }

            binding?.containerBinding?.pauseButtonIcon?.setIconText(getString(icon))
            var statusText = binding?.containerBinding?.uploadingText?.text
            if (icon == StringResourceIds.icon_play_mini) {
                Utils.setContentDescription(binding?.containerBinding?.pauseButtonIcon,
                    stringProvider.getString("paused_string"))
                if (statusText != stringProvider.getString("backup_paused_on_text")) {
                    binding?.containerBinding?.uploadingText?.text = stringProvider.getString(
                        "backup_paused_on_text")
                }
            } else if (icon == StringResourceIds.icon_rounded_pause_contact) {
                Utils.setContentDescription(binding?.containerBinding?.pauseButtonIcon,
                    stringProvider.getString("cd_playing_string"))
                if (statusText != stringProvider.getString("backup_uploading_text")) {
                    binding?.containerBinding?.uploadingText?.text = stringProvider.getString(
                        "backup_uploading_text")
                }
                AMDialogFragment.currentDialog
            }
        }
    }

    /**
     * Called from onDestroy. Pending banner checks are removed before their handler's target views
     * go away, the scroll listener is reset before it is dropped, and the binding is cleared last.
     */
    fun cleanUpResources() {
        mUpdateLastBackupTimeHandler?.removeMessages(0)
        mMultiselectFloatingLayout = null
        searchDrawable = null
        mTollbarMultiSelectOptions = null
        mCabCursorAdapter = null
        mBackupDialogFragment = null
        mFABLayoutParams = null
        mResources = null
        mLayoutManager = null
        mCabDialogFragment = null
        mTopBarScrollListener?.reset()
        mTopBarScrollListener = null
        mSearchCrossIcon = null
        mSearchEditText = null
        mRefreshHeaderText = null
        mRefreshHeaderView = null
        mRefreshProgressBar = null
        mActivity = null
        binding = null
    }

    /**
     * Synchronized on the fragment, so overlapping calls from chunkReceived and
     * onContactBackupEvent run one at a time.
     */
    @Synchronized
    private fun updateProgressBar() {

        try {
            if (!isFromAuto) { // first count the contacts which have backup state 1
                val contentResolver = mContext?.contentResolver

                // Rows with backup_state=1 give the count already backed up; the second query
                // below gives the total.
                val cur = contentResolver?.query(
                    FileProviderUris.BackupMappingTemp.getContentUri(), null,
                    "backup_state=1",
                    null, null
                )

                val cursorTotal = contentResolver?.query(
                    FileProviderUris.BackupMappingTemp.getContentUri(), null,
                    null, null, null
                )

                // A null cursor counts as 0.
                val mDailyBackupCount = cur?.count ?: 0

                cur?.close()

                val mTotalBackupCount = cursorTotal?.count ?: 0

                cursorTotal?.close()

                // animate the progress towards the backed up count
                ObjectAnimator.ofInt(
                    binding?.containerBinding?.backupProgressBar, "progress", mDailyBackupCount
                ).apply {

                    duration = 500
                    interpolator = DecelerateInterpolator()
                    start()
                }

                // Status 101 makes the progress layout visible if it was hidden, outside search
                // mode.
                val status = AMUtils.getBackupStatus(App.getAppContext())

                if (binding?.progressBarLayout?.visibility != View.VISIBLE
                    && status == 101 && !isInSearchMode
                ) {
                    binding?.progressBarLayout?.visibility = View.VISIBLE
                    shiftFloatingButton()
                }

                // 100 shows the play glyph, 101 and 103 the pause glyph; other statuses leave the
                // glyph unchanged.
                if (status == 100) {
                    updatePauseButton(StringResourceIds2.icon_play_mini)
                } else if (status == 101 || status == 103) {
                    updatePauseButton(StringResourceIds2.icon_rounded_pause_contact)
                }
                // Example: 30 of 120 rows backed up sets max to 120 and shows " 30/120 " followed
                // by the "contact_string" text.
                binding?.containerBinding?.backupProgressBar?.max = mTotalBackupCount
                binding?.containerBinding?.noOfContactsText?.apply {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                    text = (" ".plus(mDailyBackupCount).plus("/").plus(mTotalBackupCount).plus(" ")
                            + stringProvider.getString("contact_string"))
                }

                // Half a second later, matching counts hide the bar; this includes 0 of 0 when
                // both queries return nothing.
                Handler().postDelayed({
                    if (mDailyBackupCount == mTotalBackupCount) {
                        if (isAdded) {
                            progressBarHide()
                        }
                    }
                }, 500)
            }
        } catch (e: Exception) {
            // Any failure while querying or updating is logged with its stack trace and the bar is
            // left as it was.
            JioLog.writeLog(TAG, JioLog.getStackTrace(e), Log.ERROR)
        }
    }

    /**
     * Loader 0 loads the full list, loader 1 the search text from args, and loader 2 the full list
     * limited to 100 rows; each passes the same section query. Loader 1 loads nothing when args or
     * its search string is null, and other ids are ignored.
     */
    fun fetchContactDetails(loaderId: Int, args: Bundle?) {

        when (loaderId) {
            0 -> {
                val sectionQuery = createSectionQuery()
                sectionQuery?.let {
                    cabLoaderViewModel.value.load(loaderId, AMUtils.createRawQuery(), isInSearchMode, sectionQuery)
                }
            }

            1 -> args?.getString(USER_ENTERED_SEARCH_STRING)?.let { rawQueryFromQuickSearch ->
                val sectionQuery = createSectionQuery()
                sectionQuery?.let {
                    cabLoaderViewModel.value.load(
                        loaderId, rawQueryFromQuickSearch, isInSearchMode, sectionQuery
                    )
                }
            }


            2 -> {

                val rawQuery =
                    AMUtils.createRawQuery() + " LIMIT 100 "
                val sectionQuery = createSectionQuery()
                sectionQuery?.let {
                    cabLoaderViewModel.value.load(
                        loaderId,
                        rawQuery,
                        isInSearchMode,
                        sectionQuery
                    )
                }

            }
        }
    }

    /**
     * Shows the coming-soon snackbar with the shared listener, so the button moves out of its way.
     */
    fun addToBoardClicked(id: Long) {
        Util.showComingSoonSnackBar(activity, mSnackBarListener)
    }

    /**
     * The progress dialog is closed first in both cases. Failure shows the exception's
     * displayError or a generic message. Success leaves multi-select mode, stops the spinner,
     * reloads the list through CabReloadHandler what 0 after 500 ms and hides the backup bar.
     */
    override fun allContactsDeleted(success: Boolean, exception: JioTejException?) {

        DialogHelper.dismissDialog()

        if (!success) {
            if (null != exception) {
                showSnackbar(exception.displayError)
            } else {
                showSnackbar(stringProvider.getString("something_went_wrong"))
            }

        } else {

            if ((mCabCursorAdapter?.selectedCount ?: 0) > 0 || mMultiSelectEnabled) {
                removeMultiSelectMode()
            }

            binding?.swipeRefresh?.isRefreshing = false
            val message = Message.obtain()
            message.what = 0
            mCabReloadHandler?.sendMessageDelayed(message, 500)

            progressBarHide()

        }
    }

    /**
     * Runs only while added and not in auto mode. The message obj must be a Bundle, or the cast
     * throws. The bar is hidden before any result is shown.
     */
    override fun backupCompleted(message: Message?) {
        if (isAdded && !isFromAuto) {
            JioLog.writeLog(TAG, "Backup: backupCompleted", Log.DEBUG)
            progressBarHide()
            val bundle = message?.obj as Bundle
            val backedUpCount = bundle.getInt("am_intent_string_key1")
            val totalCount = bundle.getInt("am_intent_string_key2")
            val unprocessedCount = bundle.getInt("am_backup_unprocessed_count")
            // Example: total 50 and unprocessed 0 shows the success plural for 50. Unprocessed 5
            // with 45 backed up shows success for 45. Unprocessed 5 with 0 backed up posts the
            // rejected text and shows no snackbar. Nothing is shown when the total is 0 or the
            // fragment is not visible.
            if (isVisible && totalCount > 0) {
                var showResult = true
                val resultText: String?
                if (unprocessedCount != 0) {
                    if (backedUpCount == 0) {
                        // nothing was backed up: the rejected count is handed on instead of a snackbar
                        resultText = resources.getQuantityString(
                            R.plurals.rejected_contacts, unprocessedCount, unprocessedCount
                        )
                        BackupMessenger.postEventWithPayload(resultText)
                        showResult = false
                    } else {
                        resultText = mResources?.getQuantityString(
                            R.plurals.backup_successful, backedUpCount, backedUpCount
                        )
                    }
                } else {
                    resultText = mResources?.getQuantityString(
                        R.plurals.backup_successful, totalCount, totalCount
                    )
                }
                if (showResult) {
                    val customSnackBar = binding?.parentLayout?.let {
                        if (null != resultText) {
                            CustomSnackBar.make(it, resultText, Snackbar.LENGTH_SHORT)
                        } else {
                            null
                        }
                    }
                    customSnackBar?.setListener(mSnackBarListener)
                    customSnackBar?.show()
                }
                // The progress maximum resets to 0 for the next run.
                binding?.containerBinding?.backupProgressBar?.max = 0
            }
        }
    }

    /**
     * Sets the bar and pause button up for the run that just began.
     */
    override fun backupStarted() {
        JioLog.writeLog(TAG, "Backup: backupStarted", Log.DEBUG)
        if (isAdded) {
            prepareBackupBar()
        }
    }

    /**
     * In multi-select mode a tap animates the row against the floating bar and rewrites the
     * selected count, parsed as HTML. Outside it the tap opens the contact detail screen with the
     * contact id and the highlight color.
     */
    override fun cabItemClicked(position: Int, contactId: Int, viewHolder: ContactViewHolder?) {
        if (mMultiSelectEnabled) {
            if (viewHolder != null) {
                mCabCursorAdapter?.animateLayout(viewHolder, binding?.floatingBar?.floatingLayout, position)
            }
            binding?.floatingBar?.selectedCountText?.let { selectedCountText ->
                val selectedText = String.format(
                    stringProvider.getString("cab_file_floating_menu_selected"),
                    mCabCursorAdapter?.selectedCount
                )
                selectedCountText.text = Html.fromHtml(selectedText)
            }
        } else {
            val intent = Intent(activity, ContactDetailActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("contactId", contactId)
            intent.putExtra("contact_initials_color", resources.getColor(ColorResourceIds.paletteCall2Action))
            startActivity(intent)
            val applicationContext = requireContext().applicationContext
            JioAnalyticUtil.logContactDetailClickedEvent(applicationContext)
        }
    }

    /**
     * Enters multi-select mode before animating, so the long-pressed row is handled as a
     * multi-select tap.
     */
    override fun cabItemLongClicked(position: Int, contactId: Int, viewHolder: ContactViewHolder?) {
        enableMultiSelectMode()
        if (viewHolder != null) {
            mCabCursorAdapter?.animateLayout(viewHolder, binding?.floatingBar?.floatingLayout, position)
        }
    }

    /**
     * Each received chunk re-counts the backup table and moves the progress bar.
     */
    override fun chunkReceived() {
        if (isAdded) {
            updateProgressBar()
        }
    }

    /**
     * Permission status 1 shows the rationale with code 1005, status 2 requests permission with
     * 1002. Both remember the id and set COPY_CONTACT so a grant can retry the copy. Any other
     * status copies this one contact at once.
     */
    override fun copyContactClicked(id: Long) {

        if (PermissionManager.getPermissionStatus(
                mActivity,
                PermissionManager.PermissionCategory.CONTACT
            ) == 1
        ) {
            mCurrentPermissionFLow = PermissionFlow.COPY_CONTACT
            mContactInfoIDToBeCopied = id
            showRationale(
                stringProvider.getString("copy_contact_rationale"),
                1005
            )
        } else if (PermissionManager.getPermissionStatus(
                mActivity,
                PermissionManager.PermissionCategory.CONTACT
            ) == 2
        ) {
            mCurrentPermissionFLow = PermissionFlow.COPY_CONTACT
            mContactInfoIDToBeCopied = id
            requestPermFrag(1002)
        } else {
            onCopySelected(mCabCursorAdapter?.getSelectedContact(id.toInt()))
        }
    }

    /**
     * Reads "number_of_changed_contacts". A positive count shows a fresh dialog 2 unless the
     * current dialog has id 4, which is reused, then after one second has BackupDialogHandler what
     * 0 put the count into it. Int.MIN_VALUE sends what 1; zero or any other negative value sends
     * what 2.
     */
    override fun countCalculated() {
        val changes = AMPreferences.getIntOrDefault(
            mContext,
            "number_of_changed_contacts",
            0
        )
        if (changes > 0) {
            if (mBackupDialogFragment != null) {
                if (mBackupDialogFragment?.dialogId != 4) {
                    showBackupDialog(2)
                }
            } else {
                showBackupDialog(2)
            }
            val message1 = Message()
            message1.what = 0
            message1.arg1 = changes
            mBackupDialogHandler?.sendMessageDelayed(message1, 1000)
        } else if (changes == Int.MIN_VALUE) {
            mBackupDialogHandler?.sendEmptyMessageDelayed(1, 1000)
        } else {
            mBackupDialogHandler?.sendEmptyMessageDelayed(2, 1000)
        }
    }

    /**
     * Does nothing unless the fragment is visible. dismissAllowingStateLoss also works after the
     * host state is saved. The snackbar is shown only for a non-null message.
     */
    fun dismissBackupDialog(message: String?) {
        if (isVisible) {
            if (mBackupDialogFragment != null && mBackupDialogFragment?.isVisible == true) {
                try {
                    mBackupDialogFragment?.dismissAllowingStateLoss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
            val customSnackBar = binding?.parentLayout?.let {
                if (null != message) {
                    CustomSnackBar.make(
                        it, message, Snackbar.LENGTH_SHORT
                    )
                } else {
                    null
                }
            }
            customSnackBar?.setListener(mSnackBarListener)
            customSnackBar?.show()
        }
    }

    enum class ActionType {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    /**
     * The snackbar needs the fragment visible and not in auto mode, but the progress bar is hidden
     * in every case.
     */
    override fun nothingToBackup() {
        JioLog.writeLog(TAG, "Backup: Nothing to Backup", Log.DEBUG)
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
                            Snackbar.LENGTH_SHORT
                        )
                }
                snackBar?.setListener(mSnackBarListener)
                snackBar?.show()
            }
        }
        progressBarHide()
    }

    /**
     * Pause and cancel in the progress layout both report to onClick.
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

    /**
     * mContext is the application context; mActivity is the host itself, used for permission
     * checks, the restore message and finish.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = requireActivity().applicationContext
        mActivity = activity
    }

    /**
     * Always reports the press as handled. A selection or active multi-select mode is cleared
     * first; only when neither is present is the host activity finished. The tooltip is dismissed
     * in both cases.
     */
    override fun onBackPressed(): Boolean {
        removeToolTip()
        if (mCabCursorAdapter != null && mCabCursorAdapter!!.selectedCount > 0 || mMultiSelectEnabled) {
            removeMultiSelectMode()
        } else {
            mActivity?.finish()
        }
        return true
    }

    /**
     * Delivered by the CallbackHolder LiveData observed in onCreateView; refreshes the banner only
     * while visible.
     */
    fun onBackupUpdate(backCallback: BackCallback?) {
        if (isVisible) {
            setLastBackupTime()
        }
    }

    override fun onClick(view: View) {
        when {
            view == binding?.containerBinding?.pauseLayout -> {
                // Logs the backup event whose ordinal matches the ServiceHandler status.
                JioLog.writeLog(
                    TAG, "" + BackupState.BackupEvent.getEventByOrdinal(
                        ServiceHandler.getBackupStatus(
                            mContext
                        )
                    ), Log.DEBUG
                )
                val context = mContext
                // Pausing and resuming both need a connection; without one only the network
                // snackbar is scheduled.
                if (context == null || !NetworkUtils3.isConnectedNow(context)) {
                    showNetworkErrorDialog()
                    return
                }
                val backUpStatus: String? = binding?.containerBinding?.pauseButtonIcon?.getIconText()?.toString()
                // A pause glyph means the backup is running, so this tap pauses it: play glyph,
                // "backup_status" 1 and the backup alarm is cancelled. Otherwise the tap resumes,
                // which needs restore status 102 and contact permission.
                if (backUpStatus == getString(StringResourceIds.icon_rounded_pause_contact)) {
                    updatePauseButton(StringResourceIds.icon_play_mini)
                    AMPreferences.applyBoolean(mContext, "force_backup", true)
                    AMPreferences.applyBoolean(mContext, "is_from_auto", false)
                    AMPreferences.applyInt(mContext, "backup_status", 1)
                    AMUtils.setBackupCancelAlarm(App.getInstance())
                } else {
                    val amikoRestoreState: Int =
                        AMUtils.getRestoreStatus(App.getInstance())
                    if (amikoRestoreState != 102) {
                        Utils.showRestoreInProgress(mActivity)
                        return
                    }
                    // Permission status 1 shows the rationale and status 2 requests directly, both
                    // with code 10001; a grant for that code reaches resumeBackup through
                    // onRequestPermissionsResult.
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
                val backupResult = Utils.getProcessedAndTotalRecords(mContext)
                // With a non-zero total the processed count is reported and subtracted from
                // "number_of_changed_contacts". Only a positive remainder is written: 40 changed
                // and 25 processed stores 15.
                if (backupResult.arg2 != 0) {
                    val snackbarText = resources.getQuantityString(
                        R.plurals.backup_successful,
                        backupResult.arg1,
                        backupResult.arg1
                    )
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
                            CustomSnackBar.make(sbRoot, snackbarText, Snackbar.LENGTH_SHORT)
                    }
                    snackBar?.setListener(mSnackBarListener)
                    snackBar?.show()
                }
                // The bar is hidden, the alarm cancelled, "backup_status" set to 10, progress
                // zeroed and the SDK told to cancel, in that order.
                progressBarHide()
                AMUtils.cancelBackupAlarm(mContext)
                AMPreferences.applyInt(mContext, "backup_status", 10)
                if (binding?.containerBinding?.backupProgressBar != null) {
                    binding?.containerBinding?.backupProgressBar!!.setProgress(0)
                }
                SdkWrapper.getInstance()?.contactHelper?.cancelBackupRequest()
            }
            // The container button copies the whole multi-select selection.
            view == binding?.cabContainer?.copyContactsToNativeLayout -> onCopySelected(
                mCabCursorAdapter?.selectedContact
            )
            view === mSearchCrossIcon -> onClickSearchCrossBtn()
        }
    }

    /**
     * Setting empty text triggers mTextWatcher, which hides the cross icon and reruns the search
     * with no text.
     */
    fun onClickSearchCrossBtn() {
        if (mSearchEditText?.text.toString().length > 0) {
            mSearchEditText?.setText("")
        }
    }

    /**
     * Search runs in its own activity, where this fragment is expected to be hosted in search
     * mode.
     */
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
        val isActive = backupState.active
        val status = backupState.event?.id ?: 0

        // An active backup shows the bar if it is hidden and keeps the pause glyph unless
        // "backup_status" is 1, the value the pause button writes, then re-counts progress.
        if (isActive) {
            if (binding?.progressBarLayout != null && binding?.progressBarLayout!!.visibility == View.GONE) {
                prepareBackupBar()
            }
            if (AMPreferences.getInt(mContext, "backup_status") != 1) {
                updatePauseButton(StringResourceIds.icon_rounded_pause_contact)
            }
            updateProgressBar()
        } else if (status == BackupState.BackupEvent.BACKUP_COMPLETED.id) {
            progressBarHide()
        } else if (status == BackupState.BackupEvent.BATTERY_ERROR.id) {
            // Battery and network errors show the event message, used as a string key, as a toast
            // and switch to the play glyph so the user can resume.
            if (!isFromAuto) {
                Utils.showToast(
                    stringProvider.getString(
                        backupState.event?.message.toString()
                    )
                )
                updatePauseButton(StringResourceIds.icon_play_mini)
            }
        } else if (status == BackupState.BackupEvent.INTERNET_ERROR.id) {
            // Internet errors switch to the play glyph and schedule the network snackbar instead
            // of a toast.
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
            // Error and merge-in-progress events show their message while added and not in auto
            // mode; the bar is hidden either way.
            if (backupState.event != null && isAdded && !isFromAuto) {
                showSnackbar(
                    stringProvider.getString(
                        backupState.event?.message.toString()
                    )
                )
            }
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
            // The message obj must be a Bundle, or the cast throws.
            val bundle = message?.obj as Bundle
            val numOfContactsCopied: Int =
                bundle.getInt("contacts_copied")
            val numOfContactsAlreadyPresent: Int =
                bundle.getInt("contacts_already_present")
            // The plural depends on whether some contacts already existed: 3 copied with 2 present
            // uses multiple_contacts_copied for 3, while 3 copied with 0 present uses
            // contact_copied_successfully. With 0 copied the message stays empty.
            if (numOfContactsCopied > 0) {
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
                    CustomSnackBar.make(sbRoot, sbMessage, Snackbar.LENGTH_LONG)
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

    /**
     * Shows a long snackbar saying the copy was cancelled for lack of permission, only while
     * visible.
     */
    fun onCopyPermissionDenied(message: Message?) {
        if (isVisible) {
            val sbRoot = binding?.parentLayout
            var snackBar: CustomSnackBar? = null
            if (sbRoot != null) {
                snackBar =
                    CustomSnackBar.make(
                        sbRoot,
                        stringProvider.getString("copy_cancelled_permission_denied"),
                        Snackbar.LENGTH_LONG
                    )
            }
            snackBar?.setListener(mSnackBarListener)
            snackBar?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Search mode is fixed for the fragment's life from this argument.
            isInSearchMode = requireArguments().getBoolean("isInSearchMode")
        }
        SdkWrapper.getInstance()?.contactHelper?.onCopyContactMappingRequest()
        mResources = mContext?.getResources()
        mContext = mContext?.getApplicationContext()
        if (AMPreferences.getStringFromFile(
                mContext, AMPreferences.preferenceFileName, "cab_filter_name", stringProvider.getString("all_devices")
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
        // Registered on the application context, so it survives view recreation; onDestroy
        // unregisters it.
        if (mContext != null && cabListNotifierReceiver != null) {
            LocalBroadcastManager.getInstance(
                mContext!!
            ).registerReceiver(cabListNotifierReceiver!!, filter)
        }
        // Read by showToolTip and removeToolTip.
        mToolTipPref = requireActivity().getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)
        SdkWrapper.getInstance()?.contactHelper?.onCopyContactMappingRequest()
        // Both streams feed the same handler, so either may deliver rows with what 0 or sections
        // with what 1. Observing with the fragment as owner keeps these observers until the
        // fragment is destroyed.
        cabLoaderViewModel.value.cursorLiveData.observe(
            this
        ) { message -> handleMessage(message) }
        cabLoaderViewModel.value.fileListLiveData.observe(
            this
        ) { message -> handleMessage(message) }
        // Scoped to the host activity, so the fragment shares the callbacks other screens post
        // there.
        amikoActivityViewModel = ViewModelProvider(requireActivity()).get(
            CallbackHolder::class.java
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated without attaching to the container; the fragment manager adds
        // the root view.
        binding = CabFragmentBinding.inflate(inflater, container, false)
        if (amikoActivityViewModel != null) {
            val callbacks: LiveData<BackCallback>? = amikoActivityViewModel!!.callbacks
            if (callbacks != null) {
                // Observed with the view lifecycle owner, so the observer goes away with the view
                // and onBackupUpdate never runs without one.
                callbacks.observe(this.viewLifecycleOwner) { backCallback -> onBackupUpdate(backCallback) }
            }
        }
        return requireNotNull(binding).root
    }

    override fun onDestroy() {
        try {
            mMultiSelectEnabled = false
            // Refresh is stopped and the receiver unregistered inside the try; exceptions are
            // swallowed so teardown below still runs.
            if (isAdded && binding?.swipeRefresh != null) {
                binding?.swipeRefresh?.isRefreshing = false
            }
            if (mContext != null) {
                cabListNotifierReceiver?.let { LocalBroadcastManager.getInstance(mContext!!)?.unregisterReceiver(it) }
            }

        } catch (e: SQLiteException) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)
        } catch (e: Exception) {
        }
        mMultiSelectEnabled = false
        // Releases view references and adapter, then removes the contact hook and drops handlers,
        // receivers and listeners.
        cleanUpResources()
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
     * Checks run in order. Permission status 1 gives the rationale and status 2 a request, both
     * with 1002. A restore status other than 102 shows the restore message. A visible backup
     * dialog stops here. A missing database or disabled contact setting shows dialog 5, no
     * connection shows the network snackbar, and "cab_downloading_status" 2 shows the download
     * message. Only then does the backup status choose a dialog.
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
            if (amContactCoreDao == null || !amContactCoreDao.isContactSettingEnabled()) {
                showBackupDialog(5)
            } else if (mContext == null || !NetworkUtils3.isConnectedNow(mContext!!)) {
                showNetworkErrorDialog()
            } else if (AMPreferences.getInt(mContext, "cab_downloading_status") == 2)
                Utils.showCabDownloadingProgress(mActivity)
            else {
                JioAnalyticUtil.logTapOnContactCloudEvent(requireContext().applicationContext)
                // 100 shows dialog 3 and 101 dialog 1. 102 asks the SDK for a change count and
                // shows dialog 4, which countCalculated later updates, or asks again for
                // permission when it has since been lost. Other statuses do nothing.
                when (AMUtils.getBackupStatus(App.getContext())) {
                    100 -> showBackupDialog(3)
                    101 -> showBackupDialog(1)
                    102 -> {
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
     * Returns true for each item handled here and false for any other, leaving those to other
     * handlers. The tooltip is dismissed on every menu tap.
     */
    override fun onMenuItemClick(menuitem: MenuItem): Boolean {
        removeToolTip()
        if (menuitem.itemId == ResourceIds.cab_search_action) {
            onClickSearchIcon()
            return true
        } else if (menuitem.itemId == ResourceIds.restore_action) {
            removeMultiSelectMode()
            (activity as AmikoActivity?)?.switchFragment(RestoreFragment(), true, RestoreFragment.TAG)
            JioAnalyticUtil.logRestoreOverflowContactEvent(requireContext().applicationContext)
            return true
        } else if (menuitem.itemId == ResourceIds.merge_action) {
            // Merging is refused while the stored backup status is 100 or 101; otherwise it needs
            // a connection and leaves multi-select mode before opening the merge screen.
            if (backupRunning()) {
                showSnackbar(stringProvider.getString("merge_error"))
                return true
            }
            if (Util.isConnected(requireActivity())) {
                removeMultiSelectMode()
                var deDupeIntent = Intent(getActivity(), DeDupeActivity::class.java)
                getActivity()?.startActivity(deDupeIntent)
            } else
                Util.showCustomSnackBar(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
            JioAnalyticUtil.logTapOnMergeEvent(requireContext().applicationContext)
            return true
        } else if (menuitem.itemId == ResourceIds.cab_select_action) {
            // The toggle direction comes from the current title, which updateOptionsMenu keeps in
            // step with mMultiSelectEnabled.
            if (menuitem.title == stringProvider.getString("select_string"))
                enableMultiSelectMode()
            else
                removeMultiSelectMode()
            updateOptionsMenu()
            return true
        } else if (menuitem.itemId == ResourceIds.cab_delete_all_contact_action) {
            // Delete-all needs a connection and at least one adapter item before the confirmation
            // dialog appears; its answer goes to mDeleteAllDialogResultReceiver.
            if (Util.isConnected(requireActivity())) {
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
                Util.showCustomSnackBar(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
            }
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        JioLog.writeLog(TAG, "onPause", Log.DEBUG)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The snackbar is shown on the activity the fragment had when the result arrived
        val hostActivity = getActivity()
        PermissionManager.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, object : PermissionManager.PermissionResultListener {
            override fun onPermissionResult(grantedList: java.util.ArrayList<PermissionManager.PermissionCategory?>?, deniedList: java.util.ArrayList<PermissionManager.PermissionCategory?>?, rationaleList: java.util.ArrayList<PermissionManager.PermissionCategory?>?, resultCode: Int) {
                // Codes 1002 and 1005 follow mCurrentPermissionFLow when something was granted and
                // show the permission snackbar when nothing was. Code 10001 resumes a paused
                // backup only when something was granted.
                if (resultCode == 1002 || resultCode == 1005) {
                    if (grantedList != null) {
                        if (grantedList.size > 0) {
                            when (mCurrentPermissionFLow) {
                                PermissionFlow.COPY_CONTACT -> {
                                    mCurrentPermissionFLow = PermissionFlow.MANUAL_BACKUP
                                    if (mCabCursorAdapter != null) {
                                        // The copy is retried 500 ms later through
                                        // CabReloadHandler what 1, which uses the remembered
                                        // contact id.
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
                    if (grantedList != null && grantedList.size > 0) {
                        resumeBackup()
                    }
                }
            }
        })
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The selected device index is re-read on every resume.
        mSelectedDeviceIndex = AMPreferences.getIntOrDefault(mContext, "cab_filter_selected_position", 0)
        mFABLayoutParams = binding?.floatingButton?.layoutParams as CoordinatorLayout.LayoutParams
        var intentFilter = IntentFilter()
        intentFilter.addAction("com.meldalia.cablist.copy_is_in_progress")
        if (mContext != null) {
            // Paired with the unregister in onStop.
            copyReceiver?.let { LocalBroadcastManager.getInstance(mContext!!)?.registerReceiver(it, intentFilter) }
        }
        attachBackupHook()
        // Re-attaching the hook and rebuilding the bar on each resume picks up backup progress
        // made while the fragment was stopped.
        prepareBackupBar()
        if (AMUtils.getBackupStatus(App.getContext()) == 102) {
            setLastBackupTime()
        }
        // In search mode the list stays hidden until the search results arrive.
        if (isInSearchMode) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.emptyContainer?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(searchString)) {
                binding?.loadingText?.setText(StringResourceIds2.loading_text)
            }
        }
        reloadCabAddressBook()
        if (!isInSearchMode && mCabCursorAdapter != null && mCabCursorAdapter != null) {
            val textHighlighter = mCabCursorAdapter!!.textHighlight
            if (textHighlighter != null) {
                // Outside search mode the highlighter is reset to empty text, so the list returns
                // without highlighted matches.
                textHighlighter.copyFrom(mCabCursorAdapter?.textHighlight?.setText(""))
            }
        }
        // A visible backup-off layout is rebuilt so its settings link reflects settings changed
        // elsewhere.
        if (binding?.emptyView != null && binding?.emptyView?.visibility == View.VISIBLE) {
            setBackupOffLayout(true)
        }
    }

    /**
     * Pending search and reload messages are removed so neither runs while the fragment is
     * stopped.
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

    fun onSuccess() {
        JioLog.writeLog(TAG, "Backup: onSuccess", Log.DEBUG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: initializeView runs before the adapter exists, and initHandler runs
        // after initRecyclerView.
        mSelectedDeviceIndex = AMPreferences.getIntOrDefault(mContext, "cab_filter_selected_position", 0)
        initializeView(view)
        showToolTip()

        if (binding != null && binding?.toolbarBinding != null && binding?.toolbarBinding?.toolbarLayout != null)
            initializeToolBar(binding?.toolbarBinding!!.toolbarLayout)
        initRecyclerView()
        initHandler()

        // One copy dialog per view; onCopySelected reconfigures and shows it each time.
        mCabDialogFragment = com.meldalia.cloud.tej.amiko.fragment.ContactActionDialogFragment()

        binding?.loadingText?.text = stringProvider.getString("empty_cab_message")
        binding?.lastBackupBinding?.lastBackupText?.text = contactStringProvider.getString("last_backup_text")

        // A failed cache check counts as no cached data.
        var recordsAreCached = try {
            val amContactCoreDao = DatabaseHelper.getInstance()
            if (amContactCoreDao != null) amContactCoreDao.isCabCachedDataPresent() else false
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
            false
        }

        // With cached rows, search mode starts on the "result_not_found" placeholder, while the
        // normal list posts a reload to the next loop pass, after initHandler below has created
        // the handlers.
        if (recordsAreCached) {
            if (isInSearchMode) {
                binding?.emptyContainer?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.GONE
                binding?.dividerView?.visibility = View.GONE
                binding?.loadingText?.setText(StringResourceIds2.result_not_found)
            } else {
                Handler().post {
                    reloadCabAddressBook()
                }
            }
        }
        // Loader 0 runs at once regardless of the cache, then the cab hook is attached and a
        // download started, which schedules the network snackbar when offline.
        fetchContactDetails(0, null)
        attachCabHook()
        startCabDataDownloaderService()
        binding?.floatingButton?.setOnClickListener {
            this.onFABClick(it)
        }
    }

    /**
     * Shows the coming-soon snackbar; the contact id is not used.
     */
    fun shareContactClicked(contactID: Long){
        Util.showComingSoonSnackBar(activity)
    }

    fun tejInviteClicked(contactID: Long){
        Util.showComingSoonSnackBar(activity)
    }

    /**
     * The first call writes false and dismisses the tooltip; after that the preference is false
     * and later calls do nothing.
     */
    fun removeToolTip(){
        if (mToolTipPref?.getBoolean("backup_contacts_tip", true)==true){
            mToolTipPref?.edit()?.putBoolean("backup_contacts_tip",false)?.apply()
           mTooltip?.dismiss()}

    }

    /**
     * Drives the multi-select floating bar: keeps it on screen after layout changes, inflates its
     * menu, attaches the drag listener and handles its copy button. The dimensions are read from
     * resources at construction, so the fragment must be attached when it is created.
     */
    inner class CabClickListener : View.OnClickListener, Toolbar.OnMenuItemClickListener {

        var progressTextSize = resources.getDimension(DimenIds.progress_text)
        var standardPadding = resources.getDimension(DimenIds.standardPadding)
        var floatingMenuBottomPadding =
            resources.getDimension(DimenIds.cab_floating_menu_bottom_padding)
        /**
         * Its y entry at index 1 bounds how far the floating bar may move in
         * adjustFloatingMenuPosition.
         */
        var screenLocation = IntArray(2)

        /**
         * Moves the bar back on screen only when its on-screen y is negative or inside the bottom
         * padding. Negative y goes to screenLocation y minus the padding when the list is at least
         * that tall, else to 0. A y from 0 up to the padding goes to the padding: padding 48 and y
         * 20 puts the bar at 48, instantly.
         */
        fun adjustFloatingMenuPosition(
            fragment: CABFragment,
            cabClick: CabClickListener,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldleft: Int,
            oldtop: Int,
            oldright: Int,
            oldbottom: Int
        ) {
            val referencePosition = IntArray(2)
            fragment.binding?.floatingBar
                ?.root?.getLocationOnScreen(referencePosition)

            val yReference = referencePosition[1]
            if (yReference < 0 || yReference < (cabClick.floatingMenuBottomPadding)) {
                var maxLocationY: Int
                if (yReference < 0) {
                    val bottomBound = fragment.binding?.recyclerView?.height ?: 0
                    val movableArea =
                        cabClick.screenLocation[1] - cabClick.floatingMenuBottomPadding
                    if (((bottomBound >= cabClick.screenLocation[1]))) {
                        maxLocationY = movableArea.toInt()
                    } else {
                        maxLocationY = 0

                    }
                } else {
                    maxLocationY =
                        (if (yReference < cabClick.floatingMenuBottomPadding) cabClick.floatingMenuBottomPadding.toInt() else 0)
                }
                view.animate().y(maxLocationY.toFloat()).setDuration(0).start()
            }
        }

        /**
         * Shows the bar, adds the position-keeping layout listener and the drag listener, and
         * routes the multi-select menu and copy button back to this listener.
         */
        fun setupMultiSelectToolbar() {
            this@CABFragment.binding?.floatingBar?.root?.visibility = View.VISIBLE
            this@CABFragment.binding?.floatingBar
                ?.root?.addOnLayoutChangeListener { v, left, top, right, bottom, oldleft, oldtop, oldright, oldbottom ->
                adjustFloatingMenuPosition(
                    this@CABFragment,
                    this,
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldleft,
                    oldtop,
                    oldright,
                    oldbottom
                )
            }

            mTollbarMultiSelectOptions =
                this@CABFragment.binding?.floatingBar?.root?.findViewById<View>(ResourceIds.toolbar_multi_select_contact) as Toolbar
            mTollbarMultiSelectOptions?.setOnMenuItemClickListener(this)
            mTollbarMultiSelectOptions?.menu?.clear()
            mTollbarMultiSelectOptions?.inflateMenu(R.menu.menu_contact_multiselect)
            this@CABFragment.binding?.floatingBar?.root?.setOnTouchListener(
                DragTouchListener(
                    this@CABFragment,
                    this
                )
            )
            showFloatingPopupMenu()

            val view: View? =
                this@CABFragment.binding?.floatingBar?.root?.findViewById<View>(ResourceIds.action_copy_to_device);
            view?.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Same permission chain as copyContactClicked, but the id is set to -1 so a granted
            // retry copies the whole selection.
            if (v.id == ResourceIds.action_copy_to_device) {
                if (PermissionManager.getPermissionStatus(
                        mActivity,
                        PermissionManager.PermissionCategory.CONTACT
                    ) == 1
                ) {
                    mCurrentPermissionFLow = PermissionFlow.COPY_CONTACT
                    mContactInfoIDToBeCopied = -1L
                    showRationale(
                        stringProvider.getString("copy_contact_rationale"),
                        1005
                    )
                } else if (PermissionManager.getPermissionStatus(
                        mActivity,
                        PermissionManager.PermissionCategory.CONTACT
                    ) == 2
                ) {
                    mCurrentPermissionFLow = PermissionFlow.COPY_CONTACT
                    mContactInfoIDToBeCopied = -1L
                    requestPermFrag(1002)
                } else {
                    onCopySelected(mCabCursorAdapter?.selectedContact)
                }
            }
        }

        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Clearing the selection leaves multi-select mode; the click is always reported as
            // unhandled.
            if (item.itemId == ResourceIds.action_clear_contact_selection) {
                removeMultiSelectMode()
            }
            return false

        }
    }

    /**
     * Runs the search scheduled by startSearch while the fragment still has an activity.
     */
    class SearchHandler(fragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(fragment)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cabFragment = cabFragmentRef.get()
            if (cabFragment != null && cabFragment.activity != null) {
                // The query is read when the message fires, not when it was scheduled, so the
                // latest text is used.
                val query = cabFragment.searchString
                cabFragment.mCabCursorAdapter?.textHighlight?.copyFrom(cabFragment.mCabCursorAdapter?.TextHighlighter()?.setText(query))
                cabFragment.loadCabListBySearch(query)
            }
        }

    }

    /**
     * These callbacks come from the implemented interfaces and take no action.
     */
    override fun onDismiss() {}

    override fun onFault(jioTejException: JioTejException?) {}

    override fun closeScreen() {

    }

    fun cabDataDownloadingCompleted() {
    }

    fun cabDataDownloadingStarted() {
    }

    override fun onContactAlreadyPresent(message: Message?) {
    }

    fun onIgnoredList(message: Message?, receiver: JioResultReceiver?) {
    }

    fun onContactList(list: MutableList<CABContact>?) {
    }

    override fun onContactBackupStatus(status: AMBackupStatus?) {
    }

    /**
     * what 0 turns the latest backup dialog into dialog 2 showing the changed count from arg1.
     * what 1 closes it with "nothing_to_backup". what 2 closes it with "am_all_contacts_backed_up"
     * when the contact setting is enabled, and shows dialog 5 otherwise.
     */
    class BackupDialogHandler(cabFragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(cabFragment)
        override fun handleMessage(msg: Message) {
            val fragment = cabFragmentRef.get()
            if (fragment != null) {
                when (msg.what) {
                    0 -> {
                        fragment.mBackupDialogFragment?.dialogId = 2
                        fragment.mBackupDialogFragment?.contactsChangedCount = msg.arg1
                        fragment.mBackupDialogFragment?.updateDialogView()
                    }
                    1 -> fragment.dismissBackupDialog(fragment.stringProvider.getString("nothing_to_backup"))
                    2 -> {
                        val dbHelper = DatabaseHelper.getInstance()
                        if (dbHelper != null && dbHelper.isContactSettingEnabled()) {
                            fragment.dismissBackupDialog(fragment.stringProvider.getString("am_all_contacts_backed_up"))
                        } else {
                            cabFragmentRef.get()?.showBackupDialog(5)
                        }
                    }
                }
            }
        }
    }

    /**
     * what 0 restarts the full-list loader while the fragment has an activity; what 1 retries a
     * copy after a permission grant, once the adapter exists.
     */
    class CabReloadHandler(fragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = cabFragmentRef.get()
            when (msg.what) {
                0 -> if (fragment != null && fragment.activity != null) {
                    fragment.restartCabLoader()
                }
                1 -> if (fragment != null && fragment.mCabCursorAdapter != null) {
                    // -1 means every selected contact is copied, not a single one
                    if (fragment.mContactInfoIDToBeCopied.toInt() == -1)
                        fragment.onCopySelected(fragment.mCabCursorAdapter?.selectedContact)
                    else fragment.onCopySelected(
                        fragment.mCabCursorAdapter?.getSelectedContact(
                            fragment.mContactInfoIDToBeCopied.toInt()
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs 300 ms after scrolling goes idle. With a stale backup, outside search mode and while
     * added, it shows the banner, slides it to translation 0 and lifts the floating button above
     * it.
     */
    class FloatingButtonHandler(fragment: CABFragment) : Handler() {

        var cabFragmentRef: WeakReference<CABFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = cabFragmentRef.get()
            if (fragment != null && Utils.isBackupNotTakenFromSevenDays() && !fragment.isInSearchMode
                && fragment.isAdded) {
                fragment.binding?.lastBackupBinding?.root?.visibility = View.VISIBLE
                fragment.binding?.lastBackupBinding?.root?.animate()?.translationY(0f)
                    ?.setInterpolator(DecelerateInterpolator(2f))
                    ?.start()
                fragment.shiftFloatingButton()
            }
        }
    }
}
