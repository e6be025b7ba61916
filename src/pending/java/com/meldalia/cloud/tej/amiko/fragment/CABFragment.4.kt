package com.meldalia.cloud.tej.amiko.fragment

import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.util.Utils
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.CabActionListener
import unnamed.CabDataRequest
import unnamed.CabFragmentBinding
import unnamed.CabQueryManager
import unnamed.NetworkUtils3
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.ViewIds
import unnamed.LayoutIds3

class CABFragment : BackPressFragment(), View.OnClickListener, PopupWindow.OnDismissListener,
    CABCursorRecyclerAdapter.ItemClickCallback, CabDownloadManager.CabDownloadHook,
    AMContactHelper.BackupEventHook, AMContactHelper.CopyHook, CabActionListener,
    Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {

    private val TAG = CABFragment::class.java.simpleName

    private val COUNT_3000 = 3000
    private val COUNT_4000 = 4000
    private val COUNT_5000 = 5000
    private val COUNT_6000 = 6000

    private var mContext: Context? = null
    private var binding: CabFragmentBinding? = null
    private lateinit var stringProvider: StringProvider
    private var mSearchHandler: SearchHandler? = null
    private var mNetworkErrorHandler: NoConnectivityHandler? = null
    private var mRefreshProgressBar: ProgressBar? = null
    private val mSnackBarListener: CustomSnackBar.SnackBarListener = object : CustomSnackBar.SnackBarListener {}
    private var mRefreshHeaderText: TextView? = null
    private var mTooltip: MaterialTapTargetPrompt? = null
    private var mToolTipPref: SharedPreferences? = null
    private var mLayoutManager: WrapContentLinearLayoutManager? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    private var mBackupDialogFragment: BackupDialogFragment? = null
    private var mListener: BackupDialogFragment.DialogActionListener? = null

    private var mMultiSelectEnabled = false

    private var mCABToolbarOverflow: Toolbar? = null

    var isInSearchMode = false

    class NoConnectivityHandler internal constructor(cabFragment: CABFragment) : Handler() {

        /**
         * The handler holds the fragment only weakly, so a delayed message does not keep a closed
         * fragment in memory.
         */
        var fragmentRef = WeakReference<CABFragment>(cabFragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // The message may arrive after the fragment is detached. The snackbar is only shown
            // while the fragment is still added to a live activity.
            if (fragment != null && fragment.activity != null && fragment.isAdded) {
                val snackBar = CustomSnackBar.make(fragment.requireActivity().window.decorView.findViewById(android.R.id.content),
                        fragment.stringProvider.getString("no_connectivity"),
                        -1)
                snackBar.setListener(fragment.mSnackBarListener)
                snackBar.show()
            }
        }
    }

    class ItemRangeHandler internal constructor(
        cabFragment: CABFragment?) : Handler() {

        /**
         * Like the connectivity handler, this holds the fragment weakly and does nothing once it
         * has been collected.
         */
        var fragmentRef = WeakReference<CABFragment?>(cabFragment)

        override fun handleMessage(msg: Message) {
            if (fragmentRef.get() != null) {
                val cabFragment = fragmentRef.get()
                cabFragment?.updateItemRange()
            }
        }
    }

    private fun setLastBackupTime() {
        // The banner is left untouched while detached or while searching.
        if (!isAdded || isInSearchMode) {
            return
        }

        val utils = Utils
        if (utils.isBackupNotTakenFromSevenDays) {
            binding?.lastBackupBinding?.bannerView?.visibility = View.VISIBLE
            val lastBackupTimeInMills = AMPreferences.getString(mContext, "last_backup_time_account")
            var lastBackupTime: String? = null
            // With no saved backup time, the label is cleared and not formatted.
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

    private fun shiftFloatingButton() {
        if (!isAdded) {
            return
        }

        changeRecyclerViewPadding()
        val params = (binding?.floatingButton?.layoutParams as CoordinatorLayout.LayoutParams)
        // The button is lifted by three times its bottom margin so it clears the backup banner.
        // For example, a 16 px margin gives translationY -48.
        binding?.floatingButton?.animate()?.translationY(
                -params.bottomMargin * 3.toFloat())?.setInterpolator(
                DecelerateInterpolator(2f))?.setListener(object : AnimatorListenerAdapter() {})?.start()
    }

    private fun showBackupDialog(currentFlow: Int) {
        // The dialog is never shown while the activity is finishing.
        if (!requireActivity().isFinishing) {
            mBackupDialogFragment = BackupDialogFragment()
            mBackupDialogFragment?.setListener(mListener)
            mBackupDialogFragment?.setDialogId(currentFlow)
            mBackupDialogFragment?.show(requireFragmentManager(),
                BackupDialogFragment::class.java.canonicalName)
        }
    }

    private fun showFloatingPopupMenu() {
        binding?.floatingBar?.floatingBarLayout?.visibility = View.VISIBLE
        binding?.floatingBar?.floatingBarLayout?.requestLayout()
    }

    private fun showNetworkErrorDialog() {
        // Clearing the pending message before posting again means a burst of offline calls within
        // 300 ms shows one snackbar, not several.
        mNetworkErrorHandler?.removeMessages(0)
        mNetworkErrorHandler?.sendEmptyMessageDelayed(0, 300)
    }

    private fun showRationale(message: String, permRequest: Int) {
        val rowView = LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(rowView, 0, 0, 0, 0)
        // Touching outside does not dismiss the dialog, so the user must choose OK, which asks for
        // the permission again, or cancel, which shows the permission snackbar.
        dialog.setCanceledOnTouchOutside(false)
        val rationaleSubHeader: TextView? = rowView.findViewById(ResourceIds.dialog_details)
        rationaleSubHeader?.visibility = View.VISIBLE
        val cancelButton = rowView.findViewById<View>(ResourceIds.cancel_btn) as Button
        val okButton = rowView.findViewById<View>(ResourceIds.ok_btn) as Button
        okButton.text = stringProvider.getString("dialog_ok")
        rationaleSubHeader?.text = Html.fromHtml(message)
        // The activity is captured when the dialog is built. Cancel then checks that copy for
        // null.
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

    private fun showRefreshProgress() {
                                                     if (mRefreshProgressBar != null) {
                                                         mRefreshProgressBar!!.visibility = View.VISIBLE
                                                         binding?.dividerView?.visibility = View.VISIBLE
                                                     }
                                                     }

    private fun showSnackbar(message: String?) {
        if (!isAdded) {
            return
        }
        // A missing layout or an empty message shows nothing.
        if (binding?.parentLayout == null || TextUtils.isEmpty(message)) {
            return
        }
        val snackBar = binding?.parentLayout?.let { parentLayout ->
            message?.let {
                CustomSnackBar.make(parentLayout,
                        it, -1) } }
        (snackBar?.view?.findViewById<View>(ViewIds.snackbar_text) as TextView).maxLines = 3
        snackBar?.setListener(mSnackBarListener)
        snackBar?.show()
    }

    private fun showToolTip() {
        // The preference defaults to true, so the tip keeps appearing until that flag is cleared.
        // It is never shown in search mode.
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

    private fun startCabDataDownloaderService() {
        if (mContext != null && NetworkUtils3.isConnectedNow(mContext!!)) {
            CoreUiUtils.currentDialog
            val sdkWrapper = SdkWrapper.getSdkWrapper()
            sdkWrapper?.getCabHelper()?.startCabDownload(CabDataRequest())
        } else {
            // When offline, the pull-to-refresh spinner and progress bar are stopped so they do
            // not keep spinning. This only happens while the fragment is added.
            if (isAdded) {
                showNetworkErrorDialog()
                binding?.swipeRefresh?.isRefreshing = false
                hideRefreshProgress()
            }
        }
    }

    private fun startSearch() {
        val cabQueryManagerInstanceHolder = CabQueryManager.getInstance()
        val contactCount = cabQueryManagerInstanceHolder.contactCount
        val searchAnimationTime: Long

        // Delay grows with the contact count: under 3000 it is 50 ms, 3000–3999 gives 200 ms,
        // 4000–4999 gives 300 ms, 5000–5999 gives 400 ms, and 6000 or more gives 500 ms.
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

        // The old search table is dropped before the search is scheduled. A failure is only
        // logged, so the search message is still posted.
        try {
            CabQueryManager.getInstance().dropTable("search_contact_info")
        } catch (e: Exception) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, 3)
        }
        // Any pending search is cancelled first, so quick repeated calls leave only the last one
        // to run.
        mSearchHandler?.removeMessages(0)
        mSearchHandler?.sendEmptyMessageDelayed(0, searchAnimationTime)
    }

    private fun updateHeaderText() {
        if (mCabCursorAdapter != null && mRefreshHeaderText != null) {
            var totalContactsHeader = stringProvider.getString("total_contacts")
            var totalContactCount: Long? = 0L
            // The shown total is countWithoutSection minus one, so a count of 11 reads as 10. A
            // zero or missing count shows 0.
            if ((mCabCursorAdapter?.countWithoutSection ?: 0L) > 0L) {
                totalContactsHeader = String.format(totalContactsHeader, mCabCursorAdapter?.countWithoutSection?.minus(
                    1))
            } else {
                totalContactsHeader = String.format(totalContactsHeader, totalContactCount)
            }
            mRefreshHeaderText?.text = totalContactsHeader
        }
    }

    private fun updateItemRange() {
        if (mCabCursorAdapter != null && mLayoutManager != null) {
            val lastVisibleItemPosition = mLayoutManager?.findLastVisibleItemPosition()
            val firstVisibleItemPosition = mLayoutManager?.findFirstVisibleItemPosition()
            if (lastVisibleItemPosition != null) {
                if (firstVisibleItemPosition != null) {
                    mLayoutManager?.let {
                        // Only the rows currently on screen are refreshed, not the whole list. The
                        // range starts at the first visible position and spans last minus first
                        // items.
                        mCabCursorAdapter?.notifyItemRangeChanged(mLayoutManager!!.findFirstVisibleItemPosition(),
                                lastVisibleItemPosition - firstVisibleItemPosition)
                    }
                }
            }
        }
    }

    private fun updateOptionsMenu() {
        val menuItem = mCABToolbarOverflow?.menu?.findItem(ResourceIds.cab_select_action)
        // The menu entry offers Unselect while multi-select is on, and Select otherwise.
        menuItem?.title = if (mMultiSelectEnabled) {
            stringProvider.getString("file_browse_Unselect")
        } else {
            stringProvider.getString("select_string")
        }
    }

    private fun updatePauseButton(icon: Int) {
        // The pause and cancel controls are only shown for backups not started automatically.
        if (!isFromAuto()) {
            if (binding?.containerBinding?.pauseLayout?.visibility != View.VISIBLE) {
                binding?.containerBinding?.pauseLayout?.visibility = View.VISIBLE
            }

            if (binding?.containerBinding?.cancelBackupLayout?.visibility != View.VISIBLE) {
                binding?.containerBinding?.cancelBackupLayout?.visibility = View.VISIBLE
            }

            binding?.containerBinding?.pauseButtonIcon?.setIconText(getString(icon))
            var statusText = binding?.containerBinding?.uploadingText?.text
            // The play icon means the backup is paused, so the status line switches to the paused
            // text. The pause icon means it is uploading.
            if (icon == StringResourceIds.icon_play_mini) {
                Utils.setContentDescription(binding?.containerBinding?.pauseButtonIcon,
                    stringProvider.getString("paused_string"))
                // The text is only set when it differs, which avoids resetting an unchanged label
                // on every progress update.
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
                CoreUiUtils.currentDialog
            }
        }
    }
}
