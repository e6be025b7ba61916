/*
 * Base screen for a files section chosen by a string key: it renders a container model's
 * components as sections in a main RecyclerView, shows overlay components in separate top and
 * bottom RecyclerViews, sets the parent's toolbar title and triggers paged loading while the list
 * scrolls. onCreate reads the key and pulls collaborators from
 * FilesContainer.uiDependencyContainer; onViewCreated binds the lists, starts restoring the
 * persisted container on an IO coroutine and then calls initObservable, which observes the view
 * model's container-state stream. Container states flow through handleContainerState into
 * showComponents, which builds sections, hands them to setData on the main thread and, once per
 * loading cycle, asks for files data of empty components. Subclasses plug in through open hooks
 * such as loadMore, hideKeyboard, restorePersistedFilesData and extractIntermediateScreenDetails.
 */
package com.galsavik.filesdk.fragments

import unnamed.StringRepository
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.OverlayPositionKind
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.galsavik.filesdk.utils.getTitleForFilter
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.privilix.StringProvider
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppStateObservable
import unnamed.CellItem
import unnamed.CellSpanHelper
import org.koin.android.ext.android.inject
import unnamed.ComponentAdapter
import unnamed.FilesViewModelFactory
import unnamed.FolderUseCaseFactory
import unnamed.FolderUseCaseFactory2
import unnamed.ItemAdapter
import unnamed.Logger2
import unnamed.Navigator
import unnamed.PageRoute
import unnamed.ResourceIds
import unnamed.LayoutIds2
import unnamed.Section
import unnamed.SortOrder
import unnamed.SdkModule
import unnamed.ContentUseCaseFactory
import unnamed.ThemeStateFactory
import unnamed.UploadCellModel
import unnamed.ViewContract
import unnamed.ViewIds

/**
 * Open base class; type checks against its subclasses in handleContainerState, setupToolbar and
 * onScrolled change titles, toolbar flags and scroll axis per screen.
 */
open class ComponentFragment : Fragment() {
    lateinit var coordinatorLayout: CoordinatorLayout

    /**
     * Assigned in onViewCreated; setData and addRecyclerScrollListener read it, so both need the
     * view to exist first.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Log tag for the lifecycle and setData messages; subclasses may override it.
     */
    open val TAG: String = "ComponentFragment"

    var adapter: ComponentAdapter? = null
    lateinit var audio_animation_view: LottieAnimationView
    /**
     * Stays null until the first non-empty container state supplies containerModel.title; while
     * non-null, handleContainerState does not replace it from later states, and only
     * setTeamFolderRootTitle overwrites it.
     */
    var title: String? = null

    var componentAdapter: ComponentAdapter? = null

    /**
     * Read from the "key" argument in onCreate; it names the view model in initObservable, selects
     * the container in handleAppState and switches special cases such as "myfiles" and
     * SHARE_BY_ME_KEY.
     */
    open var key: String? = null

    /**
     * Taken from the "associatedItemId" argument, or "" when absent; sent as the second
     * guided-route entry when search is opened.
     */
    var associatedItemId: String = ""

    var routingModel: RoutingModel = RoutingModel()

    /**
     * initObservable writes the negation of this flag into
     * containerStateSubject.distinctUntilChanged, so the default true sets that property to false.
     */
    var isDistinctUntilChangedRequired = true

    /**
     * Position at which loadMore last fired; a scroll that lands on the same position again
     * returns early, so one position triggers at most one consecutive load. -1 means no load yet.
     */
    var lastSyncIndex = -1

    /**
     * Both -1 means no page window: the scroll logic then measures against adapter.itemCount.
     * Otherwise the offsets are applied relative to selectedSectionPosition to find the page edge.
     */
    var currentPageAboveOffset = -1
    var currentPageBelowOffset = -1
    /**
     * While true, both the touch interceptor and onScrolled return before arming or firing a load.
     */
    var isFastScrollScrolling = false
    /**
     * Armed by onInterceptTouchEvent when the list is not at its end and cleared after each
     * loadMore, so a fresh touch is needed before the next load can fire.
     */
    var callLoadMore = false
    /**
     * Base position that the page offsets are added to (forward) or subtracted from (backward).
     */
    var selectedSectionPosition = 0
    /**
     * Last count read from "kTeamFolderCount" metadata; -1 until such metadata arrives, and kept
     * across later states that lack it.
     */
    var teamFolderCount = -1
    /**
     * Mirrors the hidden flag from onHiddenChanged, inverted.
     */
    var isUiVisible = true

    /**
     * Koin injection is lazy; the repository is first resolved when stringProvider is initialised.
     */
    val stringRepository: StringRepository by inject()

    /**
     * Initialised during construction, which forces the lazy stringRepository at once, so Koin
     * must be started before any instance of this fragment is created.
     */
    val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    companion object {
        // Puts only "key" into the arguments, so fragments built here keep associatedItemId as "".
        fun newInstance(key: String): ComponentFragment {
            val myFragment = ComponentFragment()

            val args = Bundle()
            args.putString("key", key)
            myFragment.arguments = args

            return myFragment
        }
    }

    /**
     * Set in initObservable; handleAppState dereferences it, so app states must not be handled
     * before that call.
     */
    lateinit var appStateObservable: AppStateObservable

    var themeStateFactory: ThemeStateFactory? = null

    /**
     * Same object as dependencyProvider; used for restoring persisted containers and toggling the
     * network banner.
     */
    var loadPersistedStateUseCaseFactory: FolderUseCaseFactory? = null

    var loadbackendContainerUseCaseFactory: ContentUseCaseFactory? = null

    var loadPersistedFilesDataStateUseCaseFactory: FolderUseCaseFactory2? = null

    /**
     * Assigned in setupDependencies during onCreate; showComponents, the overlay methods and
     * initObservable build their items and view model through it.
     */
    lateinit var filesUIFactory: UIDependencyContainer

    var navigator: Navigator? = null
    var mActionHandler: ActionHandler? = null

    /**
     * Model from the most recent container state, replaced on every handleContainerState call even
     * when it has no components.
     */
    var containerModel: ContainerModel? = null
    /**
     * Main list adapter; created lazily by setData and reused afterwards unless setData decides to
     * rebuild it.
     */
    var mAdapter: ItemAdapter? = null
    var selectedSectionName: String = ""
    var uploadCellModel: UploadCellModel? = null

    var uploadProgressComponent: ComponentModel? = null

    /**
     * Forwards whole app states to handleAppState, which narrows them to this fragment's
     * container.
     */
    val appStateObserver =
        Observer<AppState> { appState ->
            handleAppState(appState)
        }

    /**
     * Registered in initObservable against viewLifecycleOwner; logs the "kCurrentIndex" metadata
     * and whether the incoming model equals the stored one, then delegates to
     * handleContainerState.
     */
    val containerModelStateObserver =
        Observer<ContainerModelState> { containerModelState ->
            val cI = containerModelState.containerModel?.metaData?.get("kCurrentIndex")
            Logger2.debug("@@@ handleContainerState", "currentIndex " + cI + " " + (this!!.containerModel == containerModelState.containerModel))
            handleContainerState(containerModelState)
        }

    /**
     * Builds the team-folder root title with a count. Example: metadata "kTeamFolderCount" 7 and a
     * "Folders" component holding 3 items gives "<team_folder_title> (07)"; with no Folders items
     * the count is 0, so the plain title is used even though metadata said 7.
     */
    private fun setTeamFolderRootTitle(state: ContainerModelState) {
        val teamFolderCountMetaData = state.containerModel.metaData?.get("kTeamFolderCount")
        teamFolderCountMetaData?.let {
            teamFolderCount = teamFolderCountMetaData.toInt()
        }
        // Falls back to 0 when there is no component with id "Folders" or its items are null.
        val count = state.containerModel.components.firstOrNull { it.id == "Folders" }?.items?.size ?: 0
        // Local value shadows the field: the metadata count wins only when it was supplied and the
        // Folders component is non-empty; otherwise the loaded item count is shown. Example: no
        // metadata and 12 folders gives "(12)".
        val teamFolderCount = if (this.teamFolderCount != -1 && count != 0) this.teamFolderCount else count
        title =
            if (teamFolderCount != 0) {
                // Single-digit counts are zero-padded to two digits, e.g. 4 becomes "(04)".
                if (teamFolderCount < 10) {
                    "${stringProvider.getString("team_folder_title")} (0$teamFolderCount)"
                } else {
                    "${stringProvider.getString("team_folder_title")} ($teamFolderCount)"
                }
            } else {
                stringProvider.getString("team_folder_title")
            }

        // Only non-empty titles reach the toolbar.
        title?.let {
            if (it.isNotEmpty()) {
                setupToolbar(title!!)
            }
        }
    }

    /**
     * Acts only while resumed, visible and keyed; containerState(key, appState) extracts this
     * fragment's container from the app state before the normal container handling runs.
     */
    open fun handleAppState(appState: AppState) {
        if (isResumed && key != null) {
            if (isVisible) {
                handleContainerState(appStateObservable.containerState(key!!, appState))
            }
        }
    }

    /**
     * This function is used to handle the container State
     */
    open fun handleContainerState(state: ContainerModelState) {
        // Stored before any early return so containerModel always reflects the latest state.
        containerModel = state.containerModel
        // A new loading cycle clears the flag so the next showComponents may request files data
        // for empty components once more.
        if (state.loadingContainerModel) {
            isDataModelRequestSent = false
        }
        // MoveOnlineFragment shows whatever components arrive, even an empty list, and skips title
        // handling entirely.
        if (this is MoveOnlineFragment) {
            showComponents(state.containerModel.components)
            return
        }
        // An empty component list leaves the current list and title untouched.
        if (state.containerModel.components.isNotEmpty()) {
            extractIntermediateScreenDetails(state.containerModel)
            showComponents(state.containerModel.components)

            // Only the first non-empty state sets the title; the toolbar update runs later on the
            // main thread in GlobalScope, so it is not cancelled with the fragment's lifecycle.
            if (title == null) {
                title = state.containerModel.title
                GlobalScope.launch(Dispatchers.Main) {
                    title?.let { setupToolbar(it) }
                }
            } else if (state.containerModel.id == "teamfolder" && this is TeamFolderFragment && !MultiSelectItemsList.isMultiSelectModeEnabled) {
                val teamFolderFragment = this as TeamFolderFragment
                if (teamFolderFragment.isRootFolder() && !teamFolderFragment.isDeepLinkRoot()) {
                    setTeamFolderRootTitle(state)
                } else {
                    if (teamFolderFragment.currentFolderName.isNotEmpty()) {
                        setupToolbar(teamFolderFragment.currentFolderName)
                    }
                }
            } else if (state.containerModel.id == "privatefolder" && this is PrivateFolderFragment && !MultiSelectItemsList.isMultiSelectModeEnabled) {
                val privateFolderFragment = this as PrivateFolderFragment
                if (privateFolderFragment.isRootFolder()) {
                    setupToolbar(stringProvider.getString("private_folder_title"))
                } else {
                    if (privateFolderFragment.currentFolderName.isNotEmpty()) {
                        setupToolbar(privateFolderFragment.currentFolderName)
                    }
                }
            }
        }
    }

    /**
     * Installs a touch interceptor that arms callLoadMore and a scroll listener that fires
     * loadMore near a page edge; it must be called after onViewCreated has assigned recyclerView.
     */
    open fun addRecyclerScrollListener() {
        recyclerView.addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ): Boolean {
                    val layoutManager = recyclerView.layoutManager
                    // Both listeners only work with a LinearLayoutManager, because they need first
                    // and last visible positions.
                    if (layoutManager != null && layoutManager is LinearLayoutManager) {
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            Logger2.debug("LoadMore: ", "onInterceptTouchEvent:: Last visible item: ${layoutManager.findLastVisibleItemPosition()} itemCount ${adapter.itemCount}")
                            if (isFastScrollScrolling) {
                                return false
                            }
                            // Without a page window the load is armed unless the last item is
                            // already visible; example: 50 items with last visible 30 arms it,
                            // last visible 49 does not. With a window the end is taken as
                            // currentPageBelowOffset - 1.
                            if (currentPageAboveOffset == -1 && currentPageBelowOffset == -1) {
                                if (layoutManager.findLastVisibleItemPosition() != adapter.itemCount - 1) {
                                    callLoadMore = true
                                }
                            } else {
                                if (layoutManager.findLastVisibleItemPosition() != currentPageBelowOffset - 1) {
                                    callLoadMore = true
                                }
                            }
                        }
                    }
                    // Always returns false, so touches still reach the list; arming the flag is
                    // the only effect.
                    return false
                }

                override fun onTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            }
        )
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Starting a drag calls the hideKeyboard hook, a no-op here.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
                @SuppressLint("SuspiciousIndentation")
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    Logger2.debug("LoadMore: ", "onScrolled:: ")
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager != null && layoutManager is LinearLayoutManager) {
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            // Integer division happens before the conversion, so this is a floor:
                            // 50 items give 12. Used as a lookahead of a quarter of the list.
                            val itemCountUpdated = (adapter.itemCount / 4).toDouble().roundToInt()
                            val itemCountUpdatedAbove = (adapter.itemCount / 4).toDouble().roundToInt()
                            if (isFastScrollScrolling) {
                                return
                            }
                            // Intermediate screens scroll horizontally
                            val scrollDirection = if (this@ComponentFragment is IntermediateFragment) dx else dy
                            // A zero delta on the relevant axis fires nothing.
                            if (scrollDirection == 0) return
                            if (scrollDirection > 0) {
                                // scrolling forward
                                if (currentPageBelowOffset != -1) {
                                    // Forward with a window. Example: selectedSectionPosition 20
                                    // and below offset 40 give currentPageOffset 60 and a quarter
                                    // of 15; a load fires when the last visible position is 45 or
                                    // lies in 60..69.
                                    val currentPageOffset = selectedSectionPosition + currentPageBelowOffset
                                    val itemCountUpdated = (currentPageOffset / 4).toDouble().roundToInt()
                                    Logger2.debug("LoadMore: ", "onScrolled:: Last visible item: ${layoutManager.findLastVisibleItemPosition()} itemCountUpdated: $itemCountUpdated, currentPageOffset = $currentPageOffset")
                                    if (currentPageOffset > 0 && callLoadMore) {
                                        if (layoutManager.findLastVisibleItemPosition() != currentPageOffset - itemCountUpdated) {
                                            if (layoutManager.findLastVisibleItemPosition() < currentPageOffset || layoutManager.findLastVisibleItemPosition() > currentPageOffset + 9) {
                                                return
                                            }
                                        }
                                        // Same position as the previous load means the page was
                                        // already requested from here.
                                        if (lastSyncIndex == layoutManager.findLastVisibleItemPosition()) {
                                            return
                                        } else {
                                            lastSyncIndex = layoutManager.findLastVisibleItemPosition()
                                        }
                                        // Forward loads pass SORT_DESC as direction; backward
                                        // loads below pass SORT_ASC.
                                        val direction = AppConstants.SORT_DESC
                                        loadMore(direction)
                                        // Disarmed until the next touch re-arms it through the
                                        // interceptor.
                                        callLoadMore = false
                                    }
                                } else {
                                    Logger2.debug("LoadMore: ", "onScrolled:: Last visible item: ${layoutManager.findLastVisibleItemPosition()}")
                                    if (adapter.itemCount > 0 && callLoadMore) {
                                        // No window: fires when the last visible position is
                                        // itemCount minus a quarter, or the final item; with 50
                                        // items that is position 38 or 49.
                                        if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - itemCountUpdated || layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                                            if (lastSyncIndex == layoutManager.findLastVisibleItemPosition()) {
                                                return
                                            } else {
                                                lastSyncIndex = layoutManager.findLastVisibleItemPosition()
                                            }
                                            val direction = AppConstants.SORT_DESC
                                            loadMore(direction)
                                            callLoadMore = false
                                        }
                                    }
                                }
                            } else {
                                // scrolling back
                                if (currentPageAboveOffset != -1) {
                                    // Backward with a window. Example: selectedSectionPosition 100
                                    // and above offset 40 give currentPageOffset 60 and a quarter
                                    // of 15; a load fires when the first visible position is 75 or
                                    // lies in 51..60, and only if both the offset and the first
                                    // visible position exceed 2.
                                    val currentPageOffset = selectedSectionPosition - currentPageAboveOffset
                                    val itemCountUpdated = (currentPageOffset / 4).toDouble().roundToInt()
                                    Logger2.debug("LoadMore: ", "onScrolled:: First visible item: ${layoutManager.findFirstVisibleItemPosition()} itemCountUpdated: $itemCountUpdated, currentPageOffset = $currentPageOffset")
                                    if (currentPageOffset > 2 && layoutManager.findFirstVisibleItemPosition() > 2 && callLoadMore) {
                                        if (layoutManager.findFirstVisibleItemPosition() != itemCountUpdated + currentPageOffset) {
                                            if (layoutManager.findFirstVisibleItemPosition() > currentPageOffset || layoutManager.findFirstVisibleItemPosition() < currentPageOffset - 9) {
                                                return
                                            }
                                        }
                                        if (lastSyncIndex == layoutManager.findFirstVisibleItemPosition()) {
                                            return
                                        } else {
                                            lastSyncIndex = layoutManager.findFirstVisibleItemPosition()
                                        }
                                        val direction = AppConstants.SORT_ASC
                                        loadMore(direction)
                                        callLoadMore = false
                                    }
                                } else {
                                    Logger2.debug("LoadMore: ", "onScrolled:: First visible item: ${layoutManager.findFirstVisibleItemPosition()}")
                                    if (adapter.itemCount > 0 && callLoadMore) {
                                        // No window: fires when the first visible position equals
                                        // a quarter of the item count (12 for 50 items) or is the
                                        // very top.
                                        if (layoutManager.findFirstVisibleItemPosition() == itemCountUpdatedAbove || layoutManager.findFirstVisibleItemPosition() == 0) {
                                            if (lastSyncIndex == layoutManager.findFirstVisibleItemPosition()) {
                                                return
                                            } else {
                                                lastSyncIndex = layoutManager.findFirstVisibleItemPosition()
                                            }
                                            val direction = AppConstants.SORT_ASC
                                            loadMore(direction)
                                            callLoadMore = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Paging hook; a no-op here, so scrolling loads nothing unless a subclass overrides it.
     */
    open fun loadMore(
        direction: String = AppConstants.SORT_DESC
    ) {}

    /**
     * Called when a drag starts; a no-op unless a subclass overrides it.
     */
    open fun hideKeyboard() {
        // To Override
    }

    /**
     * This function is used to initilaize the view model
     */
    open fun initObservable(metaData: HashMap<String, Any>? = null) {
        // The cast throws ClassCastException if filesDependencyProvider is any other type.
        val filesDependencyContainer = filesUIFactory.filesDependencyProvider as FilesDependencyContainer
        // The view model is scoped to this fragment, so it outlives view recreation; a null key is
        // passed as "", and metaData goes only into the factory.
        appStateObservable = ViewModelProvider(this, FilesViewModelFactory(key ?: "", filesDependencyContainer, metaData)).get(AppStateObservable::class.java)
        appStateObservable.containerStateSubject.distinctUntilChanged = !isDistinctUntilChangedRequired
        // viewLifecycleOwner is only available once the view exists, so this must run from
        // onViewCreated or later; the observer is removed when the view is destroyed.
        appStateObservable.containerStateSubject.observe(viewLifecycleOwner, containerModelStateObserver)
    }

    /**
     * Receives the ids of components that arrived without items; a no-op here.
     */
    open fun restorePersistedFilesData(
        componentKeys: List<String>
    ) {
    }

    /**
     * Icon is a font glyph built from the application context, left null when the fragment is
     * detached; on API 26+ the content description is the raw titleID while the title is its
     * localized string.
     */
    open fun setupMenuItem(menuItem: MenuItem, iconText: Int, iconColor: Int, titleID: String) {
        menuItem.setIcon(
            context?.applicationContext?.let {
                FontDrawable.Builder(it)
                    .iconTextRes(iconText)
                    .iconColorRes(iconColor).setPaddingDp(7).build()
                    .asActionbarIcon()
            }
        )
        val menuItemAndroidOs = android.os.Build.VERSION.SDK_INT
        if (menuItemAndroidOs >= android.os.Build.VERSION_CODES.O) {
            menuItem.contentDescription = titleID
        }
        menuItem.title = stringProvider.getString(titleID)
    }

    /**
     * Makes showComponents send the empty-components request only once per loading cycle; reset
     * when a state reports loadingContainerModel.
     */
    var isDataModelRequestSent = false

    /**
     * Starts the persisted-container use case for this key on an IO coroutine and returns at once;
     * nothing here waits for or reads its result. No factory means nothing happens.
     */
    open fun restorePersistedContainers() {
        loadPersistedStateUseCaseFactory?.let {
            val loadPersistedContainerStateUseCase = it.makeLoadPersistedContainerStateUseCase(key)
            GlobalScope.launch(Dispatchers.IO) {
                loadPersistedContainerStateUseCase.start()
            }
        }
    }

    /**
     * For "myfiles", a list longer than the current adapter's forces a new adapter: 3 current
     * items and 5 new ones rebuild it. Otherwise the existing adapter gets updateItems and is
     * reattached if the list view holds a different adapter, as after the view is recreated while
     * mAdapter survived.
     */
    fun setData(list: ArrayList<Section>) {
        Logger2.debug(TAG, "setData() key: $key, Data: $list")
        if (key == "myfiles" && list.isNotEmpty()) {
            val newItemsSize = list.size
            val currentAdapterItemsSize = mAdapter?.items?.size ?: 0
            if (newItemsSize > currentAdapterItemsSize) {
                mAdapter = null
            }
        }
        if (mAdapter == null) {
            mAdapter = ItemAdapter(list, CellSpanHelper)
            recyclerView.adapter = mAdapter
        } else {
            mAdapter?.updateItems(list)
            if (recyclerView.adapter !== mAdapter) {
                recyclerView.adapter = mAdapter
            }
        }
    }

    /**
     * Only acts when the parent fragment implements ViewContract; otherwise the title is dropped.
     * When attached to an activity the title is first mapped through getTitleForFilter.
     */
    fun setupToolbar(title: String) {
        var menuTitle = title
        if (activity != null) {
            menuTitle = getTitleForFilter(title, stringProvider)
        }
        if (parentFragment != null && (parentFragment as Fragment) is ViewContract) {
            val interactionView = parentFragment as ViewContract
            // The first matching type check wins: MyFileFragment gets an empty title,
            // FolderFragment sets the boolean flag true, team and private folders pass their own
            // flags, and team folder also clears refreshType.
            if (this is MyFileFragment) {
                interactionView.setTitle("", false)
            } else if (this is FolderFragment) {
                interactionView.setTitle(menuTitle, true)
            } else if (this is TeamFolderFragment) {
                refreshType = null
                interactionView.setTitle(menuTitle, false, isTeamFolder = true)
            } else if (this is PrivateFolderFragment) {
                interactionView.setTitle(menuTitle, false, isPrivateFolder = true)
            } else {
                interactionView.setTitle(menuTitle, false)
            }
        }
    }

    /**
     * Overlay components are excluded from the main list and handled by the overlay methods; each
     * remaining component becomes one section through makeSections.
     */
    open fun showComponents(components: ArrayList<ComponentModel>) {
        val controllers = ArrayList<Section>()
        val filteredComponentList = components.filter { it.kind != ComponentKind.overlay }
        filteredComponentList.forEach {
            controllers.add(filesUIFactory.makeSections(sourceFragment = this, component = it, navigator = navigator))
        }
        // Runs on the main thread because setData replaces adapters on the view.
        GlobalScope.launch(Dispatchers.Main) {
            setData(controllers)
            if (!isDataModelRequestSent) {
                isDataModelRequestSent = true
                val componentKeys = ArrayList<String>()
                // Every component is scanned, overlays included; null or empty items count as
                // empty and a null id is sent as "".
                components.forEach {
                    if (it.items == null || it.items?.size == 0) {
                        componentKeys.add(it.id ?: "")
                    }
                }
                restorePersistedFilesData(componentKeys)
            }
        }
    }

    var bottomAdapter: ComponentAdapter? = null

    /**
     * Filters visible bottom overlay components and sorts them by index, which throws if any
     * matching index is null; screenName "photos" selects a horizontal layout, any other value
     * vertical.
     */
    fun updateBottomOverLay(
        components: List<ComponentModel>?,
        sourceFragment: ComponentFragment?,
        screenName: String? = ""
    ) {
        val bottomOverlayComponents = components?.filter {
            ((it.position == "bottom" || it.overlayPosition == OverlayPositionKind.bottom) && it.shouldShowOverlay == true) && it.kind == ComponentKind.overlay
        }?.sortedBy { it.index!! }

        var items = ArrayList<CellItem>()
        Logger2.debug("ComponentFragment", "$key updateBottomOverLay bottomAdapter $bottomAdapter bottom items ${bottomOverlayComponents?.size}")
        if (bottomOverlayComponents != null && bottomOverlayComponents.isNotEmpty()) {
            bottomOverlayComponents.forEach {
                items.addAll(filesUIFactory.makeOverlayItems(it, sourceFragment))
            }

            // Matching components that produce no items leave the bottom overlay as it was.
            if (items.isNotEmpty()) {

                // First use creates the adapter and layout manager; later calls update it in
                // place, except for SHARE_BY_ME_KEY, which always gets a new adapter.
                if (bottomAdapter == null) {
                    bottomOverlayRecyclerView?.apply {
                        isNestedScrollingEnabled = false
                        if (screenName == "photos") {
                            layoutManager =
                                LinearLayoutManager(
                                    activity,
                                    RecyclerView.HORIZONTAL,
                                    false
                                )
                        } else {
                            layoutManager = LinearLayoutManager(this@ComponentFragment.context)
                        }
                    }

                    bottomAdapter = ComponentAdapter(ArrayList(items), CellSpanHelper)
                    bottomOverlayRecyclerView?.adapter = bottomAdapter
                    bottomAdapter?.notifyDataSetChanged()
                } else {
                    if (key == AppConstants.SHARE_BY_ME_KEY) {
                        // Create a new Adapter
                        bottomAdapter =
                            ComponentAdapter(ArrayList(items), CellSpanHelper)
                        bottomOverlayRecyclerView?.adapter = bottomAdapter
                        bottomAdapter?.notifyDataSetChanged()
                    } else {
                        bottomAdapter?.updateItems(ArrayList(items))
                    }
                }
            }
        } else {
            // No matching components installs an empty adapter, clearing the bottom overlay.
            bottomOverlayRecyclerView?.apply {
                isNestedScrollingEnabled = false
                if (screenName == "photos") {
                    layoutManager =
                        LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                } else {
                    layoutManager = LinearLayoutManager(this@ComponentFragment.context)
                }
            }

            bottomAdapter =
                ComponentAdapter(ArrayList(items), CellSpanHelper)
            bottomOverlayRecyclerView?.adapter = bottomAdapter
            bottomAdapter?.notifyDataSetChanged()
        }
    }

    var topAdapter: ComponentAdapter? = null
    /**
     * Nullable because the layout may lack these views; every use goes through a safe call.
     */
    var bottomOverlayRecyclerView: RecyclerView? = null
    var topOverlayRecyclerView: RecyclerView? = null

    /**
     * Binds both overlay lists with vertical layouts and nested scrolling off; updateBottomOverLay
     * may later replace the bottom layout manager.
     */
    fun initializeOverlays(view: View) {
        topOverlayRecyclerView = view.findViewById(ResourceIds.top_recycler_view)
        bottomOverlayRecyclerView = view.findViewById(ResourceIds.bottom_recycler_view)
        topOverlayRecyclerView?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ComponentFragment.context)
        }
        bottomOverlayRecyclerView?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ComponentFragment.context)
        }
    }

    /**
     * Always replaces the top adapter, so an empty result clears the top overlay; a "nonetwork"
     * component also schedules the banner to be hidden after five seconds.
     */
    fun showTopOverlayComponents(overlayComponents: ArrayList<ComponentModel>) {
        val topOverlayComponents = overlayComponents.filter {
            ((it.position == "top" || it.overlayPosition == OverlayPositionKind.top) && it.shouldShowOverlay == true) && it.kind == ComponentKind.overlay
        }.sortedBy { it.index!! }
        val items = ArrayList<CellItem>()
        topOverlayComponents.forEach {
            if (it.id == "nonetwork") {
                dismissNetworkBanner()
            }
            items.addAll(filesUIFactory.makeOverlayItems(it, this))
        }
        topAdapter = ComponentAdapter(ArrayList(items), CellSpanHelper)
        topOverlayRecyclerView?.adapter = topAdapter
        topAdapter?.notifyDataSetChanged()
    }

    /**
     * Splits overlay components by position: top items get a new adapter here, bottom ones go
     * through updateBottomOverLay with the default screenName, so vertical. Returns the sorted top
     * components; index!! throws if any is null.
     */
    fun filterOverlayComponents(
        components: ArrayList<ComponentModel>,
        sourceFragment: ComponentFragment?
    ): List<ComponentModel>? {
        val overlayComponents = components.filter {
            it.kind == ComponentKind.overlay
        }
        // Top overlay
        val topOverlayComponents = overlayComponents.filter {
            ((it.position == "top" || it.overlayPosition == OverlayPositionKind.top) && it.shouldShowOverlay == true)
        }.sortedBy { it.index!! }
        var topItems = ArrayList<CellItem>()
        // Bottom overlay
        val bottomOverlayComponents = overlayComponents.filter {
            ((it.position == "bottom" || it.overlayPosition == OverlayPositionKind.bottom) && it.shouldShowOverlay == true)
        }.sortedBy { it.index!! }

        topOverlayComponents.forEach {
            topItems.addAll(filesUIFactory.makeOverlayItems(it, sourceFragment))
        }

        topAdapter = ComponentAdapter(ArrayList(topItems), CellSpanHelper)
        topOverlayRecyclerView?.adapter = topAdapter
        topAdapter?.notifyDataSetChanged()

        updateBottomOverLay(bottomOverlayComponents, sourceFragment)
        Logger2.debug("ComponentFragment", "$key top items ${topOverlayComponents?.size} bottom items ${bottomOverlayComponents?.size}")
        return topOverlayComponents
    }

    /**
     * lifecycleScope cancels this IO job if the fragment is destroyed first.
     */
    fun dismissMessageOverlay() {
        this.lifecycleScope.launch(Dispatchers.IO) {
            FilesContainer.uiDependencyContainer.dependencyProvider.dismissMessageOverlayStateUseCase().start()
        }
    }

    /**
     * Builds the banner-state use case with the flag and runs it on IO in GlobalScope; does
     * nothing when the factory is null.
     */
    fun updateNetworkBannerStatus(showBanner: Boolean) {
        loadPersistedStateUseCaseFactory?.let {
            val loadPersistedContainerStateUseCase = it.makeUpdateNetworkBannerStateUseCase(showBanner)
            GlobalScope.launch(Dispatchers.IO) {
                loadPersistedContainerStateUseCase.start()
            }
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on such
     * a thread; the callback holds this fragment and runs after 5000 ms even if the fragment is
     * gone.
     */
    fun dismissNetworkBanner() {
        Handler().postDelayed(
            {
                updateNetworkBannerStatus(false)
            },
            5000
        )
    }

    /**
     * All collaborators come from one shared container; several fields are typed as different
     * interfaces over the same dependencyProvider.
     */
    private fun setupDependencies() {
        filesUIFactory = FilesContainer.uiDependencyContainer
        navigator = filesUIFactory.navigator
        loadPersistedStateUseCaseFactory = filesUIFactory.dependencyProvider
        loadbackendContainerUseCaseFactory = filesUIFactory.dependencyProvider
        loadPersistedFilesDataStateUseCaseFactory = filesUIFactory.filesDependencyProvider
        themeStateFactory = filesUIFactory.themeDependencyProvider
        mActionHandler = filesUIFactory.actionHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before dependencies or views exist; a missing "key" leaves key null.
        arguments?.let {
            key = it.getString("key")
            associatedItemId = it.getString("associatedItemId") ?: ""
        }
        // DataRepository holds the sort type globally, so opening any other screen switches a name
        // sort to date-created for everyone; audios, documents and intermediateScreen keep it.
        if (key != "audios" && key != "documents" && key != "intermediateScreen") {
            if (DataRepository.currentSortType == SortOrder.SORT_BY_NAME) {
                DataRepository.setCurrentSortType(SortOrder.SORT_BY_DATE_CREATED)
            }
        }
        // Must precede onViewCreated, which reads filesUIFactory through initObservable and the
        // overlays.
        setupDependencies()
    }

    override fun onStop() {
        super.onStop()
        Logger2.debug(TAG, "onStop-> $key")
    }

    open fun extractIntermediateScreenDetails(containerModel: ContainerModel?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds2.fragment_component, container, false)
    }

    override fun onPause() {
        Logger2.debug(TAG, "onPause-> $key")
        super.onPause()
    }

    override fun onDestroy() {
        Logger2.debug(TAG, "onDestroy-> $key")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Logger2.debug(TAG, "onResume-> $key")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.debug(TAG, "onViewCreated.... $key")
        super.onViewCreated(view, savedInstanceState)
        // The base screen keeps pull-to-refresh stopped and disabled.
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)?.let { it.isRefreshing = false }
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)?.isEnabled = false
        recyclerView = view.findViewById<RecyclerView>(ViewIds.my_recycler_view).apply {
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(this@ComponentFragment.context)
        }
        // Order matters: overlays and the list are bound first, restore starts next, and observing
        // begins last, so states are handled with the views ready.
        initializeOverlays(view)
        restorePersistedContainers()
        // Only non-null when the view is recreated after an earlier state supplied a title.
        title?.let { setupToolbar(it) }
        initObservable()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        isUiVisible = !hidden
        super.onHiddenChanged(hidden)
    }

    /**
     * Search first dismisses the message overlay on IO, then navigates to the activity page with
     * the guided route [search, associatedItemId].
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.action_search_item) {
            this.lifecycleScope.launch(Dispatchers.IO) {
                FilesContainer.uiDependencyContainer.dependencyProvider.dismissMessageOverlayStateUseCase().start()
            }
            val route = deeplinkRootComponent + PageRoute.show_activity.page
            val link = NavigationLink.create(route)
            val guidedRoute = arrayListOf<String>()
            guidedRoute.add(PageRoute.search.page)
            guidedRoute.add(associatedItemId)
            navigator?.navigate(link, "", guidedRoute)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reapplies the stored title through setupToolbar, so filter mapping and parent dispatch run
     * again; does nothing while title is null.
     */
    fun refreshTitle() {
        if (title != null) {
            setupToolbar(title!!)
        }
    }
}
