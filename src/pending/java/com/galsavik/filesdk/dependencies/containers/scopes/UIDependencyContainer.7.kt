package com.galsavik.filesdk.dependencies.containers.scopes

import android.text.TextUtils
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FileOptionsSections
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.getDeeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.privilix.StringProvider
import unnamed.AccessibilityItem
import unnamed.BackupStatusBanner
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.CreateFolderItemView
import unnamed.FilesContainerDelegateProvider
import unnamed.FilterItemView
import unnamed.FreeUpSpaceBannerItem
import unnamed.FreeUpSpaceItem
import unnamed.GridSectionModelItem
import unnamed.IAnalyticsManager
import unnamed.ListItemCellModel
import unnamed.ListItemModel
import unnamed.MultiItemModel
import unnamed.MultiSelectListener
import unnamed.MyFilesListItem
import unnamed.Navigator
import unnamed.PageRoute
import unnamed.RecyclerViewModel
import unnamed.Section
import unnamed.SectionHeaderItem
import unnamed.SectionViewModel
import unnamed.SortOptionHeaderModel
import unnamed.SortOptionItem
import unnamed.SortOptionsItem
import unnamed.ThemeDependencyProvider
import unnamed.UploadActionView
import unnamed.WifiBannerModel

class UIDependencyContainer(
    /*
     * Internal services
     */
    private val stringProvider: StringProvider,
    private val themeDependencyProvider: ThemeDependencyProvider,
    private var navigator: Navigator,
    private val iAnalyticsManager: IAnalyticsManager
) : FilesContainerDelegateProvider {
    /**
     * Will make sections from the `ComonentModel` provided. `sourceFragment` is provided so as to use the data within
     * the fragment from where the `sectionModel` has been triggered from
     */
    override fun makeSections(sourceFragment: ComponentFragment?, component: ComponentModel, navigator: Navigator?): Section {
        /**
         * Determine the header section.
         */
        var headerItem: CellItem? = makeHeader(component, sourceFragment)

        val viewModel = RecyclerViewModel()
        // The component's columns, margin and padding strings are copied as they stand into type,
        // style and mode.
        viewModel.type = component.columns
        viewModel.style = component.margin
        viewModel.mode = component.padding

        // Layout index: vertical - 0, horizontal - 1, grid_scroll - 2
        var cells: List<CellItem>? = null
        when (component.kind) {
            ComponentKind.grid -> {
                // Grid view
                viewModel.index = 0
                // Calculate number of columns present in the list
                if (!TextUtils.isEmpty(component.columns)) {
                    // Only the part before the first dot is used as the column count, so "3.5"
                    // gives a span of 3. A non-numeric part such as "a.2" makes toInt throw
                    // NumberFormatException and aborts building the whole section.
                    val values = component.columns.split(".")
                    viewModel.spanCount = values[0].toInt()
                } else {
                    // An empty or null columns value falls back to two columns.
                    viewModel.spanCount = 2
                }
                cells = makeItems(component, sourceFragment)
            }

            ComponentKind.carousal -> {
                // A horizontal carousel has no span count, so 0 is set. The same holds for
                // grid_scroll below.
                viewModel.index = 1
                viewModel.spanCount = 0

                // The recentGallery cells need the fragment. With no sourceFragment the cells stay
                // null and the carousel gets no children.
                if (component.id == "recentGallery") {
                    cells = sourceFragment?.let {
                        component.items?.map { item ->
                            makeFilterGridItemCellModel(item, it, component)
                        }
                    }
                } else {
                    cells = component.items?.map { item ->
                        makeGridItemCellModel(item, component)
                    }
                }
            }

            ComponentKind.grid_scroll -> {
                viewModel.index = 2
                viewModel.spanCount = 0
                cells = component.items?.map { item ->
                    makeGridItemCellModel(item, component)
                }
            }

            ComponentKind.list -> {
                //List view
                viewModel.index = 0
                viewModel.spanCount = 1

                if (component.id == "createNewFolder") {
                    cells = component.items?.map { item ->
                        val multiItem: MultiItemModel = MultiItemModel.fromItemModel(item)
                        val folderCell = CreateFolderItemView(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                        // Clicks without a key are ignored. The original ItemModel is passed on,
                        // not the converted MultiItemModel.
                        folderCell.setClickHandler { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        folderCell
                    }
                } else if (component.id == "sortOptionsPrimary") {
                    cells = component.items?.map { item ->
                        val multiItem: SortOptionsItem = SortOptionsItem.fromItemModel(item)
                        val sortedCell = SectionHeaderItem(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.margin, component.padding)
                        sortedCell.setClickHandler { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        sortedCell
                    }
                } else if (component.id == "uploadOptionsPrimary") {
                    cells = component.items?.map { item ->
                        val multiItem: AccessibilityItem = AccessibilityItem.fromItemModel(item)
                        val uploadView = UploadActionView(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.margin, component.padding)
                        uploadView.setClickHandler { _, key ->
                            if (key != null) {
                                // Unlike the other list branches, the upload actions pass the
                                // source fragment so the click can act on it.
                                processOnClick(key, item, null, sourceFragment)
                            }
                        }
                        uploadView
                    }
                } else if (component.id == "fileInfoSection") {
                    cells = makeItems(component, sourceFragment)
                } else if (component.id == "shareOptionsSection") {
                    cells = makeItems(component, sourceFragment)
                } else if (component.id == "sharedLinkOptions") {
                    cells = makeItems(component, sourceFragment)
                } else if (component.id == "sharedLinkScreenOptions") {
                    cells = makeItems(component, sourceFragment)
                } else if (component.id == "filesList") {
                    cells = component.items?.map { item ->
                        val multiItem: MyFilesListItem = MyFilesListItem.fromItemModel(item)
                        val uploadView = FilterItemView(
                            multiItem,
                            themeDependencyProvider.initialThemeState?.themeModel,
                            component.margin,
                            component.padding,
                            stringProvider,
                            false,
                        )
                        uploadView.setClickHandler { _, key ->
                            sourceFragment?.let { processOnClick(key ?: "", item, null, it) }
                        }
                        uploadView
                    }
                } else if (component.id == FileOptionsSections.optionsMultiSelectHeaderSection.rawValue
                    || component.id == FileOptionsSections.fileOptionsSectionTertiary.rawValue
                    || component.id == FileOptionsSections.fileOptionsSectionSecondary.rawValue
                    || component.id == FileOptionsSections.fileOptionsSectionPrimary.rawValue
                    || component.id == FileOptionsSections.teamfolderOptionsSection.rawValue
                    || component.id == FileOptionsSections.objectInTeamFolderOptionsSectionPrimary.rawValue) {
                    cells = makeItems(component, sourceFragment)
                } else {
                    cells = component.items?.map { item ->
                        val multiItem: ListItemModel = ListItemModel.fromItemModel(item)
                        // The multi-select state is read once, when the cell is built. The cells
                        // must be rebuilt for a change of mode to show.
                        val isMultiSelectOn = (sourceFragment is MultiSelectListener) && sourceFragment.multiSelectMode == MultiSelectMode.On
                        val folderCell = ListItemCellModel(multiItem, themeDependencyProvider.initialThemeState?.themeModel, component.margin, component.padding, stringProvider, isMultiSelectOn)
                        folderCell.setClickHandler { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        folderCell
                    }
                }
            }

            // All banners lose their header, including ids not matched below. For those ids the
            // cells also stay null.
            ComponentKind.banner -> {
                if (component.id == "headerSection") {
                    cells = component.items?.map { item ->
                        val multiItem: SortOptionHeaderModel = SortOptionHeaderModel.fromItemModel(item)
                        val sortedOption = SortOptionItem(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.margin, component.padding)
                        sortedOption.setClickHandler { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        sortedOption
                    }
                } else if (component.id == "waitingforwifi") {
                    cells = component.items?.map { item ->
                        val multiItem: WifiBannerModel = WifiBannerModel.fromItemModel(item)
                        val cell = BackupStatusBanner(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.columns, component.margin, component.padding)
                        cell.setClickHandler { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        cell
                    }
                } else if (component.id == "freeupspace") {
                    cells = component.items?.map { item ->
                        val multiItem: FreeUpSpaceBannerItem = FreeUpSpaceBannerItem.fromItemModel(item)
                        val cell = FreeUpSpaceItem(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                        cell.setClickHandler { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        cell
                    }
                }
                // Banners are shown without a header
                headerItem = null
            }

            else -> {
            }
        }

        // This stays null when the component has no items or its kind is not handled above.
        viewModel.childList = cells // List of all items to be displayed in this section

        val gridSectionModelItem = GridSectionModelItem(viewModel, CellSpanHelper)
        // The component id is used as the identifier both of the section model and of the returned
        // Section.
        val viewModelNew = SectionViewModel(component.id, headerItem, null, gridSectionModelItem, CellSpanHelper)
        return Section(component.id, sectionModel = viewModelNew)
    }

    /**
     * This builds one cell for a single item. A grid uses the filter grid cell here, and a
     * carousel always uses the plain grid cell, even for recentGallery. Banners and unhandled
     * kinds give null.
     */
    override fun makeSingleCellModel(sourceFragment: ComponentFragment, itemModel: ItemModel, component: ComponentModel): CellItem? {
        return when (component.kind) {
            ComponentKind.grid -> {
                // Grid view
                makeFilterGridItemCellModel(itemModel, sourceFragment, component)
            }

            ComponentKind.carousal -> {
                makeGridItemCellModel(itemModel, component)
            }

            ComponentKind.grid_scroll -> {
                makeGridItemCellModel(itemModel, component)
            }

            ComponentKind.list -> {
                makeListItemCellModel(itemModel, sourceFragment, component)
            }

            else -> {
                null
            }
        }
    }

    /**
     * This builds the metadata passed along with an item. The fixed keys are written after the
     * additional information is copied, so kAssociatedItemIds and kItemID always replace entries
     * of the same name. kRelationshipId replaces its entry only when relationShipId is non-null.
     * Otherwise any kRelationshipId from the additional information remains.
     */
    fun metaDataFromItemModel(itemModel: ItemModel): HashMap<String, Any> {
        val associatedItemids = itemModel.associatedItemId
        val meta = HashMap<String, Any>()
        val information = itemModel.itemAdditionalInformation
        if (information != null) {
            meta.putAll(information)
            meta["kAssociatedItemIds"] = associatedItemids
            itemModel.relationShipId?.let {
                meta["kRelationshipId"] = it
            }
        } else {
            meta["kAssociatedItemIds"] = associatedItemids
            itemModel.relationShipId?.let {
                meta["kRelationshipId"] = it
            }
        }
        meta["kItemID"] = itemModel.id
        return meta
    }

    fun moveFilesToPrivateFolder(associatedItemIds: ArrayList<String>, parentFolderKey: String) {
        val _useCase = filesDependencyProvider.makeMoveFileToPrivateFolderUseCase(associatedItemIds, parentFolderKey)
        // The use case is wrapped with the analytics manager under the label "Move" before it is
        // started.
        val moveFilesUseCase = FilesUseCase(_useCase, iAnalyticsManager, "Move")
        moveFilesUseCase.start()
    }

    /**
     * Will navigate to the target page
     */
    fun navigate(urlString: String, associatedItemIds: ArrayList<String>, tag: String?, extra: String?, metadata: HashMap<String, Any>) {
        val link = NavigationLink.fromUrl(urlString)
        navigator.navigate(link, tag, associatedItemIds, extra, metadata)
    }

    fun navigateToPrivateFolderScreen() {
        val iIds = ArrayList<String>()
        val iMetadata = HashMap<String, Any>()
        iMetadata["screenTitle"] = stringProvider.getString("private_folder_title")
        iMetadata[AppConstants.keyLabel] = "privatefolder"
        // The same "privatefolder" value serves as both the label and the container id.
        // fromContainer is false.
        iMetadata["fromContainer"] = false
        iMetadata["kContainerID"] = "privatefolder"

        // The page address is the deeplink root with the private folder route appended. The link
        // carries no associated ids and an empty tag.
        val link = NavigationLink.fromUrl(getDeeplinkRootComponent() + PageRoute.privatefolder)
        navigator.navigate(link, "", iIds, metadata = iMetadata)
    }

    fun navigateToShare() {
        // Multi-select is left before the share screen opens.
        exitMultiSelectMode()
        val iIds = ArrayList<String>()
        // The fixed id "sharefiles_fixed" is both the only associated id and the kItemID in the
        // metadata.
        iIds.add("sharefiles_fixed")
        val metaData = HashMap<String, Any>()
        metaData["kItemID"] = "sharefiles_fixed"
        metaData["fromContainer"] = false
        metaData["kContainerID"] = "share"
        metaData["screenTitle"] = stringProvider.getString("filter_sharing_files")

        val destinationPath = getDeeplinkRootComponent() + PageRoute.tabContainer
        val link = NavigationLink.fromUrl(destinationPath)
        navigator.navigate(link, "", iIds, metadata = metaData)
    }

}
