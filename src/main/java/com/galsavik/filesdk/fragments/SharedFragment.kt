/*
 * Shows one shared-files container (identified by the inherited `key`) and lets the user browse
 * into shared folders, tracking the current folder key, share key, folder name and edit access.
 * `onCreate` reads an optional deep-linked `PaginatedFileObject` from the routing model.
 * `onViewCreated` then starts either `handleFolderDeepLink` or a plain
 * `startLoadShareDataUseCase`. Loaded state comes back through `handleAppState` and
 * `handleContainerState`, which copy folder metadata into the fields, and then through
 * `showComponents`, which renders and refreshes the upload action and menu. `canEdit` drives
 * upload, create-folder visibility and multi-select menus. An `OverlayViewModel` observer toggles
 * the network banner.
 */
package com.galsavik.filesdk.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.repository.FeedRepository
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import androidx.annotation.ColorRes
import unnamed.FileListType
import androidx.lifecycle.Observer
import unnamed.OverlayViewModel
import unnamed.OverlayViewModelFactory
import unnamed.PageRoute
import unnamed.RefreshType
import unnamed.ResourceStrings
import unnamed.SkeletonScreenFactory
import unnamed.SortOrder

import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2
import kotlinx.coroutines.GlobalScope

/**
 * Relies on members inherited from `FilterFragment` such as `key`, `routingModel`,
 * `appStateObservable`, `mfAdapter`, `mMenu` and `currSortType`.
 */
open class SharedFragment : FilterFragment() {
    /**
     * Set in `onCreate` only when the routing metadata "kFileObject" holds a
     * `PaginatedFileObject`. When non-null it switches the first load to `handleFolderDeepLink`,
     * feeds `isDeepLinkRoot`, and is forwarded as "deeplink_object" to the app-state observable.
     */
    var paginatedObjet: PaginatedFileObject? = null
    /**
     * Reset to null in `onResume`.
     */
    var refreshType: RefreshType? = null
    /**
     * Extra metadata sent with each load. It is replaced by `startLoadShareDataUseCase` only when
     * both keys are given, and is reused by pull-to-refresh and `loadMore`.
     */
    var currentAdditionalInfo: HashMap<String, String> = HashMap()
    /**
     * Key of the folder on screen. `onViewCreated` sets it to `key`, and at that value
     * `isRootFolder` is true.
     */
    var currentFolderKey: String = ""
    var currentShareKey: String = ""
    var currentFolderName: String = ""
    /**
     * Holds the text of the edit flag. `canEdit` compares it with "true", so an empty or any other
     * value means no edit access.
     */
    var hasEditAccess: String = ""
    /**
     * Milliseconds after a pull-to-refresh before the spinner is forced off, even if no new
     * components arrive.
     */
    val DELAY_CANCEL_REFRESHING: Long = 5000
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var overlayObservable: OverlayViewModel
    /**
     * Kept as a string because it is copied from string routing metadata and passed on unchanged
     * under "kIsDeeplinkFlow".
     */
    var isDeeplinkFlow: String = "false"
    /**
     * Makes the network handling react only to transitions, so the banner is not updated again for
     * each repeated state.
     */
    var noNetworkOverlayDisplayed = false

    companion object {

        /**
         * Stores `key` both on the instance and in the arguments bundle under "key".
         */
        fun newInstance(key: String): SharedFragment {
            val fragment = SharedFragment()
            fragment.let { fragment.key = key }
            val args = Bundle()
            args.putString("key", key)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as `newInstance`, plus the routing model that `onCreate` later reads for the
         * deep-link object. The routing model is assigned to the field directly and is not put in
         * the bundle.
         */
        fun newInstanceWithRouting(
            key: String,
            routingModel: RoutingModel,
        ): SharedFragment {
            val fragment = SharedFragment()
            fragment.let { fragment.key = key }
            val args = Bundle()
            args.putString("key", key)
            fragment.arguments = args

            fragment.routingModel = routingModel
            return fragment
        }
    }

    /**
     * At the container root, meaning `currentFolderKey == key` with no deep link there, this
     * returns false whatever `hasEditAccess` holds. Inside a subfolder, or at the deep-linked
     * folder, it returns `hasEditAccess == "true"`.
     */
    open fun canEdit(): Boolean {
        return if ((!isRootFolder() || isDeepLinkRoot()))
            hasEditAccess == "true"
        else
            false
    }

    /**
     * Called from `onResume` and `showComponents`, so the upload state follows both page switches
     * and each new load.
     */
    open fun enableUploadAndCreateFolder() {
        val parent = parentFragment
        // Only the page currently shown by the share container updates the upload action and menu
        if ((parent as? ShareContainerFragment)?.getCurrentFragment() == this) {
            (parent as? ShareContainerFragment)?.enableUpload(canEdit())
            // Rebuilding the menu reruns `onPrepareOptionsMenu`, which recomputes create-folder
            // visibility. This is skipped while multi-select owns the menu.
            if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
                activity?.invalidateOptionsMenu()
            }
        } else if (parent is CopyContainerFragment) {
            parent.enableUpload(canEdit())
        }
    }

    /**
     * Only the page shown by the share container, or a deep-linked instance, fills the
     * multi-select model, so hidden sibling pages do not replace it.
     */
    override fun fillMultiSelectModel(cellModelList: ArrayList<CellItem>) {
        if ((parentFragment as? ShareContainerFragment)?.getCurrentFragment() == this || paginatedObjet != null) {
            super.fillMultiSelectModel(cellModelList)
        }
    }

    /**
     * Both values are empty strings until a load or container state has set them.
     */
    open fun getFolderKeys(): Pair<String?, String?> {
        return Pair(currentFolderKey, currentShareKey)
    }

    /**
     * Ignored unless the fragment is resumed and visible and has a key. The container state is
     * built for this key and `associatedItemId`, with the deep-link object passed along.
     */
    override fun handleAppState(appState: AppState) {

        if (!isResumed) return
        var activityResume = key
        if (activityResume != null && isVisible) {
            var containerState =
                appStateObservable.shareFilesContainerState(activityResume, associatedItemId, appState, true, paginatedObjet)
            handleContainerState(containerState)
        }
    }

    /**
     * Returns true when the press is consumed. Below the root it dispatches `backFromMove` so the
     * action handler moves up; at the root it returns false and leaves the press to the caller.
     */
    open fun handleBackPressed(): Boolean {
        if (!isRootFolder()) {
            mActionHandler?.processAction(
                ActionTypes.backFromMove,
                null,
                null,
                null
            )
            return true
        }
        return false
    }

    /**
     * The folder key falls back to `key`, which throws if `key` is null. Share key, edit access
     * and name change only when the metadata carries them, so older values otherwise persist. The
     * fields are set before delegating so that `canEdit` and `isRootFolder` already match the new
     * folder.
     */
    override fun handleContainerState(state: ContainerModelState) {
        currentFolderKey =
            state.containerModel.metaData["kFolderKey"]
                ?: key!!
        state.containerModel.metaData[AdditionalInfo.shareKey]?.let {
            currentShareKey = it
        }
        state.containerModel.metaData[AdditionalInfo.canShareFileEdit]
            ?.let {
                hasEditAccess = it
            }
        state.containerModel.metaData["kFolderName"]?.let {
            currentFolderName = it
        }
        super.handleContainerState(state)

    }

    /**
     * Forces a sync, then resets the "shareByMe", "shareWithMe" and shared-links containers
     * together, running the use case under this fragment's tag.
     */
    open fun handleDataReset() {
        filesUIFactory.dependencyProvider.performForceSync()
        val resetContainerUseCase = filesUIFactory.dependencyProvider
            .makeResetContainerUseCase(arrayListOf("shareByMe", "shareWithMe", AppConstants.SHARED_LINKS_KEY))
        val useCase = FilesUseCase(
            resetContainerUseCase,
            filesUIFactory.iAnalyticsManager,
            tag
        )
        useCase.start()

    }

    /**
     * Copies the deep-linked object's key, name and share key into the fields first. Only when
     * that object resolves to a folder does it load the folder and save it as the container's
     * metadata; otherwise nothing is loaded here.
     */
    open fun handleFolderDeepLink() {
        paginatedObjet?.run {
            currentFolderKey = objectKey ?: ""
            currentFolderName = objectName ?: ""
            currentShareKey = shareKey ?: ""

            var fileObject = PaginatedFilesDataStore.getItemModel(paginatedObjet, "", "", "", "")
            if (fileObject.isFolder()) {
                var key = fileObject.id
                var fileHasEditAccess = "false"
                var shareKeyValue: String? = null
                var objectName: String = ""

                // Share key, edit flag and name are read only when a share key is present. Without
                // one the load gets a null share key, "false" access and an empty name.
                if (fileObject.itemAdditionalInformation
                        ?.get(AdditionalInfo.shareKey) != null
                ) {
                    shareKeyValue =
                        fileObject.itemAdditionalInformation
                            ?.get(AdditionalInfo.shareKey) as String
                    fileHasEditAccess =
                        fileObject.itemAdditionalInformation
                            ?.get(AdditionalInfo.canShareFileEdit)
                            ?: "false"
                    objectName = fileObject.text
                }

                hasEditAccess = fileHasEditAccess

                // This local shadows the field of the same name. The field changes only if
                // `startLoadShareDataUseCase` stores it, which needs a non-null share key.
                val currentAdditionalInfo = hashMapOf<String, String>(
                    AdditionalInfo.canShareFileEdit to fileHasEditAccess,
                    "kIsDeeplinkFlow" to isDeeplinkFlow
                )

                var sortType = currSortType
                startLoadShareDataUseCase(
                    key,
                    shareKeyValue,
                    objectName,
                    false,
                    currentAdditionalInfo
                )

                // Persists the opened folder as metadata of the container named by this fragment's
                // `key`. A null item key or share key is passed as an empty string.
                val updateShareContainerUseCase = filesUIFactory.dependencyProvider
                    .makeUpdateShareContainerMetaDataUsecase(
                        key ?: "",
                        this@SharedFragment.key!!,
                        objectName,
                        fileHasEditAccess,
                        shareKeyValue ?: "",
                        sortType
                    )

                // Tagged with `SHARE_WITH_ME_KEY` whatever this fragment's key is.
                val updateShareContainerUseCaseFileUseCase = FilesUseCase(
                    updateShareContainerUseCase,
                    filesUIFactory.iAnalyticsManager,
                    AppConstants.SHARE_WITH_ME_KEY
                )
                updateShareContainerUseCaseFileUseCase.start()
            }
        }
    }

    /**
     * Going offline while no overlay is shown sets the activity banner to false and raises the
     * flag. Coming back online while the flag is up clears it. Every other combination does
     * nothing.
     */
    fun handleOverlayState(overlayState: OverlayContainerState) {
        var networkOverLayModel = overlayObservable.getNetworkModel(overlayState)
        JioLog.d(
            FeedRepository.TAG,
            "netowork state changed, " + networkOverLayModel
        )
        if (networkOverLayModel.isNetworkAvailable == false && !noNetworkOverlayDisplayed) {

            // `requireActivity` throws if the fragment is detached when a state arrives.
            var filesActivityRef = requireActivity()
            if (filesActivityRef is ContainerActivity) {
                (filesActivityRef as (ContainerActivity)).updateNetworkBannerStatus(false)
            }

            showNetworkOverlay(true)
        } else if (networkOverLayModel.isNetworkAvailable == true && noNetworkOverlayDisplayed) {
            showNetworkOverlay(false)

        }
    }

    /**
     * True only while the folder on screen is the deep-linked object itself.
     */
    open fun isDeepLinkRoot(): Boolean {
        return if (paginatedObjet != null &&
            (paginatedObjet?.objectKey == currentFolderKey)
        ) true
        else false
    }

    /**
     * For example, with `key` "K", a `currentFolderKey` of "K" is root. A subfolder key is root
     * only if it is the deep-linked object's key.
     */
    open fun isRootFolder(): Boolean {
        return currentFolderKey == key || isDeepLinkRoot()
    }

    /**
     * Acts only for `SORT_DESC` with a sort type set. The second argument to `fromRawValue` is
     * true here and false in the initial load. The load runs on `GlobalScope` with the IO
     * dispatcher, so it is not tied to the fragment's lifecycle. An unknown sort name, a null key
     * or a null factory throws inside the try and is only printed.
     */
    override fun loadMore(direction: String) {
        if (direction == AppConstants.SORT_DESC && currSortType.isNotEmpty()) {
            try {
                val dataState = FileListType.fromRawValue(
                    key!!,
                    true,
                    SortOrder.valueOf(currSortType),
                    currentFolderKey,
                    currentShareKey,
                    currentAdditionalInfo
                )

                val loadShareContainerUseCase = loadPersistedFilesDataStateUseCaseFactory
                    ?.makeLoadShareContainer(
                        dataState,
                        currentFolderName,
                        false
                    )!!
                GlobalScope.launch(AppDispatchers.io) {
                    loadShareContainerUseCase.start()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each routing value is type-checked, so a missing or wrongly typed entry leaves the defaults
     * in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (routingModel.itemAdditionalInformation != null) {
            if (routingModel.itemAdditionalInformation?.get("kFileObject") is PaginatedFileObject) {
                paginatedObjet = routingModel.itemAdditionalInformation
                    ?.get("kFileObject") as (PaginatedFileObject)
            }
            if (routingModel.itemAdditionalInformation?.get("kIsDeeplinkFlow") is String) {
                isDeeplinkFlow =
                    routingModel.itemAdditionalInformation?.get("kIsDeeplinkFlow") as (String)
            }
        }

    }

    /**
     * The menu is cleared before inflating the share menu so existing items are not duplicated. It
     * is stored in `mMenu` for `setClearMenuItemVisibility`.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_share, menu)
        mMenu = menu
        setClearMenuItemVisibility(MultiSelectItemsList.isMultiSelectModeEnabled)
    }

    /**
     * Any message overlay is dismissed before the create-folder screen opens.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == ViewIds.action_create_folder) {
            dismissMessageOverlay()
            openCreateFolderScreen()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause:SharedFragment:  " + key)
    }

    /**
     * Create-folder visibility is recomputed on each prepare. During multi-select the item is left
     * as `setClearMenuItemVisibility` set it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            val menuItem: MenuItem? = menu.findItem(ViewIds.action_create_folder)
            if (menuItem != null) {
                context?.getString(ResourceStrings.create_folder)?.let { title ->
                    setupMenuItem(
                        menuItem,
                        ResourceStrings.icon_add_folder_filled,
                        R.color.black,
                        title
                    )
                }
                menuItem.isVisible = canEdit()
            }
        }
    }

    /**
     * Re-sends a copy of the adapter's current items to the multi-select model, so the page that
     * regains focus takes over the selection.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume:SharedFragment:  " + key)
        refreshType = null
        enableUploadAndCreateFolder()

        mfAdapter?.items?.let { fillMultiSelectModel(ArrayList<CellItem>(it)) }
    }

    /**
     * A pull-to-refresh reloads the current folder with `deleteOldData` true, which skips the
     * skeleton. The spinner stops on the next `showComponents` or after `DELAY_CANCEL_REFRESHING`,
     * whichever comes first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshLayout = view.findViewById(ViewIds.swipeContainer)
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setOnRefreshListener {
            startLoadShareDataUseCase(
                currentFolderKey,
                currentShareKey,
                currentFolderName,
                true,
                currentAdditionalInfo
            )
            Handler(Looper.getMainLooper()).postDelayed({
                run {
                    swipeRefreshLayout.setRefreshing(false)
                }
            }, DELAY_CANCEL_REFRESHING)
        }

        // Folder key and folder name both start as `key`. This throws if no key was given.
        currentFolderKey = key!!
        currentFolderName = key!!

        if (paginatedObjet != null) {
            handleFolderDeepLink()
        } else {
            // With no arguments both keys are null, so the fields are left as set above, no
            // skeleton is shown, and the data state is built with null folder and share keys.
            startLoadShareDataUseCase()
        }

        addRecyclerScrollListener()
    }

    /**
     * The navigation stack is the create-folder page followed by the current folder key. The
     * metadata carries share key, container id, sort type and folder name so the new folder is
     * made in the folder on screen.
     */
    open fun openCreateFolderScreen() {

        var navigationLink = NavigationLink.create(deeplinkRootComponent + PageRoute.show_activity.page)
        val navigationStack = ArrayList<String>()
        navigationStack.add(PageRoute.createNewFolder.page)
        navigationStack.add(currentFolderKey)

        val additionalInfo: HashMap<String, String> = hashMapOf(
            AdditionalInfo.shareKey to currentShareKey,
            "kContainerID" to key!!,
            "kSortType" to "${currSortType}",
            "kFolderName" to "${currentFolderName}"
        )
        navigator?.navigate(
            navigationLink,
            "",
            navigationStack,
            metadata = HashMap<String, Any>(additionalInfo)
        )
    }

    /**
     * Called before each load when an adapter exists, so the list is rebuilt from scratch.
     */
    fun resetUI() {
        mfAdapter = null
        newItems.clear()
    }

    /**
     * Inside a `ContainerActivity`, the clear item's title is re-set from the string provider and
     * coloured black with a span covering the whole title. Create-folder is then hidden while
     * `visible` is true, otherwise it follows `canEdit`. `mMenu!!` throws if called before the
     * menu exists.
     */
    override fun setClearMenuItemVisibility(visible: Boolean) {
        var intialTitle = ""
        activity?.let {
            if (it is ContainerActivity) {
                mMenu?.let {
                    var menuItem = mMenu!!.findItem(ViewIds.action_clear)

                    menuItem.setTitle(stringProvider.getString("clear"))
                    intialTitle = "${menuItem.title}"
                    var spannableString = SpannableString(intialTitle)
                    var colors = ForegroundColorSpan(Color.parseColor("#000000"));
                    spannableString.setSpan(
                        colors, 0, spannableString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    menuItem.setTitle(spannableString)
                }
            }
        }
        super.setClearMenuItemVisibility(visible)
        val menuItem = mMenu!!.findItem(ViewIds.action_create_folder)
        if (menuItem != null) {
            if (visible) {
                menuItem.isVisible = false
            } else {
                menuItem.isVisible = canEdit()
            }
        }
    }

    /**
     * Components for another container (`id != key`) are dropped. During multi-select, a
     * share-container page that is not current also drops them, so it does not disturb the visible
     * page's selection.
     */
    override fun showComponents(components: ArrayList<ComponentModel>) {
        if (containerModel?.id == key) {

            if (MultiSelectItemsList.isMultiSelectModeEnabled) {
                if (getParentFragment() is ShareContainerFragment) {
                    if ((parentFragment as (ShareContainerFragment)).getCurrentFragment() != this) {
                        return
                    }
                }
            }
            super.showComponents(components)
            enableUploadAndCreateFolder()

            swipeRefreshLayout.setRefreshing(false)
        }

    }

    /**
     * When both keys are given, they become the current folder and `associateItemId` and
     * "deeplink_object" are published to the app-state observable. A skeleton is then shown unless
     * `deleteOldData` is set. The parameters shadow the fields, so the data state below is built
     * from the arguments, not from the fields.
     */
    open fun startLoadShareDataUseCase(
        currentFolderKey: String? = null, currentShareKey: String? = null,
        folderName: String = "", deleteOldData: Boolean = false,
        additionalInfo: HashMap<String, String> = hashMapOf()
    ) {

        currentFolderKey?.let {
            if (currentShareKey != null) {
                this.currentFolderKey = currentFolderKey
                this.currentShareKey = currentShareKey
                this.currentFolderName = folderName
                this.currentAdditionalInfo = additionalInfo

                var hashmap = appStateObservable.additionalInfo ?: HashMap<String, Any?>()
                hashmap.put("associateItemId", currentFolderKey)
                paginatedObjet?.run {
                    hashmap.put("deeplink_object", paginatedObjet!!)
                }
                appStateObservable.additionalInfo = hashmap
                if (!deleteOldData)
                    activity?.runOnUiThread(java.lang.Runnable {
                        skeletonScreen = SkeletonScreenFactory.bind(recyclerView)
                            .load(LayoutIds2.layout_skeleton_list)
                            .show()

                    })
            }
        }
        // With no stored sort type the load uses `SORT_FOR_SHARE_ROOT_LEVEL_SMD`. A stored name
        // that is not a `SortOrder` makes `valueOf` throw.
        var optionSelected = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        var defaultSelected = if (currSortType.isNotEmpty()) {
            SortOrder.valueOf(currSortType)
        } else {
            optionSelected
        }

        if (mfAdapter != null) {
            resetUI()
        }
        // Nothing is loaded while the factory is null.
        if (loadPersistedFilesDataStateUseCaseFactory != null) {
            var dataStatex = FileListType.fromRawValue(
                key!!,
                false, defaultSelected, currentFolderKey, currentShareKey, additionalInfo
            )

            if (currentFolderKey != null && currentFolderKey.isNotEmpty() && currentFolderKey != key) {
                dataStatex = FileListType.fromRawValue(
                    key!!,
                    false, defaultSelected, currentFolderKey, currentShareKey, additionalInfo
                )
            }
            // The folder name here is the field, which was updated above only when both keys were
            // given.
            val loadShareContainerUseCase = loadPersistedFilesDataStateUseCaseFactory
                ?.makeLoadShareContainer(dataStatex, currentFolderName, deleteOldData)!!

            FilesUseCase(
                loadShareContainerUseCase, filesUIFactory.iAnalyticsManager, key!!
            )
                .start()
        }

    }

    /**
     * The `map` argument is not used; the superclass gets `associateItemId` plus the deep-link
     * object when one exists. The overlay view model is scoped to this fragment and observed with
     * its lifecycle.
     */
    override fun initObservable(map: HashMap<String, Any>?) {
        isDistinctUntilChangedRequired = false
        val additionalInfo = HashMap<String, Any>()
        additionalInfo.put("associateItemId", associatedItemId)
        paginatedObjet?.run {
            additionalInfo.put("deeplink_object", paginatedObjet!!)
        }
        super.initObservable(additionalInfo)

        var dependencyContainer = FilesContainer.dependencyContainer

        overlayObservable = ViewModelProvider(
            this, OverlayViewModelFactory(
                dependencyContainer
            )
        )[OverlayViewModel::class.java]

        overlayObservable.overlayStore.observe(this, overlayStateObserver)

    }

    /**
     * Held as a property so the same observer instance is registered with `overlayStore`.
     */
    val overlayStateObserver = Observer<OverlayContainerState> { overlayState ->
        handleOverlayState(overlayState)
    }

    /**
     * Showing only raises the flag; `handleOverlayState` handles the banner in that case. Hiding
     * clears the flag and turns the activity's banner back to true.
     */
    fun showNetworkOverlay(show: Boolean) {
        if (show && !noNetworkOverlayDisplayed) {
            noNetworkOverlayDisplayed = true
        } else if (!show && noNetworkOverlayDisplayed) {
            noNetworkOverlayDisplayed = false
            (activity as? ContainerActivity)?.updateNetworkBannerStatus(true)
        }
    }
}
