/*
 * Shows a swipeable pager of files around one chosen file, with a horizontal strip below it that
 * stays in step, and handles moving the current file to another folder with a View/Undo snackbar.
 * onViewCreated reads the entry flags, may load the shared file list, strips folders and finds the
 * start index, then reports the item count to the host and builds the pager and the strip. Each
 * page selection updates fileItem, tells the host, marks the current media page, stops the others
 * and moves the strip's highlight. mFiles is the list handed to both adapters, and the host hears
 * about position and count changes through FileInteractionListener. onAttach must run before setup
 * so callbacks reach the host, and onDestroy unregisters the helper hook before cleanUpResources
 * drops it.
 */
package com.meldalia.cloud.tej.client.frag

import com.google.android.material.snackbar.Snackbar
import unnamed.StringRepository
import android.app.Activity
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewpager.widget.ViewPager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.FileMoveActivity
import com.meldalia.cloud.tej.client.frag.holder.BottomListHolder
import com.meldalia.cloud.tej.client.players.video.VideoPlayerPositions
import com.meldalia.cloud.tej.client.ui.FileOptionsMenu
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.client.viewmodel.FileIntermediateVM
import com.meldalia.cloud.tej.client.viewmodel.ObservableFilesRxList
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.FolderEntry
import io.reactivex.functions.Consumer
import unnamed.ServiceLocator
import unnamed.FilePagerAdapter
import unnamed.FieldValidationHandler
import unnamed.ScreenMode
import unnamed.ResourceIds
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.BaseMediaFragment
import unnamed.FragmentListPagerAdapter
import com.meldalia.cloud.tej.client.frag.adapter.BottomListAdapter
import unnamed.DeletedFilesInfo
import unnamed.FragmentIntermediateFileBinding
import unnamed.SdkModule

/**
 * The host activity receives position, count, file and screen-mode updates only if it implements
 * FileInteractionListener; otherwise a DummyListener absorbs them.
 */
class IntermediateFileFragment : BaseFragment() {

    /**
     * Entry flags are read once from the arguments in onViewCreated. Together they decide the
     * analytics screen location, the played-event filter and whether the item count comes from the
     * database or from the in-memory list.
     */
    private var isFromSearchJourney: Boolean = false
    private var isFromAudioPlayer: Boolean = false
    private var isFromDeeplink: Boolean = false
    /**
     * Stored only through setState/getState; nothing in this class reads it.
     */
    @JvmField var state: ScreenMode? = null
    /**
     * Set in onAttach and nulled in cleanUpResources, so every call on it goes through a safe
     * call.
     */
    private var mFileInteractionListener: FileInteractionListener? = null
    /**
     * The file on screen. It starts as the argument file, is swapped for the matching list
     * instance by FilterAndFindItemPosition, and is replaced on each page selection.
     */
    @JvmField var fileItem: IFile? = null
    private var filesList: List<JioFile>? = null
    /**
     * Looked up from the root view of the hierarchy in onViewCreated, not from this fragment's
     * inflated binding; onDestroy detaches and nulls it.
     */
    private var mBottomListRecyclerView: RecyclerView? = null
    private var binding: FragmentIntermediateFileBinding? = null
    private var mViewPagerAdapter: FilePagerAdapter? = null
    private var mFilesInterVM: FileIntermediateVM? = null
    /**
     * Strings for the file module, looked up by key such as something_went_wrong, view and undo.
     */
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * The position of [fileItem] in the filtered list when the view pager is first created.
     */
    private var mViewPagerPosition: Int = -1
    /**
     * Index of fileItem in mFiles right after filtering in onViewCreated: 0 if mFiles is null, -1
     * if the file is absent.
     */
    @JvmField var origPosition: Int = 0
    /**
     * Files shown by the view pager; folders are filtered out.
     */
    private var mFiles: MutableList<IFile>? = ArrayList()
    /**
     * Created in onViewCreated and attached in initViewPager; onDestroy removes it from the pager
     * before the binding is cleared.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
        set(value) {
            field = value
        }
    private var isFromRecentFiles: Boolean = false

    private var isFromRecentlyAccessedFile: Boolean = false

    private var isFromSharedFile: Boolean = false

    /**
     * Page index that onPageSelected compares, together with mNeedRefreshFiles, to decide when to
     * call fetchRemainingFiles.
     */
    private val mRefreshFileThreshold = -1
    private var _filesObserver: Consumer<ObservableFilesRxList.ChangeEvent<JioFile>>? = null
    /**
     * -1 means the count is not yet known; onPageSelected reports a count only once this has been
     * set.
     */
    private var mParentFolderChildCount: Int = -1
    /**
     * Number of UploadFile entries, recounted on every filter pass and added to
     * mParentFolderChildCount in the counts sent to the host.
     */
    private var mUploadFileCount: Int = 0
    private var mProgress: ProgressDialog? = null
    /**
     * Both come from the FileMoveActivity result; the snackbar's View action uses the target id,
     * and the Undo action uses the id and the new-folder list.
     */
    private var mTargetMoveFolderId: String? = null
    private var mNewFolderListForUndo: ArrayList<IFile>? = null
    /**
     * Set to true when deleteFiles starts a deletion from this screen.
     */
    private val isDeletedFromUI = AtomicBoolean(false)
    /**
     * Fallback listener used by onAttach when the host does not implement the interface.
     */
    private var mDummyListener: FileInteractionListener? = DummyListener()

    /**
     * Only the shared-file view replaces mFiles, using the helper's shared list with null entries
     * dropped; every other entry path keeps mFiles as it is.
     */
    private fun bindVMWithRepo() {
        if (isFromSharedFile) {
            mFiles = SdkWrapper.instance?.fileHelper?.sharedFileList?.filterNotNull()?.toMutableList()
        }
    }

    /**
     * Deep-link entries always report 1. Otherwise it is the index of fileItem in mFiles, or -1
     * when the file is missing or mFiles has been cleared.
     */
    val currPosition: Int
        get() = if (isFromDeeplink) 1 else mFiles?.indexOf(fileItem) ?: -1

    /**
     * Filters the list again and re-finds fileItem, then refreshes the pager, the strip and the
     * host count. It dismisses the dialog that onPageSelected opened and clears mNeedRefreshFiles
     * so the fetch is not repeated.
     */
    private fun fetchRemainingFiles() {
        FilterAndFindItemPosition(fileItem)
        mViewPagerAdapter?.notifyDataSetChanged()
        refreshBottomList()
        mFileInteractionListener?.updateUi(binding?.viewPager?.currentItem ?: 0, mFiles?.size ?: 0)
        if (mProgress != null && mProgress?.isShowing!!) {
            mProgress?.dismiss()
        }
        mNeedRefreshFiles = false
    }

    /**
     * The pager adapter's primary page, or null before initViewPager or after onDestroy.
     */
    fun getCurrentFragment(): BaseMediaFragment? {
        return mViewPagerAdapter?.primaryFragment
    }

    /**
     * Shows the exception's display text when it is a JioTejException with non-empty text, and the
     * generic something_went_wrong message in every other case, including an empty display error.
     */
    private fun getOnError(): Consumer<Throwable> {
        return Consumer { throwable ->
            if (throwable is JioTejException) {
                val error = throwable.displayError
                if (!TextUtils.isEmpty(error))
                    Util.showCustomSnackBar(activity, error, Snackbar.LENGTH_SHORT)
                else
                    Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
            } else
                Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * The activity is used as the listener only if it implements FileInteractionListener;
     * otherwise the no-op fallback keeps every later callback harmless.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mFileInteractionListener = if (activity is FileInteractionListener) {
            activity
        } else {
            mDummyListener
        }
    }
    companion object {
        /**
         * Request code that onActivityResult matches to recognise the FileMoveActivity result.
         */
        private const val MOVE_FILE_TO_OTHER_FOLDER_CODE: Int = 201

        fun newInstance(): IntermediateFileFragment {
            return IntermediateFileFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding holds the view pager. onDestroy nulls it, so every later access is
        // null-safe.
        binding = FragmentIntermediateFileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        // The hook is unregistered first so helper callbacks stop arriving during teardown;
        // cleanUpResources later nulls it, so this call must come before that one.
        SdkWrapper.instance?.fileHelper?.removeHook(hook)
        if (mBottomListRecyclerView != null) {
            // View holders are looked up from the current children, so this must run while the
            // adapter and layout manager are still attached.
            removeChildren()
            mBottomListRecyclerView?.setLayoutManager(null)
            mBottomListRecyclerView?.setAdapter(null)
            mBottomListRecyclerView = null
        }

        if (binding?.viewPager != null) {
            // The pager adapter is released and the page listener removed before the binding
            // reference is dropped, since both need the binding.
            binding?.viewPager?.setAdapter(null)
            mPageChangeListener?.let {
                binding?.viewPager?.removeOnPageChangeListener(it)
            }
            binding = null
        }
        // Breaks the adapter's reference back to the player listener created in initViewPager.
        mViewPagerAdapter?.listener = null
        cleanUpResources()
        super.onDestroy()
    }

    /**
     * Drops the references the fragment holds and dismisses any open progress dialog. It also
     * cancels the notification with a fixed id and clears the stored video player positions.
     */
    override fun cleanUpResources() {
        fileItem = null
        mFiles = null
        mFileInteractionListener = null
        mPageChangeListener = null
        mTargetMoveFolderId = null
        mNewFolderListForUndo = null
        mViewPagerAdapter = null
        hook = null
        mDummyListener = null
        if (mProgress != null) {
            mProgress?.dismiss()
            mProgress = null
        }
        val notificationManager = App.appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(1209)
        App.appContext?.let {
            VideoPlayerPositions.getInstance(it)?.clear()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        // Raises the file helper's flag every time the fragment stops, before the superclass call.
        SdkWrapper.instance?.fileHelper?.setFlag(true)
        super.onStop()
    }

    /**
     * The recent checks come first: recently accessed plus recent gives HomeRecent, and recent
     * alone gives Home. Deep link gives MyJio, and every other case, including search and shared
     * views, gives MyFiles.
     */
    private fun getScreenLocation(): DriveConstants.ScreenLocation {
        return if (isFromRecentlyAccessedFile && isFromRecentFiles) {
            DriveConstants.ScreenLocation.HomeRecent
        } else if (isFromRecentFiles) {
            DriveConstants.ScreenLocation.Home
        } else if (isFromDeeplink) {
            DriveConstants.ScreenLocation.MyJio
        } else {
            DriveConstants.ScreenLocation.MyFiles
        }
    }

    private fun getTotalCountFromDb() {
        // Asks the SDK for the non-folder child count of the helper's current folder under its
        // current filter and sort. On fault the host gets the in-memory list size instead.
        JioDriveAPI.getFoldersNonFolderChildrenCount(activity,
                SdkWrapper.instance?.fileHelper?.currentFolderKey,
                SdkWrapper.instance?.fileHelper?.currentFilterType, SdkWrapper.instance?.fileHelper?.getCurrentSort(),
                object : JioFile.OnStatusListener {
                    override fun onFault(jioTejException: JioTejException?) {
                        mFileInteractionListener?.updateUi(mViewPagerPosition, mFiles?.size ?: 0)
                    }

                    override fun onStatus(s: String?, i: Int) {
                        // The count is stored so later page selections can report it. For example,
                        // 40 children and 2 pending uploads make updateUi(position, 42).
                        mParentFolderChildCount = i
                        // The callback may arrive after the fragment has detached or been cleaned
                        // up, so the host is told only while both the activity and the listener
                        // still exist.
                        if (activity != null && mFileInteractionListener != null) {
                            mFileInteractionListener?.updateUi(mViewPagerPosition, mParentFolderChildCount + mUploadFileCount)
                        }
                    }
                })
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        mBottomListRecyclerView = view.rootView.findViewById(ResourceIds.bottomList)
        // The hook is registered before any list work so download callbacks can refresh the
        // context menu while this screen is open.
        SdkWrapper.instance?.fileHelper?.setHook(hook)
        val args = arguments
        // Any exception during setup is caught and dropped, and the setup steps after the throwing
        // line do not run.
        try {
            // Every flag is read only when the file object key is present; otherwise all flags
            // stay false and fileItem stays null.
            if (args != null && args.containsKey("JIOSYSTEM_FILE_OBJ")) {
                fileItem = args.getParcelable<Parcelable>("JIOSYSTEM_FILE_OBJ") as IFile?
                isFromSearchJourney = args.getBoolean("is_from_search")
                isFromAudioPlayer = args.getBoolean("IS_FROM_AUDIOPLAYER")
                isFromRecentFiles = args.getBoolean("is_from_recent_files")
                isFromDeeplink = args.getBoolean("is_from_deeplink")
                isFromSharedFile = args.getBoolean("IS_SHARED_FILE_VIEW")
                isFromRecentlyAccessedFile = args.getBoolean("IS_FROM_RECENTLY_ACCESSED_FILES")
            }
            mPageChangeListener = object : ViewPager.OnPageChangeListener {
                // Shadows the fragment's currPosition property and records only the last position
                // this listener saw.
                private var currPosition = 0

                override fun onPageScrollStateChanged(state: Int) {
                    Log.d("View Pager", "View Pager Scrolled to poition $state")
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    Log.d("View Pager", "View Pager Scrolled to poition $position")
                }

                override fun onPageSelected(position: Int) {
                    // The pager position indexes mFiles directly, because mFiles is the list given
                    // to the pager adapter.
                    fileItem = mFiles?.get(position)

                    // Only non-upload files whose shared code is non-null and empty are recorded
                    // as recent, so shared files and pending uploads are skipped.
                    if (fileItem !is UploadFile &&  fileItem?.sharedCode != null && fileItem?.sharedCode?.length == 0)
                        SdkWrapper.instance?.fileHelper?.insertDataForRecentFile(fileItem as IFile)
                    JioAnalyticUtil.logFileViewedEvent(App.appContext,fileItem?.mimeType,fileItem?.mimeSubType,getScreenLocation())
                    if (fileItem != null) {
                        mFileInteractionListener?.onFileChange(fileItem as IFile)
                    }
                    // Counts are sent only after mParentFolderChildCount has been set, either from
                    // the database or from the list size.
                    if (mParentFolderChildCount != -1) {
                        mFileInteractionListener?.updateUi(position, mParentFolderChildCount + mUploadFileCount)
                    }
                    if (binding?.viewPager?.adapter != null) {
                        val adapter = binding?.viewPager?.adapter as? FragmentListPagerAdapter
                        val fragments = adapter?.fragments
                        if (fragments != null && fragments.size > 0) {
                            // The scan starts one page before the current item, clamped to 0:
                            // current item 3 starts at 2, and current item 0 starts at 0. Pages
                            // before that start are left untouched.
                            val from = if ((binding?.viewPager?.currentItem ?: -1) - 1 < 0) {
                                0
                            } else {
                                (binding?.viewPager?.currentItem ?: -1) - 1
                            }
                            // The current page is marked current, while every other scanned page
                            // is marked not current and stopped. A null slot ends the scan.
                            for (i in from until fragments.size) {
                                if ( null != fragments.get(i)) {
                                    if (binding?.viewPager != null && i == binding?.viewPager?.currentItem) {
                                        val fragment = fragments.get(i)
                                        (fragment as BaseMediaFragment).setCurrent(true)
                                    } else {
                                        val fragment = fragments.get(i)
                                        (fragment as BaseMediaFragment).setCurrent(false)
                                        fragment.stop()
                                    }
                                } else{
                                    break
                                }
                            }
                        }
                    }
                    currPosition = position
                    // Shows a blocking spinner and then pulls the list again when refresh is
                    // pending and this page equals the threshold.
                    if (mNeedRefreshFiles && position == mRefreshFileThreshold) {
                        showProgressDialog()
                        fetchRemainingFiles()
                    }
                    if (mBottomListRecyclerView?.adapter != null) {
                        // The strip's highlight and scroll follow the pager only when the app
                        // instance is missing or is not a Go build.
                        if (App.appInstance == null || !App.appInstance?.isAndroidGoVersion!!) {
                            (mBottomListRecyclerView?.adapter as? BottomListAdapter)?.setSelectedPosition(position)
                            mBottomListRecyclerView?.scrollToPosition(position)
                        }
                    }
                }
            }

            // The shared list must be loaded before filtering, because filtering rebuilds whatever
            // mFiles holds.
            bindVMWithRepo()
            mViewPagerPosition = FilterAndFindItemPosition(fileItem)
            origPosition = mFiles?.indexOf(fileItem) ?: 0
            val sharedCode = fileItem?.sharedCode
            // The database count is used only for a plain folder browse: not search, audio player,
            // recent or deep link, with a file whose shared code is non-null and empty. Otherwise
            // the list size stands in; 5 entries including 1 upload report 5 + 1 = 6.
            if (!(isFromSearchJourney || isFromAudioPlayer || isFromRecentFiles || isFromDeeplink)
                    && null != fileItem && sharedCode != null && sharedCode.length == 0) {
                getTotalCountFromDb()
            } else {
                if (mFiles != null && mFiles!!.size > 0) {
                    mParentFolderChildCount = mFiles?.size ?: 0
                    mFileInteractionListener?.updateUi(mViewPagerPosition,
                            mParentFolderChildCount + mUploadFileCount)
                }
            }
            if (mFiles?.isNotEmpty() == true) {
                initViewPager()
                // Setting the pager's current item to 0, which it already shows, does not fire
                // onPageSelected, so the listener is called by hand to run the first-page work.
                if (mViewPagerPosition == 0)
                    mPageChangeListener?.onPageSelected(0)
                // This class's isAndroidGoVersion always returns false, so the strip is always
                // built here.
                if (!isAndroidGoVersion)
                    initBottomRecyclerView()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * In the search journey, the current file's id is first passed to the view model as the search
     * query; then the ids are forwarded with a false flag.
     */
    fun deleteFiles(itemIdsList: List<String>?) {
        isDeletedFromUI.set(true)
        if (isFromSearchJourney) {
            mFilesInterVM?.onSearchQuery(fileItem?.id)
        }
        mFilesInterVM?.onFilesSelected(itemIdsList, false)
    }

    interface FileInteractionListener {
        /**
         * Receives the pager position and the total item count to show.
         */
        fun updateUi(item_postion: Int, filesCount: Int)
        fun onFileChange(currentFile: IFile)
        fun onPlayerStateChange(currentState: ScreenMode)
        fun isDrawerOpen(): Boolean
        fun closeDrawer()
    }

    private fun initViewPager() {
        // Built with the fragment's fragmentManager; it receives mFiles and the player listener
        // below before it is attached to the pager.
        mViewPagerAdapter = FilePagerAdapter(fragmentManager)
        // The validation-handler interface serves as the player callback: getValidationResult
        // reports the screen mode, update logs played events, and isValid toggles full screen on a
        // tap.
        val playerListener = object : FieldValidationHandler {
            var currentMode: ScreenMode? = null
            override fun getValidationResult(): ScreenMode? {
                return currentMode
            }

            override fun setMessage(message: String?) {
            }

            override fun reset() {
            }

            override fun update(played: Boolean, label: String?) {
                if (played) {
                    // The played-event filter is Shared_Link for the shared view, Home for recent
                    // files, and otherwise the helper's current filter.
                    val filter = if (isFromSharedFile) {
                        "Shared_Link"
                    } else if (isFromRecentFiles) {
                        "Home"
                    } else {
                        SdkWrapper.instance?.fileHelper?.getCurrentFilter()
                    }
                    JioAnalyticUtil.postPlayedEvent(context,filter, label)
                }
            }

            override fun isValid(): Boolean {
                // A tap closes an open drawer first. Otherwise the mode flips: null or NORMAL
                // becomes FULLSCREEN, FULLSCREEN becomes NORMAL, and the host is told the new
                // mode. It returns false in every case.
                if (null != mFileInteractionListener && mFileInteractionListener!!.isDrawerOpen()) {
                    mFileInteractionListener?.closeDrawer()
                } else {
                    setScreenMode(if (getValidationResult() == ScreenMode.FULLSCREEN) ScreenMode.NORMAL else ScreenMode.FULLSCREEN)
                    val state1 = getValidationResult()
                    if (null != state1) {
                        mFileInteractionListener?.onPlayerStateChange(state1)
                    }
                }
                return false
            }

            fun setScreenMode(mode: ScreenMode?) {
                currentMode = mode
            }
        }
        mViewPagerAdapter?.files = mFiles
        if (isFromSearchJourney) {
            mViewPagerAdapter?.updateEnabled(true)
        }
        mViewPagerAdapter?.listener = playerListener
        // Keeps two pages on each side of the current page alive, which is why onPageSelected must
        // stop the pages that are not current.
        binding?.viewPager?.offscreenPageLimit = 2
        // The adapter is attached before the listener and before setCurrentItem, so the start
        // index is valid when the pager moves to it.
        binding?.viewPager?.adapter = mViewPagerAdapter
        mPageChangeListener?.let {
            binding?.viewPager?.addOnPageChangeListener(it)
        }
        binding?.viewPager?.setCurrentItem(mViewPagerPosition, true)
        // Outside Go builds, the activity's postponed enter transition resumes after 500 ms, but
        // only if the binding still exists by then.
        if (App.appInstance == null || !App.appInstance?.isAndroidGoVersion!!) {
            Handler().postDelayed({
                if (binding?.viewPager != null)
                    activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
            }, 500)
        }
    }

    /**
     * Of all the hook callbacks, only download completion acts. It refreshes the context menu for
     * the downloaded file's key, using the offline status of the file currently on screen.
     */
    private var hook: FilesHelper.FileListHookBase? = object : FilesHelper.FileListHookBase() {

        override fun updateFileMetadata(file: IFile?, status: Int) {
        }
        override fun onFetchUploadQueue(list: List<UploadFile>?, preLoadedData: Boolean) {
        }

        override fun onFileBulkMove(movedFileIds: List<IFile>?, timeStamp: Long) {
        }

        override fun onDownloadComplete(file: JioFile?, progress: Int) {
            Util.updateContextMenuOnDownload(file?.fileKey, FileUtil.getFileOfflineStatus(App.appContext, fileItem))
        }
        override fun onUploadCompletedForAutoBackup(file: IFile?) {
        }
    }


    fun setBinding(binding: FragmentIntermediateFileBinding?) {
        this.binding = binding
    }
    fun setState(state: ScreenMode?) {
        this.state = state
    }
    fun getBinding(): FragmentIntermediateFileBinding? {
        return binding
    }
    fun getFileItem(): IFile? {
        return fileItem
    }
    fun getState(): ScreenMode? {
        return state
    }
    fun getItems(): List<IFile>? {
        return mFiles
    }
    fun getOrigPosition(): Int {
        return origPosition
    }

    /**
     * Rebuilds mFiles without folders and recounts uploads, then returns the index of iFile and
     * points fileItem at the list's own instance. Uploads match by parent key and path; other
     * files match by non-null id, and uploads are skipped for that match. It returns -1 when
     * nothing matches.
     */
    fun FilterAndFindItemPosition(iFile: IFile?):Int {
        val gffilesList= mutableListOf<IFile>()
        mUploadFileCount = 0
        if (mFiles != null) {
            for (file in mFiles!!) {
                if (!file.isFolderObj) {
                    gffilesList.add(file)
                }
                // Every UploadFile entry is counted, whether or not it was kept as a non-folder.
                if (file is UploadFile){
                    mUploadFileCount +=1
                 }
            }
        }
        // mFiles is replaced by a new list object rather than edited in place. For example,
        // [folder A, photo B, upload C] becomes [B, C] with an upload count of 1, and searching
        // for B returns 0.
        mFiles = gffilesList
        if (mFiles?.isNotEmpty()!!) {
            for (i in 0 until mFiles?.size!!) {
                if (iFile is UploadFile) {
                    if (mFiles!![i].parentKey == iFile.parentKey && mFiles!![i].path == iFile.path) {
                        fileItem = mFiles!![i]
                        return i
                    }
                }else if (mFiles!![i].id != null && mFiles!![i].id == iFile?.id  && mFiles!![i] !is UploadFile) {
                    fileItem = mFiles!![i]
                    return i
                }
            }
        }
        return -1
    }

    private fun refreshBottomList() {
        // Go builds always hide the strip. Otherwise, once an adapter exists, the strip is shown
        // and redrawn only for more than one item and hidden for zero or one.
        if (App.appInstance != null && App.appInstance?.isAndroidGoVersion!!) {
            mBottomListRecyclerView?.visibility = View.GONE
        } else {
            if (mBottomListRecyclerView?.adapter != null) {
                if ((mBottomListRecyclerView?.adapter?.getItemCount() ?: 0) > 1) {
                    mBottomListRecyclerView?.visibility = View.VISIBLE
                    mBottomListRecyclerView?.adapter?.notifyDataSetChanged()
                } else{
                    mBottomListRecyclerView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Appends the converted files to mFiles and redraws both the pager and the strip.
     */
    private fun refreshFiles(list: List<JioFile>) {
        val files = FileUtil.convertJioFileToIFile(list)
        if (files != null) {
            mFiles?.addAll(files)
        }
        mViewPagerAdapter?.notifyDataSetChanged()
        mBottomListRecyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun initBottomRecyclerView() {

        // A single file gets no strip, since there is nothing to switch to.
        if (mFiles!=null && mFiles!!.size > 1) {
            mBottomListRecyclerView?.visibility = View.VISIBLE
        } else {
            mBottomListRecyclerView?.visibility = View.GONE
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBottomListRecyclerView?.layoutManager = layoutManager
        mFiles?.let { files ->
            mBottomListRecyclerView?.adapter = BottomListAdapter(files, object : BottomItemClickListener {
                override fun onItemClick(item_position: Int) {
                    binding?.viewPager?.setCurrentItem(item_position, false)
                }
            })
        }
        // The snap helper settles the strip on an item, and the scroll listener then moves the
        // pager to the centred item once scrolling stops.
        LinearSnapHelper().attachToRecyclerView(mBottomListRecyclerView)
        mBottomListRecyclerView?.addOnScrollListener(ScrollListener(layoutManager, this))

        val adapter = mBottomListRecyclerView?.adapter
        if (adapter is BottomListAdapter) {
            // The initial highlight and scroll use the start index from FilterAndFindItemPosition.
            adapter.setSelectedPosition(mViewPagerPosition)
        }

        mBottomListRecyclerView?.scrollToPosition(mViewPagerPosition)
    }

    /*
    destroys the view holders of the children of mBottomListRecyclerView before it is
    detached from its parent
     */
    private fun removeChildren() {
        // When the strip is null the count is -1, so the loop does not run.
        val childCount = mBottomListRecyclerView?.childCount ?: -1
        for (i in 0 until childCount) {
            val view = mBottomListRecyclerView?.getChildAt(i)
            val bottomListHolder = if (null != view && null != mBottomListRecyclerView) {
                mBottomListRecyclerView?.getChildViewHolder(view)
            } else {
                null
            }

            if (bottomListHolder is BottomListHolder) {
                bottomListHolder.destroy()
            }
        }
    }

    interface BottomItemClickListener {
        fun onItemClick(item_position: Int)
    }

    /**
     * Once scrolling is idle, the pager moves to the middle visible item: first 2 and last 6 give
     * 4, while first 2 and last 5 give 3 because of integer division.
     */
    class ScrollListener(private val manager: LinearLayoutManager, private val fragment: IntermediateFileFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            val start: Int = manager.findFirstVisibleItemPosition()
            val end: Int = manager.findLastVisibleItemPosition()
            val index = start + (end - start) / 2
            fragment.getBinding()?.viewPager?.currentItem = index
        }
    }

    /**
     * A host without the interface gets this; it reports the drawer as never open, so taps always
     * toggle the screen mode.
     */
    class DummyListener: FileInteractionListener {
        override fun closeDrawer() {
        }

        override fun isDrawerOpen(): Boolean {
            return false
        }

        override fun onFileChange(fileItem: IFile) {
        }

        override fun onPlayerStateChange(currentState: ScreenMode) {
        }

        override fun updateUi(itemPostion: Int, filesCount: Int) {
        }
    }

    fun onFileMove(movedFileIds: List<IFile>?, timeStamp: Long) {
        val fileCount = movedFileIds?.size ?: 0
        // Reverse moves started by Undo set this flag, so they skip the snackbar and pager update.
        if (SdkWrapper.instance?.fileHelper?.isUndoOperation == true){
            return
        }
        if (fileCount > 0) {
            var message: String
            val hashMap = JioFileCache.getOrCreateInstance()?.getTimeStampMap(timeStamp)
            // The message is singular only when the file cache's map for this timestamp holds
            // exactly one entry; its size is formatted into the message, or 0 when there is no
            // map.
            message = if (hashMap != null && hashMap.size == 1) {
                stringProvider.getString("file_moved_result")
            } else {
                stringProvider.getString("files_moved_result")
            }
            message = String.format(message, hashMap?.size ?: 0)
            // The delay before the timestamp's selected ids are removed from the helper depends on
            // the undo flag.
            val getUndoOperation = if (SdkWrapper.instance?.fileHelper?.isUndoOperation == true)
                18000L else 9000L
            Handler().postDelayed({
                removeItemFromSelectedIds(timeStamp)
            }, getUndoOperation)
            if (movedFileIds!=null && movedFileIds.isNotEmpty())
                // The first moved file leaves the pager, using request type 4355, which
                // performPagerUpdate treats as a move.
                performPagerUpdate(movedFileIds.get(0), 4355, timeStamp)

            showFileMoveSnackBar(message, timeStamp)
            mViewPagerAdapter?.notifyDataSetChanged()
            refreshBottomList()
            val currentFolderKey = SdkWrapper.instance?.fileHelper?.currentFolderKey
            // When there is a current folder key, the helper resumes that folder's listing from
            // the current time.
            if (!TextUtils.isEmpty(currentFolderKey)) {
                SdkWrapper.instance?.fileHelper?.resumeFromWhereItWas(currentFolderKey,
                        System.currentTimeMillis())
            }
            mFileInteractionListener?.updateUi(binding?.viewPager?.currentItem ?: 0,
                    mParentFolderChildCount + mUploadFileCount)
            if (movedFileIds!=null && movedFileIds.isNotEmpty())
             JioAnalyticUtil.logFileMoveEvent(1, movedFileIds.get(0).mimeType, App.appContext)
        }
    }
    private fun isLogicalFolder(fileItem: IFile?): Boolean {
        return (fileItem != null && fileItem.id != null && fileItem.id!!.contains("_fixed")
                && fileItem.id != "allfiles_fixed")
    }

    /**
     * Finds the file's position by id and returns early when it is absent. The branches then keep,
     * remove or close depending on the source flags, the list size and the request type.
     */
    private fun performPagerUpdate(iFile: IFile, reqType: Int, timeStamp: Long) {
        var position = -1
        if (mFiles != null) {
            for (i in mFiles!!.indices) {
                if (iFile.id.equals(mFiles!![i].id)) {
                    position = i
                    break
                }
            }
        }

        if (position == -1) {
            return
        }
        var fileItem = SdkWrapper.instance?.fileHelper?.peekIntoNavigationStack()

        // A move (4355) is ignored when the top of the navigation stack is a logical folder, or
        // when the entry was search, audio player or recent; the list stays unchanged.
        if ((isLogicalFolder(fileItem) || isFromSearchJourney || isFromAudioPlayer || isFromRecentFiles) && 4355 == reqType) {
            //No operation
        } else if (mFiles != null && mFiles!!.size > 1) {

            // The last file moves back by one, as nothing follows it
            var newPosition = position
            // With 3 files, removing index 2 moves the view to index 1. Removing index 0 keeps
            // index 0, which now holds the former second file.
            if (position == (mFiles?.size ?: -1) - 1) {
                newPosition -= 1
            }
            mFiles?.removeAt(position)
            // The count shrinks with the list, so the host's total stays in step.
            mParentFolderChildCount = mParentFolderChildCount - 1

            if(mFiles != null)
                this.fileItem = mFiles!![newPosition]
            this.fileItem?.let { mFileInteractionListener?.onFileChange(it) }
            mViewPagerAdapter?.notifyDataSetChanged()

            binding?.viewPager?.setCurrentItem(newPosition, true)
            mFileInteractionListener?.updateUi(binding?.viewPager?.currentItem ?: 0,
                    mParentFolderChildCount + mUploadFileCount)
        } else if (4355 == reqType) {
            // Moving the only file closes the screen with result 104, returning the target folder
            // and the operation time.
            val intent = Intent()
            intent.putExtra("file_move_request", 104)
            intent.putExtra("file_move_target_folder", mTargetMoveFolderId)
            intent.putExtra("operation_time", timeStamp)
            if (activity != null) {
                activity?.setResult(104, intent)
                activity?.finish()
            }
        } else if (4356 == reqType && null != activity) {
            activity?.finish()
        }

    }
    /**
     * Always false. Other checks in this class read App.appInstance's flag instead.
     */
    val isAndroidGoVersion: Boolean
        get() = false
    private fun removeItemFromSelectedIds(timeStamp: Long) {
        // Drops the selected-id entry that moveFile stored under this timestamp.
        SdkWrapper.instance?.fileHelper?.removeItemFormSelectedIdMap(timeStamp)
    }

    fun moveFile(fileItem: IFile?) {
        // Maps the file id to its parent key, or to an empty string when the parent key is null; a
        // file without an id leaves the map empty.
        val selectedIdsMap = HashMap<String, String>()
        if (fileItem != null) {
            fileItem.id?.let { selectedIdsMap[it] = fileItem.parentKey ?: "" }
        }
        val intent = Intent(activity, FileMoveActivity::class.java)
        val moveTime = System.currentTimeMillis()
        // The map is stored in the helper under the move time, and FileMoveActivity gets only that
        // time to find it.
        SdkWrapper.instance?.fileHelper?.setSelectedIdsMap(moveTime, selectedIdsMap)
        intent.putExtra("move_time", moveTime)
        startActivityForResult(intent, MOVE_FILE_TO_OTHER_FOLDER_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the move request continues; cancelling changes nothing.
        if (requestCode == MOVE_FILE_TO_OTHER_FOLDER_CODE && resultCode == Activity.RESULT_OK) {
            moveSelectedFiles(data)
        }
    }
    private fun moveSelectedFiles(data: Intent?) {
        // Clearing the undo flag lets the onFileMove that follows show its snackbar and update the
        // pager.
        SdkWrapper.instance?.fileHelper?.isUndoOperation = false
        mTargetMoveFolderId = data?.getStringExtra("target_folder")
        mNewFolderListForUndo = data?.getParcelableArrayListExtra("new_folders")
        // The time is -1 when the extra is absent, and 0 when data itself is null.
        val moveTime = data?.getLongExtra("operation_time", -1)
        val entry = FolderEntry(false, mTargetMoveFolderId ?: "", moveTime?.toLong() ?: 0)
        val folderItem = SdkWrapper.instance?.fileHelper?.peekIntoNavigationStack()

        if (folderItem != null) {
            // With a folder on the navigation stack, the label is the user's region for fixed menu
            // items and the folder id otherwise, and the payload is that id's filter. With none,
            // the current file's parent key and its mime type's filter are used.
            if (FileUtil.isFixedMenuItem(folderItem.id)) {
                entry.label = JioUtils.fetchUserDetails(activity?.applicationContext)?.region
            } else {
                entry.label = folderItem.id
            }
            entry.payload = FileUtil.getFilter(folderItem.id)
        }
        else{
            entry.label = fileItem?.parentKey
            entry.payload = FileUtil.getFilter(fileItem?.mimeType)
        }
        if (mFilesInterVM!=null)
         mFilesInterVM?.onAudioFileMoved(entry, SdkWrapper.instance?.fileHelper?.isFixedFolderCheckForMove() == true)
        refreshBottomList()
    }
    private fun showFileMoveSnackBar(message: CharSequence?, timeStamp: Long) {
        // The snackbar is shown only while the fragment is visible and attached, and it is
        // anchored on the activity's content view.
        if (!isVisible) {
            return
        }
        if (activity == null) {
            return
        }
        var okButton: CustomSnackBar? = null
        val contentView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            okButton = CustomSnackBar.make(contentView, message, CustomSnackBar.LENGTH_VERY_LONG)
        }
        okButton?.setActionPrimary(Util.createSnackBarOption(activity, stringProvider.getString("view")))
        { v -> showFileMoveSnackBarView( this,v) }
        okButton?.setActionSecondary(Util.createSnackBarOption(activity, stringProvider.getString("undo")))
        { v -> undoSelectedFilesFromSnackBar( this,timeStamp,v) }
        okButton?.show()
    }
    private fun showFileMoveSnackBarView( fragment: IntermediateFileFragment, v: View) {
        // In the search journey, a local finish_activity broadcast is sent before this activity
        // finishes.
        if (fragment.isFromSearchJourney) {
            val intent = Intent()
            intent.action = "finish_activity"
            val activity = fragment.activity
            if (activity != null)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }

        // The helper is asked for the path to the root only when the target folder differs from
        // the folder currently open.
        if (!TextUtils.isEmpty(fragment.mTargetMoveFolderId) && fragment.mTargetMoveFolderId != SdkWrapper.instance?.fileHelper?.currentFolderKey) {
            SdkWrapper.instance?.fileHelper?.getFilePathTillRoot(fragment.mTargetMoveFolderId,
                    SdkWrapper.instance?.appRootFolderKey, System.currentTimeMillis())
        }
        fragment.activity?.finish()
    }

    private fun undoSelectedFilesFromSnackBar(fragment: IntermediateFileFragment, timeStamp: Long, v: View) {
        fragment.undoSelectedFiles(timeStamp, fragment.mTargetMoveFolderId)
    }

    private fun showProgressDialog() {
        // A non-cancellable spinner, dismissed by fetchRemainingFiles or cleanUpResources.
        mProgress = ProgressDialog(activity)
        mProgress?.setMessage("Please wait..")
        mProgress?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgress?.setIndeterminate(true)
        mProgress?.setCancelable(false)
        mProgress?.show()
    }

    private fun undoSelectedFiles(timeStamp: Long, targetFolderId: String?) {
        // Setting the flag makes the onFileMove for the reverse move return early.
        SdkWrapper.instance?.fileHelper?.isUndoOperation = true
        val entry = FolderEntry(isFromSearchJourney, targetFolderId ?: "", timeStamp)
        val folderItem = SdkWrapper.instance?.fileHelper?.peekIntoNavigationStack()
        folderItem?.let {
            if (FileUtil.isFixedMenuItem(it.id)) {
                entry.label = JioUtils.fetchUserDetails(activity?.applicationContext)?.region
            } else {
                entry.label = it.id
            }
        } ?: run { entry.label = fileItem?.parentKey }
        // The entry is built like the one in moveSelectedFiles, with the search flag included and
        // selected set to true, but its payload is not set.
        entry.selected = true
        mFilesInterVM?.onAudioFileMoved(entry, SdkWrapper.instance?.fileHelper?.isFixedFolderCheckForMove() == true)

        val selectedFileKeys = ArrayList<String>()
        val newFolderKeys = ArrayList<String>()

        // The view model is called once per new folder with the lists built so far: folders X and
        // Y give ([X],[pX]) and then ([X,Y],[pX,pY]). When the current file is a folder, only ids
        // are collected and no call is made.
        if (mNewFolderListForUndo != null && mNewFolderListForUndo!!.isNotEmpty()) {

            val src=mNewFolderListForUndo
            if (src!=null) for (i in src.indices) {
                val newFolder = src[i]
                if (newFolder.id != null)
                    selectedFileKeys.add(newFolder.id ?: "")

                if (fileItem != null && fileItem!!.isFolderObj)
                    continue

                if (newFolder.parentKey != null) {
                    newFolderKeys.add(newFolder.parentKey ?: "")
                }
                mFilesInterVM?.handleAudioFile(DeletedFilesInfo(selectedFileKeys.toList(), newFolderKeys.toList()),isFromRecentlyAccessedFile)
            }
            // The list is emptied so the same undo cannot be repeated.
            mNewFolderListForUndo?.clear()
        }

    }

    /**
     * Replaces the matching entry in place, matching uploads by parent key and path and other
     * files by id, then refreshes the screen. It returns at once for an empty list or for a file
     * without an id.
     */
    private fun updateFileMetadata(file: IFile?) {
        if (mFiles == null || mFiles!!.isEmpty() || file == null || file.id == null)
            return

        if (mFiles != null) {
            var position = -1
            for (i in mFiles!!.indices) {
                if (mFiles!![i] is UploadFile){
                    if (mFiles!![i].parentKey == file.parentKey && mFiles!![i].path == file.path){
                        position = i
                        break
                    }
                }else if (mFiles!![i].id.equals(file.id)) {
                    position = i
                    break
                }
            }

            if (-1 != position) {
                val tempFile = mFiles!!.removeAt(position)
                mFiles!!.add(position, file)
                if (isFromSearchJourney) {
                    // In the search journey, a file whose title no longer contains the search
                    // string, compared in lower case in the default locale, leaves the pager with
                    // type 4356 and closes any open options sheet. For example, searching rep and
                    // renaming a file to Notes removes it.
                    val string = SdkWrapper.instance?.fileHelper?.searchString?.lowercase(Locale.getDefault())
                    if (null != string && file.title?.lowercase(Locale.getDefault())?.contains(string) == true) {

                    } else {
                        performPagerUpdate(file, 4356, 0)
                        if (FileOptionsMenu.isSheetShowing()!!) {
                            FileOptionsMenu.getInstance()?.dismiss()
                        }
                    }
                }

                // fileItem follows the update only when the replaced entry was the current file.
                // When fileItem is null, the id is compared with -1, which never matches.
                if (tempFile  is UploadFile){
                    if (tempFile.parentKey == file.parentKey && tempFile.path == file.path){
                        fileItem = file
                    }
                }else if (tempFile.id == fileItem?.id ?: -1) {
                    fileItem = file
                }

                mViewPagerAdapter?.notifyDataSetChanged()
                refreshBottomList()
                mFileInteractionListener?.updateUi(binding?.viewPager?.currentItem ?: 0, mParentFolderChildCount + mUploadFileCount)
            }
            // The context menu is refreshed even when no entry matched.
            Util.onUpdateContextMenu(file)
        }
    }

    /**
     * Read in onPageSelected and cleared in fetchRemainingFiles.
     */
    private var mNeedRefreshFiles = false

    /**
     * This screen sets no toolbar title of its own.
     */
    override fun setToolbarTitle() {

    }

}
