/*
 * Shows one team folder container and lets the user move into its subfolders, refresh, load
 * further pages and use toolbar actions. onCreate picks up an optional deep-linked
 * TeamFolderFileObject. onViewCreated then opens that object or loads the container root through
 * startTeamFolderDataUseCase, which records the page state fields and starts a load use case
 * tagged with the fragment key. App state comes back through handleAppState and
 * handleContainerState, which copy folder metadata into the same fields. canEdit, isRootFolder,
 * the toolbar, the FAB and back handling all read those fields.
 */
package com.galsavik.filesdk.teamfolder

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import unnamed.FileListType
import unnamed.Colors2
import unnamed.PageRoute
import unnamed.RefreshType
import unnamed.ResourceStrings
import unnamed.SkeletonScreenFactory
import unnamed.SortOrder
import unnamed.UploadFabController
import unnamed.ViewIds
import unnamed.LayoutIds2

/**
 * The fragment's key identifies the container, and the container root is the folder whose key
 * equals it. Most load paths use key!!, so they throw if the key is missing.
 */
class TeamFolderFragment : FilterFragment() {

    /**
     * Set only in onCreate, from routing info. When it is non-null, the page runs as a deep link:
     * kIsDeeplinkFlow is "true", isDeepLinkRoot can match and the options item stays hidden.
     */
    var teamFolderObject: TeamFolderFileObject? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var tfKey: String = ""
    /**
     * Set to REFRESH_TEAM_FOLDER_TITLE when the options action runs. onResume reloads once for it
     * and then clears it; other toolbar actions reset it to null.
     */
    var refreshType: RefreshType? = null

    companion object {
        /**
         * The key goes both into the field and into the arguments bundle under "key". The routing
         * model is only assigned on the instance.
         */
        fun newInstance(key: String, routingModel: RoutingModel): TeamFolderFragment {
            val teamFolderFragment = TeamFolderFragment()
            teamFolderFragment.key = key
            val args = Bundle()
            args.putString("key", key)
            teamFolderFragment.arguments = args
            teamFolderFragment.routingModel = routingModel
            return teamFolderFragment
        }
    }

    // Page state variables
    var currentAdditionalInfo: HashMap<String, String> = hashMapOf()
    /**
     * Folder shown now. It equals key at the container root and is overwritten by every load with
     * a folder key and by every handled container state.
     */
    var currentFolderKey: String = ""
    /**
     * First folder loaded while this is empty, kept through deeper navigation and cleared when the
     * root is shown. The options action looks up its item model.
     */
    var rootFolderKey: String = ""
    /**
     * Captured and cleared together with rootFolderKey. Swipe refresh uses it outside the copy
     * flow.
     */
    var rootFolderTfKey: String = ""
    var currentTFKey: String = ""
    var currentFolderName: String = ""
    /**
     * Holds the canShareFileEdit metadata as text; canEdit only accepts the exact string "true".
     */
    var hasEditAccess: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Only an entry that really is a TeamFolderFileObject is taken; any other value leaves
        // teamFolderObject null.
        routingModel.itemAdditionalInformation?.let { itemAdditionalInfo ->
            if (itemAdditionalInfo["kFileObject"] is TeamFolderFileObject) {
                teamFolderObject =
                    itemAdditionalInfo["kFileObject"] as TeamFolderFileObject?
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(ViewIds.swipeContainer)
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setOnRefreshListener {
            // Outside the copy flow, refresh reuses the tf key of the first folder entered from
            // the root. For example, from the root into F (tf key T1) and then into G (tf key T2),
            // refresh sends folder G with T1. In the copy flow, or before a root tf key is known,
            // the current one is used.
            val currentTFKey =
                if (isInTfToTfCopyFlow() || this.rootFolderTfKey.isEmpty()) this.currentTFKey else rootFolderTfKey

            // isRefresh true skips the skeleton screen but still resets the adapter and reloads
            // the current folder with its stored info.
            startTeamFolderDataUseCase(
                currentFolderKey,
                currentTFKey,
                currentFolderName,
                true,
                currentAdditionalInfo
            )
            // Stops the spinner after DELAY_CANCEL_REFRESHING even if no data arrives;
            // showComponents stops it earlier when data for this container is shown.
            Handler(Looper.getMainLooper()).postDelayed({
                swipeRefreshLayout.isRefreshing = false
            }, DELAY_CANCEL_REFRESHING)
        }

        // A deep-linked object replaces the normal root load. If that object is not a folder,
        // nothing is loaded here.
        if (teamFolderObject != null) {
            handleFolderDeepLink()
        } else {
            startTeamFolderDataUseCase()
        }
    }


    private fun handleFolderDeepLink() {
        teamFolderObject?.let { object1 ->
            currentFolderKey = object1.objectKey ?: ""
            currentFolderName = object1.objectName ?: ""
            currentTFKey = object1.tfKey ?: ""

            // Builds an item model only to test isFolder; the empty strings are passed as they
            // stand.
            val pip = PaginatedFilesDataStore.getItemModel(object1, "", "", "", "")
            if (pip.isFolder()) {
                // A deep-linked folder is opened with edit sharing granted, and the container
                // metadata below is also written with canEditAccess "true".
                val additionalInfo = hashMapOf(AdditionalInfo.canShareFileEdit to "true")
                startTeamFolderDataUseCase(
                    currentFolderKey,
                    currentTFKey,
                    currentFolderName,
                    false,
                    additionalInfo,
                    false
                )

                // Stores folder key, name, tf key and sort type as container metadata under this
                // container id. key!! throws if the key was never set.
                val updateTeamFolderContainerMetaDataUsecase =
                    filesUIFactory.dependencyProvider.makeUpdateTeamFolderContainerMetaDataUsecase(
                        packName = currentFolderKey,
                        containerID = key!!,
                        folderName = currentFolderName,
                        canEditAccess = "true",
                        tfKey = currentTFKey,
                        sortType = currSortType,
                    )
                FilesUseCase(
                    updateTeamFolderContainerMetaDataUsecase,
                    filesUIFactory.iAnalyticsManager,
                    "teamfolder"
                ).start()
            }
        }
    }

    override fun onDetach() {
        // Show the parent fragment's upload FAB again when leaving the team folder
        val parentFragment = parentFragment
        if (parentFragment is UploadFabController) {
            parentFragment.showUploadFab()
        }
        super.onDetach()
    }

    override fun initObservable(paramHashMap: HashMap<String, Any>?) {
        // Set before calling super so the parent sets up the observable with this flag already
        // false.
        isDistinctUntilChangedRequired = false
        // Adds the current item id and any deep link object to the caller's map. If the map is
        // null, nothing is added and null is passed on.
        super.initObservable(paramHashMap?.apply {
            put("associateItemId", associatedItemId)
            teamFolderObject?.let { put("deeplink_object", it) }
        })
    }

    override fun handleAppState(appState: AppState) {
        // States arriving while the fragment is paused, hidden or without a key are dropped, not
        // queued.
        if (isResumed) {
            val key = this.key
            if ((key != null) && isVisible) {
                this.handleContainerState(appStateObservable.teamFolderContainerState(key, appState))
            }
        }
    }

    override fun loadMore(direction: String) {
        // Only the descending direction loads more; any other value does nothing.
        // SortOrder.valueOf throws if currSortType is not an enum constant name.
        if (direction == AppConstants.SORT_DESC) {
            var sortOrder = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
            if (currSortType.isNotEmpty()) {
                sortOrder = SortOrder.valueOf(currSortType)
            }
            var fileListType = FileListType.fromRawValue(
                rawValue = key!!, loadMore = true,
                sortType = sortOrder, folderKey = key,
                additionalInfo = currentAdditionalInfo
            )
            // In a subfolder the request targets currentFolderKey with its tf key; at the root it
            // targets the container key without a tf key.
            if (currentFolderKey.isNotEmpty() && currentFolderKey != key) {
                fileListType = FileListType.fromRawValue(
                    rawValue = key!!, loadMore = true,
                    sortType = sortOrder, folderKey = currentFolderKey,
                    additionalInfo = currentAdditionalInfo, tfKey = currentTFKey
                )
            }
            val loadTeamFolderDataUsecase = FilesContainer.dependencyContainer.makeLoadTeamFolderDataUseCase(
                fileListType,
                currentFolderName,
                false
            )
            FilesUseCase(
                loadTeamFolderDataUsecase,
                filesUIFactory.iAnalyticsManager,
                key!!
            ).start()
        }
    }

    override fun handleContainerState(containerModelState: ContainerModelState) {
        // When another kind of fragment is on top, the state is ignored entirely, including the
        // parent handling.
        val topFragment = FilesContainer.uiDependencyContainer.appRouter.getTopFragment()
        if (topFragment is TeamFolderFragment) {
            // With no kFolderKey in the metadata, the state is taken to be for the container root.
            val folderKey =
                containerModelState.containerModel.metaData["kFolderKey"] as String? ?: key!!
            currentFolderKey = folderKey
            // Reaching the folder where a tf-to-tf copy began ends the copy flow.
            if (tfToTfCopyRootKey == folderKey) {
                resetTfToTfMetaData()
            }
            // Each value is only overwritten when present in the metadata, so missing entries keep
            // their previous values.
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
    }

    /**
     * Handles the toolbar menu items by setting their properties and visibility.
     * @param menu The menu object to handle.
     */
    fun handleToolbar(menu: Menu) {
        if (MultiSelectItemsList.isMultiSelectModeEnabled.not()) {
            // Search shows in every folder outside multi-select mode.
            val searchItem = menu.findItem(ViewIds.action_search_item)
            searchItem?.run {
                setupMenuItem(
                    searchItem,
                    ResourceStrings.icon_search,
                    Colors2.iconColor,
                    getString(ResourceStrings.search)
                )
                isVisible = true
            }
            // At the container root only search is set up; create folder and options are left as
            // the menu defines them.
            if (!isRootFolder()) {
                val createFolderItem = menu.findItem(ViewIds.action_create_folder)
                createFolderItem?.run {

                    setupMenuItem(
                        createFolderItem,
                        ResourceStrings.icon_add_folder_filled,
                        Colors2.iconColor,
                        getString(ResourceStrings.create_folder)
                    )
                    isVisible = canEdit()
                }
                val optionsItem = menu.findItem(ViewIds.action_options)
                optionsItem?.run {
                    setupMenuItem(
                        optionsItem,
                        ResourceStrings.icon_more_options,
                        Colors2.iconColor,
                        ""
                    )
                    // Options are hidden during a deep link.
                    isVisible = teamFolderObject == null
                }
            }

        } else {
            val dynamicMenuSize = menu.size()
            for (i in 0 until dynamicMenuSize) {
                val item = menu.getItem(i)
                // In multi-select mode every item but Clear is hidden.
                item.isVisible = item.itemId == ViewIds.action_clear

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The top fragment decides who handles the item; a FolderFragment on top gets the item
        // directly.
        return when (val topFragment =
            FilesContainer.uiDependencyContainer.appRouter.getTopFragment()) {
            is TeamFolderFragment -> {
                when (item.itemId) {
                    ViewIds.action_create_folder -> {
                        refreshType = null
                        dismissMessageOverlay()
                        openCreateFolderScreen()
                        true
                    }

                    ViewIds.action_options -> {
                        // Options act on the first folder entered from the root, not on the
                        // current subfolder.
                        val itemModel = filesUIFactory.filesDependencyProvider.getItemModelFromObjectKey(
                            rootFolderKey
                        )

                        // Makes onResume reload once the options screen closes.
                        refreshType = RefreshType.REFRESH_TEAM_FOLDER_TITLE
                        filesUIFactory.actionHandler.processAction(ActionTypes.teamfolderOptions, itemModel, HashMap(), this)
                        true
                    }

                    else -> {
                        refreshType = null
                        super.onOptionsItemSelected(item)
                    }
                }
            }

            is FolderFragment -> {
                topFragment.onOptionsItemSelected(item)
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Goes up one folder unless this is the root or the deep link root;
     * there the team folder data is reset instead.
     * @return true if the back press was consumed.
     */
    fun handleBackPressed(): Boolean {
        // A deep link root counts as a top level, so back resets the data there even though it is
        // not the container root.
        if (!isRootFolder() && !isDeepLinkRoot()) {
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, null)
            return true
        }
        handleDataReset()
        return false
    }

    /**
     * Handles the back button press event.
     * Leaves multi-select mode if it is on, otherwise goes up one folder.
     * @return false if this is the root folder and the back press was not consumed.
     */
    fun onBackPressed(): Boolean {
        // Unlike handleBackPressed, this never treats the deep link root as top level and never
        // resets data.
        if (MultiSelectItemsList.isMultiSelectModeEnabled) {
            exitMultiSelectMode()
            return true
        } else if ((isRootFolder().not())) {
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, null)
            return true
        } else return false
    }

    /**
     * Performs data reset operation.
     */
    fun handleDataReset() {
        // Forces a sync, then resets only the teamfolder page container.
        filesUIFactory.dependencyProvider.performForceSync()

        //reset only teamfolder data
        val pages = arrayListOf("teamfolder")
        val resetContainerUsecase = filesUIFactory.dependencyProvider.makeResetContainerUseCase(pages)
        FilesUseCase(resetContainerUsecase, filesUIFactory.iAnalyticsManager, tag).start()
    }

    /**
     * Initiates the use case to load TeamFolder data.
     */
    fun startTeamFolderDataUseCase(packName: String? = null,
                                   tfKey: String? = null,
                                   folderName: String = "",
                                   isRefresh: Boolean = false,
                                   additionalInfo: HashMap<String, String> = hashMapOf(),
                                   shouldForceReload: Boolean = false){
        // Page state is updated, and the skeleton shown, only when both keys are given. A
        // no-argument call, as from onResume, keeps the state and loads the container root.
        if (packName != null && tfKey != null) {
            // Loading the copy root folder ends the copy flow.
            if (tfToTfCopyRootKey == packName) resetTfToTfMetaData()

            currentFolderKey = packName
            currentTFKey = tfKey
            currentFolderName = folderName
            // The same map object later gets kIsDeeplinkFlow added, so the stored info carries it
            // too.
            currentAdditionalInfo = additionalInfo
            currentPageBelowOffset = -1
            // Reuses and mutates the observable's existing map when there is one, then assigns it
            // back.
            val logValues = appStateObservable.additionalInfo ?: hashMapOf()
            logValues.put("associateItemId", packName)
            if (null != teamFolderObject) {
                logValues["deeplink_object"] = teamFolderObject!!
            }
            if (!isRefresh) {
                // Skeleton view
                activity?.runOnUiThread {
                    skeletonScreen =
                        SkeletonScreenFactory.bind(recyclerView).load(LayoutIds2.layout_skeleton_list)
                            .show()
                }

            }

            logValues["kIsDeeplinkFlow"] = (teamFolderObject != null).toString()
            appStateObservable.additionalInfo = logValues
        }

        // Written even when no keys were given; a default argument is a new map for each call.
        additionalInfo["kIsDeeplinkFlow"] = (teamFolderObject != null).toString()
        val defaultSortingOrder =
            if (currSortType.isNotEmpty()) SortOrder.valueOf(currSortType) else SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD


        // Drops the old adapter and pending items before the new folder's data arrives.
        if (mfAdapter != null) {
            resetUI()
        }

        var fileListType = FileListType.fromRawValue(
            rawValue = key!!, loadMore = false,
            sortType = defaultSortingOrder, folderKey = key,
            additionalInfo = additionalInfo
        )
        // A folder key equal to the container key falls back to the root request without a tf key.
        if (!packName.isNullOrEmpty() && packName != key) {
            fileListType = FileListType.fromRawValue(
                rawValue = this.key!!, loadMore = false,
                sortType = defaultSortingOrder, folderKey = packName,
                additionalInfo = additionalInfo, tfKey = tfKey
            )
        }
        // Filled only when empty: after the root is shown and cleared, the next folder loaded
        // becomes the root pair, and deeper loads leave it unchanged.
        if (this.rootFolderKey == "") {
            this.rootFolderKey = currentFolderKey
        }
        if (this.rootFolderTfKey == "") {
            this.rootFolderTfKey = currentTFKey
        }

        var loadTeamFolderDataUsecase = FilesContainer.dependencyContainer.makeLoadTeamFolderDataUseCase(
            fileListType,
            currentFolderName,
            isRefresh
        )

        FilesUseCase(
            loadTeamFolderDataUsecase,
            filesUIFactory.iAnalyticsManager,
            key!!
        ).start()
    }

    /**
     * Reloads the data when a title refresh is pending,
     * then updates the upload and create folder controls.
     */
    override fun onResume() {
        super.onResume()
        // Skipped while the option menu screen is still visible; the flag is cleared either way.
        if (refreshType == RefreshType.REFRESH_TEAM_FOLDER_TITLE){
            if(!OptionMenuFragment.isFragmentVisible()){
                startTeamFolderDataUseCase()
            }
        }
        refreshType = null
        enableUploadAndCreateFolder()
    }

    /**
     * Clears the RecyclerView adapter and the pending new items.
     */
    fun resetUI() {
        mfAdapter = null
        newItems.clear()
    }

    override fun setClearMenuItemVisibility(isClearMenuVisible: Boolean) {
        activity?.run {
            // The Clear title is set from the string provider and then given a black span over its
            // whole length.
            if (this is ContainerActivity && this@TeamFolderFragment.mMenu != null) {
                val menuItem = this@TeamFolderFragment.mMenu.findItem(ViewIds.action_clear)
                menuItem?.title = stringProvider.getString("clear")
                var spannable = SpannableString(menuItem.title.toString())
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#000000")),
                    0,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                menuItem?.title = spannable
            }
        }
        super.setClearMenuItemVisibility(isClearMenuVisible)
        // Create folder, options and search are shown exactly when Clear is hidden.
        this@TeamFolderFragment.mMenu.findItem(ViewIds.action_create_folder)?.isVisible =
            !isClearMenuVisible
        this@TeamFolderFragment.mMenu.findItem(ViewIds.action_options)?.isVisible =
            !isClearMenuVisible
        this@TeamFolderFragment.mMenu.findItem(ViewIds.action_search_item)?.isVisible =
            !isClearMenuVisible
    }

    /**
     * Displays the given list of components on the fragment.
     *
     * @param components The list of components to show.
     */
    override fun showComponents(components: ArrayList<ComponentModel>) {
        val containerId = containerModel?.id
        // Components for other containers are ignored and do not stop the spinner.
        if (containerId == key){
            super.showComponents(components)
            enableUploadAndCreateFolder()
            // Clearing the root pair at the root lets the next folder entered become the new root.
            if (isRootFolder()){
                rootFolderKey = ""
                rootFolderTfKey = ""
            }
            swipeRefreshLayout.isRefreshing = false
        }
    }

    fun canEdit(): Boolean {
        // At the container root this is false unless the root is also the deep link root. In a
        // subfolder it is true only when hasEditAccess is "true".
        return (!isRootFolder() || isDeepLinkRoot()) && hasEditAccess == "true"
    }

    fun isDeepLinkRoot(): Boolean {
        // False when there is no deep link or the object key is null.
        return teamFolderObject != null && teamFolderObject?.objectKey.equals(currentFolderKey)
    }

    fun isRootFolder(): Boolean {
        // False whenever key is null, since a non-null string never equals null.
        return currentFolderKey.equals(key)
    }

    fun isTeamFolderSubFolder(): Boolean {
        // False when no item model is found for the current folder.
        return filesUIFactory.filesDependencyProvider.getItemModelFromObjectKey(currentFolderKey)?.isObjectFolderInsideTF() == true
    }



    fun getFolderKeys(): Pair<String, String> {
        // First is the folder key, second the tf key.
        return Pair(currentFolderKey, currentTFKey)
    }

    /**
     * Enables the upload and create folder components based on the current state of the application.
     */
    private fun enableUploadAndCreateFolder() {
        // The menu is rebuilt only outside multi-select mode; the FAB follows canEdit in both
        // modes.
        if (MultiSelectItemsList.isMultiSelectModeEnabled.not()) {
            activity?.invalidateOptionsMenu()
        }

        (parentFragment as? UploadFabController)?.run {
            if (!canEdit()) {
                hideUploadFab()
            } else {
                showUploadFab()
            }
        }
    }

    /**
     * Opens the screen for creating a new folder.
     */
    fun openCreateFolderScreen() {
        // The pages list is the create folder route followed by the parent folder key; the
        // metadata gives the new folder its tf key, container, sort and name.
        val link = NavigationLink.create(deeplinkRootComponent + PageRoute.show_activity.page)
        val pages = arrayListOf(
            PageRoute.createNewFolder.page,
            currentFolderKey
        )
        val additionalInfo = hashMapOf<String, Any>(
            Pair(AdditionalInfo.tfKey, currentTFKey),
            Pair("kContainerID", key!!),
            Pair("kSortType", currSortType),
            Pair("kFolderName", currentFolderName)
        )

        navigator?.navigate(link, "", pages, metadata = additionalInfo)
    }

    /**
     * Handles the action of uploading files.
     * It processes the upload options action with the provided parameters.
     */
    fun handleUpload() {

        // The upload targets the current folder and tf key under the "myfiles" filter.
        val dataMap = hashMapOf<String, Any>(
            Pair("kFilterKey", "myfiles"),
            Pair("kUploadFolder", currentFolderKey),
            Pair(AdditionalInfo.tfKey, currentTFKey)
        )
        FilesContainer.uiDependencyContainer.actionHandler.processAction(
            ActionTypes.fileUploadOptions,
            null,
            dataMap,
            null
        )
    }

    /**
     * The copy flow is active from setTfToTfCopyFlowMetaData until a load or container state
     * reaches the recorded folder again.
     */
    private fun isInTfToTfCopyFlow(): Boolean {
       return tfToTfCopyRootKey.isNotBlank()
    }
    private var tfToTfCopyRootKey = ""
    private fun resetTfToTfMetaData() {
         tfToTfCopyRootKey = ""
    }
    fun setTfToTfCopyFlowMetaData() {
         tfToTfCopyRootKey = currentFolderKey
    }

    /**
     * Milliseconds before a swipe refresh spinner is forced off.
     */
    val DELAY_CANCEL_REFRESHING = 5000L
}
