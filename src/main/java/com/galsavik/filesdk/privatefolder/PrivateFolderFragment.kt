/*
 * Shows a private folder's contents as a list, lets the user move into subfolders and back out,
 * and keeps the window marked secure while the screen is attached. startPrivateFolderDataUseCase
 * is the main loader: it records the current folder key, name and extra info, shows a skeleton,
 * builds a FileListType and starts a load use case. Results come back through handleAppState, then
 * handleContainerState, which updates folder key, name and edit access from the container metadata
 * before the base class renders them. A PrivateFolderObject deep link read in onCreate replaces
 * the default first load and also counts as a root. Events from a shared lifecycle bus can reopen
 * passphrase validation, and the PFSession flags are switched in onCreate, onResume and onDetach.
 */
package com.galsavik.filesdk.privatefolder

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.navigation.RoutingDestination
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.util.DriveConstants
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.PageRoute
import unnamed.LayoutIds2
import unnamed.ViewIds
import unnamed.Colors2
import unnamed.ResourceStrings
import unnamed.SkeletonScreenFactory
import unnamed.UploadFabController
import unnamed.SortOrder
import unnamed.FileListType
import unnamed.LifecycleEventBus

class PrivateFolderFragment : FilterFragment() {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Time in milliseconds after a pull-to-refresh before the spinner is forced off, even if
     * showComponents has not already cleared it.
     */
    private val DELAY_CANCEL_REFRESHING: Long = 5000
    /**
     * Set only in onCreate, when the routing info holds a PrivateFolderObject under kFileObject;
     * when non-null it replaces the default first load and marks its own key as a root.
     */
    private var deepLinkObject: PrivateFolderObject? = null
    /**
     * Empty, or equal to the container key, means the container root is shown;
     * startPrivateFolderDataUseCase, handleFolderDeepLink and handleContainerState all overwrite
     * it.
     */
    var currentFolderName: String = ""
    var currentFolderKey: String = ""
    /**
     * Kept so loadMore and pull-to-refresh request pages with the same extra info as the last full
     * load.
     */
    private var currentAdditionalInfo = HashMap<String, String>()
    /**
     * Stored as a string; canEdit accepts only the exact value "true", and it keeps its old value
     * when a state carries no edit entry.
     */
    private var hasEditAccess = ""

    private var isOptionSelectedFromAppBar: Boolean = false

     /**
      * Rebuilds the options menu so handleToolbar can show search and create-folder; skipped in
      * multi-select mode so the clear-only menu stays.
      */
     private fun enableUploadAndCreateFolder() {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            activity?.invalidateOptionsMenu()
        }
    }
    /**
     * Runs when back is pressed at the root: forces a sync, then starts a reset use case for the
     * "privatefolder" container before the screen is left.
     */
    private fun handleDataReset() {
        filesUIFactory.dependencyProvider.performForceSync()
        val resetPFSession = FilesUseCase(
            filesUIFactory.dependencyProvider.makeResetContainerUseCase(arrayListOf("privatefolder")),
            filesUIFactory.iAnalyticsManager,
            this.tag
        )
        resetPFSession.start()
    }

    /**
     * Null key or name on the link become empty strings. Only a folder triggers loads, with edit
     * sharing forced to "true"; a link to a non-folder starts no load here. key must already be
     * set, as newInstance does.
     */
    private fun handleFolderDeepLink() {
        deepLinkObject?.apply {
            currentFolderKey = this.objectKey ?: ""
            currentFolderName = this.objectName ?: ""
            val item =
                PaginatedFilesDataStore.getItemModel(this, "", "", "", "")
            if (item.isFolder()) {
                val additionalInfo = HashMap<String, String>()
                additionalInfo[AdditionalInfo.canShareFileEdit] = "true"
                startPrivateFolderDataUseCase(
                    currentFolderKey,
                    currentFolderName,
                    additionalInfo = additionalInfo
                )

                val useCase = filesUIFactory.dependencyProvider.makeUpdatePrivateFolderDataUseCase(
                    currentFolderKey,
                    key!!,
                    currentFolderName,
                    currSortType
                )
                FilesUseCase(
                    useCase,
                    filesUIFactory.iAnalyticsManager,
                    AppConstants.SHARE_WITH_ME_KEY
                ).start()
            }
        }
    }

    /**
     * True only for the linked folder itself: linked to X and showing X gives true, while after
     * opening child Y of X it gives false.
     */
    private fun isDeepLinkRoot(): Boolean {
        return deepLinkObject != null && deepLinkObject?.objectKey == currentFolderKey
    }

    /**
     * Routes to the passphrase validation destination as an external activity, started on the main
     * thread because the lifecycle collector calls it.
     */
    fun openPassphraseValidationScreen() {
        val routingStateUseCase = filesUIFactory.filesDependencyProvider.makeRoutingStateUseCase(
            RoutingModel(
                RoutingDestination.validatePassphrase.destination,
                NavigationType.show_external_activity,
                "passphrase_validation"
            )
        )
        FilesUseCase(
            routingStateUseCase,
            filesUIFactory.iAnalyticsManager,
            RoutingDestination.validatePassphrase.destination
        ).startOnMainThread()
    }

    /**
     * At the container root this is false whatever the access; a subfolder or the deep-linked
     * folder is editable only when hasEditAccess is exactly "true".
     */
    fun canEdit(): Boolean {
        return (!isRootFolder() || isDeepLinkRoot()) && hasEditAccess == "true"
    }

    /**
     * Acts only while resumed, visible and with a key, so background states are not rendered; the
     * full state is picked out for this container key.
     */
    override fun handleAppState(appState: AppState) {
        if (isResumed && key != null && isVisible) {
            val fullState = appStateObservable.privateFolderContainerState(key!!, appState)
            handleContainerState(fullState)
        }
    }

    /**
     * In a subfolder it sends backFromMove and consumes the press; at the root it resets the data
     * and returns false so the caller carries on with the default back.
     */
    fun handleBackPressed(): Boolean {
        if (!isRootFolder()) {
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, null)
            return true
        }
        handleDataReset()
        return false
    }

    /**
     * Ignored unless the router's top fragment is a PrivateFolderFragment. A missing kFolderKey
     * falls back to the container key (root), and a missing kFolderName clears the name. The
     * fields are set before super so its rendering sees the new folder.
     */
    override fun handleContainerState(state: ContainerModelState) {
        val currentFragment = FilesContainer.uiDependencyContainer.appRouter.getTopFragment()
        if (currentFragment is PrivateFolderFragment) {
            val currentKey = state.containerModel.metaData["kFolderKey"] as String? ?: key!!
            currentFolderKey = currentKey

            hasEditAccess =
                state.containerModel.metaData[AdditionalInfo.canShareFileEdit] as String? ?: hasEditAccess

            currentFolderName = state.containerModel.metaData["kFolderName"] as String? ?: ""

            super.handleContainerState(state)
        }
    }

    /**
     * Normal mode shows search and create-folder; in multi-select mode every item except clear is
     * hidden.
     */
    fun handleToolbar(menu: Menu) {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            menu.findItem(ViewIds.action_search_item)?.apply {
                setupMenuItem(
                    this,
                    ResourceStrings.icon_search,
                    Colors2.iconColor, ""
                )
                isVisible = true
            }
            menu.findItem(ViewIds.action_create_folder)?.apply {
                setupMenuItem(
                    this,
                    ResourceStrings.icon_add_folder_filled,
                    Colors2.iconColor, ""
                )
                isVisible = true
            }
        } else {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.isVisible = item.itemId == ViewIds.action_clear
            }
        }
    }

    /**
     * At the root with a PFSession key, files go to that key; otherwise they go to the current
     * folder. The request is tagged with filter "myfiles" and marked as a private-folder object.
     */
    fun handleUpload() {
        val dataMap = HashMap<String, Any>()
        dataMap["kFilterKey"] = "myfiles"
        val destPathKey =
            if (isRootFolder() && PFSession.pfKey != null) PFSession.pfKey ?: "" else currentFolderKey
        dataMap["kUploadFolder"] = destPathKey
        dataMap[AdditionalInfo.isPrivateFolderObject] = "true"
        FilesContainer.uiDependencyContainer.actionHandler.processAction(
            ActionTypes.fileUploadOptions,
            null,
            dataMap,
            null
        )
    }

    /**
     * Turns off distinct-until-changed so identical states still reach handleAppState; the
     * associated id and deep link are added only when data is non-null.
     */
    override fun initObservable(data: HashMap<String, Any>?) {
        isDistinctUntilChangedRequired = false
        data?.put("associateItemId", associatedItemId)
        deepLinkObject?.let { data?.put("deeplink_object", it) }
        super.initObservable(data)
    }

    /**
     * Three roots: the container key itself, the deep-linked folder, or the session's private
     * folder key.
     */
    fun isRootFolder(): Boolean {
        return (currentFolderKey == key)
                || isDeepLinkRoot()
                || currentFolderKey == PFSession.pfKey
    }

    /**
     * Only SORT_DESC pages are loaded; other directions do nothing. An empty currSortType falls
     * back to SORT_FOR_SHARE_ROOT_LEVEL_SMD, and a non-empty one must name a SortOrder or valueOf
     * throws.
     */
    override fun loadMore(direction: String) {
        if (direction == AppConstants.SORT_DESC) {
            val sortType = if (currSortType.isNotEmpty()) SortOrder.valueOf(currSortType)
            else SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
            var fileListType = FileListType.fromRawValue(
                key!!,
                true,
                sortType,
                key,
                additionalInfo = currentAdditionalInfo
            )
            // Example: with key "pf" and currentFolderKey "a1" the page is for "a1"; with "" or
            // "pf" it stays the container root.
            if (currentFolderKey.isNotEmpty() && currentFolderKey != key) {
                fileListType = FileListType.fromRawValue(
                    key!!,
                    true,
                    sortType,
                    currentFolderKey,
                    additionalInfo = currentAdditionalInfo
                )
            }
            val call = FilesUseCase(
                FilesContainer.dependencyContainer.makeLoadPrivateFolderDataUseCase(
                    fileListType,
                    currentFolderName,
                    false
                ),
                filesUIFactory.iAnalyticsManager,
                key!!
            )
            call.start()
        }
    }

    /**
     * Leaves multi-select first; unlike handleBackPressed, the root case returns false without
     * resetting data.
     */
    fun onBackPressed(): Boolean {
        if (MultiSelectItemsList.isMultiSelectModeEnabled) {
            exitMultiSelectMode()
            return true
        } else if (!isRootFolder()) {
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, null)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and recent-apps previews until onDetach
        // clears it.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The session must not expire on app pause while this screen is attached; onDetach sets it
        // back to true.
        PFSession.shouldExpireSessionOnAppPause = false
        setHasOptionsMenu(true)
        // Read here so the deep link is known before onViewCreated picks between the deep-link and
        // default load.
        routingModel.itemAdditionalInformation?.let {
            if (it["kFileObject"] is PrivateFolderObject) {
                deepLinkObject = it["kFileObject"] as PrivateFolderObject
            }
        }
        startLifecycleEventCollection()
    }

    /**
     * Runs in lifecycleScope, so it stops with the fragment; collectLatest cancels the handling of
     * an earlier event when a newer one arrives.
     */
    private fun startLifecycleEventCollection() {
        this.lifecycleScope.launch(AppDispatchers.main) {
            LifecycleEventBus.get().collectLatest { event ->
                when (event) {
                    Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> {
                        // Asks for the passphrase again when the screen comes back visible with
                        // nothing rendered and no recorded background reason.
                        if (!renderFlag && isVisible && PFSession.backgroundedReason == null) openPassphraseValidationScreen()
                    }
                    else -> Unit
                }
                // Runs after the check above, so the reason is read before being cleared on
                // resume.
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        if (isResumed) {
                            PFSession.backgroundedReason = null
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Undoes onCreate: shows the parent's upload button again, clears the secure flag and lets the
     * session expire on pause again.
     */
    override fun onDetach() {
        val parentFragment = parentFragment
        if (parentFragment is UploadFabController)
            parentFragment.showUploadFab()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        PFSession.shouldExpireSessionOnAppPause = true
        super.onDetach()
    }

    /**
     * Dispatches on the router's top fragment: a FolderFragment on top handles its own items, and
     * only this class handles create-folder.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val currentFragment = FilesContainer.uiDependencyContainer.appRouter.getTopFragment()
        return if (currentFragment is PrivateFolderFragment) {
            if (item.itemId == ViewIds.action_create_folder) {
                dismissMessageOverlay()
                openCreateFolderScreen()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } else if (currentFragment is FolderFragment) {
            currentFragment.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sets the pause-expiry flag off again on each resume and refreshes the menu.
     */
    override fun onResume() {
        super.onResume()
        PFSession.shouldExpireSessionOnAppPause = false
        isOptionSelectedFromAppBar = false
        enableUploadAndCreateFolder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(ViewIds.swipeContainer)
        swipeRefreshLayout.setEnabled(true)

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener {
            // A soft update of the current folder: no skeleton, same name and extra info as the
            // last load.
            startPrivateFolderDataUseCase(
                currentFolderKey,
                currentFolderName,
                true,
                currentAdditionalInfo
            )
            // Clears the spinner after the delay even if no components arrive for this container.
            Handler(Looper.getMainLooper()).postDelayed({
                swipeRefreshLayout.isRefreshing = false
            }, DELAY_CANCEL_REFRESHING)
        }
        // Without a deep link the call has no folder key, so it loads the container root without
        // changing the current-folder fields or showing a skeleton.
        if (deepLinkObject != null) {
            handleFolderDeepLink()
        } else {
            startPrivateFolderDataUseCase()
        }
        context?.applicationContext?.let {
            JioAnalyticUtil.logScreenViewed(
                it,
                DriveConstants.PrivateFolderEvent.privateFolderName
            )
        }
    }

    /**
     * The destination list is the create-folder page followed by the parent key, chosen by the
     * same root rule as handleUpload; an empty folder name falls back to the localized private
     * folder title.
     */
    fun openCreateFolderScreen() {
        val navigationLink = NavigationLink.create(deeplinkRootComponent + PageRoute.show_activity.page)
        val destinationList = ArrayList<String>()
        destinationList.add(PageRoute.createNewFolder.page)

        val destPathKey = if (isRootFolder() && PFSession.pfKey != null) {
            PFSession.pfKey ?: ""
        } else {
            currentFolderKey
        }
        destinationList.add(destPathKey)
        val additionalInformation = HashMap<String, Any>()
        additionalInformation["kContainerID"] = key!!
        additionalInformation["kSortType"] = currSortType
        additionalInformation["kFolderName"] =
            if (currentFolderName.isEmpty()) stringProvider.getString("private_folder_title") else currentFolderName

        navigator?.navigate(
            navigationLink,
            "",
            destinationList,
            metadata = additionalInformation
        )
    }

    /**
     * Drops the adapter and pending items so the next load builds the list from scratch.
     */
    fun resetUI() {
        mfAdapter = null
        newItems.clear()
    }

    /**
     * In a ContainerActivity with a menu, the clear title is recolored black by a span over the
     * whole text; create-folder and search then get the opposite visibility of clear.
     */
    override fun setClearMenuItemVisibility(visible: Boolean) {
        val currActivity: FragmentActivity? = activity
        if (currActivity != null && currActivity is ContainerActivity && mMenu != null) {
            val item: MenuItem = mMenu!!.findItem(ViewIds.action_clear)
            item.title = stringProvider.getString("clear")
            val s = SpannableString(item.title.toString())
            s.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#000000")
                ), 0, s.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            item.title = s
        }
        super.setClearMenuItemVisibility(visible)
        mMenu?.findItem(ViewIds.action_create_folder)?.isVisible = !visible
        mMenu?.findItem(ViewIds.action_search_item)?.isVisible = !visible
    }

    /**
     * Components for other containers are ignored; for this one the menu is refreshed and the
     * refresh spinner is stopped.
     */
    override fun showComponents(components: ArrayList<ComponentModel>) {
        if (containerModel?.id == key) {
            super.showComponents(components)
            enableUploadAndCreateFolder()
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * A non-null key becomes the current folder, resets the page offset to -1, is stored as
     * associateItemId in the observable's info and, unless soft, shows a skeleton. A null key only
     * starts a load and keeps the current state.
     */
    fun startPrivateFolderDataUseCase(
        currentFolderKey: String? = null,
        folderName: String = "",
        isSoftUpdate: Boolean = false,
        additionalInfo: HashMap<String, String> = HashMap(),
        usingAudioAndMoreFilter: Boolean = false
    ) {
        if (currentFolderKey != null) {
            this.currentFolderKey = currentFolderKey
            currentFolderName = folderName
            currentAdditionalInfo = additionalInfo
            currentPageBelowOffset = -1
            val data = appStateObservable.additionalInfo ?: HashMap()
            data["associateItemId"] = currentFolderKey
            deepLinkObject?.let {
                data["deeplink_object"] = it
            }
            if (!isSoftUpdate) {
                activity?.runOnUiThread {
                    skeletonScreen = SkeletonScreenFactory.bind(recyclerView)
                        .load(LayoutIds2.layout_skeleton_list)
                        .show()
                }
            }
            appStateObservable.additionalInfo = data
        }

        var sortOption = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        val sortType = if (currSortType.isNotEmpty()) SortOrder.valueOf(currSortType) else sortOption
        if (mfAdapter != null)
            resetUI()
        // The parameter shadows the field: with an empty key the field becomes "" while the list
        // is still built for the container root.
        var fileListType = FileListType.fromRawValue(
            key!!,
            usingAudioAndMoreFilter,
            sortType,
            key,
            additionalInfo = additionalInfo
        )
        if (currentFolderKey != null && currentFolderKey.isNotEmpty() && currentFolderKey != key) {
            fileListType = FileListType.fromRawValue(
                key!!,
                usingAudioAndMoreFilter,
                sortType,
                currentFolderKey,
                additionalInfo = additionalInfo
            )
        }
        val loadPrivateFolderDataUseCase = FilesUseCase(
            FilesContainer.dependencyContainer.makeLoadPrivateFolderDataUseCase(
                fileListType,
                folderName = currentFolderName, isSoftUpdate = isSoftUpdate
            ),
            filesUIFactory.iAnalyticsManager,
            key!!
        )
        loadPrivateFolderDataUseCase.start()
    }

    companion object {
        /**
         * The key is set on the field and also stored in the arguments bundle, while routingModel
         * is assigned directly.
         */
        fun newInstance(key: String, routingModel: RoutingModel): PrivateFolderFragment {
            val fragment = PrivateFolderFragment()
            fragment.key = key
            val bundle = Bundle()
            bundle.putString("key", key)
            fragment.arguments = bundle
            fragment.routingModel = routingModel
            return fragment
        }
    }
}
