/*
 * Hosts the share tabs in a view pager and forwards tab-level actions such as back presses, folder
 * keys, folder creation and data reset to whichever SharedFragment is on screen. When the routing
 * model carries a PaginatedFileObject, newInstance keeps it in the arguments and in
 * SharedFileStore, and onCreate selects tab index 1 and, on first creation only, keeps the object
 * for a deep link. onViewCreated then posts the deep link 100 ms later: a folder is loaded on the
 * current tab and its container metadata updated, while a file is opened through the navigator.
 * Tab switches end multi-select mode and send an analytics event naming a container key.
 */
package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.fragment.BaseTabContainerFragment
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.privilix.StringProvider
import unnamed.SharedFileStore
import unnamed.PageRoute
import unnamed.SdkModule


internal class ShareContainerFragment : BaseTabContainerFragment() {

    /**
     * Read from the arguments in onCreate; an empty string when missing.
     */
    lateinit var key: String
    lateinit var filesUIFactory: UIDependencyContainer
    lateinit var stringProvider: StringProvider
    /**
     * Non-null only on first creation with a file object; checkForDeepLink follows a deep link
     * only when it is set.
     */
    var paginatedFileObjectArgs: PaginatedFileObject? = null

    companion object {

        /**
         * The file object is kept both in the arguments and in SharedFileStore; anything that is not a
         * PaginatedFileObject is ignored and no deep link follows.
         */
        fun newInstance(key: String, model: RoutingModel): ShareContainerFragment {
            val fragment = ShareContainerFragment()
            val args = Bundle()
            args.putString("key", key)

            // Nothing is stored when the model has no additional information or the entry is not a
            // PaginatedFileObject.
            model.itemAdditionalInformation?.get("kFileObject")?.let {
                if (it is PaginatedFileObject) {
                    args.putParcelable("kFileObject", it)
                    SharedFileStore.putFileObject(it)
                }
            }


            fragment.arguments = args
            return fragment

        }
    }

    override fun getAdapter(): SharedPagerAdapter {
        return SharedPagerAdapter(childFragmentManager, stringProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit dependencies are set here and used by getAdapter, tab switches, deep links
        // and data reset, so any of those reached before onCreate would throw.
        filesUIFactory = FilesContainer.uiDependencyContainer
        stringProvider = FilesContainer.stringRepository.createStringProvider(SdkModule.FILE_MODULE)
        key = arguments?.getString("key") ?: ""
        arguments?.getParcelable<PaginatedFileObject>("kFileObject")?.let {
            // The deep link is followed only on first creation, not when the fragment is restored.
            if (savedInstanceState == null) paginatedFileObjectArgs = it
            // Index 1 is chosen whenever the argument is present, even when the fragment is
            // restored.
            currentIndex = 1
        }
    }

    override fun handleTabSwitch(position: Int) {
        handleTabSwitch()
    }

    override fun onViewPagerSelected(position: Int) {
    }

    override fun handleTabSwitch() {
        val currentFragment = getCurrentFragment()
        // Example: a SharedLinksListFragment yields SHARED_LINKS_KEY; a SharedFragment whose
        // currentFolderKey equals SHARE_WITH_ME_KEY yields SHARE_BY_ME_KEY; any other fragment, or
        // none, yields SHARE_WITH_ME_KEY.
        val tabContainer =
            if (currentFragment is SharedLinksListFragment) AppConstants.SHARED_LINKS_KEY else if (currentFragment?.currentFolderKey == AppConstants.SHARE_WITH_ME_KEY) AppConstants.SHARE_BY_ME_KEY else AppConstants.SHARE_WITH_ME_KEY

        // An active multi-select on the filter fragment is ended before the analytics event is
        // sent.
        if (MultiSelectItemsList.isMultiSelectModeEnabled) {
            val currentFragment = UIDependencyContainer.getFilterFragment()
            if (currentFragment != null && currentFragment is FilterFragment) {
                (currentFragment).exitMultiSelectMode()
            }
        }

        val tabSwitchU = filesUIFactory.dependencyProvider.makeAnalyticsUseCase(AppConstants.TAB_SWITCH_EVENT)

        val tabSwitchUseCase = FilesUseCase(
            tabSwitchU, filesUIFactory.iAnalyticsManager, tabContainer
        )
        tabSwitchUseCase.start()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.checkForDeepLink()
        this.removeViewPagerPadding()
    }

    fun getCurrentFragment(): SharedFragment? {
        val adapter = viewpager.adapter
        if (adapter is SharedPagerAdapter) {
            // Returns null when the page at the current item is missing or is not a
            // SharedFragment.
            val fragment = adapter.getFragments()[viewpager.currentItem]
            if (fragment == null || fragment !is SharedFragment) return null
            return fragment
        }
        return null
    }

    private fun checkForDeepLink() {
        if (paginatedFileObjectArgs != null) {
            // handleDeepLink runs on the main looper 100 ms after the view is created, not within
            // onViewCreated itself.
            Handler(Looper.getMainLooper()).postDelayed({ handleDeepLink() }, 100)
        }
    }

    private fun handleDeepLink() {
        paginatedFileObjectArgs?.let { metaData ->
            val detailedFileObject = PaginatedFilesDataStore.getItemModel(
                metaData,
                "",
                "",
                "",
                ""
            )
            if (detailedFileObject.isFolder()) {
                val containerDataID = detailedFileObject.id
                val shareWithValue =
                    detailedFileObject.itemAdditionalInformation?.get(AdditionalInfo.shareKey)
                // canEdit stays "false" unless the folder has a share value, in which case its
                // canShareFileEdit entry is used when present.
                var canEdit = "false"
                // Example: a folder with no shareKey entry gets an empty container name and
                // canEdit "false".
                val containerName = if (shareWithValue != null) {
                    canEdit =
                        detailedFileObject.itemAdditionalInformation
                            ?.get(AdditionalInfo.canShareFileEdit)
                            ?: "false"
                    detailedFileObject.text
                } else ""

                // With no current SharedFragment the folder case does nothing, yet it still
                // returns before the file branch.
                getCurrentFragment()?.let {
                    val extraInfo = HashMap<String, String>()
                    extraInfo[AdditionalInfo.canShareFileEdit] = canEdit
                    val currSortType = it.currSortType
                    it.startLoadShareDataUseCase(
                        containerDataID,
                        shareWithValue,
                        containerName,
                        additionalInfo = extraInfo
                    )

                    // Null ids and share values are passed as empty strings; key!! throws if the
                    // current tab fragment has no key.
                    val update = filesUIFactory.dependencyProvider
                        .makeUpdateShareContainerMetaDataUsecase(
                            containerDataID ?: "",
                            it.key!!,
                            containerName,
                            canEdit,
                            shareWithValue ?: "",
                            currSortType
                        )
                    FilesUseCase(
                        update,
                        filesUIFactory.iAnalyticsManager,
                        AppConstants.SHARE_WITH_ME_KEY
                    ).start()
                }
                // Folders end here; the code below handles only files.
                return
            }
            // Files open through show_activity with the intermediate screen in the route,
            // described as item 0 of the shareWithMe container, unselected, in the deep link flow.
            val info = HashMap<String, Any>()
            info["kItemID"] = metaData.objectKey.orEmpty()
            info["kContainerID"] = AppConstants.SHARE_WITH_ME_KEY
            info["kContainerDataID"] = AppConstants.SHARE_WITH_ME_KEY
            info["kIsDeeplinkFlow"] = true
            info["kCurrentIndex"] = 0
            info["kMultiSelectStatus"] = MultiSelectStatus.unSelected.toString()
            info["kComponentID"] = "Files"
            info[AdditionalInfo.isPaginated] = "true"
            info["mimeType"] = detailedFileObject.itemAdditionalInformation?.get(AdditionalInfo.mimeType).orEmpty()
            detailedFileObject.relationShipId = "shareWithMe.shareWithMe.Files"
            // The edit right from the recipient data is added only when present; otherwise the map
            // has no canShareFileEdit entry.
            paginatedFileObjectArgs?.recipientsObjRights?.canEdit?.let {
                info[AdditionalInfo.canShareFileEdit] = it.toString()
            }

            val pageRouteList = ArrayList<String>()
            pageRouteList.add(PageRoute.intermediateScreen.page)
            filesUIFactory.makeNavigator()
                .navigate(NavigationLink.create("files:${PageRoute.show_activity.page}"), null, pageRouteList, null, info)
        }
    }

    fun enableUpload(isEnable: Boolean) {
        val parentFragment = parentFragment
        // The FAB is changed only while this container is the top fragment of a
        // FilesContainerFragment.
        if (parentFragment is FilesContainerFragment && parentFragment.getTopFragment() == this) {
            parentFragment.setFabVisible(isEnable)
        }
    }

    fun getFolderKeys(): Pair<String?, String?> {
        val shareFragment = getCurrentFragment()
        // Empty strings come back both when no tab fragment is found and when it returns no folder
        // keys.
        if (shareFragment != null) {
            val folderKeys = shareFragment.getFolderKeys()
            if (folderKeys != null) return folderKeys
            return Pair("", "")
        }
        return Pair("", "")

    }

    fun handleBackPressed(): Boolean {
        val shareFragment = getCurrentFragment()
        // Without a current tab fragment the back press is left unhandled.
        return shareFragment != null && shareFragment.handleBackPressed()
    }

    fun openCreateFolderScreen() {
        val fragment = getCurrentFragment()
        if (fragment != null) {
            fragment.openCreateFolderScreen()
        }
    }

    fun handleDataReset() {
        // A forced sync is requested first, then both share containers are reset in one use case
        // tagged with this fragment's tag.
        filesUIFactory.dependencyProvider.performForceSync()
        val keyList: ArrayList<String> = arrayListOf("shareByMe", "shareWithMe")
        val resetU = filesUIFactory.dependencyProvider.makeResetContainerUseCase(keyList)
        FilesUseCase(resetU, filesUIFactory.iAnalyticsManager, tag).start()
    }
}
