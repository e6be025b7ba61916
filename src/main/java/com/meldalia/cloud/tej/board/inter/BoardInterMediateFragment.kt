/*
 * Shows a list of board files one page at a time in a swipeable ViewPager, with an optional
 * horizontal thumbnail strip underneath whose selection follows the pager. On activity creation it
 * reads the starting file, a filter and a public flag from the arguments, builds `items` from the
 * host BoardInterMediateActivity's files, finds the start page, then sets up the pager, the strip
 * and a subscription to the host's observable file list. Change events from that list rebuild
 * `items` through the filter and push it to the pager adapter and strip. Removals move `fileItem`
 * to a file that is still listed, and an empty list finishes the activity. Selecting a page
 * updates `fileItem`, reports to the host through FileInteractionListener, and marks the shown
 * media fragment current while stopping the others.
 */
package com.meldalia.cloud.tej.board.inter

import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.client.frag.IntermediateFileFragment
import com.meldalia.cloud.tej.client.players.audio.JioAudioPlayer
import com.meldalia.cloud.tej.client.players.video.VideoPlayerPositions
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseMediaFragment
import unnamed.BoardInterMediateBinding
import com.meldalia.cloud.tej.client.frag.adapter.BottomListAdapter
import unnamed.FieldValidationHandler
import unnamed.BoardFilePagerAdapter
import unnamed.FragmentListPagerAdapter
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import unnamed.ListUtils
import unnamed.ResourceIds
import unnamed.ScreenMode

/**
 * Built by create() with no arguments, so callers set the arguments themselves; onActivityCreated
 * needs a BoardInterMediateActivity host with non-null boardFiles, otherwise it finishes the
 * activity.
 */
class BoardInterMediateFragment : BoardFileFagment() {

    /**
     * File on the current page; set from the arguments, swapped for the list's own instance by
     * FilterAndFindItemPosition, and replaced on every page selection and after removals.
     */
    var fileItem:JioBoardFile? = null
        private set
    /**
     * Filtered list that backs both the pager adapter and the bottom strip, so an index into it is
     * also a pager page index; it is rebuilt on each ADD and REMOVE event.
     */
    var items: java.util.ArrayList<JioBoardFile>? = null
        private set
    private var mFileInteractionListener: FileInteractionListener? = null
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mViewPagerAdapter: BoardFilePagerAdapter? = null
    /**
     * Start page from FilterAndFindItemPosition, or -1 when the starting file is not in `items`;
     * also used as the strip's first selection.
     */
    private var mViewPagerPosition = -1
    /**
     * Index of `fileItem` in the host's unfiltered boardFiles, so it can differ from
     * mViewPagerPosition when a filter is active.
     */
    var origPosition: Int? = 0
        private set
    private var mBottomListRecylceView: RecyclerView? = null
    private var mBottomListAdapter: BottomListAdapter? = null
    var state: ScreenMode? = null
    private var mProgress: ProgressDialog? = null
    private var mCurrentFilter: String? = null
    /**
     * Page index that triggers fetchRemainingFiles; set to size minus 30 once `items` holds 250 or
     * more, e.g. 300 files give 270.
     */
    private var mRefreshFileThreshold = -1
    private var mNeedRefreshFiles: Boolean = false
    /**
     * Count sent to updateUi; it stays -1 until a non-empty list is loaded, and onPageSelected
     * skips updateUi while it is -1.
     */
    private var mParentFolderChildCount: Int? = -1
    private var isPublicBoard: Boolean = false
    /**
     * Index of the file last targeted by a delete action; the REMOVE branch uses it to choose the
     * page to show after removal.
     */
    private var delPosition: Int = 0

    var binding: BoardInterMediateBinding? = null
    /**
     * Makes reset() do its work only once for this fragment.
     */
    private var isFirstPage = true
    /**
     * Consumer built by initBoardListObserver; it has to exist before addBoardFileObservable
     * subscribes it.
     */
    private var _boardFileListObservable: Consumer<ObservableRxList.RxList<JioBoardFile>>? = null
    /**
     * Previously selected page, or -1 for none; onPageSelected compares it with the new page to
     * tell a forward swipe from a backward one.
     */
    var prePosition = -1
    /**
     * Set after the first error dialog, so later ERROR events do not open another one.
     */
    private var mBordExitPopup: Boolean = false

    companion object {
        fun create(): BoardInterMediateFragment {
            return BoardInterMediateFragment()
        }
    }

    /**
     * Subscribes on the io scheduler but delivers on the main thread, so the consumer's pager and
     * view changes run on the UI thread. The disposable goes to registerDisposable; when the host
     * is not a BoardInterMediateActivity the chain yields null and nothing is subscribed.
     */
    private fun addBoardFileObservable() {
        val act = activity
        val registrationDisposable = (act as? BoardInterMediateActivity)?.boardFilesObservable?.observable?.subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe(_boardFileListObservable)
        this.registerDisposable(registrationDisposable)
    }

    /**
     * Re-resolves `fileItem` in the list, refreshes pager and strip, reports the current page and
     * size, and dismisses the dialog opened by onPageSelected. The flag is cleared last because
     * FilterAndFindItemPosition sets it again for lists of 250 or more.
     */
    private fun fetchRemainingFiles() {
        FilterAndFindItemPosition(fileItem)
        mViewPagerAdapter?.notifyDataSetChanged()
        refreshBottomList(items)
        val currentDisplayed = binding?.viewPager?.currentItem
        currentDisplayed?.let { current ->
            items?.size?.let {
                mFileInteractionListener?.updateUi(
                    current,
                    it
                )
            }
        }
        if (mProgress != null && mProgress!!.isShowing) {
            mProgress?.dismiss()
        }
        mNeedRefreshFiles = false
    }

    /**
     * Linear scan by key: entries with a null key are skipped, the first match wins, and -1 comes
     * back for a null or empty list or no match. Unlike FilterAndFindItemPosition, it leaves
     * `fileItem` unchanged.
     */
    private fun findPositionFromMediaID(mediaID: String?): Int {
        var pos = -1
        if (items == null || items!!.isEmpty()) {
            return pos
        }
        for (i in 0 until items!!.size!!) {
            if (items!![i].getKey() != null) {
                if (items!![i].getKey() == mediaID) {
                    pos = i
                    break
                }
            }
        }
        return pos
    }

    /**
     * Every list-changing branch re-reads the host's list and filters it with mCurrentFilter. When
     * the filtered result is empty, setFiles is skipped so the adapter keeps its old files, but
     * notifyDataSetChanged still runs.
     */
    private fun initBoardListObserver() {
        _boardFileListObservable= object : Consumer<ObservableRxList.RxList<JioBoardFile>> {
            override fun accept(event: ObservableRxList.RxList<JioBoardFile>?) {
                val ev = event?.changeType
                when (ev) {
                    // Additions only resize the count; `fileItem` and the current page stay as
                    // they were.
                    ObservableRxList.ChangeType.ADD, ObservableRxList.ChangeType.ADD_BULK -> {
                        val currentFilter: String? = mCurrentFilter
                        val rxlist = (activity as? BoardInterMediateActivity)?.boardFilesObservable?.list
                        items = Util.getFilteredFiles(currentFilter, rxlist) as? java.util.ArrayList<JioBoardFile>
                        val filesToShow = if(ListUtils.isNotEmpty(items)) items else null
                        if (filesToShow != null) {
                            mViewPagerAdapter?.setFiles(filesToShow)
                        }
                        mViewPagerAdapter?.notifyDataSetChanged()
                        refreshBottomList(items)
                        mParentFolderChildCount =
                            items?.size
                        val currentDisplayed1 = binding?.viewPager?.currentItem
                        currentDisplayed1?.let { current ->
                            mParentFolderChildCount?.let { mFileInteractionListener?.updateUi(current, it) }
                        }
                    }
                    ObservableRxList.ChangeType.REMOVE -> {
                        val currentFilter: String? = mCurrentFilter
                        val rxlist = (activity as? BoardInterMediateActivity)?.boardFilesObservable?.list
                        items = Util.getFilteredFiles(currentFilter, rxlist) as? java.util.ArrayList<JioBoardFile>
                        val filesToShow = if(ListUtils.isNotEmpty(items)) items else null
                        if (filesToShow != null) {
                            mViewPagerAdapter?.setFiles(filesToShow)
                        }
                        mViewPagerAdapter?.notifyDataSetChanged()
                        refreshBottomList(items)
                        // Finishing and returning here keeps the code below from indexing into an
                        // empty list.
                        if(items!=null && items!!.size == 0){
                            activity?.finish()
                            return
                        }
                        // Follows the file held in fileItem when it is still in the list.
                        val keptPosition = findPositionFromMediaID(fileItem?.getKey())
                        if (keptPosition != -1) delPosition = keptPosition
                        // Clamps to the last index, e.g. with 5 files and index 4 deleted the new
                        // list has 4, so delPosition 4 becomes 3 and the former second-to-last
                        // file is shown.
                        if(delPosition >= (items?.size ?: 0)){
                            items?.let { delPosition = it.size-1 }
                        }
                        fileItem = items?.get(delPosition)
                        // A single removal lowers the count by exactly one, e.g. 10 becomes 9,
                        // instead of re-reading the list size.
                        mParentFolderChildCount =
                            if (mParentFolderChildCount != null) mParentFolderChildCount!! - 1 else mParentFolderChildCount
                        val currentDisplayed1 = binding?.viewPager?.currentItem
                        currentDisplayed1?.let { current ->
                            mParentFolderChildCount?.let {mFileInteractionListener?.updateUi(current, it) }
                        }
                    }
                    ObservableRxList.ChangeType.REMOVE_BULK -> {
                        val currentFilter: String? = mCurrentFilter
                        val rxlist = (activity as? BoardInterMediateActivity)?.boardFilesObservable?.list
                        items = Util.getFilteredFiles(currentFilter, rxlist) as? java.util.ArrayList<JioBoardFile>
                        val filesToShow = if(ListUtils.isNotEmpty(items)) items else null
                        if (filesToShow != null) {
                            mViewPagerAdapter?.setFiles(filesToShow)
                        }
                        mViewPagerAdapter?.notifyDataSetChanged()
                        refreshBottomList(items)
                        if(items!=null && items!!.size == 0){
                            activity?.finish()
                            return
                        }
                        // A bulk removal always resets the pager to the first page, whatever was
                        // being viewed. Like the single REMOVE branch, this branch refreshes the
                        // bottom list.
                        binding?.viewPager?.setCurrentItem(0)
                        fileItem = items?.get(0)
                        // A bulk removal can drop several files, so the count is taken from the
                        // new list size rather than decremented.
                        mParentFolderChildCount =
                            items?.size
                        val currentDisplayed1 = binding?.viewPager?.currentItem
                        currentDisplayed1?.let { current ->
                            mParentFolderChildCount?.let {mFileInteractionListener?.updateUi(current, it) }
                        }
                    }
                    // A cleared list closes the screen without updating any state.
                    ObservableRxList.ChangeType.CLEAR -> {
                        activity?.finish()
                    }
                    ObservableRxList.ChangeType.ERROR -> {
                        val s = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(
                            (event?.error as? JioTejException)?.code.toString(),
                            activity,
                            view
                        )
                        // The dialog is shown only for a non-empty message, and at most once
                        // because of mBordExitPopup.
                        if (!TextUtils.isEmpty(s) && !mBordExitPopup) {
                            mBordExitPopup = true
                            com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(activity, s, false)
                        }
                    }
                    else -> {

                    }
                }
            }

        }
    }

    /**
     * The strip is visible only for more than one file. Tapping a thumbnail jumps the pager
     * without animation, and the pager's listener then moves the strip selection. The first
     * selection and scroll use mViewPagerPosition, which is -1 when the start file was not found.
     */
    private fun initBottomRecyclerView() {

        if (items != null && items!!.size > 1) {
            mBottomListRecylceView?.visibility = View.VISIBLE
        } else {
            mBottomListRecylceView?.visibility = View.GONE
        }
        val llManager =
            WrapContentLinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        mBottomListRecylceView?.layoutManager = llManager

        if (items != null) {
            mBottomListAdapter =
                BottomListAdapter(
                    items!!,
                    object : IntermediateFileFragment.BottomItemClickListener {
                        override fun onItemClick(position: Int) {
                            binding?.viewPager?.setCurrentItem(position, false)
                        }
                    },
                    true
                )
            mBottomListRecylceView?.adapter = mBottomListAdapter
            val curPos =
                mViewPagerPosition
            if (mBottomListRecylceView?.adapter is BottomListAdapter)
                (mBottomListRecylceView?.adapter as BottomListAdapter).setSelectedPosition(curPos)
            mBottomListRecylceView?.scrollToPosition(curPos)
        }
    }

    /**
     * The adapter is given the handler that page fragments call back into. The page-change
     * listener is added before setCurrentItem, so moving to a start page other than 0 fires
     * onPageSelected. Page 0 is already current and fires nothing, which is why onActivityCreated
     * calls the listener itself for it.
     */
    private fun initViewPager() {
        mViewPagerAdapter =
            BoardFilePagerAdapter(fragmentManager)
        val mediaMessageHandler: FieldValidationHandler = object : FieldValidationHandler {
            // Starts as FULLSCREEN; isValid flips it between FULLSCREEN and NORMAL.
            private var screenMode: ScreenMode = ScreenMode.FULLSCREEN

            // Advances to the page after the given media: with 5 files, a match at index 2 goes to
            // page 3, and a match at the last index 4 goes through scrollToPosition(-1) to page 0.
            // Resetting prePosition keeps the next onPageSelected from treating this move as a
            // swipe.
            override fun setMessage(mediaID: String?) {
                val position = findPositionFromMediaID(mediaID)
                prePosition = -1
                val totalItems = (items?.size ?: 0) - 1
                if (items != null) {
                    if (position != -1 && position < totalItems) {
                        scrollToPosition(position)
                    } else if (position == (items?.size ?: 0) - 1) {
                        scrollToPosition(-1)
                    }
                }
            }
            /**
             * On the first page only, marks the current fragment as current and starts its sponsored autoplay.
             */
            override fun reset() {
                if (isFirstPage) {
                    isFirstPage = false
                    val fragments : ArrayList<Fragment?>? = (mViewPagerAdapter as? FragmentListPagerAdapter)?.fragments
                    if(fragments!=null && fragments.size > 0) {
                        // Starts one page before the current one, clamped to 0, and the loop stops
                        // at the first empty fragment slot.
                        val startIndex: Int? = if (binding != null && binding!!.viewPager!=null &&binding!!.viewPager.currentItem - 1 < 0) 0 else binding?.viewPager?.currentItem?.minus(1)

                        if(startIndex!=null) {
                            for (i in startIndex!!..(fragments!!.size - 1)) {
                                if (fragments[i] == null) break
                                val frag = fragments[i]
                                if (i == binding?.viewPager?.currentItem) {
                                    (frag as BaseMediaFragment?)?.setCurrent(true)
                                    (frag as BaseMediaFragment?)?.autoPlaySponsored(
                                        Util.convertBoardFileToIFile(
                                            fileItem
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }


            // Posts a played analytics event tagged "Board" only when playback happened.
            override fun update(isPlayed: Boolean, mPlayedFrom: String?) {
                if (isPlayed) {
                    JioAnalyticUtil.postPlayedEvent(context, "Board", mPlayedFrom)
                }
            }

            fun setPlayerState(value: ScreenMode) {
                screenMode = value
            }

            override fun getValidationResult(): ScreenMode {
                return screenMode
            }

            // Closes the host's drawer when it is open; otherwise toggles the screen mode and
            // reports the new mode to the host. It returns false on every path.
            override fun isValid(): Boolean {
                if (mFileInteractionListener != null) {
                    if (mFileInteractionListener?.isDrawerOpen()!!) {
                        mFileInteractionListener?.closeDrawer()
                    } else {
                        if (getValidationResult() === ScreenMode.FULLSCREEN) {
                            setPlayerState(ScreenMode.NORMAL)
                        } else {
                            setPlayerState(ScreenMode.FULLSCREEN)
                        }
                        mFileInteractionListener?.onPlayerStateChange(getValidationResult())
                    }
                }
                return false
            }
        }

        if (items != null) mViewPagerAdapter?.setFiles(items!!)
        mViewPagerAdapter?.setListener(mediaMessageHandler)
        // Keeps two pages on each side of the current one alive, so neighbouring fragments exist
        // for the current/stop loops in reset and onPageSelected.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.viewPager?.adapter = mViewPagerAdapter
        if (mPageChangeListener != null) {
            binding?.viewPager?.addOnPageChangeListener(mPageChangeListener!!)
        }
        binding?.viewPager?.setCurrentItem(mViewPagerPosition, true)
        val currentApp = App.getAppInstance()


        // Unless the app runs as the Android Go variant, postpones the activity's enter transition
        // 500 ms later; any exception, such as requireActivity on a detached fragment, is ignored.
        if (currentApp == null || !currentApp.isAndroidGoVersion) {
            Handler().postDelayed({
                try {
                    if (binding?.viewPager != null)
                        ActivityCompat.postponeEnterTransition(requireActivity())
                } catch (e: Exception) {
                }
            }, 500)
        }
    }

    /**
     * On Android Go the strip is always hidden. Otherwise it acts only once initBottomRecyclerView
     * has set an adapter and `files` is non-null: it passes the new list and shows the strip only
     * if more than one item remains.
     */
    private fun refreshBottomList(files: List<JioBoardFile>?) {
        val currentApp = App.getAppInstance()
        if (currentApp != null && currentApp.isAndroidGoVersion) {
            mBottomListRecylceView?.visibility = View.GONE
            return
        }
        if (mBottomListRecylceView?.adapter != null && files != null) {
            if (mBottomListRecylceView?.adapter is BottomListAdapter)
            (mBottomListRecylceView?.adapter as BottomListAdapter).setBottomList(files)
            if (mBottomListRecylceView?.adapter != null && mBottomListRecylceView?.adapter?.itemCount!! > 1) {
                mBottomListRecylceView?.visibility = View.VISIBLE
                mBottomListRecylceView?.adapter?.notifyDataSetChanged()
            } else {
                mBottomListRecylceView?.visibility = View.GONE
            }
        }
    }

    /**
     * Moves to the page after the given one, so -1 lands on page 0. The page-change listener is
     * called directly only when the pager already sits on that index.
     */
    private fun scrollToPosition(position: Int) {
        // Runs on the UI thread. ViewPager fires onPageSelected only when the page actually
        // changes, which is why the listener is called directly when the pager is already there.
        requireActivity().runOnUiThread {
            val alreadyThere = binding?.viewPager?.currentItem == position + 1
            binding?.viewPager?.setCurrentItem(position + 1, false)
            if (alreadyThere) mPageChangeListener?.onPageSelected(position + 1)
        }
    }

    /**
     * Spinner dialog that cannot be cancelled; fetchRemainingFiles dismisses it.
     */
    private fun showProgressDialog() {
        mProgress = ProgressDialog(activity)
        mProgress?.setMessage("Please wait..")
        mProgress?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgress?.isIndeterminate = true
        mProgress?.setCancelable(false)
        mProgress?.show()
    }

    /**
     * For 250 or more files it arms the refresh at size minus 30, e.g. 260 gives 230. It then
     * scans by key, replaces `fileItem` with the matching list entry, and returns its index or -1.
     */
    fun FilterAndFindItemPosition(iFile: JioBoardFile?): Int {
        if (items != null && items!!.size >= 250) {
            mNeedRefreshFiles = true
            mRefreshFileThreshold = (items?.size?.minus(30)!!)
        }
        if (items == null || items!!.isEmpty()) {
            if (fileItem != null) {
                items?.add(fileItem!!)
                return 0
            }
            return -1
        }
        for (i in 0 until items!!.size!!) {
            if (items!![i].getKey() != null) {
                if (items!![i].getKey() == iFile?.getKey()) {
                    fileItem = items!![i]
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Drops the references held for the pager and listener, cancels notification id 1209, and
     * releases the VideoPlayerPositions instance; onDestroy calls it before the superclass.
     */
    fun cleanUpResources() {
        fileItem = null
        items = null
        mFileInteractionListener = null
        mPageChangeListener = null
        mViewPagerAdapter = null
        mProgress = null
        val mNotifyManager =
            App.getContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        mNotifyManager?.cancel(1209)
        App.getContext()
            ?.let { VideoPlayerPositions.getInstance(it) }
            ?.release()
    }

    /**
     * Sends the multi-select delete through onBoardItemActionClicked with the delete button view,
     * so delPosition is recorded for the REMOVE event that follows.
     */
    override fun deleteFromMultiSelect() {
        super.deleteFromMultiSelect()
        if (activity != null) {
            fileItem?.let {
                onBoardItemActionClicked(
                    requireActivity().findViewById(ResourceIds.btn_delete),
                    it
                )
            }
        }
    }

    /**
     * Index in the host's unfiltered list, or null when the host is not a
     * BoardInterMediateActivity.
     */
    val currPosition: Int?
        get() = (activity as? BoardInterMediateActivity)?.boardFiles?.indexOf(fileItem)

    val currentFragment: BaseMediaFragment?
        get() = if (mViewPagerAdapter != null) mViewPagerAdapter?.currentFragment else null

    /**
     * The order of steps matters here: `items` must exist before the start page is searched, the
     * pager needs a non-empty list, and the consumer is built before it is subscribed. The whole
     * body sits in a try with an empty catch, so a failure partway through silently skips the
     * remaining steps.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if ((activity as? BoardInterMediateActivity)?.boardFiles == null) {
            requireActivity().finish()
            return
        }
        val bundle = arguments
        try {
            if (bundle != null) {
                if (bundle.containsKey("JIOSYSTEM_FILE_OBJ")) {
                    fileItem = bundle.getParcelable<JioBoardFile>("JIOSYSTEM_FILE_OBJ")
                }
                if (bundle.containsKey(IntentExtras.ISBOARD_FILE_PUBLIC)) {
                    isPublicBoard = bundle.getBoolean(IntentExtras.ISBOARD_FILE_PUBLIC)
                }
                if (bundle!!.containsKey("JIOSYSTEM_BOARD_FILTER_TYPE")) {
                    mCurrentFilter = bundle?.getString("JIOSYSTEM_BOARD_FILTER_TYPE")
                }
            }
            // Public boards use the host's list as is (null if it is not an ArrayList); other
            // boards get a filtered copy.
            if(isPublicBoard)
            {
                items = (activity as? BoardInterMediateActivity)?.boardFiles as? java.util.ArrayList<JioBoardFile>
            }
            else {
                items = Util.getFilteredFiles(
                    mCurrentFilter,
                    (activity as? BoardInterMediateActivity)?.boardFiles?.toMutableList()
                ) as? java.util.ArrayList<JioBoardFile>
            }
            setBaseBoard((activity as? BoardInterMediateActivity)?.board)

            mPageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    fileItem = items?.get(position)
                    JioAnalyticUtil.logFileViewedEvent(
                        App.getContext(),
                        fileItem?.mimeType,
                        fileItem?.mimeSubType,
                        BaseActivity.mScreenLocation
                    )
                    mFileInteractionListener?.onFileChange(fileItem)
                    // Calls updateUi unless the count is still -1; a null count is skipped by the
                    // let.
                    if (mParentFolderChildCount == null || mParentFolderChildCount != -1)
                        mParentFolderChildCount?.let {
                            mFileInteractionListener?.updateUi(
                                position,
                                it
                            )
                        }

                    val adapter: PagerAdapter? = binding?.viewPager?.adapter
                    if (adapter != null) {
                        val fragments : ArrayList<Fragment?>? = (adapter as? FragmentListPagerAdapter)?.fragments
                        if(fragments!=null && fragments.size > 0) {
                            // Same range as in reset(): from one page before the current one,
                            // clamped at 0, up to the last fragment slot.
                            val startIndex: Int?
                            if (binding != null && binding!!.viewPager != null && binding?.viewPager?.currentItem?.minus(
                                    1
                                )!! < 0
                            ) startIndex = 0 else startIndex = binding?.viewPager?.currentItem?.minus(1)

                            if(startIndex!=null) {
                                for (i in startIndex!!..(fragments!!.size - 1)) {
                                    if (fragments[i] == null) break
                                    val frag = fragments[i]
                                    if (i == binding?.viewPager?.currentItem) {
                                        (frag as? BaseMediaFragment)?.setCurrent(true)
                                        // Only audio players are told the swipe direction: a
                                        // higher page than prePosition means next, a lower one
                                        // means previous, and no call is made when there is no
                                        // previous page.
                                        if (frag is JioAudioPlayer) {
                                            if (prePosition != -1 && prePosition != position) {
                                                if (prePosition < position) (frag as? BaseMediaFragment)?.onNextSwiped(
                                                    Util.convertBoardFileToIFile(fileItem)
                                                )
                                                if (prePosition > position) (frag as? BaseMediaFragment)?.onPreviousSwiped(
                                                    Util.convertBoardFileToIFile(
                                                        fileItem
                                                    )
                                                )
                                            }
                                        }
                                    } else {
                                        (frag as BaseMediaFragment?)?.setCurrent(false)
                                        (frag as BaseMediaFragment?)?.stop()
                                    }
                                }
                            }
                        }
                    }
                    prePosition = position

                    // Runs the refresh only when the user lands exactly on the threshold page.
                    if (mNeedRefreshFiles) {
                        if (position == mRefreshFileThreshold) {
                            showProgressDialog()
                            fetchRemainingFiles()
                        }
                    }
                    // Keeps the strip's highlight and scroll in step with the pager, except on
                    // Android Go, where the strip is not used.
                    if (mBottomListRecylceView != null && mBottomListRecylceView?.adapter != null) {
                        val currentApp = App.getAppInstance()
                        if (currentApp == null || !currentApp.isAndroidGoVersion) {
                            if (mBottomListRecylceView?.adapter is BottomListAdapter)
                            (mBottomListRecylceView?.adapter as BottomListAdapter).setSelectedPosition(
                                position
                            )
                            mBottomListRecylceView?.scrollToPosition(position)
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            }

            // Besides returning the index, this call replaces `fileItem` with the list's instance
            // and may arm the large-list refresh.
            mViewPagerPosition =
                FilterAndFindItemPosition(fileItem)
            origPosition =
                (activity as? BoardInterMediateActivity)?.boardFiles?.indexOf(
                    fileItem
                )

            if (items != null && items!!.size > 0) {
                mParentFolderChildCount =
                    items?.size
                mParentFolderChildCount?.let {
                    mFileInteractionListener?.updateUi(
                        mViewPagerPosition,
                        it
                    )
                }
            }
            if (items != null && items!!.size > 0) {
                initViewPager()
                // The pager is already on page 0 and fires no selection, so the listener is called
                // here to set `fileItem` and mark the first fragment current.
                if (mViewPagerPosition == 0) {
                    mPageChangeListener?.onPageSelected(0)
                }
                val currentApp = App.getAppInstance()
                if (currentApp == null || !currentApp.isAndroidGoVersion) {
                    initBottomRecyclerView()
                }
            }
            // The subscription starts after the pager is set up, since its events call into the
            // adapter and the pager.
            initBoardListObserver()
            addBoardFileObservable()
        } catch (e: Exception) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements FileInteractionListener; otherwise
        // every host callback is skipped.
        if (context is FileInteractionListener) {
            mFileInteractionListener = context
        }
    }

    /**
     * For a delete action it stores the index of `file` by key; the return exits the whole method
     * at the first match, and delPosition stays -1 when nothing matches.
     */
    override fun onBoardItemActionClicked(view: View?, file: JioBoardFile?) {
        super.onBoardItemActionClicked(view, file)
        if (view != null && view.id == ResourceIds.action_delete || view?.id == ResourceIds.btn_delete) {
            delPosition = -1
            items?.forEachIndexed { index, game ->
                if (file?.getKey() == game.getKey()) {
                    delPosition = index
                    return
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BoardInterMediateBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroy() {
        cleanUpResources()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A screen with no files closes when resumed, including when onActivityCreated stopped before
     * `items` was set.
     */
    override fun onResume() {
        super.onResume()
        if(items==null || items!!.size==0){
            requireActivity().finish()
        }
    }

    override fun onStop() {
        // Sets the SDK file helper's flag before the superclass handles onStop.
        SdkWrapper.getInstance()?.fileHelper?.setFlag(true);
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up the strip through the root view, so it is searched in the whole window's view
        // tree, not only in this fragment's layout.
        mBottomListRecylceView =
            view?.rootView?.findViewById<View>(ResourceIds.bottomList) as RecyclerView?
    }

    override fun setToolbarTitle() {
    }

    /**
     * Host callbacks: the file shown on the current page, screen-mode changes, and the drawer
     * state, plus updateUi, which gets the page index and file count.
     */
    interface FileInteractionListener {

        fun onFileChange(fileObject: JioBoardFile?)

        fun onPlayerStateChange(state: ScreenMode?)


        fun updateUi(
            currentFragmentPositionInViewpager: Int,
            parentFolderFileCount: Int
        )

        fun isDrawerOpen(): Boolean

        fun closeDrawer()
    }
}
