/*
 * Shows a folder browser that serves as the destination picker for a copy, inside a
 * CopyContainerFragment parent whose routingModel describes the items being copied. onViewCreated
 * sets the current folder to key and calls startCopyDataUseCase, which builds a FileListType and
 * starts a share-container or team-folder load use case. The resulting app state comes back
 * through handleAppState and handleContainerState, which update the current folder key, share key,
 * tfKey, edit flag and folder name before the base class handles it. Those fields then drive the
 * "copy here" button, the create-folder menu item, paging in loadMore, and the data maps that
 * copyHereSelected and onOptionsItemSelected send on. onDestroy clears the cached folder data with
 * a moveCopyReset use case.
 */
package com.galsavik.filesdk.fragments

import android.widget.Toast
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.Colors2
import unnamed.FileListType
import androidx.lifecycle.Observer
import unnamed.OverlayViewModel
import unnamed.OverlayViewModelFactory
import unnamed.PageRoute
import unnamed.ResourceStrings
import unnamed.SkeletonScreenFactory
import unnamed.SortOrder
import unnamed.ViewIds
import unnamed.moveCopyReset
import jio.cloud.drive.R
import kotlinx.coroutines.GlobalScope
import unnamed.LayoutIds2

/**
 * Tracks the folder the user has navigated to in mutable string fields, where an empty string
 * means no value has arrived yet; isRootFolder compares currentFolderKey with key to tell whether
 * the user is still at the starting folder.
 */
class CopyFragment : FilterFragment() {
    /**
     * In milliseconds (5000 = 5 s): after a pull-to-refresh the spinner is forced off after this
     * delay even if no data arrives, while showComponents turns it off sooner when data is shown.
     */
    val DELAY_CANCEL_REFRESHING: Long = 5000

    /**
     * Set to key in onViewCreated, then replaced by each container state's kFolderKey, falling
     * back to key when that entry is missing.
     */
    var currentFolderKey: String = ""
    /**
     * Only ever overwritten with non-null values, so a share key from an earlier folder is kept
     * until a new one is reported.
     */
    var currentShareKey: String = ""
    /**
     * When non-empty, startCopyDataUseCase and loadMore use the team-folder loader, and
     * getFolderKeys pairs the folder with this key instead of the share key.
     */
    var currentTFKey: String = ""
    var currentFolderName: String = ""
    lateinit var btn_copy: Button
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Compared with the string "true" in canEdit; filled from the canShareFileEdit metadata entry.
     */
    var hasEditAccess: String = ""
    /**
     * Mapped to "share", "teamfolder" or ALL_FILES_TAB_KEY and sent as "containerId" in both the
     * copy request and the create-folder navigation.
     */
    var sourceContainerID: String = ""
    lateinit var overlayObservable: OverlayViewModel

    companion object {
        /**
         * Only key is written to the arguments bundle; sourceContainerID is held solely in the
         * field.
         */
        fun newInstance(key: String, sourceContainerID: String): CopyFragment {
            val fragment = CopyFragment()
            fragment.key = key
            fragment.sourceContainerID = sourceContainerID
            val bundle = Bundle()
            bundle.putString("key", key)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Gives the clear item a black title through a span over the whole text, lets the base class
     * set visibility, then hides create-folder while multi-select is on and shows it otherwise.
     */
    override fun setClearMenuItemVisibility(isMultiSelectEnabled: Boolean) {
        if (activity != null && activity is ContainerActivity && null != mMenu) {
            val menuItem = mMenu!!.findItem(ViewIds.action_clear)
            val colored = SpannableString(menuItem.title.toString())
            colored.setSpan(
                ForegroundColorSpan(Color.parseColor("#000000")), 0, colored.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            menuItem.title = colored

        }
        super.setClearMenuItemVisibility(isMultiSelectEnabled)
        val createFolder = mMenu!!.findItem(ViewIds.action_create_folder)
        createFolder?.let {
            if (isMultiSelectEnabled) it.isVisible = false
            else it.isVisible = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent must be a CopyContainerFragment, or the cast throws; its routing model
        // supplies the ids and extra info of the items being copied.
        routingModel = (parentFragment as CopyContainerFragment).routingModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds2.fragment_copy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_copy = view.findViewById(ViewIds.btn_copy)
        btn_copy.text = (stringProvider.getString("copy_here"))
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
        // Pull-to-refresh is wired up only for keys other than myfilesCopy.
        if (key != FileListType.myfilesCopy.rawValue) {
            swipeRefreshLayout.isEnabled = true
            swipeRefreshLayout.setOnRefreshListener {
                // Reloads the folder currently shown; isPullToRefresh = true skips the skeleton
                // screen.
                startCopyDataUseCase(currentFolderKey,currentShareKey,currentTFKey,
                    currentFolderName, true)

                Handler(Looper.getMainLooper()).postDelayed({
                    // Stop the refreshing indicator
                    swipeRefreshLayout.isRefreshing = false
                }, DELAY_CANCEL_REFRESHING)
            }
        }
        btn_copy.setOnClickListener {
            copyHereSelected()
        }
        btn_copy.setBackgroundResource(R.drawable.red_rectangle_bg)
        // Both fields start at the root key, so isRootFolder stays true until a container state
        // reports another folder; key must be non-null here.
        currentFolderKey = key!!
        currentFolderName = key!!
        // All arguments default to null, so the block that stores keys and shows the skeleton is
        // skipped on this first load.
        startCopyDataUseCase()
            addRecyclerScrollListener()
    }

    override fun fillMultiSelectModel(cellModelList: ArrayList<CellItem>) {
        // Nothing to restore on this screen.
    }


    /**
     * Replaces any existing items with menu_share and keeps the menu in mMenu for
     * setClearMenuItemVisibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_share, menu)
        mMenu = menu

    }

    /**
     * In "teamfolderCopy" the create-folder item follows canEdit, so it is hidden at the root and
     * without edit access; elsewhere it is hidden only at the shared-with-me copy root.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(ViewIds.action_create_folder)?.also {
            setupMenuItem(it,ResourceStrings.icon_add_folder_filled,Colors2.iconColor, getString(
                ResourceStrings.create_folder
            )
            )
            if (key == "teamfolderCopy") {
                it.isVisible = (canEdit())
            } else {
                it.isVisible = (currentFolderKey != AppConstants.SHARE_WITH_ME_COPY_KEY)
            }
        }
    }

    /**
     * Opens the create-folder screen through a deeplink, passing the createNewFolder page and
     * currentFolderKey as query params and an addInfo map that describes the destination folder,
     * the items being copied and both containers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.action_create_folder) {
            dismissMessageOverlay()
            val newFolderName = deeplinkRootComponent + PageRoute.show_activity.page
            val navigationLink = NavigationLink.create(newFolderName)
            val queryParamsList = arrayListOf<String>()
            queryParamsList.add(PageRoute.createNewFolder.page)
            queryParamsList.add(currentFolderKey) // kFolderKey
            val addInfo = hashMapOf<String, Any>()
            if (key != FileListType.myfilesCopy.rawValue) {
                addInfo["kSortType"] = currSortType
            }
            addInfo["kFolderKey"] = currentFolderKey
            // The my-files copy root is shown as "All files" rather than its raw key.
            addInfo["kFolderName"] =
                if (currentFolderName == AppConstants.MY_FILES_COPY_KEY) "All files" else currentFolderName
            addInfo["kCopy"] = true
            // Item ids come from associatedItemIds when there are any, else from "kObjectIDs" in
            // itemAdditionalInformation; in both branches a non-empty currentShareKey takes
            // precedence over the share key stored with the items.
            if (routingModel.associatedItemIds.size > 0) {
                addInfo["kObjectIDs"] = routingModel.associatedItemIds
                val extraInfo = routingModel.itemAdditionalInformation
                if (null != extraInfo) {
                    if (currentShareKey.isEmpty()) {
                        extraInfo[AdditionalInfo.shareKey]?.let {
                            addInfo[AdditionalInfo.shareKey] = it
                        }
                    } else addInfo[AdditionalInfo.shareKey] = currentShareKey
                    extraInfo["srctfKey"]?.let {
                        addInfo["srctfKey"] = it
                    }
                }
            } else {

                val itemAdditionalInformation = routingModel.itemAdditionalInformation
                if (itemAdditionalInformation != null) {
                        itemAdditionalInformation["kObjectIDs"]?.let {
                            addInfo["kObjectIDs"] = it
                        }
                    if (currentShareKey.isEmpty()) {
                        itemAdditionalInformation[AdditionalInfo.shareKey]?.let {
                            addInfo[AdditionalInfo.shareKey] = it
                        }
                    } else addInfo[AdditionalInfo.shareKey] = currentShareKey

                    itemAdditionalInformation["srctfKey"]?.let {
                        addInfo["srctfKey"] = it
                    }
                }
            }
            // The destination team-folder key is added only while browsing inside a team folder.
            if (currentTFKey.isNotEmpty()) {
                addInfo["desttfKey"] = currentTFKey
            }
            // Destination container from key: MY_FILES_COPY_KEY gives ALL_FILES_TAB_KEY,
            // "teamfolderCopy" gives "teamfolder", any other key gives "share".
            val containerId = when (key!!) {
                AppConstants.MY_FILES_COPY_KEY -> {
                    AppConstants.ALL_FILES_TAB_KEY
                }
                "teamfolderCopy" -> {
                    "teamfolder"
                }
                else -> "share"
            }
            // Source container from sourceContainerID: SHARE_WITH_ME_KEY gives "share",
            // "teamfolder" stays "teamfolder", anything else gives ALL_FILES_TAB_KEY.
            val containerDestId = when (sourceContainerID) {
                AppConstants.SHARE_WITH_ME_KEY -> {
                    "share"
                }
                "teamfolder" -> {
                    "teamfolder"
                }
                else -> AppConstants.ALL_FILES_TAB_KEY
            }
            // The destination value goes under CONTAINER_DEST_ID_KEY and the source value under
            // "containerId", the same pairing copyHereSelected sends.
            addInfo[AppConstants.CONTAINER_DEST_ID_KEY] = containerId
            addInfo["containerId"] = containerDestId
            navigator?.navigate(navigationLink, "", queryParamsList, null, addInfo)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Component lists for a container other than this fragment's key are ignored; on a match the
     * spinner stops and the menu and copy button are refreshed.
     */
    override fun showComponents(componentModelList: ArrayList<ComponentModel>) {
        if (containerModel?.id == key) {
            super.showComponents(componentModelList)
            swipeRefreshLayout.isRefreshing = (false)
            enableCreateFolderAndCopy()
        }
    }

    /**
     * Invalidates the options menu only when this fragment is the parent's current page, so a
     * background page does not rebuild the shared menu.
     */
    fun enableCreateFolderAndCopy() {

        (parentFragment as? CopyContainerFragment)?.run {
            if (getCurrentFragment() == this@CopyFragment) {
                this@CopyFragment.activity?.invalidateOptionsMenu()
            }
        }
        btn_copy.isEnabled = (true)
        btn_copy.alpha = 1f
        // The copy button is disabled and dimmed to half opacity at the shared-with-me copy root,
        // and at the team-folder copy root (key and current folder both "teamfolderCopy").
        if (currentFolderKey == AppConstants.SHARE_WITH_ME_COPY_KEY || (currentFolderKey == "teamfolderCopy" && isRootFolder())) {
            btn_copy.isEnabled = (false)
            btn_copy.alpha = .5f
        }

    }

    /**
     * Builds the copy request map, shows a toast counting the items, and hands the map to
     * mActionHandler as performCopyOperation.
     */
    fun copyHereSelected() {
        val dataMap = hashMapOf<String, Any>()
        // The destination is the container metadata's kFolderKey when present, else
        // currentFolderKey; with no containerModel, kFolderKey is not set here.
        containerModel?.let {
            if (it.metaData.isNotEmpty()) {
                if (null == it.metaData["kFolderKey"]) {
                    dataMap["kFolderKey"] = currentFolderKey
                } else dataMap["kFolderKey"] = it.metaData["kFolderKey"]!!
            } else dataMap["kFolderKey"] = currentFolderKey
        }

        // The my-files copy root key is swapped for the repository's app root folder key before
        // sending.
        if (dataMap["kFolderKey"] == AppConstants.MY_FILES_COPY_KEY) {
            dataMap["kFolderKey"] = DataRepository.appRootFolderKey()
        }
        val containerDestId: String = when (key!!) {
            AppConstants.MY_FILES_COPY_KEY -> {
                AppConstants.ALL_FILES_TAB_KEY
            }
            "teamfolderCopy" -> {
                "teamfolder"
            }
            else -> "share"
        }

        val containerId: String = when (sourceContainerID) {
            AppConstants.SHARE_WITH_ME_KEY -> {
                "share"
            }
            "teamfolder" -> {
                "teamfolder"
            }
            else -> AppConstants.ALL_FILES_TAB_KEY
        }

        // Counted for the toast: the size of associatedItemIds, else the size of kObjectIDs when
        // it is an ArrayList, else 0.
        var totalMovingItems = 0
        if (routingModel.associatedItemIds.size > 0) {
            totalMovingItems = routingModel.associatedItemIds.size
            dataMap["kObjectIDs"] = routingModel.associatedItemIds
            val extraInfo = routingModel.itemAdditionalInformation
            if (null != extraInfo) {
                // Unlike the menu path, currentShareKey is used only when the destination is not
                // all files; otherwise the share key stored with the items is passed on.
                if (currentShareKey.isNotEmpty() && containerDestId != AppConstants.ALL_FILES_TAB_KEY) {
                    dataMap[AdditionalInfo.shareKey] = currentShareKey
                }else extraInfo[AdditionalInfo.shareKey]?.let {
                    dataMap[AdditionalInfo.shareKey] = it
                }
                if (extraInfo["srctfKey"] != null) dataMap["srctfKey"] =
                    extraInfo["srctfKey"]!!
            }
        } else {

            val extraInfo = routingModel.itemAdditionalInformation
            if (extraInfo != null) {
                if (extraInfo["kObjectIDs"] != null) {
                    dataMap["kObjectIDs"] =
                        extraInfo["kObjectIDs"] as Any
                    // If kObjectIDs is not an ArrayList the ids are still sent but the count stays
                    // 0.
                    totalMovingItems = (extraInfo["kObjectIDs"] as? ArrayList<*>)?.size ?: 0
                }

                if (currentShareKey.isNotEmpty() && containerDestId != AppConstants.ALL_FILES_TAB_KEY) {
                    dataMap[AdditionalInfo.shareKey] = currentShareKey
                } else extraInfo[AdditionalInfo.shareKey]?.let {
                    dataMap[AdditionalInfo.shareKey] = it
                }
                if (extraInfo["srctfKey"] != null) dataMap["srctfKey"] =
                    extraInfo["srctfKey"]!!
            }
        }

        if (currentTFKey.isNotEmpty()) {
            dataMap["desttfKey"] = currentTFKey
        }

        dataMap[AppConstants.CONTAINER_DEST_ID_KEY] = containerDestId
        dataMap["containerId"] = containerId

        // A count of exactly 1 picks the singular string; every other count, 0 included, picks the
        // plural; both are format strings taking the count.
        activity?.let {
            Toast.makeText(
                it,
                if (totalMovingItems == 1) String.format(
                    stringProvider.getString("copying_item"),
                    totalMovingItems
                ) else String.format(
                    stringProvider.getString("copying_items"),
                    totalMovingItems
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
        mActionHandler?.processAction(
            ActionTypes.performCopyOperation, null, dataMap, this
        )
    }

    /**
     * Acts only while resumed and visible, so hidden copy pages do not apply state meant for the
     * visible one; the state is selected by key and associatedItemId.
     */
    override fun handleAppState(appState: AppState) {
        key?.let {
            if (this.isResumed && this.isVisible) {
                val containerModelState = appStateObservable.copyFilesContainerState(
                    it,
                    associatedItemId,
                    appState
                )
                handleContainerState(containerModelState)
            }
        }
    }


    /**
     * Returns true when it consumed the press: in a subfolder it sends backFromMove to go up a
     * level, at the root it returns false so the caller handles it.
     */
    fun handleBackPressed(): Boolean {
        if (!isRootFolder()) {
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, null)
            return true
        }
        return false
    }

    fun isRootFolder(): Boolean {
        return currentFolderKey == key
    }

    /**
     * The fields are set before calling super so they already describe the new folder while the
     * base class handles the state; missing metadata entries keep earlier values, except
     * kFolderKey, which falls back to key.
     */
    override fun handleContainerState(containerModelState: ContainerModelState) {
        currentFolderKey = containerModelState.containerModel.metaData["kFolderKey"] ?: key!!
        containerModelState.containerModel.metaData[AdditionalInfo.shareKey]?.let {
            currentShareKey = it
        }
        containerModelState.containerModel.metaData[AdditionalInfo.tfKey]?.let {
            currentTFKey = it
        }

        containerModelState.containerModel.metaData[AdditionalInfo.canShareFileEdit]?.let {
            hasEditAccess = it
        }
        containerModelState.containerModel.metaData["kFolderName"]?.let {
            currentFolderName = it
        }
        super.handleContainerState(containerModelState)
    }

    /**
     * True only below the root and when hasEditAccess is exactly "true".
     */
    fun canEdit(): Boolean {
        return !isRootFolder() && hasEditAccess == "true";
    }


    /**
     * The parameters shadow the fields; the fields change only when a folder key and at least one
     * of share key or tfKey are given, and then the folder is also recorded as associateItemId in
     * appStateObservable.additionalInfo.
     */
    fun startCopyDataUseCase(
        currentFolderKey: String? = null,
        currentShareKey: String? = null,
        currentTFKey: String? = null,
        folderName: String = "",
        isPullToRefresh: Boolean = false,
        additionalInfo : HashMap<String,String> = hashMapOf()
    ) {
        if(currentFolderKey != null && (currentShareKey != null || currentTFKey != null)){
            this.currentFolderKey = currentFolderKey
            currentShareKey?.let {
                this.currentShareKey = it
            }
            currentTFKey?.let {
                this.currentTFKey = it
            }
            val additionalInfoMap = appStateObservable.additionalInfo ?: HashMap()
            additionalInfoMap["associateItemId"] = (currentFolderKey)
            appStateObservable.additionalInfo = additionalInfoMap
            // The skeleton is bound on the UI thread and skipped on pull-to-refresh, where the
            // swipe spinner already shows progress.
            if (!isPullToRefresh) {
                activity?.runOnUiThread(Runnable {
                    skeletonScreen = SkeletonScreenFactory.bind(recyclerView)
                        .load(LayoutIds2.layout_skeleton_list)
                        .show()
                });
            }
        }
        // An empty folderName leaves currentFolderName unchanged.
        if (folderName.isNotEmpty()) {
            currentFolderName = (folderName)
        }

        val sortType = if (currSortType.isEmpty()) {
            SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        } else SortOrder.valueOf(currSortType)
        // currSortType then holds the name of the sort read above, so later calls keep using the
        // same order. loadMore also
        // relies on currSortType holding a valid SortOption name, since valueOf throws otherwise.
        currSortType = sortType.name

        // Drops the adapter and cached items so the new listing replaces the old one instead of
        // adding to it.
        if (mfAdapter != null) resetUI()

        // Nothing is loaded when the use-case factory is null.
        loadPersistedFilesDataStateUseCaseFactory?.let { useCaseFactory ->
            var fileListType = FileListType.fromRawValue(
                key!!,
                loadMore = false,
                sortType = sortType,
                currentFolderKey,
                currentShareKey,
                additionalInfo = additionalInfo,
                tfKey = currentTFKey)

            if (!currentFolderKey.isNullOrEmpty() && currentFolderKey!!.isNotEmpty() && currentFolderKey != key) {
                fileListType = FileListType.fromRawValue(
                    key!!,
                    loadMore = false,
                    sortType = sortType,
                    currentFolderKey,
                    currentShareKey,
                    additionalInfo = additionalInfo,
                    tfKey = currentTFKey)
            }

            // Checks the field, already updated above, so a non-empty tfKey selects the
            // team-folder loader and an empty one the share-container loader; either runs wrapped
            // in FilesUseCase with the analytics manager and key.
            val useCase = if(!TextUtils.isEmpty(currentTFKey)) {
                FilesContainer.dependencyContainer.makeLoadTeamFolderDataUseCase(
                    fileListType, currentFolderName, isPullToRefresh
                )
            } else {
                useCaseFactory.makeLoadShareContainer(
                    fileListType,
                    folderName = currentFolderName,
                    isPullToRefresh
                )
            }
            FilesUseCase(
                useCase,
                filesUIFactory.iAnalyticsManager,
                key!!
            ).start()
        }
    }

    fun resetUI() {
        mfAdapter = null
        newItems.clear()
    }

    /**
     * Starts a moveCopyReset use case for the current folder, sending "allfiles" for either root
     * key; GlobalScope is not tied to the fragment lifecycle, so it keeps running after onDestroy.
     */
    fun resetFoldersData() {
        val resetFolderKey = if (currentFolderKey == AppConstants.MY_FILES_COPY_KEY || currentFolderKey == DataRepository.appRootFolderKey()) {
            "allfiles"
        } else currentFolderKey
        val useCase = filesUIFactory.dependencyProvider.createUseCase(
            resetFolderKey,
            moveCopyReset
        )
        GlobalScope.launch {
            useCase.start()
        }
    }
    /**
     * Fetches the next page for the current folder with loadMore = true; myfilesCopy has no
     * paging. currSortType must hold a SortOrder name, which startCopyDataUseCase ensures.
     */
    override fun loadMore(direction: String) {
        if (this.key == FileListType.myfilesCopy.rawValue) return
        val routeQueryType = FileListType.fromRawValue(
            this.key!!,
            true,
            SortOrder.valueOf(currSortType),
            currentFolderKey,
            currentShareKey,
            hashMapOf(),
            currentTFKey
        )
        var useCase = loadPersistedFilesDataStateUseCaseFactory!!.makeLoadShareContainer(routeQueryType, folderName = currentFolderName, false)
        // The share loader built above is replaced by the team-folder loader when a tfKey is set;
        // the load runs on the io dispatcher.
        if(isTeamFolderCopy()) {
            useCase = FilesContainer.dependencyContainer.makeLoadTeamFolderDataUseCase(
                routeQueryType, folderName = currentFolderName, false
            )
        }
        GlobalScope.launch(AppDispatchers.io) {
            useCase.start()
        }
    }
    fun isTeamFolderCopy() = currentTFKey.isNotEmpty()

    /**
     * Each overlay change only hides the network banner through updateNetworkBannerStatus(false)
     * when hosted in ContainerActivity; the state content is not read.
     */
    val overlayStateObserver: Observer<OverlayContainerState> = object :
        Observer<OverlayContainerState> {
        override fun onChanged(overlayState: OverlayContainerState) {
            handleOverlayState(overlayState)
        }
    }

    fun handleOverlayState(overlayState: OverlayContainerState) {
        if (activity != null && activity is ContainerActivity) {
            (activity as ContainerActivity).updateNetworkBannerStatus(false)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume:SharedFragment:  $key")

        // Passes a copy of the adapter items to fillMultiSelectModel, which does nothing on this
        // screen.
        mfAdapter?.run {
            if (items != null) {
                val cellModelList = ArrayList(items)
                fillMultiSelectModel(cellModelList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears cached move/copy folder data once the fragment is gone.
        resetFoldersData()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause:SharedFragment:  $key")
    }

    /**
     * The passed map is ignored; the base observable is set up only with associateItemId.
     */
    override fun initObservable(map: HashMap<String, Any>?) {
        isDistinctUntilChangedRequired = false
        val observableInfo = HashMap<String, Any>()
        observableInfo["associateItemId"] = associatedItemId
        super.initObservable(observableInfo)
        val dependencyContainer = FilesContainer.dependencyContainer
        // The overlay view model is scoped to this fragment and observed with it as lifecycle
        // owner.
        overlayObservable =
            ViewModelProviders.of(this@CopyFragment, OverlayViewModelFactory(dependencyContainer))
                .get(OverlayViewModel::class.java)
        overlayObservable.overlayStore.observe(this, overlayStateObserver)
    }

    /**
     * Returns (folder key, tfKey) inside a team folder and (folder key, share key) otherwise; the
     * share key may be empty.
     */
    fun getFolderKeys() : Pair<String,String> {
        return if(currentTFKey.isNotEmpty()) {
            Pair(currentFolderKey, currentTFKey)
        } else Pair(currentFolderKey, currentShareKey)
    }
}
