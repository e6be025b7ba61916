/*
 * Shows the contents of a shared link and of folders opened from a deep-link file object, on top
 * of SharedFragment. onCreate picks up a PaginatedFileObject from the routing info. initObservable
 * then passes it, along with the associated item id, to the parent setup and subscribes to an
 * overlay view model. handleContainerState reads the folder key, share key, edit flag, folder name
 * and title from the container metadata. Those fields then decide isRootFolder, canEdit, back
 * handling and the menu. startLoadShareDataUseCase and loadMore turn the current folder key, share
 * key and sort type into a FileListType and start a load use case.
 */
package com.galsavik.filesdk.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.CachedValueHolder
import unnamed.FileListType
import unnamed.LayoutIds2
import jio.cloud.drive.R
import unnamed.OverlayViewModel
import unnamed.OverlayViewModelFactory
import unnamed.PageRoute
import unnamed.ResourceStrings
import unnamed.SkeletonScreenFactory
import unnamed.SortOrder
import unnamed.ViewIds
import unnamed.ColorResourceIds
import kotlinx.coroutines.GlobalScope

@StabilityInferred(parameters = 0)
open class SharedLinkFragment : SharedFragment() {

    override val TAG = "SharedLinkFragment"


    /**
     * The incoming lp map is ignored. A fresh map with the associated item id, plus the deep-link
     * object when one exists, is handed to the parent setup instead.
     */
    override fun initObservable(lp: HashMap<String, Any>?) {
        // Set before the parent setup runs, so that setup sees the new value.
        isDistinctUntilChangedRequired = false
        val lpMap = HashMap<String, Any>()
        lpMap["associateItemId"] = associatedItemId
        if(paginatedObjet != null){
            lpMap["deeplink_object"] = paginatedObjet!!
        }
        super.initObservable(lpMap)

        val dependencyContainer =
            FilesContainer.dependencyContainer
        // The overlay view model is scoped to this fragment and built from FilesContainer's
        // dependency container. Its store is observed with the fragment as lifecycle owner.
        overlayObservable = ViewModelProviders.of(this, OverlayViewModelFactory(dependencyContainer))
            .get(OverlayViewModel::class.java)
        overlayObservable.overlayStore.observe(this, overlayStateObserver)

    }

    override fun canEdit(): Boolean {
        // Editing needs hasEditAccess to be exactly the string "true" and the view not to be the
        // container's own top folder. At the top folder without a deep link, root is true and
        // deep-link root is false, so the inner value is true, negated to false, and editing is
        // off. At a deep-link root, or in any subfolder, only the access flag decides.
        return (isRootFolder() && !isDeepLinkRoot()).not() && hasEditAccess == "true"
    }

    /**
     * Whatever the name suggests, this only ever hides the parent's floating action button, so
     * shared-link views never show it.
     */
    override fun enableUploadAndCreateFolder() {
        val containerFragment = parentFragment
        if (containerFragment is FilesContainerFragment) {
            containerFragment.setFabVisible(false)
        }
    }

    /**
     * Rebuilds the multi-select section table from scratch: one entry per header cell with its
     * item count. A null or empty section name is stored as "".
     */
    override fun fillMultiSelectModel(cellModelList: ArrayList<CellItem>) {
        MultiSelectItemsList.clearOriginalSections()
        for (component in cellModelList) {
            if (component is HeaderCellModel) {
                var sectionName = ""
                if (component.sectionName != null && !component.sectionName.isNullOrEmpty()) {
                    sectionName = component.sectionName!!
                }
                MultiSelectItemsList.addOriginalSectionSize(sectionName, component.itemCount)
            }

        }
    }

    override fun getFolderKeys(): Pair<String?, String?> {
        return Pair(currentFolderKey, currentShareKey)
    }

    /**
     * Only reacts while the fragment is resumed, visible and has a container key. Hidden or paused
     * instances therefore never rebuild their state.
     */
    override fun handleAppState(appState: AppState) {
        if (isResumed && key!= null  && isVisible) {
            handleContainerState(
                appStateObservable.shareFilesContainerState(key!!,associatedItemId,appState,true,paginatedObjet)
            )
        }
    }

    /**
     * Below the root, a backFromMove action is dispatched and the press is consumed. At the root,
     * including a deep-link root, false lets the caller handle it.
     */
    override fun handleBackPressed(): Boolean {
        if (isRootFolder().not()) {
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, null)
            return true
        }
        return false
    }

    /**
     * Falls back to the container key when the metadata has no String kFolderKey, which makes
     * isRootFolder true. The fields are updated before the parent call so that it sees the current
     * folder.
     */
    override fun handleContainerState(containerModelState: ContainerModelState) {
        currentFolderKey =
            (containerModelState.containerModel.metaData?.get("kFolderKey") as? String)
                ?: key!!

        containerModelState.containerModel.metaData?.get(AdditionalInfo.shareKey)?.let {
            currentShareKey = it
        }

        (containerModelState.containerModel.metaData?.get(AdditionalInfo.canShareFileEdit) as? String)?.let {
            hasEditAccess = it
        }

        (containerModelState.containerModel.metaData?.get("kFolderName") as? String)?.let {
            currentFolderName = it
        }
        (containerModelState.containerModel.metaData?.get("shareName") as? String)?.let {
            // A blank share name leaves the title as it is. In multi-select mode the title is also
            // left alone, so the selection title stays on screen.
            if (!it.isBlank()) {
                if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
                    (parentFragment as? FilesContainerFragment)?.setTitle(it, false)
                }
            }
        }
        super.handleContainerState(containerModelState)
    }

    /**
     * Forces a sync, then resets the stored state of both the shared-link container and the
     * share-link password screen.
     */
    override fun handleDataReset() {
        filesUIFactory.dependencyProvider.performForceSync()
        val resetContainerUseCase =
            filesUIFactory.dependencyProvider.makeResetContainerUseCase(
                arrayListOf(
                    AppConstants.SHARED_LINK_KEY,
                    AppConstants.SHARE_LINK_PASSWORD_SCREEN_NAME
                )
            )
        FilesUseCase(resetContainerUseCase, filesUIFactory.iAnalyticsManager, tag)
            .start()
    }

    /**
     * Nothing happens without a deep-link object. Its key, name and share key replace the current
     * ones, with null values becoming "".
     */
    override fun handleFolderDeepLink() {
        if (paginatedObjet != null) {
            currentFolderKey = paginatedObjet?.objectKey ?: ""
            currentFolderName = paginatedObjet?.objectName ?: ""
            currentShareKey = paginatedObjet?.shareKey ?: ""
            val contentItem = PaginatedFilesDataStore.getItemModel(
                paginatedObjet,
                "",
                "",
                "",
                ""
            )
            // Only folders are loaded. When the item has no share key entry, folderKey stays null
            // and text stays "". startLoadShareDataUseCase then skips its state-updating block,
            // and the metadata update receives empty strings.
            if(contentItem.isFolder() == true){val id = contentItem.id
                var text = ""
                var folderKey : String? = null
                var canShareFileEdit: String = "false"
                if(contentItem.itemAdditionalInformation?.get(AdditionalInfo.shareKey) != null){
                    folderKey = contentItem.itemAdditionalInformation?.get(AdditionalInfo.shareKey) as String
                    // The edit flag defaults to "false" when the share key is present but the flag
                    // is missing.
                    canShareFileEdit =  contentItem.itemAdditionalInformation?.get(AdditionalInfo.canShareFileEdit)
                        ?:"false"
                    text = contentItem.text
                }
                val additionalInfo = HashMap<String, String>()
                //for handling edit
                additionalInfo.put(AdditionalInfo.canShareFileEdit, canShareFileEdit)
                val sortType = currSortType

                startLoadShareDataUseCase(id, folderKey, text, additionalInfo = additionalInfo)

                // The container's stored metadata is updated with the folder id, name, edit flag,
                // share key and the sort type captured above. The use case runs under the
                // share-with-me tag.
                val updateShareContainerMetaDataUsecase = filesUIFactory.dependencyProvider.makeUpdateShareContainerMetaDataUsecase(
                    id ?: "", key!!, text, canShareFileEdit,folderKey ?: "",sortType
                )
                FilesUseCase(updateShareContainerMetaDataUsecase, filesUIFactory.iAnalyticsManager,AppConstants.SHARE_WITH_ME_KEY).start()

                }
            }
    }

    /**
     * True only when a deep-link object exists and its object key equals the folder now shown.
     * Moving into a subfolder makes it false.
     */
    override fun isDeepLinkRoot(): Boolean {
        if (paginatedObjet != null) {
            if (paginatedObjet?.objectKey == currentFolderKey) {
                return true
            }
        }
        return false
    }

    /**
     * The container's own key and the deep-link folder both count as root.
     */
    override fun isRootFolder(): Boolean {
        if (currentFolderKey == key || isDeepLinkRoot()) {
            return true
        }
        return false
    }

    /**
     * Only a SORT_DESC request with a sort type already set loads more; every other direction does
     * nothing. An unknown sort name in SortOrder.valueOf, or a null key or factory, throws inside
     * the try and is only printed. The load runs on the IO dispatcher in GlobalScope, so it is not
     * cancelled with the fragment.
     */
    override fun loadMore(direction: String) {
        if(direction == AppConstants.SORT_DESC && currSortType.length > 0){
            try {
                val fileListType: FileListType = FileListType.fromRawValue(key!!, true,
                    SortOrder.valueOf(currSortType), currentFolderKey, currentShareKey, currentAdditionalInfo)
                val loadContainerUseCase = loadPersistedFilesDataStateUseCaseFactory?.makeLoadShareContainer(fileListType, currentFolderName, false)!!
                GlobalScope.launch(AppDispatchers.io) {
                    loadContainerUseCase.start()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lp = routingModel.itemAdditionalInformation
        // The routing entry is used only when it really is a PaginatedFileObject; any other value
        // leaves paginatedObjet unset.
        if (lp != null && lp["kFileObject"] is PaginatedFileObject) {
            paginatedObjet = lp["kFileObject"] as PaginatedFileObject
        }

    }

    /**
     * The menu is cleared first so that only the share menu's items remain. It is kept in mMenu
     * for setClearMenuItemVisibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_share, menu)
        mMenu = menu
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy:SharedFragment:  " + key)
        // Clears the shared cached value whenever this fragment is destroyed.
        val cachedValueHolder = CachedValueHolder
        cachedValueHolder.cachedValue = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ViewIds.action_create_folder) {
            // Any message overlay is dismissed before the create-folder screen opens.
            dismissMessageOverlay()
            openCreateFolderScreen()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(ViewIds.action_create_folder)
        if (menuItem != null) {
            setupMenuItem(
                menuItem,
                ResourceStrings.icon_add_folder_filled,
                ColorResourceIds.black,
                getString(ResourceStrings.create_folder)
            )
            // Visibility is re-evaluated on each menu preparation, so it follows the latest
            // canEdit result.
            menuItem.setVisible(canEdit())
        }
    }

    override fun onResume() {
        super.onResume()
        enableUploadAndCreateFolder()
        // Section sizes are rebuilt from a copy of the adapter's current items, so multi-select
        // counts match what is displayed after returning to the screen.
        mfAdapter?.items?.let {
            fillMultiSelectModel(ArrayList(it))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val containerFragment = parentFragment
        if (containerFragment is FilesContainerFragment) {
            // This initial title is replaced by the share name once container metadata with a
            // non-blank shareName arrives.
            containerFragment.setTitle(stringProvider.getString("shared_link"), false)
        }
    }

    /**
     * The route is the deep-link root followed by the show_activity page. The fragment list
     * carries the create-folder page and then the parent folder key. The share key, container id,
     * sort type and folder name travel as metadata.
     */
    override fun openCreateFolderScreen() {
        var deepLink = deeplinkRootComponent
        deepLink += PageRoute.show_activity.page
        val fragments = ArrayList<String>()
        fragments.add(PageRoute.createNewFolder.page)
        fragments.add(currentFolderKey)
        val metaData = HashMap<String, Any>()
        metaData.put(AdditionalInfo.shareKey, currentShareKey)
        metaData.put("kContainerID", key!!)
        metaData.put("kSortType",currSortType)
        metaData.put("kFolderName", currentFolderName)
        val navLink: NavigationLink? = NavigationLink.create(deepLink)
        navigator?.navigate(navLink,"",fragments,metadata = metaData)

    }

    override fun setClearMenuItemVisibility(shouldShow: Boolean) {
        val activity = activity
        if (activity != null) {
            // The clear item's title is restyled in black only when hosted by ContainerActivity
            // and a menu has been inflated.
            if (activity is ContainerActivity) {
                if(mMenu != null) {
                    val menuItem = mMenu!!.findItem(ViewIds.action_clear)
                    menuItem.setTitle(stringProvider.getString("clear"))
                    val s = menuItem.title.toString()
                    val str = SpannableString(s)
                    // The black colour covers the whole title, including text added at its ends.
                    str.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, str.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    menuItem.title = str
                }
            }
        }
        super.setClearMenuItemVisibility(shouldShow)
        if(mMenu != null) {
            val menuItem = mMenu!!.findItem(ViewIds.action_create_folder)
            if (menuItem != null) {
                // Create-folder is hidden when clear is shown. Otherwise it is shown only where
                // canEdit allows it.
                if (shouldShow) {
                    menuItem.setVisible(false)
                } else {
                    menuItem.setVisible(canEdit())
                }
            }
        }
    }

    /**
     * Components for another container id are dropped. In multi-select mode inside a
     * ShareContainerFragment, they are also dropped unless this fragment is the current page, so a
     * background page cannot overwrite the selection view.
     */
    override fun showComponents(components: ArrayList<ComponentModel>) {
        if (containerModel?.id == key) {
            val containerFragment = parentFragment
            if (MultiSelectItemsList.isMultiSelectModeEnabled) {
                if (containerFragment is ShareContainerFragment) {
                    if (containerFragment.getCurrentFragment() != this) {
                        return
                    }
                }
            }
            super.showComponents(components)

            enableUploadAndCreateFolder()
            // Stops any pull-to-refresh spinner once components are shown.
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun startLoadShareDataUseCase(id: String?, shareKey: String?,folderName: String,isClearState : Boolean,additionalInfo: HashMap<String, String>) {

        // Folder state and app-state info are updated only when both id and share key are given.
        // The existing additional-info map is reused if present, so other entries survive.
        if (id != null && shareKey != null) {
            currentFolderKey = id
            currentShareKey = shareKey
            currentFolderName = folderName
            currentAdditionalInfo = additionalInfo
            val updateState: HashMap<String, Any?> =
                appStateObservable.additionalInfo ?: hashMapOf<String, Any?>()
            updateState.put("associateItemId", id)
            if (paginatedObjet != null){
                updateState.put("deeplink_object",paginatedObjet!!)
            }
            appStateObservable.additionalInfo = updateState
            // The skeleton placeholder is shown on the UI thread unless this call clears state.
            if(!isClearState) {
                activity?.runOnUiThread {
                    skeletonScreen = SkeletonScreenFactory.bind(recyclerView)
                        .load(LayoutIds2.layout_skeleton_list)
                        .show()
                }
            }
            }

        // A null share key falls back to the routing info's "shareKey", or "" when that is missing
        // or not a String.
        if (shareKey == null) {
            currentShareKey = ((routingModel.itemAdditionalInformation?.get("shareKey") as? String) ?: "")
        } else {
            currentShareKey = shareKey
        }

        // An empty sort type means sort by creation date. A non-empty unknown name throws from
        // valueOf.
        val sortOption = if (currSortType.length != 0) {
            SortOrder.valueOf(currSortType)
        } else {
            SortOrder.SORT_BY_DATE_CREATED
        }

        if (mfAdapter != null) {
            resetUI()
        }
        // Without a use case factory, no load starts, although the fields above have already
        // changed.
        if (loadPersistedFilesDataStateUseCaseFactory != null) {
            var fileListType: FileListType =
                FileListType.fromRawValue(key!!, false, sortOption, id, currentShareKey,additionalInfo)

            if (id != null && id.length != 0 && id != key) {
                fileListType = FileListType.fromRawValue(
                    key!!,
                    false,
                    sortOption,
                    id,
                    currentShareKey,
                    additionalInfo
                )
            }
            val loadContainerUseCase = loadPersistedFilesDataStateUseCaseFactory
                ?.makeLoadShareContainer(fileListType, currentFolderName,isClearState)!!
            // The load is tagged with the container key.
            FilesUseCase(
                loadContainerUseCase,
                filesUIFactory.iAnalyticsManager,
                key!!
            ).start()
        }

    }


    companion object{
        /**
         * The key is set on the field and also stored under "key" in the arguments bundle.
         */
        fun newInstance(key: String) : SharedLinkFragment {
            val fragment : SharedLinkFragment = SharedLinkFragment()
            fragment.key = key
            val bundle = Bundle()
            bundle.putString("key",key)
            fragment.arguments = bundle
            return fragment
        }
    }

}
