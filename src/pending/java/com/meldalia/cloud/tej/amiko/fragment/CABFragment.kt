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
import unnamed.StringProviderModule2
import unnamed.StringResourceIds2
import unnamed.ToolbarScrollListener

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
    private val stringRepository = ServiceLocator.resolve(StringProviderModule2::class.java)
    private var mTopBarScrollListener: ToolbarScrollListener? = null
    private var mActivity: Activity? = null
    private val cabLoaderViewModel = ServiceLocator.resolve(CabLoaderViewModel::class.java)
    internal var isInSearchMode: Boolean = false
    private var binding: CabFragmentBinding? = null
    private var mCabDialogFragment: ContactActionDialogFragment? = null
    private var mContext: Context? = null
    private var mDevicesList: List<GoogleAccount>? = null
    private var mRefreshHeaderText: TextView? = null
    private var mRefreshHeaderView: View? = null
    private var mRefreshProgressBar: ProgressBar? = null
    private var mSearchCrossIcon: ShapeFontButton? = null
    private var mSearchEditText: EditText? = null
    private var amikoActivityViewModel: CallbackHolder? = null
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private val contactStringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    private var mCabSectionHandler: ItemRangeHandler? = null
    private var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? = ConcurrentHashMap()
    private var mResources: Resources? = null
    private var mSelectedDeviceIndex = 0
    private var mToolTipPref: SharedPreferences? = null
    private var mFABLayoutParams: CoordinatorLayout.LayoutParams? = null
    private var mBackupDialogFragment: BackupDialogFragment? = null
    private var mBackupDialogHandler: BackupDialogHandler? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    private var mCurrentPermissionFLow = PermissionFlow.MANUAL_BACKUP
    private var DEFAULT_TOP = 0

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive. The snackbar is shown only while the fragment still has an activity and is added.
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {
        var fragmentRef: WeakReference<CABFragment> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cabFragment = fragmentRef.get()
            if (cabFragment != null && cabFragment.activity != null && cabFragment.isAdded) {
                // The snackbar is anchored to the activity's content view. Its listener moves the
                // floating button so the snackbar does not cover it.
                val mSnackBar = CustomSnackBar.make(cabFragment.requireActivity().window.decorView.findViewById(android.R.id.content), cabFragment.stringProvider.getString("no_connectivity"), -1)
                mSnackBar.setListener(cabFragment.mSnackBarListener)
                mSnackBar.show()
            }
        }
    }

    /**
     * Keeps the floating button clear of the snackbar. onShown lifts it by the snackbar's offset.
     * onDismiss drops it back unless the progress layout or the last-backup layout is visible,
     * because those keep the button shifted.
     */
    private val mSnackBarListener = object : CustomSnackBar.Callback2() {

        var shownOffset = -1

        override fun onDismiss() {
            if (isAdded) {
                val bindingProgress = binding
                if (bindingProgress?.progressBarLayout != null
                    && bindingProgress.progressBarLayout.visibility == VISIBLE
                )
                    return
                val bindingLastBackup = binding
                if (bindingLastBackup?.lastBackupBinding?.root != null && bindingLastBackup.lastBackupBinding.root.visibility == VISIBLE)
                    return
                // Skipped while either bottom layout is showing, so the button is not lowered onto
                // it.
                binding?.floatingButton?.animate()?.translationY(-1f)?.setInterpolator(DecelerateInterpolator(2f))?.start()
            }
        }

        override fun onShown(offset: Int) {
            if (isAdded) {
                // The offset is negated to move the button upward. For example, an offset of 120
                // gives a translationY of -120.
                binding?.floatingButton?.animate()
                    ?.translationY(-offset.toFloat())
                    ?.setInterpolator(DecelerateInterpolator(2f))
                    ?.start()
            }
        }
    }

    /**
     * Does nothing once the fragment has been collected, so late messages are harmless.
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
    private val USER_ENTERED_SEARCH_STRING = "USER_ENTERED_SEARCH_STRING"
    private val COUNT_3000 = 3000
    private val COUNT_4000 = 4000
    private val COUNT_5000 = 5000
    private val COUNT_6000 = 6000
    private val mTextWatcher = object : TextWatcher {

        // Every edit resets the toolbar offset and hides the list behind the empty container until
        // startSearch delivers results. Exceptions are printed and swallowed, so a failure here
        // never crashes typing.
        override fun afterTextChanged(s: Editable) {
            try {
                mTopBarScrollListener?.setOffset(DEFAULT_TOP)
                if (mSearchCrossIcon != null) {

                    if (s.isNullOrEmpty())
                        // INVISIBLE rather than GONE keeps the search field's layout from shifting
                        // when the cross icon appears.
                        mSearchCrossIcon?.visibility = INVISIBLE
                    else
                        mSearchCrossIcon?.visibility = VISIBLE

                }
                binding?.recyclerView?.visibility = GONE
                binding?.emptyContainer?.visibility = VISIBLE
                // The loading text is set only for a non-empty query; an empty query leaves the
                // text as it was.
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
     * Action 5 repeats the floating button click with a null view. Action 2 shows the progress
     * layout before any backup events arrive, with count, pause and cancel hidden, then shifts the
     * button and logs the manual backup.
     */
    private var mListener: BackupDialogFragment.DialogActionListener? = object : BackupDialogFragment.DialogActionListener {
        override fun onDialogAction(action: Int) {
            when (action) {
                5 -> {
                    onFABClick(null)
                }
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
     * Only result code 101 leaves multi-select mode; any other code is ignored.
     */
    private var mResultReceiver: ResultReceiver? = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == 101) {
                removeMultiSelectMode()
            }
        }
    }
    /**
     * Actions are matched ignoring case. For the progress-dialog action, the dismiss is posted 50
     * ms later, while refreshCab runs at once.
     */
    private var cabListNotifierReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.meldalia.cablist.notifier", ignoreCase = true)) {
                DialogHelper.dismissDialog()
                refreshCab()
            } else if (intent.action.equals("am_action_last_backup_time_account", ignoreCase = true)) {
                setLastBackupTime()
            } else if (intent.action.equals("am_action_dismiss_progress_dialog", ignoreCase = true)) {
                Handler().postDelayed({ DialogHelper.dismissDialog() }, 50L)
                refreshCab()
            }
        }
    }
    private var copyReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The copy progress dialog is shown only while the fragment is added, since it needs
            // the activity.
            if (intent.action.equals("com.meldalia.cablist.copy_is_in_progress", ignoreCase = true) && isAdded) {
                DialogHelper.showDialog(2, contactStringProvider.getString("copy_contact_message"), null, false, false, false, 0, stringProvider.getString("copy_contact_title"), activity)
            }
        }
    }
    private var mContactInfoIDToBeCopied: Long = -1L


    enum class PermissionFlow {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    /**
     * Code 101 forwards action 1 to AlertDialogFragment. Code 102 deletes all contacts only when
     * connected, showing the progress dialog before the request. Otherwise it shows a
     * no-connectivity snackbar.
     */
    private val mDeleteAllDialogResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                101 -> {
                    AlertDialogFragment.handleAction(1)
                }
                102 -> {
                    // requireActivity throws if the fragment is detached when the result arrives.
                    if (Util.isConnected(requireActivity())) {

                        DialogHelper.showDialog(2, stringProvider.getString("delete_contact_msg"), null, false, false, false, 0, null, activity)
                        val sdkWrapper = SdkWrapper.getInstance()
                        sdkWrapper?.contactHelper?.onDeleteAllContactsRequest()
                    } else {
                        Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), -1)
                    }
                }
            }
        }
    }
    private val TAG = CABFragment::class.java.simpleName


    companion object {


        @JvmStatic
        fun newInstance3(): CABFragment {
            return CABFragment()
        }
    }

    /**
     * The bottom padding is reserved only while the progress layout or the last-backup layout is
     * visible, so list items can scroll above it; otherwise it is 0. The top padding is always
     * reset to 0.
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
            if (isInSearchMode) {
                // Swipe-to-refresh is only disabled here for search mode; it is never re-enabled
                // in this method.
                binding.swipeRefresh.isEnabled = false
            }
        }

    }

    private fun closeFloatingPopupMenu() {
        if (binding?.floatingBar?.floatingMenu != null)
            // INVISIBLE keeps the menu's space in the layout.
            binding?.floatingBar?.floatingMenu?.visibility = INVISIBLE
    }

    private fun closeKeyBoard() {
        if (binding?.loadingText != null) {
            // The loading text view supplies the window token for hiding the keyboard, so nothing
            // happens without a binding.
            Util.hideSoftKeyboard(mContext, binding?.loadingText)
        }
    }

    /**
     * Registers this fragment for CAB download callbacks. It is a no-op when the SDK instance or
     * its helper is null.
     */
    private fun attachCabHook() {
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.cabHelper?.setHook(this)
    }

    /**
     * Registers this fragment for contact backup callbacks, with the same null behaviour as
     * attachCabHook.
     */
    private fun attachBackupHook() {
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.contactHelper?.setContactHook(this)
    }

    /**
     * Status 100 or 101 counts as a running backup. The status is read up to twice, so two
     * different values could be seen.
     */
    private fun backupRunning(): Boolean {
        return AMUtils.getBackupStatus(App.getContext()) == 101 || AMUtils.getBackupStatus(App.getContext()) == 100
    }
}
