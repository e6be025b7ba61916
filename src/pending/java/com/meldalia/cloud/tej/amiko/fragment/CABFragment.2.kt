package com.meldalia.cloud.tej.amiko.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.customui.HidingScrollListener
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.TejSwipeRefreshLayout
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.ColorResourceIds
import unnamed.ResourceIds
import unnamed.IntegerResourceIds
import unnamed.StringResourceIds2

@StabilityInferred(parameters = 0)
class CABFragment : BackPressFragment(), View.OnClickListener, PopupWindow.OnDismissListener, CABCursorRecyclerAdapter.ItemClickCallback, CabDownloadManager.CabDownloadHook,
    AMContactHelper.BackupEventHook, AMContactHelper.CopyHook, CabActionListener, Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {

    private var binding: CabFragmentBinding? = null
    private var mCABToolbarOverflow: Toolbar? = null
    private var mContext: Context? = null
    private var mResources: Resources? = null
    private var searchDrawable: FontDrawable? = null
    private var mCabSectionHandler: ItemRangeHandler? = null
    private var mCabReloadHandler: CabReloadHandler? = null
    private var mBackupDialogHandler: BackupDialogHandler? = null
    private var mSearchHandler: SearchHandler? = null
    private var mNetworkErrorHandler: NoConnectivityHandler? = null
    private var mUpdateLastBackupTimeHandler: FloatingButtonHandler? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null
    /**
     * Read by initRecyclerView(), initializeView() and initializeSearch(), so it has to be set
     * before the view is built. Changing it later does not redo that setup.
     */
    var isInSearchMode: Boolean = false
    private var mSearchCrossIcon: ShapeFontButton? = null
    private var mSearchEditText: EditText? = null
    private var mLayoutManager: WrapContentLinearLayoutManager? = null
    private var mTopBarScrollListener: HidingScrollListener? = null

    private val TAG = CABFragment::class.java.simpleName
    private lateinit var mTextWatcher: TextWatcher
    private lateinit var USER_ENTERED_SEARCH_STRING: String
    private lateinit var stringProvider: StringProvider

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * destroyed fragment in memory. A message that arrives after the fragment is collected is
     * dropped.
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {
        var fragmentRef: WeakReference<CABFragment>
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            fragmentRef.get()?.let {
                // requireActivity() throws once the fragment is detached, so the snackbar is
                // skipped unless the fragment is still attached to an activity.
                if (it.activity == null || !it.isAdded) {
                    return
                }
                val snackBar = CustomSnackBar.make(
                    it.requireActivity().window.decorView.findViewById(
                        android.R.id.content
                    ), it.stringProvider.getString("no_connectivity"), -1
                )
                snackBar.setListener(it.mSnackBarListener)
                snackBar.show()
            }

        }

        init {
            fragmentRef = WeakReference<CABFragment>(cabFragment)
        }
    }

    /**
     * Like NoConnectivityHandler, this keeps only a weak reference, and messages do nothing after
     * the fragment is gone.
     */
    class ItemRangeHandler(activity: CABFragment?) : Handler() {
        var activityReference: WeakReference<CABFragment?>
        override fun handleMessage(msg: Message) {
            if (activityReference.get() != null) activityReference.get()?.updateItemRange()
        }

        init {
            activityReference = WeakReference(activity)
        }
    }

    enum class PermissionFlow {
        COPY_CONTACT, MANUAL_BACKUP
    }

    private fun inflateOptionsMenu() {
        // The menu is cleared before inflating, so repeated calls do not add duplicate items.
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

    private fun initHandler() {
        mCabReloadHandler = CabReloadHandler(this)
        mBackupDialogHandler = BackupDialogHandler(this)
        mSearchHandler = SearchHandler(this)
        mNetworkErrorHandler = NoConnectivityHandler(this)
        mCabSectionHandler = ItemRangeHandler(this)
        mUpdateLastBackupTimeHandler = FloatingButtonHandler(this)
    }

    private fun initRecyclerView() {
        mLayoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mTopBarScrollListener = object : HidingScrollListener(mContext) {
            override fun onCollapsed() {}

            override fun onExpanded() {}
            override fun onDragging() {}
            override fun onSettling() {}
            override fun onIdle() {
                // Debounce: any pending update is cancelled before a new one is queued, so a burst
                // of idle events yields one update 300 ms after the last one.
                mUpdateLastBackupTimeHandler?.removeMessages(0)
                mUpdateLastBackupTimeHandler?.sendEmptyMessageDelayed(0, 300L)
            }

            override fun onOffsetChanged(offset: Int) {
            val lm = mLayoutManager
           // When the first item is fully visible, the app bar is forced back to its expanded
           // state.
           if(lm?.findFirstCompletelyVisibleItemPosition() == 0) {
                getBinding()?.swipeRefresh?.isEnabled = false
                getBinding()?.appBar?.setExpanded(true)
            } else getBinding()?.swipeRefresh?.isEnabled = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only movement toward the start, or no movement, schedules updateItemRange().
                // Each such event restarts the 400 ms delay, so the update runs once scrolling
                // pauses.
                if (dx <= 0 && dy <= 0) {
                    mCabSectionHandler?.removeMessages(0)
                    mCabSectionHandler?.sendEmptyMessageDelayed(0, 400L)
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        }
        // Non-null here, because it was assigned just above.
        binding?.recyclerView?.addOnScrollListener(mTopBarScrollListener!!)
        mCabCursorAdapter = requireActivity().run {
            CABCursorRecyclerAdapter(
                this, null, true
            )
        }
        // With a cache size of 0, no off-screen item views are kept. Every item that scrolls back
        // into view goes through adapter binding again.
        binding?.recyclerView?.setItemViewCacheSize(0)
        binding?.recyclerView?.adapter = mCabCursorAdapter
        mCabCursorAdapter?.setCABItemClickCallback(this)
        mCabCursorAdapter?.setOptionsMenuClickCallback(this)
        mCabCursorAdapter?.setInSearchMode(isInSearchMode)
        binding?.recyclerView?.layoutManager = mLayoutManager
    }

    private fun initializeSearch() {
        if (isInSearchMode) {
            binding?.swipeRefresh?.disable(false)
            binding?.toolbarBinding?.toolbar?.visibility = View.GONE
            binding?.floatingButton?.hide()
            binding?.lastBackupBinding?.toolbar?.visibility = View.GONE
            binding?.progressBarLayout?.visibility = View.GONE
            // Both views come from the activity's layout, not the fragment's. If either id is
            // missing, or points at another view type, the cast throws.
            mSearchCrossIcon = requireActivity().findViewById<View>(ResourceIds.activity_cab_search_cross_icon) as ShapeFontButton
            mSearchCrossIcon?.visibility = View.INVISIBLE
            mSearchCrossIcon?.setOnClickListener(this)
            mSearchEditText = requireActivity().findViewById<View>(ResourceIds.cab_search_edit_text_view) as EditText
            // mTextWatcher is lateinit, so it must be assigned before search mode is initialised.
            // Otherwise this line throws UninitializedPropertyAccessException.
            mSearchEditText?.addTextChangedListener(mTextWatcher)
            mSearchEditText?.isFocusable = true
            binding?.swipeRefresh?.setTargetScrollWithLayout(false)
            progressBarHide()
        } else {
            binding?.swipeRefresh?.disable(true)
        }
    }

    private fun initializeToolBar(rootView: LinearLayout) {
        val title = rootView.findViewById<View>(ResourceIds.title_toolbar) as AMTextView
        title.gravity = Gravity.CENTER_VERTICAL
        title.text = stringProvider.getString("contacts")
        title.setAMTypeFace(resources.getInteger(IntegerResourceIds.helvetica_book))
        val backButton = rootView.findViewById<View>(ResourceIds.home_button)
        backButton.setOnClickListener { onBackPressed() }
        mCABToolbarOverflow = rootView.findViewById<View>(ResourceIds.cab_overflow_toolbar) as Toolbar
        mCABToolbarOverflow?.setOnMenuItemClickListener(this)
        // Tints the overflow icon with the same gray used for the search icon.
        if (mCABToolbarOverflow != null) {
            val drawable = mCABToolbarOverflow!!.overflowIcon
            drawable?.setColorFilter(
                resources.getColor(
                    ColorResourceIds.gray_bottom,
                ), PorterDuff.Mode.SRC_IN
            )
        }
        inflateOptionsMenu()
    }

    private fun initializeView(rootView: View) {
        binding?.dividerView?.visibility = View.GONE
        if (!isInSearchMode) {
            binding?.swipeRefresh?.setHeaderView(createHeaderView())
            binding?.swipeRefresh?.setOnPullRefreshListener(object : TejSwipeRefreshLayout.PullRefreshListener {
                override fun onRefresh() {
                    showRefreshProgress()
                    // The download service starts 1000 ms after the refresh progress is shown. The
                    // handler posts to the looper of the thread that runs onRefresh.
                    Handler().postDelayed({ startCabDataDownloaderService() }, 1000)
                }

                override fun onPullDistance(distance: Int) {
                    getBinding()?.dividerView?.visibility = if (distance > 0) View.VISIBLE else View.GONE
                }

                override fun onPullEnable(enable: Boolean) {
                    showRefreshProgress()
                    updateHeaderText()
                }
            })
            // Without a context, the floating button icon, its tint and the last-backup time are
            // all left unset.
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
        binding?.contactsBoard?.inviteTejContactsLayout?.setOnClickListener(this)
        binding?.contactsBoard?.copyContactsToNativeLayout?.setOnClickListener(this)
        binding?.contactsBoard?.shareContactsLayout?.setOnClickListener(this)
        binding?.contactsBoard?.addContactsToBoardLayout?.setOnClickListener(this)
        initializeSearch()
    }

    /**
     * Reads the flag from the shared preference file on every access. It is false when the key is
     * absent.
     */
    private val isFromAuto: Boolean
        get() = AMPreferences.getBooleanFromFile(
            mContext,
            AMPreferences.getPreferenceFileName(),
            "is_from_auto",
            false
        )

    private fun loadCabListBySearch(requestString: String) {
        try {
            val bundle = Bundle()
            // USER_ENTERED_SEARCH_STRING is lateinit and serves as the bundle key, so it must be
            // assigned before any search runs.
            bundle.putString(USER_ENTERED_SEARCH_STRING, requestString)
            this.fetchContactDetails(1, bundle)
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, 6)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CABFragment {
            return CABFragment()
        }
    }
}
