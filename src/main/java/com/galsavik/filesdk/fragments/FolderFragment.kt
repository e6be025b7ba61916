/*
 * FolderFragment shows one folder's contents as a sectioned grid and runs that folder's loading,
 * paging, reset and create-folder actions. App state comes in through handleAppState.
 * showComponents turns the component models into cell items and records where each section header
 * sits. setCellModelList then either builds the adapter, grid layout manager and span lookup, or
 * diffs the new list into the existing adapter. The companion currentfolderKey is shared by every
 * instance and works like a stack: onCreate saves the old value and takes it over, and onDestroy
 * puts the old value back. Menu and component handlers do nothing when another fragment holds the
 * key.
 */
package com.galsavik.filesdk.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coreuisdk.WrapContentGridLayoutManager
import com.galsavik.filesdk.R
import unnamed.ResourceStrings
import unnamed.Colors2
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.simplecityapps.recyclerview_fastscroll.simplefasrscroll.SimpleFastScrollRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.EmptyScreenCellModel
import unnamed.PageRoute
import unnamed.directionActionReset

open class FolderFragment : FilterFragment() {

    /**
     * Time of the last accepted create-folder open, from SystemClock.elapsedRealtime. A later open
     * within lastClickDuration ms is dropped; for example, 10000 then 11000 gives a gap of 1000,
     * which is under 1500, so the second open is ignored.
     */
    private var lastClickTime: Long = 0
    private var lastClickDuration: Long = 1500
    /**
     * Makes the deep link act only once per fragment instance, even though onViewCreated runs
     * again each time the view is recreated.
     */
    private var isDeepLinkHandled = false
    /**
     * Set when the only cell is an EmptyScreenCellModel. When real content later arrives, the
     * adapter is dropped so a new one is built.
     */
    var isEmptyFolder = false
    /**
     * The shared folder key as it was before this fragment took it over in onCreate; onDestroy
     * restores it.
     */
    var previousfolderKey = ""

    /**
     * Rebuilds the grid for an adapter that already exists, using a snapshot of newItems for the
     * span count. Any failure in the per-item lookup, such as a bad index or a cell that is not a
     * CellItem, falls back to a full-width row.
     */
    private fun createLayoutManager() {
        val spanCount = getSpanCount(ArrayList(newItems))
        mlManagerGrid = WrapContentGridLayoutManager(context, spanCount)
        val s = mlManagerGrid
        s?.let {
            it.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        return CellSpanHelper.getSpanSize(
                            newItems[position] as CellItem,
                            it.spanCount
                        )
                    } catch (e: Exception) {
                        return it.spanCount
                    }
                }
            })
        }

        recyclerView.layoutManager = mlManagerGrid

    }

    private fun handleDeepLink() {
        if(isDeepLinkHandled.not()){
            // toString().toBoolean() turns a missing map or entry into "null", which reads as
            // false, so only an explicit true enters the deep link flow.
            val isDeeplinkFlow = routingModel.itemAdditionalInformation?.get("kIsDeeplinkFlow").toString().toBoolean()
            if(isDeeplinkFlow){
                isDeepLinkHandled = true
                // Only deep link code 30 opens the create-folder screen; any other code still
                // marks the deep link as handled.
                if(routingModel.itemAdditionalInformation?.get("kDeeplink") == 30){
                    openCreateFolderScreen()
                }
            }
        }
    }

    override fun handleAppState(appState: AppState) {
        // State updates are applied only while the fragment is resumed and visible and has a key.
        if (isResumed) {
            val key = key ?: return
            if (isVisible) {
                handleContainerState(
                    appStateObservable.folderContainerState(
                        key,
                        appState,
                        associatedItemId,
                        false
                    )
                )
            }
        }
    }

    override fun initObservable(extras: HashMap<String, Any>?) {
        // Extras are added after associateItemId, so an extra with that same name replaces it.
        isDistinctUntilChangedRequired = false
        val params = HashMap<String, Any>()
        params["associateItemId"] = associatedItemId
        if (extras != null) {
            params.putAll(extras)
        }
        super.initObservable(params)
    }

    override fun loadFilesData(isFirstPage: Boolean, direction: String) {
        // Does nothing when no key is set.
        val key = key ?: return
        val useCase = filesUIFactory.filesDependencyProvider.makeLoadFilesUseCase(
            key,
            currentfolderKey,
            isFirstPage,
            direction = direction
        )
        FilesUseCase(useCase, filesUIFactory.iAnalyticsManager, tag).start()
    }

    override fun loadMore(direction: String) {
        // Paging always asks for a page other than the first.
        loadFilesData(false, direction)
    }

    override fun loadSection(sectionName: String) {
        // key!! throws when key is null, whereas loadFilesData just returns.
        val loadSectionUseCase = filesUIFactory.filesDependencyProvider.makeLoadSectionUseCase(
            key!!, currentfolderKey, sectionName,
        )
        FilesUseCase(loadSectionUseCase, filesUIFactory.iAnalyticsManager, tag).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must run before the next line, or the previous owner's key would be lost and onDestroy
        // could not restore it.
        previousfolderKey = currentfolderKey + ""
        currentfolderKey = associatedItemId
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The picker subclass skips this menu and uses the parent's menu only.
        if(this is BrateRiaFilePickerFragment){
            super.onCreateOptionsMenu(menu, inflater)
            return
        }
        // Clearing first keeps repeated calls from adding the same items twice.
        menu.clear()
        inflater.inflate(R.menu.menu_filter, menu)
        mMenu = menu
        // In multi-select mode the clear action is shown and the create-folder and search actions
        // are hidden.
        if (MultiSelectItemsList.isMultiSelectModeEnabled) {
            setClearMenuItemVisibility(true)
            val createFolderItem = menu.findItem(R.id.action_create_folder)
            createFolderItem?.setVisible(false)
            val searchItem = menu.findItem(R.id.action_search_item)
            searchItem?.setVisible(false)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        resetFolderData()
        currentfolderKey = previousfolderKey
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false lets the fragment that now holds the shared folder key handle the item.
        if (currentfolderKey != associatedItemId) {
            return false
        }
        return if (item.itemId == R.id.action_create_folder) {
            dismissMessageOverlay()
            openCreateFolderScreen()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // While multi-select is on, nothing is prepared here and super is not called.
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            menu.findItem(R.id.action_create_folder)
                ?.let {
                    setupMenuItem(
                        it,
                        ResourceStrings.icon_add_folder_filled, Colors2.iconColor,
                        "create_folder"
                    )
                }

            menu.findItem(R.id.action_search_item)
                ?.let { setupMenuItem(it, ResourceStrings.icon_search, Colors2.iconColor, "search") }

            // Search is hidden when the host is ContainerActivity, unless the activity was started
            // with IS_FROM_HOME_SCREEN set in its "BUNDLE" extras.
            val menuItem = mMenu.findItem(R.id.action_search_item)
            var isFromHomeScreen = false
            val activityPage = activity?.let {
                isFromHomeScreen =
                    it.intent.extras?.getBundle("BUNDLE")?.getBoolean("IS_FROM_HOME_SCREEN") == true
                it
            }
            if (activityPage is ContainerActivity && !isFromHomeScreen) {
                menuItem?.isVisible = false
            }
            super.onPrepareOptionsMenu(menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter can outlive the view, so a recreated view gets the existing adapter and a
        // new layout manager.
        this.mfAdapter?.let { comAdapter ->
            createLayoutManager()
            recyclerView.adapter = comAdapter
            comAdapter.notifyDataSetChanged()
        }
        this.bottomAdapter?.let { bottomAdapter ->
            if (this.bottomOverlayRecyclerView != null) {
                this.bottomOverlayRecyclerView?.adapter = bottomAdapter
                bottomAdapter.notifyDataSetChanged()
            }
        }
        // Runs after the adapters are attached, so the deep link acts on a fully set up view.
        handleDeepLink()
    }

    fun openCreateFolderScreen() {
        // Debounce against double taps.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < lastClickDuration) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        val baseUrl =
            deeplinkRootComponent + PageRoute.show_activity.page
        val destination: NavigationLink? =
            NavigationLink.create(baseUrl)
        // The route is [createNewFolder page, currentfolderKey], and kUploadFolder carries the
        // same key so the new folder is made inside this folder.
        val addSamplePage = ArrayList<String>()
        addSamplePage.add(PageRoute.createNewFolder.page)
        addSamplePage.add(currentfolderKey)
        val providedExtras = HashMap<String, String>()
        providedExtras["kUploadFolder"] =
            currentfolderKey
        navigator?.navigate(
            destination,
            "",
            addSamplePage,
            metadata = HashMap<String, Any>(providedExtras)
        )
    }

    override fun resetData() {
        // Goes through dependencyProvider rather than filesDependencyProvider, and is keyed by
        // associatedItemId with the reset direction.
        val resetDataUseCase = filesUIFactory.dependencyProvider.makeResetDataUseCase(
            associatedItemId,
            directionActionReset
        )
        FilesUseCase(resetDataUseCase, filesUIFactory.iAnalyticsManager, tag).start()
    }

    fun resetFolderData() {
        // Runs only when both the factory and the key exist; the use case starts without analytics
        // or a tag.
        loadPersistedStateUseCaseFactory?.let {
            val key = key ?: return
            val resetPageDataUseCase = it.makeResetFolderDataUseCase(key, associatedItemId)
            FilesUseCase(resetPageDataUseCase).start()
        }
    }

    override fun setCellModelList(list: ArrayList<CellItem>) {
        // The first call builds the adapter, grid and span lookup. Later calls replace newItems
        // and the lookup, then diff the list into the adapter.
        if (mfAdapter == null) {
            mfAdapter =
                ComponentFilterAdapter(
                    list,
                    CellSpanHelper,
                    scrollWithSection()
                )
            (recyclerView as? SimpleFastScrollRecyclerView)?.setDisableFastScrollScroll(!scrollWithSection())
            val spanCount = getSpanCount(list)
            mlManagerGrid = WrapContentGridLayoutManager(context, spanCount)
            newItems.clear()
            newItems.addAll(list)
            val s = mlManagerGrid
            s?.let {
                it.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        try {
                            // Spans come from the adapter's full item list when it has one,
                            // otherwise from the list passed in.
                            return CellSpanHelper.getSpanSize(
                                mfAdapter?.allItems?.get(position)
                                    ?: list[position], spanCount
                            )
                        } catch (e: Exception) {
                            return it.spanCount
                        }
                    }
                })
            }

            recyclerView.layoutManager = mlManagerGrid
            recyclerView.adapter = mfAdapter
        } else {
            newItems.clear()
            newItems.addAll(list)
            // The lookup is replaced so that positions match the new list.
            mlManagerGrid?.let { grid ->
                grid.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        try {
                            return CellSpanHelper.getSpanSize(
                                mfAdapter?.allItems?.get(position) ?: list[position],
                                grid.spanCount
                            );
                        } catch (e: Exception) {
                            return grid.spanCount;
                        }
                    }
                })
            }
            mfAdapter?.let {
                // A pending paginated multi-select append together with received multi-select data
                // clears both flags, which lets the diff below run.
                if (MultiSelectItemsList.appendPagiantedItems && receivedMultiSelectData) {
                    MultiSelectItemsList.appendPagiantedItems = false
                    receivedMultiSelectData = false
                }
                // While multi-select data is marked as received, the diff is skipped and the
                // adapter keeps its current items.
                if (!receivedMultiSelectData) {
                    it.diff(list, lifecycleScope)
                }

            }

        }
        // The header map is handed to the adapter on every call, whether the adapter is new or
        // reused.
        mfAdapter?.headerPositionMap = headerPositionMap
    }

    override fun setClearMenuItemVisibility(show: Boolean) {
        val activity = activity
        // Only in ContainerActivity is the clear action's title recolored, with one span covering
        // the whole title.
        if (activity != null && activity is ContainerActivity) {
            val menuItem = mMenu.findItem(R.id.action_clear)
            menuItem?.let {
                val s = it.title.toString()
                val s1 = SpannableString(s)
                s1.setSpan(
                    ForegroundColorSpan(Color.parseColor("#000000")),
                    0,
                    s1.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                it.setTitle(s1)
            }
        }
        super.setClearMenuItemVisibility(show)
        // The create-folder action is always the opposite of show: visible exactly when the clear
        // action is hidden.
        if (mMenu.findItem(R.id.action_create_folder) != null) {
            if (show) {
                mMenu.findItem(R.id.action_create_folder).setVisible(false)
            } else {
                mMenu.findItem(R.id.action_create_folder).setVisible(true)
            }
        }
    }

    override fun showComponents(components: ArrayList<ComponentModel>) {
        // When another folder fragment holds the shared key, the adapter is dropped so the next
        // setCellModelList builds a new one.
        if (currentfolderKey != associatedItemId) {
            mfAdapter = null
        }

        // For this folder's container with a non-empty adapter: an initial sync only logs.
        // Container metadata carrying both the operations key and kItemOperation updates items in
        // place and returns before any rebuild.
        if (containerModel != null && associatedItemId == containerModel?.metaData?.get("kContainerID") && mfAdapter != null && mfAdapter?.items != null && (mfAdapter?.items == null || mfAdapter?.items?.size != 0)) {
            containerModel?.let {
                val operation = it.metaData["kItemOperation"] as String?
                if (it.metaData.get("isFromInitialSync") != null) {
                    AppLogger.log(TAG, "showComponents FILE INSERTED")
                }else if (it.metaData.get(AppConstants.OPERATIONS_METADATA_KEY) != null && operation != null && it.metaData?.get(
                        "kContainerID"
                    ) == associatedItemId
                ) {
                    updatMultipleItems()
                    return
                }
            }
        }


        // Integer.parseInt throws NumberFormatException on a value that is not a number.
        containerModel?.metaData?.get("totalAboveItemsCount")?.let {
            currentPageAboveOffset = Integer.parseInt(it)
        }
        containerModel?.metaData?.get("totalBelowItemsCount")?.let {
            currentPageBelowOffset = Integer.parseInt(it)
        }

        // Overlay components never become grid cells.
        val filteredList = ArrayList<ComponentModel>()
        for (component in components) {
            if (component.kind != ComponentKind.overlay)
                filteredList.add(component)
        }
        val cellModelList =
            filesUIFactory.makeCellModelList(this, ArrayList(filteredList), navigator)

        // The Folders header count is also copied into the adapter's current cells.
        cellModelList.forEach {
            if (it is HeaderCellModel) {
                if (it.sectionName == "Folders") {
                    updateFolderCount(it.itemCount)
                }
            }
        }

        if (cellModelList.size > 0) {
            // A single empty-screen cell marks the folder as empty. More than one cell after an
            // empty state forces a new adapter.
            if (cellModelList.size == 1 && cellModelList.first() is EmptyScreenCellModel) {
                isEmptyFolder = true
            } else if (cellModelList.size > 1 && isEmptyFolder) {
                isEmptyFolder = false
                mfAdapter = null
            }
            checkSortType(cellModelList.first());
            // count is the cell's index. pagination is the running adapter position and starts at
            // 1; only headers move it forward.
            var count = 0
            var pagination = 1

            // Record the start and end adapter positions of each section
            cellModelList.forEach { cell ->
                if (cell is HeaderCellModel) {
                    MultiSelectItemsList.addOriginalSectionSize(
                        cell.sectionName ?: "", cell.itemCount
                    )
                    // A Folders header at index 1 covers just the folders shown. For example,
                    // itemCount 3 of 10 gives skipCount 4, range (1,5), and the next start is 6.
                    // An itemCount of 0 gives skipCount 4. Showing all 5 of 5 gives range (1,6)
                    // and the next start is 7.
                    if (count == 1 && cell.sectionName.equals(
                            "Folders",
                            ignoreCase = false
                        )
                    ) {
                        val skipCount: Int
                        if (cell.itemCount == cell.totalItemCount) {
                            skipCount = cell.totalItemCount
                        } else if (cell.itemCount != 0) {
                            skipCount = cell.itemCount + 1
                        } else {
                            skipCount = 4
                        }
                        cell.sectionName?.let {
                            headerPositionMap.put(it, Pair(pagination, pagination + skipCount ))
                        }
                        pagination += (skipCount + 1)
                    } else {
                        cell.sectionName?.let {
                            // Any other header covers its full total. For example, a total of 20
                            // starting at 6 gives range (6,26), and the next start is 27.
                            headerPositionMap.put(it, Pair(pagination, pagination + cell.totalItemCount))
                        }
                        pagination += (cell.totalItemCount + 1)
                    }

                }
                count += 1
            }

            // The end marker is added only when more than one section is recorded, and it points
            // at the last position, pagination - 1.
            if (headerPositionMap.size > 1) {
                headerPositionMap.put(AppConstants.END_SECTION_POSITION_KEY, Pair(pagination - 1, pagination - 1))
            }
        }

        (viewLifecycleOwnerLiveData.value ?: this).lifecycleScope.launch(Dispatchers.Main) {
            // Runs on the main thread, in the view's lifecycle scope when there is one and
            // otherwise in the fragment's.
            if (cellModelList.isNotEmpty()) {
                setCellModelList(cellModelList)
                // Multi-select off while data is marked as received clears the mark and refreshes
                // the adapter. Multi-select on sets the mark, so the next setCellModelList call
                // skips its diff.
                if (containerModel?.multiSelectMode != MultiSelectMode.On || !receivedMultiSelectData) {

                    if (containerModel?.multiSelectMode == MultiSelectMode.Off && receivedMultiSelectData) {
                        receivedMultiSelectData = false
                        updateComponentAdapter()
                    }

                    if (containerModel?.multiSelectMode == MultiSelectMode.On) {
                        receivedMultiSelectData = true
                    }
                }
            }
            // The bottom overlay is updated only in multi-select mode and only by the fragment
            // that holds the shared key.
            if (MultiSelectItemsList.isMultiSelectModeEnabled && currentfolderKey == associatedItemId) {
                updateBottomOverLay(
                    components,
                    this@FolderFragment,
                )
            }
            // Keeps the local mode in step with the container's mode.
            containerModel?.multiSelectMode?.let { muliSelectMode = it }
        }
    }

    /**
     * Changes the header cells in place; nothing here tells the adapter to redraw.
     */
    fun updateFolderCount(itemCount: Int) {
        mfAdapter?.items?.let {
            for (cell in it) {
                if (cell is HeaderCellModel) {
                    if (cell.sectionName == "Folders") {
                        cell.itemCount = itemCount
                    }
                }
            }
        }
    }

    /**
     * This fragment does nothing when the casting status changes.
     */
    override fun updateCastingStatus() {

    }

    companion object {

        /**
         * Stores the folder key as "key" and the item id as "associatedItemId" in the arguments
         * Bundle.
         */
        fun newInstance(folderKey: String, associatedItemId: String): FolderFragment {
            val f = FolderFragment()
            val b = Bundle()
            b.putString("key", folderKey)
            b.putString("associatedItemId", associatedItemId)
            f.setArguments(b)
            return f
        }

        /**
         * Shared by all instances. It names the most recently created folder fragment that has not
         * yet been destroyed, because each instance restores the previous value when it is
         * destroyed.
         */
        var currentfolderKey = ""
    }
}
