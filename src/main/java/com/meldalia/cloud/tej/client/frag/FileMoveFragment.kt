/*
 * Lets the user pick a destination folder for items selected elsewhere, then returns that folder
 * to the host activity as a result. The selection is loaded by a timestamp taken from the
 * launching intent. Folders under the app root are listed, each entered folder is kept on a
 * breadcrumb stack whose top is the current folder, and a new FolderAdapter is built after each
 * listing. Search mode swaps in a second list holding every folder under the root; when a single
 * folder is being moved, that folder and its descendants are removed from both lists. On move, a
 * single selection may first be blocked by a title check, otherwise the selection is stored under
 * the timestamp and the activity finishes with the target's id, title and any newly created
 * folders.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.ui.JioSearchView
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.Stack
import unnamed.FileFilterType
import unnamed.FileMoveBinding
import unnamed.FolderViewHolder
import unnamed.FolderAdapter
import unnamed.ListUtils
import unnamed.ServiceLocator
import unnamed.SortOrder
import unnamed.SdkModule
import unnamed.StringRepository

class FileMoveFragment : BaseFragment() {
    /**
     * Resolved from ServiceLocator when the fragment is constructed; stringProvider below reads
     * its value at the same moment, so every UI string comes from the FILE_MODULE provider by key.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.get(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Set in onCreateView; every view access, including the one in onDestroy, relies on it having
     * been inflated.
     */
    lateinit var binding: FileMoveBinding

    private var mFragmentCallback: FolderSelectCallback? = null
    /**
     * Listing of the current folder that backs the normal adapter. initFolderList replaces it, an
     * empty response turns it into null, and refreshAdapter turns null back into an empty list.
     */
    private var mFolderList: MutableList<IFile>? = null
    /**
     * Every folder under the app root, filled by the second request in initFolderList and shown
     * only while searching.
     */
    private var mAllFolderList: List<IFile>? = null
    /**
     * Selection loaded in initData. Keys are ids of the items being moved; the values are compared
     * with folder ids by removeSourceFolder and checkAndFilterOutSameFolder. It is null after
     * cleanUpResources, which makes pending listing callbacks return early.
     */
    private var mSelectedFileIds: HashMap<String, String>? = null
    private var mClickListener: FolderViewHolder.ActionCallback? = null
    private var mFileMoveAdapter: FolderAdapter? = null
    /**
     * Folders entered, in order. The top is the current folder; an empty stack means the app root
     * is current.
     */
    private val sBreadcrumbs = Stack<IFile>()
    /**
     * Folders reported through onFolderAdded; returned to the caller under NEW_TARGET_FOLDER_KEY.
     */
    private var mNewFolderList: ArrayList<IFile>? = null
    /**
     * Key of the selection, read from the intent (-1 when the extra is absent), used again as the
     * JioFileCache key and returned as operation_time.
     */
    private var fileMoveTimeStamp: Long = 0

    /**
     * Set together with mSelectedfolder only when the single selected item resolves to a folder;
     * both gate the removal of that folder's subtree from the lists.
     */
    private var mIsFolder: Boolean = false
    private var mSelectedfolder: JioFile? = null;
    private var mFilterByMime: FileFilterType? = null
    private var mSortListFilter: SortOrder? = null



    override fun setToolbarTitle() {
    }

    /**
     * Drops references and empties the breadcrumb stack; mAllFolderList, mIsFolder and the binding
     * are left as they are.
     */
    override fun cleanUpResources() {
        mClickListener = null
        mFolderList = null
        mSelectedFileIds = null
        mNewFolderList = null
        mSelectedfolder = null
        mFileMoveAdapter = null
        sBreadcrumbs.clear()
        mFragmentCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(activity?.intent)
    }

    /**
     * mNewFolderList is created before the null check, so it exists even without a launching
     * intent; in that case mSelectedFileIds stays null and onViewCreated finishes the activity.
     */
    private fun initData(intent: Intent?) {
        mNewFolderList = ArrayList()
        if (intent == null) return
        fileMoveTimeStamp = intent.getLongExtra(MOVE_TIME_STAMP, -1)
        // If the SDK instance or its file helper is null, the map stays null.
        mSelectedFileIds =  SdkWrapper.getInstance()?.fileHelper?.getSelectedIdsMap(fileMoveTimeStamp)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FileMoveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.setFocusableInTouchMode(true)
        getView()?.requestFocus()
        binding.destinationText.text = stringProvider.getString("destination")
        binding.moveHereButton.text = stringProvider.getString("move_here")

        binding.folderRecyclerView.layoutManager = LinearLayoutManager(activity)

        // Default listing mode: children of one parent, sorted by modification date. navigateTo
        // and handleBackNav reset the filter to this value, and the subtree removal in
        // initFolderList runs only under it.
        mFilterByMime = FileFilterType.FILTER_BY_FOLDER_PARENT_KEY
        mSortListFilter = SortOrder.SORT_BY_DATE_MODIFIED

        binding.searchView.setOnQueryTextListener(object : JioSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Each change filters whichever adapter is current: the folder listing, or the
            // all-folders list after the search button.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (mFileMoveAdapter != null) {
                    // trims spaces and control characters
                    mFileMoveAdapter?.getFilter()?.filter(newText?.trim { it <= ' ' })
                    // The search button is selected when the trimmed query has exactly one
                    // character and cleared when it is empty, so longer queries keep the earlier
                    // state. Example: typing "a" selects it, "ab" leaves it selected, deleting
                    // back to "" clears it.
                    if (newText?.trim { it <= ' ' }?.length == 1) {
                        binding.searchButton.setSelected(true)
                        return false
                    }
                    if (newText?.trim { it <= ' ' }?.length!! < 1) {
                        binding.searchButton.setSelected(false)
                    }
                }
                return false
            }

        })
        binding.searchView.setOnSearchViewListener(object : JioSearchView.SearchViewListener {
            override fun onSearchOpened() {

            }

            // Closing search rebuilds the adapter over mFolderList, replacing the all-folders
            // adapter.
            override fun onSearchClosed() {
                refreshAdapter()
            }

        })


        // Opens search and switches the list to every folder under the root before any query is
        // typed.
        binding.searchButton.setOnClickListener {
            binding.searchView.showSearch(true)
            refreshSearchAdapter()
        }

        // Tapping a folder enters it: navigateTo pushes it on the stack and lists its children.
        mClickListener = object : FolderViewHolder.ActionCallback {

            override fun onItemClicked(position: Int, file: IFile?) {
                if (file == null) return
                navigateTo(file)
            }
        }

        // The lookup runs only for a single selection; with several items mIsFolder stays false
        // and no subtree is removed.
        if (mSelectedFileIds != null && mSelectedFileIds!!.size == 1) {
            // Listing waits until the selected item is known. That way mIsFolder and
            // mSelectedfolder are set before initFolderList filters children out. If this lookup
            // faults, the list is loaded without that filtering.
            JioDriveAPI.getFileForFileID(context, mSelectedFileIds!!.keys.iterator().next(), object : JioFile.OnFileObjectListener {

                override fun onFault(e: JioTejException?) {
                    val folderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    if (folderKey != null) {
                        initFolderList(folderKey, mFilterByMime, mSortListFilter, System.currentTimeMillis())
                    }
                }

                override fun onFileObject(file: JioFile?) {
                    if (file != null && file.isFolder) {
                        mIsFolder = true
                        mSelectedfolder = file
                    }
                    val folderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    if (folderKey != null) {
                        initFolderList(folderKey, mFilterByMime, mSortListFilter, System.currentTimeMillis())
                    }
                }
            })
        } else {
            val folderKey = SdkWrapper.getInstance()?.appRootFolderKey
            if (folderKey != null) {
                initFolderList(folderKey, mFilterByMime, mSortListFilter, System.currentTimeMillis())
            }
        }
        // The title starts as the root title because the stack is still empty.
        updateTitle(stringProvider.getString("picker_title_files"))

        // An empty or missing selection closes the activity; this runs after the listing requests
        // above were already issued.
        if (mSelectedFileIds == null || mSelectedFileIds!!.size == 0) activity?.finish()

        binding.moveHereButton.setOnClickListener {
            onMoveClicked()
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        binding.createFolderButton.setOnClickListener {
            onCreateFolderClick(it)
        }

    }

    /**
     * Returns false without acting when the fragment is not the visible one. Otherwise an open
     * search is closed first, so only a later press moves up a folder.
     */
    override fun onBackPressed(): Boolean {
        if (!userVisibleHint) {
            return false
        }
        return if (clearSearch()) {
            true
        } else {
            handleBackNav()
        }
    }


    private fun clearSearch(): Boolean {
        if (binding.searchView.isSearchOpen()) {
            binding.searchView.closeSearch()
            return true
        }
        return false
    }

    /**
     * Moves up one folder. The popped folder's parentKey is listed next, unless the stack is then
     * empty, in which case the app root key is used and the filter is reset. Example: stack [A, B]
     * pops B, the title becomes A's and B.parentKey is listed. With an already empty stack the
     * activity finishes and false is returned.
     */
    private fun handleBackNav(): Boolean {
        val iFile = popFromNavigationStack()
        if (iFile != null) {
            val title = if (getCurrentFolder() == null) {
                stringProvider.getString("picker_title_files")
            } else {
                getCurrentFolder()?.title
            }
            title?.let { updateTitle(it) }

            var target = iFile.parentKey

            if (getCurrentFolder() == null) {
                mFilterByMime = FileFilterType.FILTER_BY_FOLDER_PARENT_KEY
                target = SdkWrapper.getInstance()?.appRootFolderKey
            } else if (binding.searchView.isSearchOpen()) {
                binding.searchView.closeSearch()
            }
            target?.let {
                initFolderList(it, mFilterByMime, mSortListFilter, System.currentTimeMillis())
            }
            return true
        }
        activity?.finish()
        return false
    }

    /**
     * Either shows the blocked message and stays, or finishes with RESULT_OK. The target is the
     * top of the stack, or the app root key with the root title when the stack is empty.
     */
    private fun takeOnMoveAction(isMoveBlocked: Boolean) {
        if (isMoveBlocked) {
            Util.showCustomSnackBar(activity, stringProvider.getString("move_blocked"),
                    Snackbar.LENGTH_SHORT)
        } else {
            val resultIntent = Intent()
            val targetFolderId: String?
            val title: String?
            if (getCurrentFolder() == null) {
                targetFolderId = SdkWrapper.getInstance()?.appRootFolderKey
                title = stringProvider.getString("picker_title_files")
            } else {
                targetFolderId = getCurrentFolder()?.id
                title = getCurrentFolder()?.title
            }
            // The selection is written back to JioFileCache under the same timestamp that the
            // result carries as operation_time.
            mSelectedFileIds?.let { it1 -> JioFileCache.getOrCreateInstance()?.putTimeStampMap(fileMoveTimeStamp, it1) }

            resultIntent.putExtra(TARGET_FOLDER_CURRENT_KEY, targetFolderId)
            resultIntent.putExtra(TARGET_FOLDER_NAME_PARENT_KEY, title)
            resultIntent.putExtra(NEW_TARGET_FOLDER_KEY, mNewFolderList)
            resultIntent.putExtra("operation_time", fileMoveTimeStamp)
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    /**
     * With one selected item its file record is fetched first, and a fault lets the move proceed;
     * the loop runs once. With several items the move proceeds at once. Nothing happens when the
     * selection is null.
     */
    fun onMoveClicked() {
        val map = mSelectedFileIds
        if (map != null) {
            if (mSelectedFileIds!!.size == 1) {
                for (id in mSelectedFileIds!!.keys) {
                    val context = App.getInstance()!!
                    JioDriveAPI.getFileForFileID(context, id, object : JioFile.OnFileObjectListener {

                        override fun onFault(e: JioTejException?) {
                            takeOnMoveAction(false)
                        }

                        override fun onFileObject(file: JioFile?) {
                            var isMoveBlocked: Boolean = false
                            if (file != null) {
                                // Only an object of type FR is checked: the move is blocked when a
                                // folder in the current listing has a title equal, ignoring case,
                                // to the object's filePath. Example: filePath "docs" against a
                                // listed folder titled "Docs" blocks it. A null mFolderList, left
                                // by an empty listing, never blocks.
                                if (file.objectType == "FR") {
                                    val folderName = file.filePath
                                    if (mFolderList != null) {
                                        val folderIterator: Iterator<IFile> = mFolderList!!.iterator()
                                        while (folderIterator.hasNext()) {
                                            val nextFolder: IFile = folderIterator.next()
                                            if (nextFolder.title.equals(folderName, ignoreCase = true)) {
                                                isMoveBlocked = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            takeOnMoveAction(isMoveBlocked)
                        }
                    })
                }
            } else {
                takeOnMoveAction(false)
            }
        }
    }

    fun onCloseClick(view: View?) {
        handleBackNav()
    }

    /**
     * Reports the folder in which a new folder is to be created: the current folder, or at the
     * root a LocalFile carrying the root key and root title. Nothing is sent when the activity
     * does not implement FolderSelectCallback.
     */
    fun onCreateFolderClick(view: View?) {
        var iFile = getCurrentFolder()
        if (iFile == null) {
            iFile = LocalFile()
            val folderKey = SdkWrapper.getInstance()?.appRootFolderKey
            if (folderKey != null) {
                iFile.id = folderKey
            }
            iFile.title = stringProvider.getString("picker_title_files")
        }
        mFragmentCallback?.onFolderSelected(iFile, null)
    }

    private fun updateTitle(title: String) {
        binding.titleText.text = title
    }

    /**
     * Uses the Activity overload of onAttach; the callback is kept only if the activity implements
     * FolderSelectCallback.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is FolderSelectCallback) {
            mFragmentCallback = activity
        }
    }

    interface FolderSelectCallback {
        /**
         * onCreateFolderClick always passes null as type.
         */
        fun onFolderSelected(iFile: IFile?, type: String?)
    }

    companion object {
        val TAG: String? = FileMoveFragment::class.java.canonicalName
        /**
         * MOVE_TIME_STAMP is read from the launching intent; the other three keys are written into
         * the result intent.
         */
        const val TARGET_FOLDER_CURRENT_KEY = "target_folder"
        const val TARGET_FOLDER_NAME_PARENT_KEY = "target_folder_name"
        const val NEW_TARGET_FOLDER_KEY = "new_folders"
        const val MOVE_TIME_STAMP = "move_time"



        fun newInstance() = FileMoveFragment()
    }

    /**
     * Removes the first folder whose id equals the value of the first selection entry and reports
     * whether one was removed. When mSelectedFileIds is null the compared value is null, so a
     * folder with a null id would match.
     */
    private fun checkAndFilterOutSameFolder(folderList: ArrayList<IFile>): Boolean {
        val index = folderList.indexOfFirst { it.id == mSelectedFileIds?.entries?.iterator()?.next()?.value }
        if (index != -1) {
            folderList.removeAt(index)
            return true
        }
        return false
    }

    /**
     * Issues two listings. The first lists targetFolder with the given filter and feeds
     * mFolderList and the normal adapter; the second lists every folder under the app root into
     * mAllFolderList for search. Both pass mTimeStamp and the fresh timeStamp.
     */
    private fun initFolderList(targetFolder: String, filterByMime: FileFilterType?, sortByFilter: SortOrder?, mTimeStamp: Long) {
        // Reset at once, so mFolderList is an empty list until a response arrives.
        mFolderList = ArrayList()
        val timeStamp: Long = System.currentTimeMillis();
        JioDriveAPI.listFiles(targetFolder, filterByMime,sortByFilter, false, mTimeStamp, object : JioFile.OnFileListListener{
            override fun onFault(e: JioTejException?) {
            }

            override fun onFileListForSearch(query: String?, fileList: ArrayList<JioFile>?, timeStamp: Long) {

            }

            override fun onFileList(order: String?, fileList: ArrayList<JioFile>?, responseTimeStamp: Long, listTimeStamp: Long) {
                if (mSelectedFileIds == null) {
                    return
                }
                // A response whose listTimeStamp equals this call's timeStamp is appended to the
                // list created above, so several responses for one request accumulate. Any other
                // stamp replaces the list, and an empty replacement becomes null.
                if (timeStamp == listTimeStamp) {
                    mFolderList?.addAll(FileUtil.convertJioFileToIFile(fileList))
                } else {
                    mFolderList = FileUtil.convertJioFileToIFile(fileList).toMutableList()
                    mFolderList =
                        if (!ListUtils.isNotEmpty<IFile>(mFolderList)) null else mFolderList
                }

                // Only for a single selected folder, and only in parent-key mode, are that folder
                // and its children removed before the adapter is rebuilt.
                if (mSelectedFileIds != null && mSelectedFileIds!!.size == 1 && mIsFolder && filterByMime === FileFilterType.FILTER_BY_FOLDER_PARENT_KEY) {
                    mFolderList = removeChildrenFolder(mFolderList)
                }
                // Runs on every response, not once per request.
                refreshAdapter()
            }
            },timeStamp, -1)

        val folderKey = SdkWrapper.getInstance()?.appRootFolderKey
        if (folderKey != null) {
            // Fills the search list without building an adapter; it appears only when
            // refreshSearchAdapter runs.
            JioDriveAPI.listFiles(folderKey, FileFilterType.FILTER_BY_FOLDER, sortByFilter, false, mTimeStamp, object : JioFile.OnFileListListener {
                override fun onFault(e: JioTejException?) {
                }

                override fun onFileList(sortBy: String?, fileList: ArrayList<JioFile>?, timeStamp: Long, sortedBY: Long) {
                    if (mSelectedFileIds == null) {
                        return
                    }
                    mAllFolderList = FileUtil.convertJioFileToIFile(fileList)
                    // filterByMime here is this call's argument, not the current mFilterByMime.
                    if (mSelectedFileIds != null && mSelectedFileIds!!.size == 1 && mIsFolder && filterByMime === FileFilterType.FILTER_BY_FOLDER_PARENT_KEY) {
                        if (mAllFolderList != null) {
                            mAllFolderList = removeAllChildrenOnSearch(mAllFolderList!!)
                        }
                    }
                }

                override fun onFileListForSearch(query: String?, fileList: ArrayList<JioFile>?, timeStamp: Long) {

                }
            }, timeStamp, -1)
        }
    }

    /**
     * The folder is titled and pushed even when its id is null, in which case nothing is listed.
     */
    private fun navigateTo(iFile: IFile) {
        iFile.title?.let { updateTitle(it) }
        if (binding.searchView.isSearchOpen()) {
            binding.searchView.closeSearch()
        }
        pushToNavigationStack(iFile)
        mFilterByMime = FileFilterType.FILTER_BY_FOLDER_PARENT_KEY
        iFile.id?.let {
            initFolderList(it,
                    mFilterByMime, mSortListFilter,
                    System.currentTimeMillis())
        }
    }

    /**
     * Returns null instead of throwing when the stack is empty.
     */
    private fun popFromNavigationStack(): IFile? {
        var breadcrumb: IFile? = null
        if (!sBreadcrumbs.empty()) {
            breadcrumb = sBreadcrumbs.pop()
        }
        return breadcrumb
    }

    private fun pushToNavigationStack(breadcrumb: IFile) {
        sBreadcrumbs.push(breadcrumb)
    }

    /**
     * Null means the app root is current.
     */
    private fun getCurrentFolder(): IFile? {
        return if (!sBreadcrumbs.isEmpty()) {
            sBreadcrumbs.peek()
        } else null
    }

    /**
     * Builds a new adapter each time rather than updating the old one, after removing the source
     * folder from mFolderList in place; removeSourceFolder needs a non-null selection.
     */
    private fun refreshAdapter() {
        if (mFolderList == null) mFolderList = ArrayList()
        removeSourceFolder(mFolderList)
        mFileMoveAdapter = FolderAdapter(requireActivity(), mFolderList!!, mClickListener)
        binding.folderRecyclerView.adapter = mFileMoveAdapter
    }

    /**
     * Also strips the source folder from mFolderList in place, then shows a mutable copy of
     * mAllFolderList with the same folder removed; the copy is stored back into mAllFolderList.
     */
    private fun refreshSearchAdapter() {
        if (mAllFolderList == null) mAllFolderList = ArrayList()
        removeSourceFolder(mFolderList)
        mAllFolderList = mAllFolderList!!.toMutableList().also { removeSourceFolder(it) }
        mFileMoveAdapter = FolderAdapter(requireActivity(), mAllFolderList!!, mClickListener)
        binding.folderRecyclerView.adapter = mFileMoveAdapter
    }

    /**
     * Drops the selected item (key of the first selection entry) and its children in one pass in
     * list order, so a descendant is caught only if its parent was caught earlier in the list.
     * Example: selected S and list [A(parent P), S(parent P), C(parent S)] give idList {S, C} and
     * result [A]. A null list gives an empty result; a null selection removes nothing.
     */
    private fun removeChildrenFolder(folderList: List<IFile>?): MutableList<IFile> {
        val idList = java.util.HashSet<String?>()
        var selectedId: String? = null
        if (mSelectedFileIds != null) {
            selectedId = mSelectedFileIds!!.entries.iterator().next().key
        }
        if (selectedId != null) {
            idList.add(selectedId)
        }
        val newFolderList = java.util.ArrayList<IFile>()
        if (folderList != null) {
            for (j in folderList.indices) {
                val file = folderList[j]
                if (idList.contains(file.parentKey) && !idList.contains(file.id)) {
                    if (file.id != null) {
                        idList.add(file.id!!)
                    }
                }
            }
        }
        if (folderList != null) {
            for (file in folderList) {
                val fileInfo = file
                if (!idList.contains(fileInfo.parentKey) && !idList.contains(fileInfo.id)) {
                    newFolderList.add(fileInfo)
                }
            }
        }
        return newFolderList
    }

    private fun removeSourceFolder(folders: MutableList<IFile>?) {
        // The !! requires mSelectedFileIds to be non-null here. When every selected entry carries
        // the same value, the folder in folders with that id is dropped, but only while its
        // folderChildCount is 0. At most one entry is removed.
        val iTagToImageMapList: HashSet<String> = HashSet(mSelectedFileIds!!.values)
        // Example: values {F, F} collapse to {F}, so folder F is removed if it has no children;
        // values {F, G} remove nothing.
        if (iTagToImageMapList.size == 1) {
            val folerId: String = iTagToImageMapList.iterator().next()
            if (folders != null) {
                val folderIterator: MutableListIterator<IFile> = folders.listIterator()
                while (folderIterator.hasNext()) {
                    val folderInfo: IFile = folderIterator.next()
                    if (folderInfo.id == folerId && folderInfo.folderChildCount == 0) {
                        folderIterator.remove()
                        break
                    }
                }
            }
        }
    }

    /**
     * Removes the selected item and all its descendants from the all-folders list. idList starts
     * with the selected key. When mSelectedfolder is known, a first walk follows one chain
     * downward, each step taking the first folder whose parent is the previous one, for at most
     * size steps.
     */
    private fun removeAllChildrenOnSearch(folderList: List<IFile>): List<IFile> {
        val idList = java.util.HashSet<String>()
        var selectedId: String? = null
        if (mSelectedFileIds != null) {
            selectedId = mSelectedFileIds!!.entries.iterator().next().key
        }
        if (selectedId != null) {
            idList.add(selectedId)
        }
        if (mSelectedfolder != null) {
            var parent: IFile? = FileUtil.convertJioFileToIFile(mSelectedfolder)
            if (parent != null && !TextUtils.isEmpty(parent.id)) {
                // follow the chain of descendants below the selected folder
                var i = 0
                val size = folderList.size
                var b = true
                // Example: list [C2(parent C1), C1(parent S), X(parent R), S(parent R)] with S
                // selected: the walk adds C1, then C2, finds no child of C2 and stops. The passes
                // below add nothing more, and only X is kept.
                while (i < size && b) {
                    b = false
                    for (file in folderList) {
                        if (file.parentKey != parent!!.id) {
                            continue
                        } else {
                            b = true
                            if (file.id != null) {
                                idList.add(file.id!!)
                            }
                            parent = file
                            break
                        }
                    }
                    i++
                }
            }
        }
        val newFolderList = java.util.ArrayList<IFile>()
        var k = 0
        val size = folderList.size
        // Passes in list order repeat until one collects nothing. A folder is collected once its
        // parent is in idList, even when it is listed before that parent.
        var added = true
        while (added) {
            added = false
            k = 0
            while (k < size) {
                val file = folderList[k]
                if (idList.contains(file.parentKey) && !idList.contains(file.id)) {
                    if (file.id != null) {
                        idList.add(file.id!!)
                        added = true
                    }
                }
                k++
            }
        }
        // Keeps a folder only if neither it nor its parent is in idList, so the selected item
        // itself is dropped too.
        for (file in folderList) {

            if (!idList.contains(file.parentKey) && !idList.contains(file.id)) {
                newFolderList.add(file)
            }

        }
        return newFolderList
    }

    /**
     * Holders are released and the adapter and layout manager detached before cleanUpResources
     * clears the fields.
     */
    override fun onDestroy() {
        if(binding.folderRecyclerView != null) {
            removeChildren()
            binding.folderRecyclerView.setLayoutManager(null)
            binding.folderRecyclerView.setAdapter(null)
        }
        cleanUpResources()
        super.onDestroy()
    }

    private fun removeChildren(){
        val count: Int = binding.folderRecyclerView.getChildCount()
        // Each attached holder is released before the adapter and layout manager are detached. The
        // cast assumes every child uses a FolderViewHolder.
        for (i in 0 until count) {
            val view = binding.folderRecyclerView.getChildAt(i)
            val holder: RecyclerView.ViewHolder = binding.folderRecyclerView.getChildViewHolder(view)
            ((holder as FolderViewHolder).onDestroy())
        }
    }


    /**
     * The new folder becomes the current folder and is listed, and is remembered for the result
     * intent.
     */
    fun onFolderAdded(newFolder: IFile) {
        navigateTo(newFolder)
        mNewFolderList?.add(newFolder)
    }
}
