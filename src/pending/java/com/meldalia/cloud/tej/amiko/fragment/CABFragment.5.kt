package com.meldalia.cloud.tej.amiko.fragment

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.contactdetail.ContactDetailActivity
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.BackupMessenger
import unnamed.CABLoaderHandler
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.ColorResourceIds
import unnamed.ContactViewHolder
import unnamed.DialogHelper
import unnamed.FileProviderUris
import unnamed.StringResourceIds2
import unnamed.ToolbarScrollListener

class CABFragment : BackPressFragment(), View.OnClickListener, PopupWindow.OnDismissListener,
    CABCursorRecyclerAdapter.ItemClickCallback, CabDownloadManager.CabDownloadHook,
    AMContactHelper.BackupEventHook, AMContactHelper.CopyHook,
    CabActionListener, Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {

    private val TAG: String = CABFragment::class.java.simpleName
    /**
     * Bundle key for the search text read by loader 1.
     */
    private val USER_ENTERED_SEARCH_STRING = "user_entered_search_string"

    private lateinit var mCurrentPermissionFLow: PermissionFlow

    private var mFABLayoutParams: CoordinatorLayout.LayoutParams? = null

    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mResources: Resources? = null
    var binding: CabFragmentBinding? = null
        private set
    private val stringProvider: StringProvider = App.a().stringProvider
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    private var mBackupDialogFragment: BackupDialogFragment? = null
    private var mCabDialogFragment: ContactActionDialogFragment? = null
    private var mUpdateLastBackupTimeHandler: FloatingButtonHandler? = null
    private var mCabReloadHandler: CabReloadHandler? = null
    private var mBackupDialogHandler: BackupDialogHandler? = null
    private var mLayoutManager: WrapContentLinearLayoutManager? = null

    private var mMultiselectFloatingLayout: CabClickListener? = null
    private var mMultiSelectEnabled: Boolean = false
    private var mTopBarScrollListener: ToolbarScrollListener? = null
    private var mSearchCrossIcon: ShapeFontButton? = null
    private var mSearchEditText: EditText? = null
    private var mRefreshHeaderText: TextView? = null
    private var mRefreshHeaderView: View? = null
    private var mRefreshProgressBar: ProgressBar? = null

    private var mTollbarMultiSelectOptions: Toolbar? = null
    private var searchDrawable: FontDrawable? = null
    var isInSearchMode: Boolean = false

    private val cabLoaderViewModel: Lazy<CABLoaderHandler> = viewModelDefault()
    /**
     * Holds the contact id to copy while the permission flow is pending, because the result comes
     * back asynchronously.
     */
    private var mContactInfoIDToBeCopied: Long = 0


    enum class PermissionFlow {
        COPY_CONTACT,
        MANUAL_BACKUP
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep a destroyed fragment alive. The
     * message content is ignored and any message triggers updateItemRange.
     */
    class ItemRangeHandler(cabFragment: CABFragment?) : android.os.Handler() {

        var fragmentRef: WeakReference<CABFragment?> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            if (fragmentRef.get() != null) {
                val fragment = fragmentRef.get()
                fragment?.updateItemRange()
            }
        }
    }

    // Snackbar listeners

    private val mSnackBarListener: CustomSnackBar.Callback2 = object : CustomSnackBar.Callback2() {

        override fun onDismissed(snackbar: CustomSnackBar, event: Int) {
            super.onDismissed(snackbar, event)
        }

        override fun onShown(snackbar: CustomSnackBar) {
            super.onShown(snackbar)
        }
    }

    /**
     * When internet is not connected
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {

        var fragmentRef: WeakReference<CABFragment?> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // requireActivity throws when the fragment is detached, so the snackbar is built only
            // while it is still added to an activity.
            if (fragment != null && fragment.activity != null && fragment.isAdded) {
                val customSnackBar = CustomSnackBar.make(
                    fragment.requireActivity().window.decorView.findViewById(android.R.id.content),
                    fragment.stringProvider.getString("no_connectivity"),
                    -1
                )
                customSnackBar.setListener(fragment.mSnackBarListener)
                customSnackBar.show()
            }
        }
    }

    /**
     * Pending messages with what 0 are dropped before the references go, so a late message does
     * not act on cleared state.
     */
    override fun cleanUpResources() {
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
     * Synchronized because chunk callbacks can arrive back to back, and each one runs two queries
     * and restarts the animation.
     */
    @Synchronized
    private fun updateProgressBar() {

        try {
            // The progress is the number of rows with backup_state=1 out of all rows in the
            // temporary backup mapping table. For example, 40 of 120 animates the bar to 40 and
            // shows " 40/120 " followed by the contact label.
            if (!isFromAuto()) { // first count the contacts which have backup state 1
                val contentResolver = mContext?.contentResolver

                val cur = contentResolver?.query(
                    FileProviderUris.BackupMappingTemp.getContentUri(), null,
                    "backup_state=1",
                    null, null
                )

                val cursorTotal = contentResolver?.query(
                    FileProviderUris.BackupMappingTemp.getContentUri(), null,
                    null, null, null
                )

                val mDailyBackupCount = cur?.count ?: 0

                cur?.close()

                val mTotalBackupCount = cursorTotal?.count ?: 0

                cursorTotal?.close()

                // animate the progress towards the backed up count
                ObjectAnimator.ofInt(
                    binding?.backupProgressBarLayout?.backupProgressBar, "progress", mDailyBackupCount
                ).apply {

                    duration = 500
                    interpolator = DecelerateInterpolator()
                    start()
                }

                // Status 101 reveals the progress layout, but only outside search mode. Status 100
                // shows the play icon, and 101 or 103 show the pause icon.
                val status = AMUtils.getBackupStatus(App.a())

                if (binding?.progressBarLayout?.visibility != View.VISIBLE
                    && status == 101 && !isInSearchMode
                ) {
                    binding?.progressBarLayout?.visibility = View.VISIBLE
                    shiftFloatingButton()
                }

                if (status == 100) {
                    updatePauseButton(StringResourceIds2.icon_play_mini)
                } else if (status == 101 || status == 103) {
                    updatePauseButton(StringResourceIds2.icon_rounded_pause_contact)
                }
                binding?.backupProgressBarLayout?.backupProgressBar?.max = mTotalBackupCount
                binding?.backupProgressBarLayout?.noOfContactsText?.apply {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                    text = (" ".plus(mDailyBackupCount).plus("/").plus(mTotalBackupCount).plus(" ")
                            + stringProvider.getString("contact_string"))
                }

                // The 500 ms delay matches the animation duration. An empty table gives 0/0, which
                // also counts as complete and hides the bar. The isAdded check covers detaching
                // during the delay.
                Handler().postDelayed({
                    if (mDailyBackupCount == mTotalBackupCount) {
                        if (isAdded) {
                            progressBarHide()
                        }
                    }
                }, 500)
            }
        } catch (e: Exception) {
            JioLog.writeLog(TAG, JioLog.getStackTrace(e), Log.ERROR)
        }
    }

    /**
     * Loader 0 loads the full query. Loader 1 loads the search text from args, and does nothing if
     * args or the key is missing. Loader 2 loads the full query capped at 100 rows. No load runs
     * when createSectionQuery returns null, and any other id is ignored.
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

    override fun addToBoardClicked(id: Long) {
        Util.showComingSoonSnackBar(activity, mSnackBarListener)
    }

    override fun allContactsDeleted(success: Boolean, exception: JioTejException?) {

        DialogHelper.dismissDialog()

        if (!success) {
            // The exception's own display text is preferred, with a generic message only when no
            // exception came back.
            if (null != exception) {
                showSnackbar(exception.displayError)
            } else {
                showSnackbar(stringProvider.getString("something_went_wrong"))
            }

        } else {

            // Multi-select is left if anything is still selected, even when the flag is already
            // off.
            if ((mCabCursorAdapter?.selectedCount ?: 0) > 0 || mMultiSelectEnabled) {
                removeMultiSelectMode()
            }

            binding?.swipeRefresh?.isRefreshing = false
            val message = Message.obtain()
            message.what = 0
            // The reload runs 500 ms later, through the reload handler as message 0.
            mCabReloadHandler?.sendMessageDelayed(message, 500)

            progressBarHide()

        }
    }

    /**
     * The result bundle carries the backed-up, total and unprocessed counts. Nothing is reported
     * when the fragment is hidden or the total is 0.
     */
    override fun backupCompleted(message: Message?) {
        if (isAdded && !isFromAuto()) {
            JioLog.writeLog(TAG, "Backup: backupCompleted", Log.DEBUG)
            progressBarHide()
            val bundle = message?.obj as Bundle
            val backedUpCount = bundle.getInt("am_intent_string_key1")
            val totalCount = bundle.getInt("am_intent_string_key2")
            val unprocessedCount = bundle.getInt("am_backup_unprocessed_count")
            if (isVisible && totalCount > 0) {
                var showResult = true
                val resultText: String?
                if (unprocessedCount != 0) {
                    if (backedUpCount == 0) {
                        // nothing was backed up: the rejected count is handed on instead of a snackbar
                        resultText = resources.getQuantityString(
                            R.plurals.rejected_contacts, unprocessedCount, unprocessedCount
                        )
                        BackupMessenger.showMessage(resultText)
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
                            CustomSnackBar.make(it, resultText, -1)
                        } else {
                            null
                        }
                    }
                    customSnackBar?.setListener(mSnackBarListener)
                    customSnackBar?.show()
                }
                // The bar max is reset so the next backup starts from an empty range.
                binding?.backupProgressBarLayout?.backupProgressBar?.max = 0
            }
        }
    }

    override fun backupStarted() {
        JioLog.writeLog(TAG, "Backup: backupStarted", Log.DEBUG)
        if (isAdded) {
            prepareBackupBar()
        }
    }

    override fun cabItemClicked(position: Int, contactId: Int, viewHolder: ContactViewHolder?) {
        // In multi-select a tap toggles the item and refreshes the selected count. Html.fromHtml
        // is used because the count string may hold markup.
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
            // Outside multi-select a tap opens the contact detail, passing the id and the initials
            // colour.
            val intent = Intent(activity, ContactDetailActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("contactId", contactId)
            intent.putExtra("contact_initials_color", resources.getColor(ColorResourceIds.paletteCall2Action))
            startActivity(intent)
            val applicationContext = requireContext().applicationContext
            JioAnalyticUtil.logContactDetailClickedEvent(applicationContext)
        }
    }

    override fun cabItemLongClicked(position: Int, contactId: Int, viewHolder: ContactViewHolder?) {
        // Multi-select is enabled before the first item is animated, so the long-pressed item
        // becomes the first selection.
        enableMultiSelectMode()
        if (viewHolder != null) {
            mCabCursorAdapter?.animateLayout(viewHolder, binding?.floatingBar?.floatingLayout, position)
        }
    }

    override fun chunkReceived() {
        if (isAdded) {
            updateProgressBar()
        }
    }

    override fun copyContactClicked(id: Long) {

        // Status 1 shows a rationale under request code 1005, and status 2 requests the permission
        // under 1002. In both cases the flow and the contact id are stored so the result can
        // resume the copy. Any other status copies at once.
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
     * A missing preference reads as 0. A positive count shows dialog 2, unless dialog 4 is already
     * up, and sends message 0 with the count in arg1 after 1 s. Int.MIN_VALUE sends message 1.
     * Zero or any other negative value sends message 2.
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

    fun dismissBackupDialog(message: String?) {
        if (isVisible) {
            // dismissAllowingStateLoss lets the dismissal run after the state has been saved
            // without throwing. Other failures are only printed.
            if (mBackupDialogFragment != null && mBackupDialogFragment?.isVisible == true) {
                try {
                    mBackupDialogFragment?.dismissAllowingStateLoss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
            // A snackbar appears only with a non-null message and a live binding. Nothing at all
            // happens while the fragment is not visible.
            val customSnackBar = binding?.parentLayout?.let {
                if (null != message) {
                    CustomSnackBar.make(
                        it, message, -1
                    )
                } else {
                    null
                }
            }
            customSnackBar?.setListener(mSnackBarListener)
            customSnackBar?.show()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = CABFragment()
    }

}
