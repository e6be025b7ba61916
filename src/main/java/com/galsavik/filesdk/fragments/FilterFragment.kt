package com.galsavik.filesdk.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.OverlayPositionKind
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coresdk.utils.Util
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coreuisdk.WrapContentGridLayoutManager
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.galsavik.coreuisdk.greedolayout.GreedoLayoutManager
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.components.addtoalbum.AddToAlbumCellModel
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.simplecityapps.recyclerview_fastscroll.simplefasrscroll.SimpleFastScrollRecyclerView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AppDispatchers
import unnamed.CastingListener
import unnamed.CastingRepository
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.Colors2
import unnamed.FastScrollListener
import unnamed.FileItemCell
import unnamed.FileModel
import unnamed.ItemActionType
import unnamed.ListItemModel
import unnamed.LogUtils
import unnamed.MultiSelectListener
import unnamed.directionActionReset
import unnamed.filterDataReset
import unnamed.ResourceStrings
import unnamed.SkeletonScreen
import unnamed.SkeletonScreenFactory
import unnamed.SortOrder
import unnamed.SortOptionItem
import unnamed.ViewContract
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

/**
 * Open base for the filter screens; menu building, loading and fast scrolling branch on whether
 * this instance is one of several named fragment types. It is the multi-select listener that rows
 * report mode changes to, and the fast-scroll listener of a SimpleFastScrollRecyclerView.
 */
open class FilterFragment : ComponentFragment(), MultiSelectListener, FastScrollListener {

    /**
     * Grid manager for every list that is not the staggered photo or video view. It stays null
     * until setCellModelList builds it, and while it is null updateVisibleItems and the span
     * lookups do nothing.
     */
    var mlManagerGrid: GridLayoutManager? = null

    /**
     * Set only when photos or videos are shown in the staggered view; updateSpanCount compares
     * recyclerView's current manager against it before putting the grid back.
     */
    private var mlManagerCustomGrid: GreedoLayoutManager? = null
    /**
     * Set to null by showComponents when the span count changes and by checkSortType when the sort
     * type changes, so the next setCellModelList builds a new adapter and layout manager instead
     * of diffing.
     */
    var mfAdapter: ComponentFilterAdapter? = null
    /**
     * Only onCreateOptionsMenu's team, private and filter branches assign it, so folder and shared
     * screens never set it here; every reader checks isInitialized first because the menu may not
     * exist yet.
     */
    internal lateinit var mMenu: Menu
    /**
     * Only its value at construction is used, as the starting value of currentMultiSelectMode.
     */
    var muliSelectMode: MultiSelectMode = MultiSelectMode.Off
    /**
     * Placeholder bound to recyclerView and shown in onViewCreated before any rows arrive.
     */
    var skeletonScreen: SkeletonScreen? = null


    /* Current multi select mode */
    var currentMultiSelectMode: MultiSelectMode = muliSelectMode
    /**
     * Working copy of the adapter's rows. Positional add, delete and modify edit it and then hand
     * it to mfAdapter.updateItems, and the span size lookups index it by adapter position, so it
     * has to match what the adapter shows.
     */
    var newItems: MutableList<CellItem> = ArrayList()

    /* Ask to stop casting on back navigation */
    private var askToStopCasting = false

    var renderFlag = true

    /* Section name to Pair(starting position, ending position) */
    val headerPositionMap = linkedMapOf<String, Pair<Int, Int>>()

    /**
     * kSortType of the last SortOptionItem seen by checkSortType; it starts empty, so the first
     * sort type only gets stored and never drops the adapter.
     */
    var currSortType = ""
    var lastSortType = ""
    /**
     * Span count of the last non-empty cell list. It starts at 1, so an existing adapter is
     * dropped when the first list needs 3 columns.
     */
    var lastSpamCount = 1

    /**
     * While true, setCellModelList still refreshes newItems but skips the adapter diff; a
     * fast-scroll stop, exitMultiSelectMode and a switch to Off reset it to false.
     */
    var receivedMultiSelectData = false

    /**
     * Search text sent with the suggestions fetch in loadMore.
     */
    var queryString = ""

    /**
     * Screen title saved by showCastingOption and passed to both cast dialogs.
     */
    private var currentAnalyticsFragment: String? = null

    /* Gallery like view for images and videos */
    var enableStaggeredView = false

    /* Keys of the filter screens that support multi selection from the toolbar */
    private val filterKeysList = listOf(
        "photos", "videos", "documents", "audios", "myscans", "favourite", "offline"
    )

    /**
     * Resolved by Koin lazily, on first access.
     */
    private val castingRepository: CastingRepository by inject()

    /* Pops this screen from the parent navigation controller and resets its data. */
    fun navigateBack() {
        // Does nothing without a parent or when the parent is not a ViewContract; otherwise the
        // reset use case for this key starts right after the pop.
        parentFragment?.let {
            if (it is ViewContract) {
                (parentFragment as ViewContract).popFragment()
                resetData()
            }
        }
    }

    /**
     * Runs the filterIntro action with no model and empty parameters, passing this fragment as the
     * source.
     */
    private fun openIntro() {
        val settingProvider = filesUIFactory.actionHandler
        settingProvider.processAction(ActionTypes.filterIntro, null, hashMapOf(), this)
    }


    /**
     * Set casting icon based on whether a device is connected or not
     */
    private fun setCastingStatus() {
        // Returns early when detached or before a menu exists, since the cast item is looked up in
        // mMenu.
        if (activity == null || !this::mMenu.isInitialized) {
            return
        }

        // A menu without a cast item is left as it is.
        val item = mMenu.findItem(ViewIds.action_cast) ?: return

        val isConnected = castingRepository.isConnected()

        // Without a context the let yields null, so the item's icon is set to null.
        item.icon = context?.applicationContext?.let {
            FontDrawable.Builder(it)
                .iconTextRes(
                    if (isConnected) ResourceStrings.icon_cast_active
                    else ResourceStrings.icon_cast_inactive
                )
                .iconColorRes(Colors2.iconColor).setPaddingDp(7)
                .build().asActionbarIcon()
        }
    }

    /**
     * Open hook that the connection listener calls, so a subclass override runs in place of the
     * plain icon refresh.
     */
    open fun updateCastingStatus() {
        setCastingStatus()
    }

    companion object {

        /**
         * Always builds a plain FilterFragment, never a subclass, with the given key stored in its
         * arguments under "key".
         */
        fun newInstance(key: String) = FilterFragment().apply {
            arguments = Bundle().apply {
                putString("key", key)
            }
        }
    }

    /* Cast listener to update cast status */
    private val deviceConnectedListener: CastingListener = object : CastingListener {
        // Goes through the open updateCastingStatus so that an override is used.
        override fun onConnected() {
            updateCastingStatus()
        }

        // A failed connection shows the repository's popup and leaves the icon unchanged.
        override fun onConnectionFailed() {
            castingRepository.showConnectionFailedPopup(activity)
        }
    }

    /* Opens the device search dialog, or the connected device dialog while casting. */
    private fun showCastingPopup() {
        // The activity is copied into a local so the coroutine works with the same non-null value
        // that was checked.
        val activity = activity
        if (activity != null) {
            // Launched on the main dispatcher in lifecycleScope, so the work is cancelled if the
            // fragment is destroyed before it runs.
            lifecycleScope.launch(AppDispatchers.main) {
                // When no device is connected the device search dialog opens; when one is
                // connected the stop-casting dialog opens instead, and both get the same listener
                // and screen title.
                if (!castingRepository.isConnected()) {
                    castingRepository.searchDevicesDialog(
                        activity,
                        deviceConnectedListener,
                        currentAnalyticsFragment
                    )
                } else {
                    castingRepository.stopCastingDialog(
                        activity,
                        deviceConnectedListener,
                        false,
                        currentAnalyticsFragment
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true)

    }

    /**
     * Builds a different menu for each screen type. Folder and shared screens keep only the
     * parent's menu handling, while the other three branches clear the menu first so no items from
     * another screen remain, inflate their own resource and keep it in mMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(this is FolderFragment || this is SharedFragment){
            super.onCreateOptionsMenu(menu, inflater)
        }else if(this is TeamFolderFragment) {
            menu.clear()
            inflater.inflate(R.menu.menu_team_folder, menu)
            this.mMenu = menu
        }
        else if(this is PrivateFolderFragment) {
            menu.clear()
            inflater.inflate(R.menu.menu_private_folder, menu)
            this.mMenu = menu
        } else {
            menu.clear()
            inflater.inflate(R.menu.menu_clear, menu)
            this.mMenu = menu

            /* Hide-Show based on multi select mode */
            if (filterKeysList.contains(this.key) && MultiSelectItemsList.isMultiSelectModeEnabled) {
                // If multi-select is already on for a supported filter key, the rebuilt menu shows
                // the clear item right away.
                setClearMenuItemVisibility(true)
                // setClearMenuItemVisibility hides search only when the menu has a clear item, so
                // search is hidden here again for menus that lack one.
                val searchMenu = menu.findItem(ViewIds.action_search_item)
                searchMenu?.isVisible = false
            }

            /* Set cast icon based on connection status */
            val castItem = menu.findItem(ViewIds.action_cast)
            // Read at build time so the icon starts in the right state; showCastingOption and
            // setCastingStatus update it later.
            val isConnected = castingRepository.isConnected()
            var iconDrawable: FontDrawable? = null

            // Without a context iconDrawable stays null, and setIcon(null) leaves the cast item
            // without an icon.
            context?.applicationContext?.let {
                iconDrawable = FontDrawable.Builder(it)
                    .iconTextRes(
                        if (isConnected) ResourceStrings.icon_cast_active
                        else ResourceStrings.icon_cast_inactive
                    )
                    .iconColorRes(Colors2.iconColor).setPaddingDp(7)
                    .build().asActionbarIcon()
            }
            castItem?.setIcon(iconDrawable)
            // The parent's menu handling runs last, after this screen's items are in place.
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Clear wipes the selection and then falls through to the parent handler, while cast
            // returns true so the parent never sees it.
            ViewIds.action_clear -> {
                clearMultiSelectMode()
            }
            ViewIds.action_cast -> {
                // Any shown message overlay is dismissed before the cast dialog opens.
                dismissMessageOverlay()

                /* Check casting connection status on cast icon click */
                showCastingPopup()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared screens use only the parent's preparation; team and private folder screens set up
     * their own toolbar and skip the parent's step entirely.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if(this is SharedFragment) {
            super.onPrepareOptionsMenu(menu)
            return
        }

        if(this is TeamFolderFragment) {
            this.handleToolbar(menu)
            return
        }

        if(this is PrivateFolderFragment) {
            this.handleToolbar(menu)
            return
        }

        /* Toolbar is not updated while multi selection is open */
        if (!(filterKeysList.contains(this.key) && MultiSelectItemsList.isMultiSelectModeEnabled)) {
            // This block is skipped while multi-select is on for a supported filter key, so
            // neither the search setup nor the parent's preparation can show the hidden search
            // item again.
            val searchItem = menu.findItem(ViewIds.action_search_item)
            searchItem?.let {
                super.setupMenuItem(
                    it,
                    ResourceStrings.icon_search,
                    Colors2.iconColor,
                    "search_files"
                )
            }
            /* Hide search icon on suggestion screen in search flow */
            if (this.key == "suggestions" && activity != null && activity is ContainerActivity) {
                // Search is hidden on the suggestions screen only when the host is a
                // ContainerActivity.
                searchItem?.isVisible = false
            }
            super.onPrepareOptionsMenu(menu)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The skeleton list layout covers recyclerView until the first rows are set.
        skeletonScreen =
            SkeletonScreenFactory.bind(recyclerView).load(LayoutIds2.layout_skeleton_list)
                .show()

        /* Back press leaves multi select mode, asks to stop casting if connected, or navigates back */
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back press order: an active multi-select mode is left; otherwise a connected
                    // cast with askToStopCasting set brings up the stop prompt; otherwise a
                    // ViewContract parent pops this screen; otherwise the press goes on to the
                    // next handler.
                    if (currentMultiSelectMode == MultiSelectMode.Off) {
                        if (castingRepository.isConnected() && askToStopCasting) {
                            activity?.let{
                                castingRepository.askStopCasting(
                                    it,
                                    NavigateBackListener(this@FilterFragment)
                                )
                            }
                        } else if (parentFragment is ViewContract) {
                            navigateBack()
                        } else {
                            // The callback is disabled before dispatching again so the dispatcher
                            // goes past it to the next handler or the activity's default instead
                            // of calling it again, and it is re-enabled afterwards for later
                            // presses.
                            isEnabled = false
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    } else {
                        exitMultiSelectMode()
                    }
                }
            })
        (recyclerView as? SimpleFastScrollRecyclerView)?.apply {
            // Fast-scroll start and stop events come back to onFastScrollStart and
            // onFastScrollStopWithSection; if recyclerView is another type, fast scrolling is not
            // set up.
            setFastScrollEnabled(true)
            setOnFastScrollStateChangeListener(this@FilterFragment)
        }

        addRecyclerScrollListener()
        /* Load suggestion screen through load more */
        if (this.key == "suggestions") {
            // The suggestions screen loads search results for queryString through loadMore; every
            // other key starts a full fetch that ignores the last sync index.
            loadMore()
        } else loadFilesData(true)
    }

    override fun onDestroy() {

        // Detaches the adapter from recyclerView and clears the shared section sizes that
        // fillMultiSelectModel stored.
        mfAdapter?.onDetachedFromRecyclerView(recyclerView)
        MultiSelectItemsList.clearOriginalSections()

        /* Sort by name is not kept for audio and document filters */
        if (this.key == "audios" || this.key == "documents") {
            // For audio and document filters a name sort is changed back to date-created sort when
            // the screen is destroyed; any other sort type, or any other key, is kept.
            DataRepository.run {
               if(currentSortType== SortOrder.SORT_BY_NAME){
                   setCurrentSortType(SortOrder.SORT_BY_DATE_CREATED)
               }
            }
        }
        super.onDestroy()
    }

    override fun handleAppState(appState: AppState) {
        // Acts only when resumed, visible and keyed; the container state for this key is picked
        // out of the whole app state before it is handled.
        if (isResumed && (this.key != null) && isVisible) {
            handleContainerState(appStateObservable.filterContainerState(this.key!!, appState))
        }

    }

    /**
     * Does nothing for screen types that canLoadFiles rejects or when key is null. The key is
     * passed as both of the first two arguments, and the direction defaults to SORT_DESC.
     */
    open fun loadFilesData(ignoreLastSyncIndex: Boolean, direction: String = AppConstants.SORT_DESC) {
        if (!canLoadFiles()) {
            return
        }
        this.key?.let {
            val useCase =
                filesUIFactory.filesDependencyProvider.makeFetchFilesUseCase(
                    it,
                    it,
                    ignoreLastSyncIndex,
                    direction = direction
                )
            // Each call starts a new FilesUseCase tagged with this fragment's tag.
            FilesUseCase(
                useCase,
                filesUIFactory.iAnalyticsManager,
                this.tag
            ).start()
        }
    }

    /**
     * Suggestions fetch search results for queryString, and the last flag is true whenever
     * lastSyncIndex is not -1. Other screens go through loadFilesData without ignoring the last
     * sync index, as long as canLoadFiles allows it.
     */
    override fun loadMore(direction: String) {
        if (this.key == "suggestions") {
            val useCase = filesUIFactory.dependencyProvider.makeFetchSearchResultsUseCase(
                queryString,
                AppConstants.SEARCH_KEY,
                AppConstants.MY_FILE_KEY,
                false,
                lastSyncIndex != -1
            )
            FilesUseCase(
                useCase,
                filesUIFactory.iAnalyticsManager,
                this.tag
            ).start()
        } else if (canLoadFiles()) {
            loadFilesData(false, direction)
        }
    }

    /**
     * Fetches a single named section; key must not be null here because it is forced with !! for
     * both arguments.
     */
    open fun loadSection(sectionName: String) {
        if (!canLoadFiles()) {
            return
        }
        val useCase = filesUIFactory.filesDependencyProvider.makeFetchSectionUseCase(
            this.key!!,
            this.key!!,
            sectionName
        )
        FilesUseCase(
            useCase,
            filesUIFactory.iAnalyticsManager,
            this.tag
        ).start()
    }

    fun updateMultiSelectFooter() {
        /* Hide any shown multi select footer overlay component */
        val components = containerModel?.components
        // Matches only a multi-select footer overlay that is currently shown and anchored at the
        // bottom through either its position text or its overlay position.
        val footerOverlay = components?.filter { item -> item.id == "multiSelectFooterComponent" && item.kind == ComponentKind.overlay && (item.position == "bottom" || item.overlayPosition == OverlayPositionKind.bottom) && item.shouldShowOverlay == true }
        if (footerOverlay != null && footerOverlay.isNotEmpty()) {
            // Only the first match is hidden, and then the whole component list is passed to
            // updateBottomOverLay.
            footerOverlay.first().shouldShowOverlay = false
            if (components != null) {
                updateBottomOverLay(components, this)
            }
        }
    }

    /**
     * Drops the selection with clearSelection, not clearAll, and does not change
     * currentMultiSelectMode, so multi-select stays on.
     */
    fun clearMultiSelectMode() {

        /* Remember selected positions to update in adapter */
        val selectedPositions = MultiSelectItemsList.getSelectedPositions()
        // The positions are read before clearing because the cleared list can no longer report
        // them.
        MultiSelectItemsList.clearSelection()

        updateMultiSelectFooter()
        updateItem(selectedPositions)
        updateHeaders()
        updateVisibleItems()
    }

    fun updateItem(indexs: List<Int>) {
        // Negative positions are skipped, and each remaining index gets its own notifyItemChanged,
        // so a repeated index is rebound twice.
        for (index in indexs) {
            if (index > -1) {
                mfAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Rebinds only the rows the grid currently shows; while mlManagerGrid is null, as in the
     * staggered view, nothing happens.
     */
    fun updateVisibleItems() {

        /* Only visible items are updated instead of the full list */
        mlManagerGrid?.apply {
            // Any exception from the position lookups or the notifies is swallowed.
            try {
                val firstPosition = findFirstVisibleItemPosition()
                val lastPosition = findLastVisibleItemPosition()
                for (position in firstPosition..lastPosition) {
                    mfAdapter?.notifyItemChanged(position)
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * False for copy, file picker, add-to-board and shared screens, which then never start
     * loadFilesData, loadSection or the file branch of loadMore.
     */
    fun canLoadFiles(): Boolean {
        return (this !is CopyFragment && this !is FilePickerFragment && this !is AddToBoardFragment && this !is SharedFragment)
    }

    /* Scrolling with the fast scroller is allowed only for these screens */
    fun scrollWithSection(): Boolean {
        // Also false for team and private folders and for the audios and documents keys.
        // setCellModelList passes the result to the adapter and disables fast-scroll scrolling
        // when it is false.
        return (this !is CopyFragment && this !is FilePickerFragment
                && this !is AddToBoardFragment && !(this is SharedFragment) && !(this is TeamFolderFragment) &&
                !(this is PrivateFolderFragment) && this.key != "audios" &&
                this.key != "documents")
    }

    /**
     * Truncates instead of rounding: 1dp at density 2.625 gives 2, while 200dp at the same density
     * gives 525.
     */
    fun dpToPx(dp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    override fun onFastScrollStart() {
        LogUtils.debug(TAG,"FAST SCROLL onFastScrollStart")
        // Marks fast scrolling as in progress; the stop callback clears the flag.
        isFastScrollScrolling = true
    }

    /* Loads the section the fast scroller stopped on */
    override fun onFastScrollStopWithSection(sectionName: String?) {
        LogUtils.debug(TAG,"FAST SCROLL onFastScrollStop sectionName = $sectionName")
        isFastScrollScrolling = false
        // Stopping also ends receivedMultiSelectData, so the next setCellModelList diffs the
        // adapter again.
        receivedMultiSelectData = false

        // A null or blank name, or the section that is already selected, starts no load, so
        // stopping twice on the same section fetches it only once.
        if (sectionName != null && sectionName.isNotBlank() && sectionName != selectedSectionName) {
            selectedSectionName = sectionName
            // The start position comes from the map built by fillMultiSelectModel; a name missing
            // from it falls back to 1.
            selectedSectionPosition = headerPositionMap[sectionName]?.first ?: 1
            // Both page offsets are reset to -1 before the new section is fetched.
            currentPageAboveOffset = -1
            currentPageBelowOffset = -1
            // Folders is not loaded as a section; the second key in insertion order is loaded in
            // its place, and with fewer than two entries nothing is loaded.
            if (sectionName == "Folders") {
                /* Load the section that follows the folders */
                if (headerPositionMap.size >= 2) {
                    loadSection(headerPositionMap.keys.elementAt(1))
                }
            } else {
                loadSection(sectionName)
            }
        }
    }

    /**
     * Synchronized on this fragment so concurrent calls don't interleave the adapter checks and
     * the resets of mfAdapter; the cell binding itself is posted to the main dispatcher and runs
     * later.
     */
    @Synchronized
    override fun showComponents(components: ArrayList<ComponentModel>) {

        /* Selective updates for operations on the current container */
        if (containerModel != null) {
            // The in-place path is taken only when the container's id equals its kContainerID
            // metadata and the adapter already holds rows.
            if (containerModel?.id == containerModel?.metaData?.get("kContainerID")) {
                if (mfAdapter != null && mfAdapter?.items != null && (mfAdapter?.items?.size != 0)) {
                    containerModel?.let { model ->
                        val operation = model.metaData["kItemOperation"]
                        // Initial sync data is only logged and goes on to the full rebuild below.
                        if (model.metaData["isFromInitialSync"] != null) {
                            LogUtils.debug(TAG, "showComponents FILE INSERTED")
                        } else if (model.metaData[AppConstants.OPERATIONS_METADATA_KEY] != null && operation != null) {
                            if (model.metaData["kContainerID"] == containerModel?.id) {
                                updatMultipleItems()
                                return
                            }
                        }
                    }
                }
            }
        }

        /* Page offsets for load more */
        containerModel?.let { model ->
            model.metaData["totalAboveItemsCount"]?.let { inDataString ->
                currentPageAboveOffset = if (this.key != "privatefolder") inDataString.toInt() else -1
            }
            // Both the above and the below counts are parsed with toInt, so a value that is not a
            // number throws; privatefolder always gets -1 for both.
            model.metaData["totalBelowItemsCount"]?.let { inDataString ->
                currentPageBelowOffset = if (this.key != "privatefolder") inDataString.toInt() else -1
            }
        }

        // Overlay components are left out of the cells and reach updateBottomOverLay through the
        // full list instead.
        val cellModelList = filesUIFactory.makeCellModelList(
            this,
            ArrayList(components.filter { it.kind != ComponentKind.overlay }),
            navigator
        )
        LogUtils.debug("flickerIssueDebug", "CellModelList size: ${cellModelList.size}")
        // An empty cell list leaves the adapter and lastSpamCount unchanged.
        if (cellModelList.size > 0) {
            // Only the first cell is checked for a sort change, so a SortOptionItem anywhere else
            // does not drop the adapter.
            checkSortType(cellModelList.first())
            val spanCount = getSpanCount(cellModelList)
            // Example: lastSpamCount is 1 and the first FileItemCell has columns "3.0", which
            // gives 3, so the adapter is dropped and setCellModelList builds a new 3-column grid.
            if (spanCount != lastSpamCount && this.mfAdapter != null) {
                this.mfAdapter = null
            }
            lastSpamCount = spanCount
        }
        (view?.let { viewLifecycleOwner } ?: this).lifecycleScope.launch(AppDispatchers.main) {
            // Runs on the main dispatcher in the view's lifecycle when there is a view, otherwise
            // in the fragment's. The header map is refilled before setCellModelList so that the
            // adapter receives the new map at the end of that call.
            fillMultiSelectModel(cellModelList)
            setCellModelList(cellModelList)
            updateBottomOverLay(components, this@FilterFragment)
        }
    }

    /* Applies a single add, delete or modify operation to the list */
    fun updatItems() {
        // Reads kItemIndex, kComponentID, kItemID and kItemOperation from the container metadata;
        // kComponentID names both the component and the text of its header row.
        containerModel?.let {
            val itemIndex = it.metaData["kItemIndex"]?.toInt()
            LogUtils.debug("FilterFragment", "updatItems itemIndex: $itemIndex")
            val filteredContainerComponents = it.components.filter { component ->
                component.id == it.metaData["kComponentID"]
            }
            // Index in newItems of the header whose text equals kComponentID, or -1 when there is
            // none.
            val sectionIndex = newItems.indexOfFirst { item ->
                if (item is HeaderCellModel && item.model.header?.text == it.metaData["kComponentID"]) {
                    true
                } else {
                    false
                }
            }
            val sectionName = it.metaData["kItemID"] ?: ""
            LogUtils.debug("FilterFragment", "@@@ update old $sectionIndex")

            // removeSectioninFilter only removes rows when kItemOperation is delete, so another
            // operation on a missing section changes nothing.
            if (filteredContainerComponents.size == 0) {
                // The section is no longer in the response, so it is removed
                removeSectioninFilter()
                return
            }

            // A missing kItemIndex stops here after the section check; a kItemIndex that is not a
            // number has already thrown at toInt.
            if (itemIndex == null) {
                return
            }

            // Continues only when the item index lies inside the component's items and the header
            // was found in newItems.
            filteredContainerComponents.firstOrNull()?.items?.takeIf { it.size > itemIndex && sectionIndex > -1 }
                ?.let { items ->
                    val operation = this.containerModel?.metaData?.get("kItemOperation")
                    // Rows follow their header, so a header at 4 with item index 2 gives position
                    // 7.
                    val position = itemIndex + sectionIndex + 1
                    if (operation == ItemActionType.add.type) {
                        LogUtils.debug(
                            "FilterFragment",
                            "updatItems operation: FileOperation.add"
                        )
                        try {
                            filesUIFactory.makeSingleCellModel(
                                this,
                                items[itemIndex],
                                filteredContainerComponents.first()
                            )?.let {
                                // A position past the end appends the row, and the notify uses the
                                // index it actually got.
                                if (position >= newItems.size) {
                                    newItems.add(it)
                                    mfAdapter?.updateItems(newItems)
                                    mfAdapter?.notifyItemInserted(newItems.size - 1)
                                } else {
                                    newItems.add(position, it)
                                    mfAdapter?.updateItems(newItems)
                                    mfAdapter?.notifyItemInserted(position)
                                }
                            }
                        } catch (exception: ArrayIndexOutOfBoundsException) {
                            LogUtils.debug(
                                "FilterFragment", "updatItems exception: FileOperation.add " +
                                        "${exception.message}"
                            )
                        }
                    } else if (operation == ItemActionType.delete.type) {
                        // Delete finds the row by matching kItemID against the ids of FileModel
                        // and ListItemModel rows anywhere in newItems and removes it at that
                        // index; finalPosition is only used in the log.
                        val itemIndex = newItems.indexOfFirst { newItem ->
                            when (val model = newItem.model) {
                                is FileModel -> model.id == sectionName
                                is ListItemModel -> model.id == sectionName
                                else -> false
                            }
                        }
                        val finalPosition = itemIndex + sectionIndex + 1

                        if (itemIndex > -1) {
                            LogUtils.debug(
                                "FilterFragment", "@@@ update delete operation itemId " +
                                        "$sectionName sectionIndex  $sectionIndex itemIndex $itemIndex" +
                                        " final index $finalPosition normal index $position"
                            )
                            newItems.removeAt(itemIndex)
                            mfAdapter?.updateItems(newItems)
                            mfAdapter?.notifyItemRemoved(itemIndex)
                        }
                    } else if (operation == ItemActionType.modify.type) {
                        LogUtils.debug(
                            "FilterFragment",
                            "updatItems operation: FileOperation.modify"
                        )
                        // Modify builds a new cell from the component's item and replaces the row
                        // at the computed position, so the row count stays the same.
                        filesUIFactory.makeSingleCellModel(
                            this,
                            items[itemIndex],
                            filteredContainerComponents.first()
                        )?.let {
                            newItems.set(position, it)
                            mfAdapter?.updateItems(newItems)
                            mfAdapter?.notifyItemChanged(position)
                        }
                    }

                }
        }
    }

    /* Applies the operations of a split upload to their sections */
    fun updatMultipleItems() {
        // Applies every entry of the operations list in turn, each naming a section, an item id
        // and a file count, while the operation type comes from the container's kItemOperation.
        containerModel?.let {
            LogUtils.debug(TAG, "updatMultipleItems metadata = ${it.metaData}")

            // Row count before the operations; if it differs at the end, updateSpanCount copies
            // the adapter's rows back into newItems and resets the span lookup.
            val cacheOldItems = newItems.size
            var operationArray: List<HashMap<String, String>>? = null
            val filesComponentArray = it.metaData[AppConstants.OPERATIONS_METADATA_KEY]

            // The operations metadata is a JSON string that is parsed into a list of string maps.
            if (filesComponentArray != null) {
                operationArray =
                    Util.getArrayOfHashMapFromJSONString(filesComponentArray) as List<HashMap<String, String>>?
            }

            // The key is removed right after it is read, so a later showComponents on the same
            // model no longer takes the in-place path.
            it.metaData.remove(AppConstants.OPERATIONS_METADATA_KEY)
            if (operationArray != null && operationArray.isNotEmpty()) {
                // Tracks removed sections so that a section named by several operations is removed
                // only once.
                val sectionNameList: MutableList<String> = mutableListOf()
                for (operationItem in operationArray) {
                    val sectionName = operationItem["kComponentID"] ?: ""
                    var directionKey = ""
                    // kComponentFilesCount, 0 by default, is the number of item rows removed
                    // together with a section header that has vanished.
                    val fileCount = operationItem["kComponentFilesCount"]?.toInt() ?: 0
                    val filteredContainerComponents =
                        it.components.filter { component ->
                            component.id == sectionName
                        }

                    val sectionIndex = newItems.indexOfFirst { item ->
                        if (item is HeaderCellModel && item.model.header?.text == sectionName) {
                            true
                        } else {
                            false
                        }
                    }

                    // kItemID holds the id of the item the operation is about.
                    val sectionsenderKey = operationItem["kItemID"] ?: ""

                    if (filteredContainerComponents.isEmpty()) {
                        // Each removed section is handled only once
                        if (!sectionNameList.contains(sectionName)) {
                            removeSectioninFilter(sectionName, fileCount)
                            sectionNameList.add(sectionName)
                        }
                        continue
                    }

                    // The item id is first looked up among the component's own items.
                    var itemIndex = filteredContainerComponents.first().items?.indexOfFirst { itemModel ->
                        itemModel.id == sectionsenderKey
                    } ?: -1

                    /* Items missing from the component are looked up in the shown list */
                    val isComponentItem = itemIndex != -1
                    // When the component lacks the id, itemIndex becomes the row's index in
                    // newItems instead, and the delete branch below removes at that index.
                    if (!isComponentItem) {
                        itemIndex = newItems.indexOfFirst { newItem ->
                            when (val model = newItem.model) {
                                is FileModel -> model.id == sectionsenderKey
                                is ListItemModel -> model.id == sectionsenderKey
                                else -> false
                            }
                        }
                    }

                    LogUtils.debug("FilterFragment", "updatItems itemIndex: $itemIndex")
                    LogUtils.debug("FilterFragment", "@@@ update old $sectionIndex")

                    val component = filteredContainerComponents.firstOrNull()
                    val items = component?.items
                    // && binds tighter than ||: the index must lie inside the component's items
                    // when it was found there, or inside newItems when it was not, and the header
                    // must be found; an id found in neither list leaves itemIndex at -1, which
                    // passes this guard.
                    if (component != null && items != null &&
                        (items.size > itemIndex && isComponentItem || newItems.size > itemIndex && !isComponentItem) &&
                        sectionIndex > -1
                    ) {
                        val operation = containerModel?.metaData?.get("kItemOperation")
                        // The component's DIRECTION_KEY metadata decides how the target position
                        // is computed.
                        filteredContainerComponents.first().metaData?.get(AppConstants.DIRECTION_KEY)?.let { direction ->
                            directionKey = direction
                        }

                        var position = sectionIndex + itemIndex + 1
                        // Ascending example: totalItemsCount 50, 20 items loaded, item index 3 and
                        // a header at 10 give 50 - 20 + 3 + 10 + 1 = 44; in any other direction
                        // the same values give 14.
                        if (directionKey == AppConstants.SORT_ASC) {
                            /* Offset by the section's items that are not loaded */
                            val itemTotalCount =
                                filteredContainerComponents.first().metaData?.get("totalItemsCount")?.toInt() ?: 0
                            position = itemTotalCount - (filteredContainerComponents.first().items?.size ?: 0) +
                                    itemIndex + sectionIndex + 1
                        }

                        try {
                            if (operation == ItemActionType.add.type) {
                                LogUtils.debug(
                                    "FilterFragment",
                                    "updatItems operation: FileOperation.add"
                                )
                                filesUIFactory.makeSingleCellModel(
                                    this,
                                    items[itemIndex],
                                    component
                                )?.let { singalCellModel ->
                                    if (position >= newItems.size) {
                                        newItems.add(singalCellModel)
                                        mfAdapter?.updateItems(newItems)
                                        mfAdapter?.notifyItemInserted(newItems.size - 1)
                                    } else {
                                        newItems.add(position, singalCellModel)
                                        mfAdapter?.updateItems(newItems)
                                        mfAdapter?.notifyItemInserted(position)
                                    }
                                }

                            } else if (operation == ItemActionType.delete.type) {
                                // Delete removes at itemIndex and not at the computed position.
                                if (itemIndex > -1) {
                                    LogUtils.debug(
                                        "FilterFragment", "@@@ update delete " +
                                                "operation itemId $sectionsenderKey " +
                                                "sectionIndex  $sectionIndex itemIndex " +
                                                "$itemIndex final normal index $itemIndex"
                                    )
                                    newItems.removeAt(itemIndex)
                                    mfAdapter?.updateItems(newItems)
                                    mfAdapter?.notifyItemRemoved(itemIndex)
                                }

                            } else if (operation == ItemActionType.modify.type) {
                                LogUtils.debug(
                                    "FilterFragment",
                                    "updatItems operation: FileOperation.modify"
                                )
                                // getOrNull makes an index outside the component's items skip the
                                // modify.
                                items.getOrNull(itemIndex)
                                    ?.let { listitem ->
                                        filesUIFactory.makeSingleCellModel(
                                            this,
                                            listitem,
                                            component
                                        )?.let { singalCellModel ->
                                            newItems[position] = singalCellModel
                                            mfAdapter?.updateItems(newItems)
                                            mfAdapter?.notifyItemChanged(position)
                                        }
                                    }
                            }

                        } catch (exception: ArrayIndexOutOfBoundsException) {
                            // Exceptions from one operation are logged, and the loop carries on
                            // with the next one.
                            LogUtils.debug(
                                "FilterFragment",
                                "updatItems exception: FileOperation.add ${exception.message}"
                            )
                        } catch (e: Exception) {
                            LogUtils.debug(
                                "FilterFragment",
                                "updatItems exception: FileOperation.add ${e.message}"
                            )
                        }
                    }
                }
                if (cacheOldItems != newItems.size) {
                    // A changed row count re-syncs newItems with the adapter before any later span
                    // lookups run.
                    updateSpanCount()
                }
            }
        }
    }

    /**
     * FolderFragment always gets 3. Otherwise the first FileItemCell or AddToAlbumCellModel
     * decides from the integer part of its columns text, so "4.0" gives 4; otherwise photos,
     * videos and uploadScreen get 3 and every other key gets 1. A columns text with no number
     * before its first dot throws NumberFormatException.
     */
    fun getSpanCount(list: ArrayList<CellItem>): Int {

        when (this) {
            is FolderFragment -> {
                return 3
            }
        }
        for (cell in list) {
            when (cell) {
                is FileItemCell -> {
                    return cell.columns.split(".")[0].toInt()
                }
                is AddToAlbumCellModel -> {
                    return cell.columns.split(".")[0].toInt()
                }
            }
        }
        when (key) {
            "photos", "videos", "uploadScreen" -> {
                return 3
            }
        }
        return 1
    }

    open fun setClearMenuItemVisibility(visibility: Boolean) {
        if (this::mMenu.isInitialized) {
            mMenu.findItem(ViewIds.action_clear)?.apply {
                // The clear item's title is recolored on every call with a span over its whole
                // text, using a fixed color parsed from a hex string.
                val str = title.toString()
                val s = SpannableString(str)
                s.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                title = s
            }
        }

        if (this::mMenu.isInitialized) {
            // Search is shown exactly when the clear item is hidden; if the menu has no clear
            // item, search is left as it is.
            mMenu.findItem(ViewIds.action_clear)?.let { item ->
                item.isVisible = visibility

                /* While the multi select toolbar action is displayed, search is hidden */
                if (visibility) {
                    mMenu.findItem(ViewIds.action_search_item)?.isVisible = false
                } else {
                    mMenu.findItem(ViewIds.action_search_item)?.isVisible = true
                }
            }
        }
    }

    /**
     * Without an adapter, builds one along with its layout manager and attaches both to
     * recyclerView. With an adapter, only refreshes newItems and the span lookup and diffs the new
     * list in. Either way the adapter gets headerPositionMap at the end.
     */
    open fun setCellModelList(list: ArrayList<CellItem>) {

        if (this.mfAdapter == null) {
            mfAdapter = ComponentFilterAdapter(
                list,
                CellSpanHelper, scrollWithSection()
            )
            (recyclerView as? SimpleFastScrollRecyclerView)?.setDisableFastScrollScroll(!scrollWithSection())
            val spanCount = getSpanCount(list)

            val key = this.key
            if (key != null) {
                // The grid is used unless the key is photos or videos with enableStaggeredView on
                // and more than one cell; a null key attaches neither layout even though the
                // adapter has already been created.
                if ((key != "photos" && key != "videos") || !enableStaggeredView || list.size <= 1) {
                    // A new grid manager is made on each rebuild, using the span count worked out
                    // for this list.
                    mlManagerGrid = WrapContentGridLayoutManager(context, spanCount)
                    newItems.clear()
                    newItems.addAll(list)
                    // The lookup reads newItems rather than the adapter, so newItems is filled
                    // before the manager asks for sizes; a failing lookup falls back to the full
                    // span count, which gives the row the whole width.
                    mlManagerGrid?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return try {
                                CellSpanHelper.getSpanSize(newItems[position], mlManagerGrid!!.spanCount)
                            } catch (e: Exception) {
                                mlManagerGrid!!.spanCount
                            }
                        }
                    }
                    recyclerView.layoutManager = mlManagerGrid
                    recyclerView.adapter = mfAdapter
                } else {
                    /* Custom grid layout for images and videos */
                    mlManagerCustomGrid = GreedoLayoutManager(mfAdapter!!)
                    context?.let {
                        mlManagerCustomGrid?.setMaxRowHeight(
                            dpToPx(
                                200.0f,
                                it
                            )
                        )
                        mlManagerCustomGrid?.fixedHeight = false
                    }
                    newItems.clear()
                    newItems.addAll(list)
                    recyclerView.layoutManager = mlManagerCustomGrid
                    recyclerView.adapter = mfAdapter
                    mfAdapter?.layoutmanager = mlManagerCustomGrid

                    getContext()
                }
            }
        } else {
            val key = this.key
            if (key != null) {
                // Same choice as when building; in the staggered case only newItems is refreshed.
                if ((key != "photos" && key != "videos") || !enableStaggeredView || list.size <= 1) {
                    newItems.clear()
                    newItems.addAll(list)
                    // A new lookup object is set on the existing grid each time; while
                    // mlManagerGrid is null nothing is set.
                    mlManagerGrid?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return try {
                                CellSpanHelper.getSpanSize(newItems[position], mlManagerGrid!!.spanCount)
                            } catch (e: Exception) {
                                mlManagerGrid!!.spanCount
                            }
                        }
                    }
                } else {
                    newItems.clear()
                    newItems.addAll(list)
                }
            }
            // Once paginated multi-select items have been appended, both flags are reset so the
            // diff below runs.
            if (MultiSelectItemsList.appendPagiantedItems && receivedMultiSelectData) {
                MultiSelectItemsList.appendPagiantedItems = false
                receivedMultiSelectData = false
            }

            // While receivedMultiSelectData is still true the adapter is not diffed, and its rows
            // stay as they were.
            if(!receivedMultiSelectData) {
                mfAdapter?.diff(list, lifecycleScope)
            }
        }

        /* Section position mapping for the top filter */
        mfAdapter?.headerPositionMap = headerPositionMap
    }

    fun updateHeaders() {
        val items = mfAdapter?.allItems ?: return

        // Every header row is rebound; when multi-select is off, the Folders header also rebinds
        // its own range.
        for ((index, cellModel) in items.withIndex()) {
            cellModel as CellItem
            if (cellModel is HeaderCellModel) {
                mfAdapter?.notifyItemChanged(index)

                /* Updating multi select header to manage the footer overlay */
                if (cellModel.sectionName == "Folders" && !MultiSelectItemsList.isMultiSelectModeEnabled) {
                    // itemCount + 1 covers the header plus its items, so a header at 0 with 6
                    // items refreshes rows 0 to 6.
                    updateMultiSelectHeader(cellModel.position, cellModel.itemCount + 1)
                }
            }
        }
    }

    fun updateComponentAdapter(){
        // Rebinds every row, not just the ones that changed.
        mfAdapter?.notifyDataSetChanged()
    }

    fun updateMultiSelectHeader(position: Int, itemCount: Int) {
        // Rebinds itemCount rows starting at position.
        mfAdapter?.notifyItemRangeChanged(position, itemCount)
    }

    fun updateSpanCount() {
        // Copies the adapter's current rows into newItems so the new lookup indexes what is
        // actually shown.
        val allItems = mfAdapter?.allItems ?: arrayListOf()
        newItems.clear()
        newItems.addAll(allItems)
        mlManagerGrid?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return try {
                    CellSpanHelper.getSpanSize(newItems[position], mlManagerGrid!!.spanCount)
                } catch (e: Exception) {
                    mlManagerGrid!!.spanCount
                }
            }
        }
        // The grid is put back only when one exists and the staggered manager is not the active
        // one.
        if (mlManagerGrid != null && recyclerView.layoutManager !== mlManagerCustomGrid) {
            recyclerView.layoutManager = mlManagerGrid
        }
    }

    override fun didChangeMultiSelectMode(mode: MultiSelectMode) {

        this.currentMultiSelectMode = mode
        // Its rows, menus and the folder screen's footer read the mode here (leaving clears it, clearAll).
        if (mode == MultiSelectMode.On) MultiSelectItemsList.isMultiSelectModeEnabled = true
        // Off reads the selected positions before clearAll, then hides the footer, rebinds those
        // rows, stops the diff skip and has the activity rebuild its options menu.
        if (mode == MultiSelectMode.Off) {
            val selectedPositions = MultiSelectItemsList.getSelectedPositions()
            MultiSelectItemsList.clearAll()
            updateMultiSelectFooter()
            updateItem(selectedPositions)

            this.receivedMultiSelectData = false
            activity?.invalidateOptionsMenu()
        }
        // Headers and visible rows are rebound for both modes.
        updateHeaders()
        updateVisibleItems()
        // The overrides read mMenu too; a menu created later applies the mode when it is built.
        if (this::mMenu.isInitialized) setClearMenuItemVisibility(mode == MultiSelectMode.On)

        /* Tool bar inside the folder page to copy-move items */
        if (parentFragment != null && parentFragment is ViewContract) {
            (parentFragment as ViewContract).changeToolBar(mode)
        } else {
            // Without a ViewContract parent the mode goes to the app's navigation controller, if
            // it returns one.
            filesUIFactory.appRouter.getUINavigationController()?.changeToolBar(mode)
        }
    }

    fun exitMultiSelectMode() {
        val params = HashMap<String, Any>()
        // A null key becomes the text "null" in both container ids.
        params["kContainerID"] = this.key.toString()
        params["kContainerDataID"] = this.key.toString()

        // The action handler is told first, and then the Off mode is applied locally.
        mActionHandler?.processAction(ActionTypes.multiSelectModeOff, null, params, this)
        didChangeMultiSelectMode(MultiSelectMode.Off)

        this.receivedMultiSelectData = false

    }

    /* Maintains the header positions used by the top filter to scroll to a section */
    open fun fillMultiSelectModel(cellModelList: ArrayList<CellItem>) {
        // Rebuilt from scratch on every cell list, together with the shared section sizes.
        MultiSelectItemsList.clearOriginalSections()
        headerPositionMap.clear()
        // Positions start at 1, and each section takes its header plus totalItemCount rows.
        // Example: sections A with 5 and B with 3 give A = (1, 6) and B = (7, 10), and the index
        // ends at 11.
        var indexPosition = 1
        cellModelList.forEach {
            if (it is HeaderCellModel) {
                // The stored original size uses itemCount, while the positions use totalItemCount.
                MultiSelectItemsList.addOriginalSectionSize(
                    it.sectionName ?: "", it.itemCount
                )

                it.sectionName?.let { sectionName ->
                    headerPositionMap[sectionName] =
                        Pair(indexPosition, indexPosition + it.totalItemCount)
                }
                // A header with no section name gets no entry but still moves the index forward.
                indexPosition += it.totalItemCount.plus(1)
            }
        }

        /* End marker used while loading the last section */
        if (headerPositionMap.size > 1) {
            // With the example above the end marker is (10, 10), the end of the last section; a
            // single section gets no end marker.
            indexPosition -= 1
            headerPositionMap[AppConstants.END_SECTION_POSITION_KEY] =
                Pair(indexPosition, indexPosition)
        }
    }

    /**
     * Exposes the mode that didChangeMultiSelectMode last set.
     */
    override val multiSelectMode get() = currentMultiSelectMode

    /* Shows or hides the cast icon and sets whether to ask to stop casting on back */
    fun showCastingOption(gridView: Boolean, currentScreenTitle: String?) {
        // The title is stored even when there is no menu yet, so the dialogs opened later still
        // get it.
        currentAnalyticsFragment = currentScreenTitle
        if (activity == null || !this::mMenu.isInitialized) {
            return
        }
        // Both branches set the item's visibility and askToStopCasting to gridView on the main
        // dispatcher and differ only in the icon.
        lifecycleScope.launch(AppDispatchers.main) {
            val item = mMenu.findItem(ViewIds.action_cast)
            val isConnected = castingRepository.isConnected()

            if (isConnected == true) {
                item?.icon = context?.applicationContext?.let {
                    FontDrawable.Builder(it)
                        .iconTextRes(ResourceStrings.icon_cast_active).iconColorRes(Colors2.iconColor)
                        .setPaddingDp(7)
                        .build().asActionbarIcon()
                }
                item?.isVisible = gridView

                askToStopCasting = gridView
            } else {
                item?.icon = context?.applicationContext?.let {
                    FontDrawable.Builder(it)
                        .iconTextRes(ResourceStrings.icon_cast_inactive).iconColorRes(Colors2.iconColor)
                        .setPaddingDp(7)
                        .build().asActionbarIcon()
                }
                item?.isVisible  = gridView
                askToStopCasting = gridView
            }
        }
    }

    fun addSectionInFilter(CompID: String? = null) {
        // The section id defaults to the kComponentID metadata, and a non-null CompID overrides
        // it.
        var componentId =
            containerModel?.metaData?.get("kComponentID")?.toString() ?: ""
        if (CompID != null) {
            componentId = CompID
        }
        // A component with that id must exist, because first() on an empty match throws.
        val component = containerModel?.components
            ?.filter { it.id == componentId }?.first()

        if (component != null) {
            val indexSection =
                containerModel?.components?.indexOfFirst { it.id == componentId } ?: 0

            // Rows are inserted only when the component is at index 0 or 1 in the container, and
            // then at the top of the list; at any later index nothing changes.
            val updateIndex = indexSection - 1
            var cellItem: List<CellItem> = arrayListOf()

            // The whole component, header included, is turned into rows.
            cellItem = filesUIFactory.convertComponentToCellModelList(this, component)

            /* Section is added on top only when it is the first one */
            if (updateIndex <= 0) {
                newItems.addAll(0, cellItem)
                mfAdapter?.updateItems(newItems)
                mfAdapter?.notifyItemRangeInserted(0, cellItem.size)
            }
        }
    }

    /* Removes a deleted section with its items from the list */
    fun removeSectioninFilter(CompID: String? = null, itemsCount: Int = 2) {
        try {
            // Takes effect only when kItemOperation is delete and the section header is found in
            // newItems; itemsCount defaults to 2, and any exception is swallowed.
            var componentId =
                containerModel?.metaData?.get("kComponentID")?.toString() ?: ""
            if (CompID != null) {
                componentId = CompID
            }

            val index = newItems.indexOfFirst { item ->
                item is HeaderCellModel && item.model.header?.text == componentId
            }

            val metaData = containerModel?.metaData
            if (metaData?.get("kItemOperation") == ItemActionType.delete.type) {

                LogUtils.debug(
                    "FilterFragment", "@@@ update COmponent model section is null"
                )

                if (index > -1) {
                    LogUtils.debug("FilterFragment", "@@@ update delete section $index")
                    // Removes the header and the itemsCount rows after it: a header at 5 with
                    // itemsCount 2 clears rows 5 to 7.
                    newItems.subList(index, index + itemsCount + 1).clear()
                    mfAdapter?.updateItems(newItems)
                    mfAdapter?.notifyItemRangeRemoved(index, itemsCount + 1)
                }
            }
        } catch (ex: Exception) {
        }
    }


    /* A changed sort type drops the adapter so the list is rebuilt */
    fun checkSortType(cellModel: CellItem) {
        // Only a SortOptionItem with additional information is checked. The first sort type is
        // just stored, and a later different kSortType drops mfAdapter so setCellModelList
        // rebuilds it; the same type twice keeps the adapter.
        if (cellModel is SortOptionItem) {
            val queryMap = cellModel.model.itemAdditionalInformation
            queryMap?.let {
                val currentSortType = it["kSortType"] ?: ""
                if (currSortType.isEmpty()) {
                    currSortType = currentSortType
                } else if (currentSortType != currSortType) {
                    mfAdapter = null
                    currSortType = currentSortType
                }
            }
        }
    }

    open fun resetData() {
        // Suggestions reset with the fixed "suggestions" key and directionActionReset; every other
        // screen resets its own key with filterDataReset, which requires a non-null key.
        if (this.key == "suggestions") {
            val useCase = filesUIFactory.dependencyProvider.makeResetDataUseCase(
                "suggestions",
                directionActionReset
            )
            FilesUseCase(
                useCase,
                filesUIFactory.iAnalyticsManager,
                this.tag
            ).start()
        } else {
            val useCase = filesUIFactory.dependencyProvider.makeResetDataUseCase(
                this.key!!,
                filterDataReset
            )
            FilesUseCase(
                useCase,
                filesUIFactory.iAnalyticsManager,
                this.tag
            ).start()
        }
    }
}
