/*
 * Turns server-described screen components into themed cell models, sections, overlays, dialogs
 * and fragments for the files screens, and sends the taps those cells raise back through one click
 * path. Screens call convertComponentToCellModelList, makeSections, makeItems or makeOverlayItems.
 * Most handlers built here end in processOnClick or processOnLongClick, which add the item's ids
 * to a metadata map and pass the action to the ActionHandler, itself built around this container.
 * A relationship id of the form container.containerData.component is split on the way into the
 * kContainerID, kContainerDataID and kComponentID keys. The companion's filterFragment is shared
 * state: makeFragment and long presses store the current filter-style screen there, and
 * processOnClick uses it as its default source, so it must be set before taps that rely on that
 * default.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FileOptionsSections
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.HeaderKind
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.Link
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.components.addtoalbum.AddToAlbumCellModel
import com.galsavik.filesdk.components.griditem.FullScreenVideoCellModel
import com.galsavik.filesdk.components.griditem.GridItemCellModel
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.components.optionmenu.fileinfo.FileInfoCellModel
import com.galsavik.filesdk.components.overlay.AudioControlsOverlayCellModel
import com.galsavik.filesdk.components.overlay.MiniPlayerOverlayCellModel
import com.galsavik.filesdk.components.search.EmptySearchCellModel
import com.galsavik.filesdk.components.sharelinkPasswordScreen.SharelinkPasswordScreenCellModel
import com.galsavik.filesdk.fragments.AddToBoardFragment
import com.galsavik.filesdk.fragments.BrateRiaFilePickerFragment
import com.galsavik.filesdk.fragments.ComponentAlertFragment
import com.galsavik.filesdk.fragments.ComponentDialogFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.CopyContainerFragment
import com.galsavik.filesdk.fragments.CreateFolderFragment
import com.galsavik.filesdk.fragments.FilePickerFragment
import com.galsavik.filesdk.fragments.FilesWebViewFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import com.galsavik.filesdk.fragments.MoveFragment
import com.galsavik.filesdk.fragments.MoveOnlineFragment
import com.galsavik.filesdk.fragments.MyFileFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.fragments.SearchFragment
import com.galsavik.filesdk.fragments.ShareContainerFragment
import com.galsavik.filesdk.fragments.SharedFragment
import com.galsavik.filesdk.fragments.SharedLinkFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox
import com.galsavik.filesdk.fragments.intro.FilesIntroFragment
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.AppRouter
import com.galsavik.filesdk.navigation.RoutingDestination
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.system.JioFile
import java.util.HashMap
import jio.cloud.drive.log.JioLog
import org.jetbrains.annotations.Nullable
import unnamed.AccessibilityItem
import unnamed.AddToAlbumTabFragment
import unnamed.AnalyticsManager
import unnamed.AudioControlsOverlayState
import unnamed.BackupStatusBanner
import unnamed.BannerCellModel
import unnamed.BannerModel
import unnamed.CastingRepository
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ClearHistoryItem
import unnamed.ClearHistoryModel
import unnamed.ContentUseCaseFactory
import unnamed.CreateFolderItemView
import unnamed.MenuHeaderModel
import unnamed.DetailsItemCellModel
import unnamed.DocumentCarouselItem
import unnamed.EmptyErrorScreenState
import unnamed.EmptyScreenItem
import unnamed.EmptyScreenCellModel
import unnamed.EmptySearchItemModel
import unnamed.FastScrollItem
import unnamed.FileCategory2
import unnamed.FileItemCell
import unnamed.FileModel
import unnamed.SharedFileStore
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerDelegateProvider
import unnamed.FilterGridAlbumItem
import unnamed.FilterItemView
import unnamed.FooterCellModel
import unnamed.FooterModel
import unnamed.FreeUpSpaceBannerItem
import unnamed.FreeUpSpaceItem
import unnamed.FullScreenAudioCellModel
import unnamed.FullScreenAudioItem
import unnamed.FullScreenDocumentItem
import unnamed.FullScreenVideoItem
import unnamed.GridItemModel
import unnamed.GridSectionModelItem
import unnamed.HeaderModel
import unnamed.ListItemCellModel
import unnamed.ListItemModel
import unnamed.LogUtils
import unnamed.MenuLeftIconModel
import unnamed.MenuLeftIconCellModel
import unnamed.MenuSelectedButtonCellModel
import unnamed.SelectedButtonModel
import unnamed.MenuTopIconCellModel
import unnamed.MenuTopIconModel
import unnamed.MessageOverlayCellModel
import unnamed.MessageViewItem
import unnamed.MiniPlayerItem
import unnamed.MultiItemModel
import unnamed.MultiSelectFooterCellModel
import unnamed.MultiSelectFooterModel
import unnamed.MultiSelectListener
import unnamed.MyFilesListItem
import unnamed.Navigator
import kotlin.jvm.internal.Ref
import unnamed.OfflineSearchCellModel
import unnamed.OfflineSearchModel
import unnamed.OptionFileInfoItem
import unnamed.OverlayMessage
import unnamed.PageRoute
import unnamed.RecentSearch
import unnamed.RecentSearchItem
import unnamed.RecentSearchModel
import unnamed.RecyclerViewModel
import unnamed.Section
import unnamed.SectionHeaderItem
import unnamed.SectionItem
import unnamed.SectionModel
import unnamed.SectionViewModel
import unnamed.ShareOptionIconModel
import unnamed.ShareOptionRow
import unnamed.SharelinkPasswordModel
import unnamed.SingleButtonListItem
import unnamed.SortOptionHeaderModel
import unnamed.SortOptionItem
import unnamed.SortOptionsItem
import unnamed.TeamFolderObjectStore
import unnamed.ThemeItem
import unnamed.ThemeStateFactory
import unnamed.ThemedItem
import unnamed.ThemedSectionItem
import unnamed.UIAlertAction
import unnamed.UploadActionAlertState
import unnamed.UploadActionView
import unnamed.UploadProgressCellModel
import unnamed.UploadProgressModel
import unnamed.VideoProgressOverlay
import unnamed.VideoProgressState
import unnamed.ViewContract
import unnamed.WifiBannerModel

//This class is for all files sdk dependencies
/**
 * Builds the UI-side parts of the files screens: alert dialogs with their button actions, routing
 * queries, and an action handler that points back to this container.
 *
 * Maps server-described components to cell models and attaches click handlers that call back into
 * this container's processOnClick and processOnLongClick. The theme is read from
 * getInitialThemeState() for each cell as it is built, so cells built in one call can differ if
 * that state changes.
 */
@Suppress("unused")
class UIDependencyContainer(var dependencyProvider: ContentUseCaseFactory, var filesDependencyProvider: FileUploaderUseCaseFactory, val themeDependencyProvider: ThemeStateFactory, val iAnalyticsManager: AnalyticsManager, private val stringProvider: StringProvider,val castingRepository: CastingRepository) : FilesContainerDelegateProvider {


    /**
     * Set only through updateAppRouter. getIsFullScreenActivity, both handleAction overloads and
     * updateNavigationController read it without a check, so calling them before it is set throws
     * UninitializedPropertyAccessException. Only getCurrentTeamFolderObjectKey checks
     * isRouterInitialized first.
     */
    lateinit var appRouter: AppRouter

    /** What a duplicate-file dialog's Ok hands on once: the message, the action to run and whether to refresh. */
    var messageContent: String? = ""
    /**
     * Holds the rawValue of an ActionTypes entry, not the enum name. updateActionHandlerData looks
     * it up by rawValue and does nothing when no entry matches.
     */
    var actionHandlerState: String = ""
    /**
     * Stored as the isRefreshRequired metadata value of the pending action. It and the two fields
     * above are reset after one Ok press, so a later duplicate dialog never replays an earlier
     * action.
     */
    var isRefreshRequired: Boolean = false

    /** State the full-screen pages keep between openings ("fullScreenParent", "fullScreenInitialisationRequiredOnNext"). */
    private val pageStateContainer = HashMap<String, Any?>()
    private val TAG = "UIDCont"
    /**
     * The initializer runs during construction, after the fields above, and makeActionHandler
     * hands this container to the handler. Nearly every action raised by cells here goes through
     * this one instance; processMultiSelectActionForHeader is the exception and builds a fresh
     * handler for each call.
     */
    var actionHandler: ActionHandler = makeActionHandler()
    /**
     * Built once around this container and used by navigate and most navigateTo methods. The
     * non-folder branches of navigateToShareIntermediateScreen and navigateToTFIntermediateScreen
     * build a fresh Navigator instead.
     */
    var navigator: Navigator = makeNavigator()


    /**
     * Gives a plain alert its generic Ok button. Callers pass kAlertMessage as errorMessage,
     * ALERT_TITLE_TYPE as statusCode, kScreenName as tag, and ALERT_MSG_PARAM1 and ALERT_MSG_TYPE
     * as componentId and containerId. Those two then feed the pending duplicate action's metadata.
     */
    private fun addOkButton(errorMessage : String, statusCode : String, tag : String, alertFragment: UIAlertFragment, componentId : String, containerId : String ){
        // The dialog is locked against back-press and outside-tap dismissal when the message is
        // exactly the existing-folder text or contains No internet or Something, when the status
        // code is cant_share, or when the tag is rename_dialog. Example: a message beginning
        // Something went wrong matches the contains check, so the user has to press Ok.
        if(errorMessage == "This folder already exists." || errorMessage.contains("No internet") || errorMessage.contains("Something") || statusCode=="cant_share" || tag == "rename_dialog")
        {
            alertFragment.isCancelable = false
        }
        // The button has no action type, and its lambda ignores both of its arguments. All of its
        // work depends on the title and the tag captured here.
        alertFragment.okAction = UIAlertAction(
            "Ok",
            null,
            { _, _ ->
                if (alertFragment.titleText.contains("payment", true)
                    || alertFragment.titleText != "Invalid action!"
                ) {
                    // Reached when the title contains payment in any case, or when it is anything
                    // other than exactly Invalid action!. A dialog titled Invalid action!
                    // therefore runs nothing on Ok. The pending action runs only for the
                    // duplicate_dialog tag.
                    if (tag == "duplicate_dialog") {
                        // The three pending fields are read when Ok is pressed, not when the
                        // dialog is built, so whatever was stored by then is what runs. trim drops
                        // surrounding whitespace, and a null message stays null, so no message key
                        // is added.
                        updateActionHandlerData(
                            messageContent?.trim(),
                            actionHandlerState, isRefreshRequired,componentId,
                            containerId
                        )
                        // Cleared only after the call returns. A second press or a later duplicate
                        // dialog then finds an empty state, which matches no action.
                        isRefreshRequired = false
                        actionHandlerState = ""
                        messageContent = ""
                    }
                }
            }
        )
    }
    /** Runs the action a duplicate-file dialog left pending, on the component and container it came from. */
    private fun updateActionHandlerData(message: String?, state: String, refresh: Boolean, componentId: String, containerId: String) {
        // The state is matched against rawValue. An unknown or empty state returns before any
        // metadata is built, and nothing is sent.
        val action = ActionTypes.values().firstOrNull { it.rawValue == state } ?: return
        // Here the component and container ids are the strings addOkButton received from the
        // dialog's routing data, not values split from a relationship id.
        val metaData = hashMapOf<String, Any>("kComponentID" to componentId, "kContainerID" to containerId, "isRefreshRequired" to refresh)
        // Added only when present, because the map holds non-null values.
        message?.let { metaData["message"] = it }
        // The target is the companion's filterFragment. It may be null if no filter-style screen
        // has been created, and then the action gets no source fragment.
        actionHandler.processAction(action, null, metaData, filterFragment)
    }

    /**
     * Builds a file cell for grid items and recent-gallery carousel items, and wires tap, long
     * press and metadata taps to this container. The source fragment is captured, so every handler
     * acts on the screen that built the cell.
     */
    private fun makeFilterGridItemCellModel(item: ItemModel, sourceFragment:ComponentFragment,componentModel: ComponentModel) : CellItem {
        val fileModel = FileModel.fromItem(item)
        // Only a BrateRiaFilePickerFragment source passes true as the last FileItemCell argument;
        // every other source passes false.
        val listView = sourceFragment is BrateRiaFilePickerFragment
        val gz: CellItem = FileItemCell(
            fileModel,
            themeDependencyProvider.initialThemeState?.themeModel,
            componentModel.columns,
            componentModel.margin,
            componentModel.padding,
            listView

        )

        // The first argument is ignored, and a null action id does nothing at all.
        gz.clickHandler = { str, s2,  ->
            if(s2!=null){
               // While a cast session is connected, the tap is filtered by the item's mimeType.
               // Example: mimeType video goes through, audio shows the unsupported-media notice,
               // and an item without a mimeType key is treated as castable.
               if (castingRepository.isConnected()){
                   val itemAdditionalInfo = item.itemAdditionalInformation
                   // While casting, an item with no additional information does nothing: there is
                   // no click and no log.
                   if(itemAdditionalInfo != null) {
                       // Only images and videos can be cast; other known types are reported as unsupported
                       if (!itemAdditionalInfo.containsKey(AdditionalInfo.mimeType) || itemAdditionalInfo[AdditionalInfo.mimeType] == "image" || itemAdditionalInfo[AdditionalInfo.mimeType] == "video") {
                           onClickFilterGridItemCellModel(s2, item, sourceFragment)
                       } else {
                            sourceFragment.activity?.let { castingRepository.unsupportedMedia(it) }
                       }
                       // Logs the item's type for castable and unsupported items alike. The
                       // activity is null when the fragment is detached, and then nothing is
                       // logged.
                       sourceFragment.activity?.let {
                           castingRepository.logUserCastingFileType(
                               it, itemAdditionalInfo[AdditionalInfo.mimeType]
                           )
                       }
                   }
               } else {
                     // Without a cast session every tap takes the normal click path, whatever the
                     // mimeType.
                     onClickFilterGridItemCellModel(s2, item, sourceFragment)
               }
            }
        }
        // Long press passes a fresh metadata map and the captured source to processOnLongClick,
        // which needs the id split into at least three relationship parts. A FilterFragment then
        // refreshes its headers only while multi-select is on and the header state has changed.
        gz.longClickHandler = { str ->
            processOnLongClick(str, item, hashMapOf(), sourceFragment)
            if (MultiSelectItemsList.isMultiSelectModeEnabled && MultiSelectItemsList.headerStateChanged){
                if (sourceFragment is FilterFragment) {
                    sourceFragment.updateHeaders()
                }
            }
        }
        // Metadata taps dispatch the named action straight to the ActionHandler, without the
        // relationship ids that processOnClick would add. ActionTypes.valueOf throws
        // IllegalArgumentException for a name that is not an enum constant.
        gz.clickHandlerWithMetaData = { processName, map ->
            if (processName != null) {
                val hashMapData = hashMapOf<String, Any>()
                @Suppress("UNCHECKED_CAST")
                hashMapData.putAll(map as Map<String, Any>)
                actionHandler.processAction(
                    ActionTypes.valueOf(processName),
                    null,
                    hashMapData,
                    sourceFragment
                )
            }
        }
        return gz
    }


    /**
     * Builds a grid cell for carousel, grid-scroll and default option items. Its tap uses
     * processOnClick's defaults, so the metadata starts empty and the source is the companion's
     * filterFragment, not the screen that built the cell.
     */
    private fun makeGridItemCellModel(item: ItemModel, component: ComponentModel): CellItem {
        val cz = GridItemModel.fromItemModel(item)
        val gz: CellItem = GridItemCellModel(
            cz,
            themeDependencyProvider.initialThemeState?.themeModel,
            stringProvider,
            component.columns,
            component.margin,
            component.padding
        )

        // The first argument is ignored, and a null action id does nothing. Long press is not
        // wired for these cells.
        gz.clickHandler = { str, s2,  ->
            if(s2!=null)
                processOnClick(s2,item)
        }
        return gz

    }

    /**
     * Builds a list row that starts in selection mode when the source implements
     * MultiSelectListener and reports mode On. The flag goes both to the constructor and, right
     * after, to multiSelectState.
     */
    private fun makeListItemCellModel(
        item: ItemModel,
        sourceFragment: ComponentFragment,
        component: ComponentModel
    ): CellItem {
        val km = ListItemModel.fromItemModel(item)
        val isMultiSelection =
            sourceFragment is MultiSelectListener && sourceFragment.multiSelectMode == MultiSelectMode.On
        val lz: CellItem = ListItemCellModel(
            km,
            themeDependencyProvider.initialThemeState?.themeModel,
            component.margin,
            component.padding,
            stringProvider,
            isMultiSelection
        )
        (lz as ListItemCellModel).multiSelectState = isMultiSelection
        // Taps go through onClickListItemCellModel, which pre-fills the ids from the row's own
        // model before processOnClick runs.
        lz.clickHandler = { _, s2 ->
            if (s2 != null) {
                onClickListItemCellModel(lz, s2, item, sourceFragment)
            }
        }
        // Unlike the grid cell's long press, a null id is skipped here. The header refresh follows
        // the same rule: a FilterFragment only, while multi-select is on and the header state has
        // changed.
        lz.longClickHandler = { str ->
            if(str!=null)
            {
                processOnLongClick(str, item, hashMapOf(), sourceFragment)
                if (MultiSelectItemsList.isMultiSelectModeEnabled && MultiSelectItemsList.headerStateChanged){
                    if (sourceFragment is FilterFragment) {
                        sourceFragment.updateHeaders()
                    }
                }
            }
        }
        return lz
    }

    /**
     * Runs the normal click with an empty map and the captured source, then handles multi-select
     * follow-ups. Those are a header refresh for a FilterFragment and, in single-file selection on
     * the BrateRia picker, a redraw of the previously chosen position.
     */
    private fun onClickFilterGridItemCellModel(
        str: String,
        item: ItemModel,
        sourceFragment: ComponentFragment
    ) {
        processOnClick(str, item, hashMapOf(), sourceFragment)
        if (MultiSelectItemsList.isMultiSelectModeEnabled) {
            if (MultiSelectItemsList.headerStateChanged) {
                if (sourceFragment is FilterFragment) {
                    sourceFragment.updateHeaders()
                }
            }
            // The previous position is passed to updateItem and then reset to -1. The next tap
            // therefore starts with no previous position recorded.
            if (MultiSelectItemsList.isSingleFileSelection) {
                if(sourceFragment is BrateRiaFilePickerFragment) {
                    sourceFragment.updateItem(arrayListOf(MultiSelectItemsList.lastSelectedPositionInSingleUpload))
                    MultiSelectItemsList.lastSelectedPositionInSingleUpload = -1
                }
            }
        }

    }


    /**
     * Pre-fills kContainerID, kContainerDataID, kComponentID and kItemID from the cell model, then
     * calls processOnClick. That method overwrites the three container keys from the item's
     * relationShipId when it has three or more parts, and kItemID when the item id is non-null.
     */
    fun onClickListItemCellModel(
        lz2: ListItemCellModel,
        str: String,
        item: ItemModel,
        sourceFragment: ComponentFragment
    ) {
        val userAdditionalInfo = hashMapOf<String, Any>()
        // The relationship id has the form "<containerId>.<containerDataId>.<componentId>"
        val relationIds = lz2.model.itemModel.relationShipId.toString().split(".")
        // Example: a relationship id a.b.c gives container a, container data b and component c. A
        // string with fewer than three parts adds none of these keys, and a null id becomes the
        // text null, which is one part.
        if (relationIds.size >= 3) {
            userAdditionalInfo["kContainerID"] = relationIds[0]
            userAdditionalInfo["kContainerDataID"] = relationIds[1]
            userAdditionalInfo["kComponentID"] = relationIds[2]
        }
        // Set from the cell model; processOnClick replaces it with the item's own id whenever that
        // id is non-null.
        userAdditionalInfo["kItemID"] = lz2.model.itemId
        processOnClick(str, item, userAdditionalInfo, sourceFragment)

    }

    /**
     * Sends backFromSearch with no item, empty metadata and no source fragment.
     */
    override fun clearSearchResults() {
        actionHandler.processAction(ActionTypes.backFromSearch, null, hashMapOf(), null)
    }

    
    // Turns one component into the ordered list of cell models it should show,
    // wiring each cell's click and long-click behaviour.
    override fun convertComponentToCellModelList(sourceFragment: ComponentFragment, component: ComponentModel):  ArrayList<CellItem>{
        // The header and footer are built for every kind, but each branch decides whether to use
        // them. Banners drop the header; only the grid, carousel, grid-scroll and default list
        // branches add the footer.
        val header = makeHeader(component, sourceFragment)
        val footerCell = makeFooter(component, sourceFragment)
        // The layout settings are copied from the component, and index and spanCount are set per
        // kind below. Only the carousel and grid-scroll branch places this model inside a cell.
        val recyclerViewModel = RecyclerViewModel().apply{
            type = component.columns
            style = component.margin
            mode = component.padding
        }
        val cellItems = arrayListOf<CellItem>()
        // The header is added before any item, so when present it is always the first cell of the
        // component.
        header?.let {
            /// header should only be added if its not a banner section
            if (component.kind != ComponentKind.banner) {
                cellItems.add(header)
            }
        }
        when(component.kind){
            ComponentKind.grid -> {
                // Index 0 marks the grid layout, the same value the list branch uses.
                recyclerViewModel.index = 0
                // The span count is the integer before the first dot in columns. Example: 3.1
                // gives 3 columns, and an empty value gives 2. A non-numeric first part makes
                // toInt throw; makeCellModelList catches that and retries.
                if (!TextUtils.isEmpty(component.columns)) {
                    recyclerViewModel.spanCount = component.columns.split(".")[0].toInt()
                } else {
                    recyclerViewModel.spanCount = 2
                }
                // Cell types are chosen by component id. Every branch yields null when the
                // component has no items, and null adds nothing below.
                val collectedItems: List<CellItem>? = when (component.id) {
                    "emptyScreens" -> {
                        // Empty-state cells call processOnClick without a source fragment, so the
                        // companion's filterFragment is used.
                        component.items?.map { item ->
                            val emptyState = EmptyScreenItem.fromItem(item)
                            EmptyScreenCellModel(
                                emptyState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                stringProvider,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                /// cell , item Id
                                this.clickHandler = { _, itemId ->
                                    itemId?.let {
                                        processOnClick(it, item, hashMapOf())
                                    }
                                }
                            }
                        }

                    }
                    "emptyErrorScreen" -> {
                        // Each item is checked on its own: a share-link password item becomes a
                        // password screen, and any other becomes a message view.
                        component.items?.map { item ->
                            if (item.kind == ItemKind.sharelinkPasswordScreen) {
                                val errorState = SharelinkPasswordModel.from(item)
                                SharelinkPasswordScreenCellModel(
                                    errorState,
                                    themeDependencyProvider.initialThemeState?.themeModel,
                                    stringProvider,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    /// action ID , password
                                    this.clickHandlerWithMetaData =
                                        { actionID: String?, password: Any ->
                                            actionID?.let {
                                                // The password cell's metadata becomes
                                                // processOnClick's map, so its keys reach the action
                                                // together with the relationship ids added there. A
                                                // value that is not a HashMap throws
                                                // ClassCastException here.
                                                processOnClick(it, item, password as HashMap<String, Any>)
                                            }
                                        }
                                }
                            } else {
                                val errorState = EmptyErrorScreenState.create(item)
                                MessageViewItem(
                                    errorState,
                                    themeDependencyProvider.initialThemeState?.themeModel,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    /// cell , actionID
                                    this.clickHandler = { _, actionID: String? ->
                                        actionID?.let {
                                            // Message-view taps use the default source fragment
                                            // and a fresh map.
                                            processOnClick(it, item, hashMapOf())
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "addToBoardScreen",
                    "addToSharedAlbumScreen",
                    "addToAlbumForSearch" -> {
                        // Debug log of how many album items arrived; it prints null when items is
                        // null.
                        LogUtils.debug("addtoalbumdebug", "addToBoardScreen: ${component?.items?.size}")
                        component.items?.map { item ->
                            val albumItemModel = FilterGridAlbumItem.fromItemModel(item)
                            AddToAlbumCellModel(
                                albumItemModel,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                // The album cell's tap is delegated to ComponentClickCallback with
                                // the source fragment, this container and the item.
                                this.clickHandler = ComponentClickCallback(sourceFragment, this@UIDependencyContainer, item)
                            }
                        }
                    }
                    else -> {
                        // In the remaining grids, items of primaryPhotos become full-screen viewer
                        // cells and everything else a file grid cell.
                        val gridItems = component.items?.map { item ->
                            if (component.id == "primaryPhotos") {
                                // makeIntermediateItemModel changes the item in place (kind,
                                // relationShipId and actionItems) and returns the same object.
                                // From here on, item and modifiedItem refer to one rewritten
                                // model.
                                val modifiedItem = makeIntermediateItemModel(item)
                                // A mimeType of video, in any case, picks the video cell. A
                                // missing mimeType compares as not equal, so such items fall
                                // through to the audio and document checks.
                                if (item.itemAdditionalInformation?.get("mimeType")
                                        .equals("video", true)){
                                    val fullScreenVideoState = FullScreenVideoItem.fromItemModel(item)
                                    FullScreenVideoCellModel(
                                        fullScreenVideoState,
                                        themeDependencyProvider.initialThemeState?.themeModel,
                                        component.columns, component.margin, component.padding,
                                        sourceFragment.activity
                                    ).apply {
                                        // The video cell's tap goes to VideoActionCallback. Long
                                        // press passes the same item, already rewritten, with a
                                        // fresh map and the source fragment.
                                        this.clickHandler =
                                            VideoActionCallback(
                                                this,
                                                sourceFragment,
                                                this@UIDependencyContainer,
                                                item
                                            )
                                        this.longClickHandler = { itemid ->
                                            this@UIDependencyContainer.processOnLongClick(
                                                itemid,
                                                item,
                                                hashMapOf(),
                                                sourceFragment
                                            )
                                        }
                                    }
                                }
                                else if(modifiedItem.isAudio()){
                                    // Audio items get an audio viewer cell whose tap is an
                                    // ItemIndexCallback on the rewritten item.
                                    val audioState = FullScreenAudioItem.fromItem(item)
                                    FullScreenAudioCellModel(
                                        audioState,
                                        themeDependencyProvider.initialThemeState?.themeModel,
                                        component.columns, component.margin, component.padding
                                    ).apply {
                                        this.clickHandler =
                                            ItemIndexCallback(this, this@UIDependencyContainer, modifiedItem, sourceFragment)
                                        /// item id
                                        this.longClickHandler = { itemid: String? ->
                                            this@UIDependencyContainer.processOnLongClick(
                                                itemid,
                                                modifiedItem,
                                                hashMapOf(),
                                                sourceFragment
                                            )
                                        }
                                    }
                                }
                                else {
                                    // Documents get a document carousel cell. Everything else,
                                    // photos included, gets a plain file cell with false as its
                                    // last flag.
                                    val photoCell: CellItem = if (item.isDocument()) {
                                        DocumentCarouselItem(
                                            FullScreenDocumentItem.create(item),
                                            themeDependencyProvider.initialThemeState?.themeModel,
                                            component.columns,
                                            component.margin,
                                            component.padding
                                        )
                                    } else {
                                        FileItemCell(
                                            FileModel.fromItem(item),
                                            themeDependencyProvider.initialThemeState?.themeModel,
                                            component.columns,
                                            component.margin,
                                            component.padding,
                                            false
                                        )
                                    }
                                    // Both handlers pass the rewritten item. Example: its
                                    // relationShipId
                                    // intermediateScreen.intermediateScreen.intermediateScreen
                                    // gives intermediateScreen as the container, container-data
                                    // and component id of the action.
                                    photoCell.apply{
                                        this.clickHandler = { _, itemId ->
                                            itemId?.let {
                                                this@UIDependencyContainer.processOnClick(
                                                    it,
                                                    modifiedItem,
                                                    hashMapOf(),
                                                    sourceFragment
                                                )
                                            }
                                        }
                                        this.longClickHandler = {
                                            this@UIDependencyContainer.processOnLongClick(
                                                it,
                                                modifiedItem,
                                                hashMapOf(),
                                                sourceFragment
                                            )
                                        }
                                    }
                                }
                            }
                            else{
                                // Non-primaryPhotos grids use the casting-aware file cell with
                                // tap, long press and metadata handlers.
                                makeFilterGridItemCellModel(item, sourceFragment, component)
                            }
                        }
                        when (header) {
                            is HeaderCellModel -> {
                                // -1 marks "unknown". itemCount is -1 when items is null, and
                                // totalItemCount is -1 when the metadata key is absent or empty. A
                                // present but non-numeric total makes toInt throw here.
                                header.itemCount = gridItems?.size ?: -1
                                // The metadata value is read a second time here and again below
                                // for the placeholders, so all three readings see the same total.
                                val totalItemCount = component.metaData?.get(key = "totalItemsCount")?.run {
                                    this.takeIf { it != "" }?.toInt()
                                } ?: -1
                                header.totalItemCount = totalItemCount
                            }
                        }
                        // This list is the branch's value; the header counts above are only a side
                        // effect.
                        gridItems
                    }
                }
                // Placeholder cells fill the gap between totalItemsCount in the metadata and the
                // items received. Example: a total of 10 with 4 items gives 6 empty cells.
                // primaryPhotos never gets placeholders, and a missing or empty total adds none.
                val emptyList = ArrayList<CellItem>()
                var totalMissingCells = 0
               if (component.id != "primaryPhotos"){
                   val totalItemsCount = component.metaData?.get("totalItemsCount")
                   totalItemsCount?.let {
                       if (it != ""){
                           // Equal counts add nothing. A total below the item count gives a
                           // negative gap, so the loop adds nothing either. A non-numeric total
                           // throws NumberFormatException.
                           if (it.toInt() == component.items?.size?: 0){
                               // No need to add empty cells
                           }else{
                               // Add Empty cells untill items size is equal to the totalItemCount
                               totalMissingCells = totalItemsCount.toInt() - ( component.items?.size?: 0)
                               val shouldAddEmptyCell = component.id == "Folders"
                               for (index in 0..< totalMissingCells){
                                   if (component.kind == ComponentKind.grid ) {
                                       emptyList.add(FileItemCell.getEmptyCell())
                                   }
                               }
                           }
                       }
                   }
               }
                // The sort direction decides where the placeholders go. Descending, the default
                // when the key is absent, puts the real cells first; any other value puts the
                // placeholders first.
                val sortDirection = component.metaData?.get(key = AppConstants.DIRECTION_KEY) ?: AppConstants.SORT_DESC
                if (sortDirection == AppConstants.SORT_DESC) {
                    collectedItems?.let { cellItems.addAll(it) }
                    cellItems.addAll(emptyList)
                }else{
                    cellItems.addAll(emptyList)
                    collectedItems?.let { cellItems.addAll(it) }
                }
                // Add footer to the end of the cell items
                if (component.footer?.text != null && component.shouldHideFooter != true){
                    // The footer is added last, after the items and placeholders, and only when it
                    // has text and the component does not hide it.
                    footerCell?.let { cellItems.add(it) }
                }
            }
            // Carousel and grid-scroll components become one nested section cell instead of one
            // cell per item. Index 1 marks a carousel and 2 a grid-scroll, and spanCount 0 leaves
            // the nested list to size itself.
            ComponentKind.carousal, ComponentKind.grid_scroll -> {
                recyclerViewModel.index = if (component.kind == ComponentKind.carousal) { 1 } else { 2 }
                recyclerViewModel.spanCount = 0
                val collectedItems = component.items?.map { item ->
                    makeGridItemCellModel(item, component)
                }
                // childList is null when the component has no items; the section cell is still
                // added.
                recyclerViewModel.childList = collectedItems
                val section = GridSectionModelItem(recyclerViewModel, CellSpanHelper)
                cellItems.add(section)
                // The footer again follows the section, and only with text and when it is not
                // hidden.
                component.footer?.let {
                    if (it.text != null && component.shouldHideFooter != true){
                        footerCell?.let { cellItems.add(footerCell) }
                    }
                }
            }
            // Lists use one column, and the component id selects the row type.
            ComponentKind.list -> {
                recyclerViewModel.index = 0
                recyclerViewModel.spanCount = 1
                when (component.id){
                    "createNewFolder" -> {
                        val collectedItems = component.items?.map { item ->
                            val multiItemState = MultiItemModel.fromItem(item)
                            CreateFolderItemView(
                                multiItemState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                stringProvider
                            ).apply {
                                // Folder-name rows delegate their tap to FolderNameClickHandler
                                // with this container and the item.
                                this.clickHandler = FolderNameClickHandler(this, this@UIDependencyContainer, item)
                            }
                        }
                        collectedItems?.let { cellItems.addAll(it) }
                    }
                    "emptyScreens" -> {
                        // Same empty-state cells as in the grid branch, built without long press
                        // and using the default source.
                        val collectedItems = component.items?.map { item ->
                            val emptyState = EmptyScreenItem.fromItem(item)
                            EmptyScreenCellModel(
                                emptyState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                stringProvider,
                                 component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                /// cell , item Id
                                this.clickHandler = { _, itemId: String? ->
                                    itemId?.let {
                                        processOnClick(it, item, hashMapOf())
                                    }
                                }
                            }
                        }
                        // append empty screen cells to the current list
                        collectedItems?.let {
                            cellItems.addAll(collectedItems)
                        }
                    }
                    "emptyErrorScreen" -> {
                        // Same per-item choice as the grid error branch: a password screen for
                        // share-link password items, a message view otherwise.
                        val collectedItems = component.items?.map { item ->
                            if (item.kind == ItemKind.sharelinkPasswordScreen) {
                                val errorState = SharelinkPasswordModel.from(item)
                                SharelinkPasswordScreenCellModel(
                                    errorState,
                                    themeDependencyProvider.initialThemeState?.themeModel,
                                    stringProvider,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    /// action ID , password
                                    this.clickHandlerWithMetaData =
                                        { actionID: String?, password: Any ->
                                            actionID?.let {
                                                processOnClick(it, item, password as HashMap<String, Any>)
                                            }
                                        }
                                }
                            } else {
                                val errorState = EmptyErrorScreenState.create(item)
                                MessageViewItem(
                                    errorState,
                                    themeDependencyProvider.initialThemeState?.themeModel,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    /// cell , actionID
                                    this.clickHandler = { _, actionID: String? ->
                                        actionID?.let {
                                            processOnClick(it, item, hashMapOf())
                                        }
                                    }
                                }
                            }
                        }
                        // append error cells to the current list
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    "actionIntermediateScreen" -> {
                        // Upload-action rows tap into processOnClick with a fresh map and the
                        // default source fragment.
                        val collectedItems = component.items?.map { item ->
                            val uploadActionAlerState = UploadActionAlertState.fromItemModel(item)
                            ThemedItem(
                                uploadActionAlerState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                /// cell , Item ID
                                this.clickHandler = { _, itemID ->
                                    itemID?.let {
                                        this@UIDependencyContainer.processOnClick(itemID, item, hashMapOf())
                                    }
                                }
                            }
                        }
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    "offlineSearchOverlay" -> {
                        // Offline-search rows here behave like the overlay version in
                        // makeOverlayItems: the action id plus the item, with the default source.
                        val collectedItems = component.items?.map { item ->
                            val offlineSearchState = OfflineSearchModel.from(item)
                            OfflineSearchCellModel(
                                offlineSearchState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                /// cell , Item ID
                                this.clickHandler = { _, itemID ->
                                    itemID?.let {
                                        this@UIDependencyContainer.processOnClick(itemID, item, hashMapOf())
                                    }
                                }
                            }
                        }
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    "recentSearchResults" -> {
                        // A clear-history row is added before the results only when there is at
                        // least one result and the component has a header.
                        if (component.items?.size ?: 0 > 0) {
                            component.header?.let {
                                val clearHistoryModel = ClearHistoryModel.from(it)
                                ClearHistoryItem(
                                    clearHistoryModel,
                                    themeDependencyProvider.initialThemeState?.themeModel,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    // The tap passes no item, so processOnClick only runs an id
                                    // that is an ActionTypes name; any other id does nothing,
                                    // because the link path needs an item. A null id does nothing.
                                    this.clickHandler = { _, s ->
                                        val bundle = hashMapOf<String,Any>()
                                        this@UIDependencyContainer.processOnClick(s, null, bundle)
                                    }
                                }?.let {
                                    cellItems.add(it)
                                }
                            }
                        }
                        // Recent-search rows delegate taps to RecentSearchClickHandler with the
                        // item, this container and the source fragment.
                        val collectedItems = component.items?.map { item ->
                            val recentSearchItemState = RecentSearchModel.create(item)
                            RecentSearchItem(
                                recentSearchItemState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                this.clickHandler =
                                    RecentSearchClickHandler(
                                        item,
                                        this@UIDependencyContainer,
                                        sourceFragment
                                    )
                            }
                        }
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    "searchResult" ->{
                        // Summary items become section rows that tap with the default source.
                        // Other results become ordinary list rows that follow the screen's
                        // multi-select mode.
                        val collectedItems = component.items?.map { item ->
                            if (item.kind == ItemKind.summaryItem){
                                SectionModel.from(item).let{ state ->
                                    ThemedSectionItem(
                                        state,
                                        themeDependencyProvider.initialThemeState?.themeModel,
                                        component.columns,
                                        component.margin,
                                        component.padding
                                    ).apply {
                                        this.clickHandler = { _, itemID ->
                                            itemID?.let {
                                                this@UIDependencyContainer.processOnClick(it, item, HashMap<String, Any>())
                                            }
                                        }
                                    }
                                }
                            }else{
                                makeListItemCellModel(item, sourceFragment, component)
                            }
                        }
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    "emptyScreenSearch" -> {
                        // Empty search cells tap into processOnClick with a fresh map and the
                        // default source.
                        val collectedItems = component.items?.map { item ->
                            val emptySearchState = EmptySearchItemModel.from(item)
                            EmptySearchCellModel(
                                emptySearchState,
                                themeDependencyProvider.initialThemeState?.themeModel,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                /// cell , item Id
                                this.clickHandler = { _, itemId: String? ->
                                    itemId?.let {
                                        processOnClick(it, item, hashMapOf())
                                    }
                                }
                            }
                        }
                        // append empty search cells to the current list
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    else -> {
                        // The default list builds real rows, shimmer placeholders, the footer and
                        // the header counts, mirroring the grid branch.
                        val collectedItems = component.items?.map { item ->
                            makeListItemCellModel(item, sourceFragment,component)
                        }
                        val shimmerItems = arrayListOf<CellItem>()
                        // The total is read from metadata as in the grid branch. A missing or
                        // empty value adds no placeholders, and a non-numeric one throws.
                        val totalItemsCount = component.metaData?.get("totalItemsCount")
                        totalItemsCount?.let {
                            if (it != ""){
                                if (it.toInt() == component.items?.size?: 0){
                                    // No need to add empty cells
                                }else{
                                    // Add Empty cells untill items size is equal to the totalItemCount
                                    val totalMissingCells = totalItemsCount.toInt() - ( component.items?.size?: 0 )
                                    // Placeholder rows carry isFolder as the text true for the
                                    // Folders component and false otherwise.
                                    val shouldAddEmptyCell = if (component.id == "Folders") "true" else "false"
                                    var missingcellsCount = 0
                                    // Folders gets placeholders only when no folders have arrived
                                    // and not all folders are shown, and then exactly four
                                    // whatever the total. Example: a total of 12 with 0 items and
                                    // showAllFolder false gives 4 rows. Every other id gets the
                                    // total minus the items received.
                                    if (component.id == "Folders"){
                                        if (component.showAllFolder){
                                            missingcellsCount = 0
                                        }else{
                                            if (component.items?.size?: 0 == 0){
                                                missingcellsCount = 4
                                            }else{
                                                missingcellsCount = 0
                                            }
                                        }

                                    }else{
                                        missingcellsCount= totalMissingCells
                                    }
                                    for (index in 0..< missingcellsCount){
                                        // Every placeholder in one pass gets the same id: the
                                        // component text, a dash and the current item count.
                                        // Example: text Recent with 3 items gives Recent-3.
                                        // isEmptyCell and sectionName travel in its additional
                                        // information.
                                        val emptyItem = ItemModel(
                                            "${component.text}-${component.items?.size?: 0}",
                                            itemAdditionalInformation = hashMapOf("isFolder" to shouldAddEmptyCell, "isEmptyCell" to "true","sectionName" to component.id)
                                        )
                                        if (component.kind == ComponentKind.list ){
                                            val listItemState = ListItemModel.fromItemModel(emptyItem)
                                            // Placeholder rows are built with multi-select off and
                                            // get no handlers.
                                            ListItemCellModel(
                                                listItemState,
                                                themeDependencyProvider.initialThemeState?.themeModel,
                                                component.margin,
                                                component.padding,
                                                stringProvider,
                                                false
                                            ).let {
                                                shimmerItems.add(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Same placement rule as the grid: descending, the default, puts the real
                        // rows first.
                        val sortDirection = component.metaData?.get(key = AppConstants.DIRECTION_KEY) ?: AppConstants.SORT_DESC
                        if (sortDirection == AppConstants.SORT_DESC) {
                            collectedItems?.let { cellItems.addAll(it) }
                            cellItems.addAll(shimmerItems)
                        }else{
                            cellItems.addAll(shimmerItems)
                            collectedItems?.let { cellItems.addAll(it) }
                        }
                        // Add footer to the end of the cell items
                        if (component.items != null && component.footer != null && component.footer?.text != null && component.shouldHideFooter != true){
                            // Unlike the grid, the footer here also needs a non-null item list.
                            footerCell?.let { cellItems.add(it) }
                        }

                        // The header's itemCount counts only real rows, not placeholders, and is
                        // -1 when items is null.
                        when (header) {
                            is HeaderCellModel -> {
                                header.itemCount = collectedItems?.size ?: -1
                                val totalItemCount = component.metaData?.get(key = "totalItemsCount")?.run {
                                    this.takeIf { it != "" }?.toInt()
                                } ?: -1
                                header.totalItemCount = totalItemCount
                            }
                        }
                    }
                }
            }
            // Banner cells are added without the header, which the step above already skipped for
            // this kind.
            ComponentKind.banner -> {
                when (component.id) {
                    "headerSection" ->{
                        recyclerViewModel.spanCount = 1
                        // Only the first item is shown, and an empty list adds nothing.
                        val model = component.items?.firstOrNull()
                        model?.let { item ->
                            SortOptionHeaderModel(
                                item.text,
                                item.actionItems,
                                item.itemAdditionalInformation
                            ).let {
                                SortOptionItem(
                                    it,
                                    themeDependencyProvider.initialThemeState?.themeModel,
                                    stringProvider,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    // The sort header's tap is delegated to FolderClickCallback
                                    // with the source, the cell, this container and the item.
                                    this.clickHandler = FolderClickCallback(sourceFragment, this, this@UIDependencyContainer, item)
                                }
                            }.let {
                                cellItems.add(it)
                            }
                        }
                    }
                    "freeupspace" -> {
                        // Needs at least one item: a null list throws NullPointerException and an
                        // empty one IndexOutOfBoundsException, which makeCellModelList catches.
                        // Only the first item becomes a cell.
                        val items = component.items!!
                        val item = items[0]
                        recyclerViewModel.spanCount = 1
                        val model = FreeUpSpaceBannerItem(item.text, item = item)
                        FreeUpSpaceItem(
                            model,
                            themeDependencyProvider.initialThemeState?.themeModel,
                            stringProvider
                        ).apply {
                            // The tap passes the item with processOnClick's default map and
                            // source.
                            this.clickHandler = { _, actionID: String? ->
                                actionID?.let {
                                    processOnClick(it, item)
                                }
                            }
                        }.let {
                            cellItems.add(it)
                        }
                    }
                }
            }
            else -> {}
        }
        // Order in the list: the header if any, then items and placeholders in sort order, then
        // the footer if any.
        return cellItems
    }


    /**
     * Acts only when the stored filterFragment is a FilterFragment; any other stored screen, or
     * none, is left alone. navigateToShare calls this before it leaves the screen.
     */
    fun exitMultiSelectMode(){
        if(filterFragment is FilterFragment) {
            (filterFragment as FilterFragment).exitMultiSelectMode()
        }
    }


    /**
     * Returns an empty string when the router is not set, when the top screen is not a
     * TeamFolderFragment, or when its folder key is null.
     */
    override fun getCurrentTeamFolderObjectKey(): String {
        return if(isRouterInitialized()){
            (appRouter.getTopFragment() as? TeamFolderFragment)?.currentFolderKey?.toString() ?: ""
        }else{
            ""
        }
    }

    override fun getIsFullScreenActivity(): Boolean {

        // Reads appRouter without a check, so the router must already be set.
        return appRouter.isFullScreenActivity()
    }

    /**
     * The router's top fragment is the source only when it is a ComponentFragment; otherwise the
     * action gets a null source and empty metadata.
     */
    override fun handleAction(action: ActionTypes ) {
        actionHandler.processAction(action, null,
            hashMapOf(), appRouter.getTopFragment() as? ComponentFragment
        )
    }

    /**
     * Each call builds a new handler around this container; the actionHandler field keeps the one
     * made at construction.
     */
    fun makeActionHandler(): ActionHandler {
        return ActionHandler(this)
    }

    /**
     * Builds a plain alert from the routing model's additional information and picks its buttons
     * from the kActionTypes list. With a screen name, or with at most four entries, the dialog
     * gets leave-team-folder buttons or the generic Ok. Otherwise the first action family found in
     * the list decides both buttons.
     */
    fun makeAlertFragment(routingModel: RoutingModel): UIAlertFragment {
        val alertFragment: UIAlertFragment
        val horizontalButtonRequired : Boolean

        // Values go to newInstance by position: kAlertTitle is its first argument and this
        // ALERT_MSG_PARAM1 value its seventh. Missing or wrongly typed entries become empty
        // strings or false, except this one, which may stay null.
        val title = routingModel.itemAdditionalInformation?.get("ALERT_MSG_PARAM1") as? String
        val buttonTypeOkTitle = routingModel.itemAdditionalInformation?.get("ALERT_TITLE_TYPE") as? String
            ?: ""
        val buttonTypeCancelTitle = routingModel.itemAdditionalInformation?.get("ALERT_MSG_TYPE") as? String
            ?: ""

        val alertMessage = routingModel.itemAdditionalInformation?.get("kAlertTitle") as? String
            ?: ""
        val screenName =
            routingModel.itemAdditionalInformation?.get("kScreenName") as? String ?: ""
        val messageInfo =
            routingModel.itemAdditionalInformation?.get("kAlertMessage") as? String
                ?: ""
        val alertInfo =
            routingModel.itemAdditionalInformation?.get("kAlertInfo") as? String
                ?: ""
        val showCheckbox =
            routingModel.itemAdditionalInformation?.get("showCheckBox") as? Boolean ?: false
        horizontalButtonRequired = routingModel.itemAdditionalInformation?.get(
            "HORIZONTAL_BUTTON_REQUIRED") as? Boolean ?: false

        // Read only by the rename family below, where it is handed to RenameConfirmHandler.
        val isPrivateFolder = routingModel?.itemAdditionalInformation?.get(AdditionalInfo.Companion.isPrivateFolderObject) as? Boolean
            ?: false
        val checkboxMessage = routingModel?.itemAdditionalInformation?.get("checkBoxText") as? String
            ?: ""
        alertFragment = UIAlertFragment.newInstance(
            alertMessage,
            messageInfo,
            showCheckbox,
            alertInfo,
            buttonTypeOkTitle,
            buttonTypeCancelTitle,
            title, horizontalButtonRequired,checkboxMessage
        )

        // The alert reads its theme from the same provider the cells use.
        alertFragment.themeStateFactory = themeDependencyProvider
        // Without a screen name and with more than four entries, the buttons come from the "kActionTypes" list
        if (screenName != "" || routingModel.itemAdditionalInformation == null || routingModel.itemAdditionalInformation!!.size <= 4) {
                // Inside this route, a null or empty info map goes straight to the generic Ok.
                if (routingModel?.itemAdditionalInformation != null) {
                    if (!routingModel?.itemAdditionalInformation?.isEmpty()!!) {

                        // A missing or non-list kActionTypes gives null here and falls to the
                        // generic Ok, unlike the other route, whose cast throws.
                        val actionTypesList =
                            routingModel?.itemAdditionalInformation?.get("kActionTypes") as? List<ActionTypes>

                        if (actionTypesList != null && actionTypesList.contains(
                                ActionTypes.leaveTeamFolderValidated)
                        ) {
                            val tfKey = routingModel.itemAdditionalInformation?.get(AdditionalInfo.Companion.tfKey) as? String
                            val objectKey =
                                routingModel.itemAdditionalInformation?.get(AdditionalInfo.Companion.objectKey) as? String
                            val objectName =
                                routingModel.itemAdditionalInformation?.get(AdditionalInfo.Companion.objectName) as? String
                            // One callback carries the team folder key, the object key and the
                            // object name read above, any of which may be null; the Leave button
                            // wraps it in ActionCallbackAdapter.
                            val leaveTeamFolderCallback = LeaveTeamFolderCallback(
                                alertFragment, tfKey, objectKey, objectName, this
                            )
                            // Each entry sets one button. A later entry of the same type replaces
                            // the earlier one, and other types add nothing.
                            for (actinType in actionTypesList) {
                                when (actinType) {
                                    ActionTypes.cancelAlertView -> {
                                        alertFragment.cancelAction = UIAlertAction(
                                                stringProvider.getString("cancel"), null,
                                                DismissAlertCloseCallback(alertFragment)
                                            )
                                    }
                                    ActionTypes.leaveTeamFolderValidated -> {
                                        alertFragment.okAction = UIAlertAction(
                                                stringProvider.getString("leaveTeamFolder"), null,
                                                ActionCallbackAdapter(leaveTeamFolderCallback)
                                            )
                                    }
                                    else -> {}
                                }
                            }
                        }
                        else{
                            // The same generic Ok is used in the two fallbacks below, so the
                            // dialog always gets at least an Ok button on this route.
                            alertFragment.let { addOkButton(messageInfo, buttonTypeOkTitle, screenName, it, title ?: "", buttonTypeCancelTitle ?: "") }
                        }
                    }
                    else {
                        alertFragment.let { addOkButton(messageInfo, buttonTypeOkTitle, screenName, it, title ?: "", buttonTypeCancelTitle ?: "") }
                    }
                }
                else{
                        alertFragment.let { addOkButton(messageInfo, buttonTypeOkTitle, screenName, it, title ?: "", buttonTypeCancelTitle ?: "") }
                    }


        }    else {
                            // Here kActionTypes is cast without a safe cast, so a missing or
                            // non-list value throws. The families are tried in order and the first
                            // one found decides every button. Example: a list with both
                            // onRenameValidated and createNewFolder gets only the rename buttons.
                            if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.onRenameValidated
                                )
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                // Both buttons pass their handler as the fourth UIAlertAction
                                // argument and leave the third null.
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.cancelAction = UIAlertAction(
                                                stringProvider.getString("cancel"), null, null,
                                                DismissAlertMapCallback(alertFragment)
                                            )
                                    } else if (actinType == ActionTypes.onRenameValidated) {
                                        alertFragment.okAction = UIAlertAction(
                                                stringProvider.getString("rename_file"), actinType, null,
                                                RenameConfirmHandler(
                                                    isPrivateFolder, this, alertFragment
                                                )
                                            )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(ActionTypes.createNewFolder)
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                // kParentFolderKey and kFolderName are cast without a safe cast,
                                // so when this family is chosen a missing key throws
                                // ClassCastException.
                                val label = routingModel.itemAdditionalInformation?.get("kParentFolderKey") as String
                                val currentFolderName =
                                    routingModel.itemAdditionalInformation?.get("kFolderName") as String
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        // These labels are fixed English text, not looked up
                                        // through stringProvider.
                                        alertFragment.cancelAction = UIAlertAction("Cancel",
                                        null, AlertDismissHandler(alertFragment)
                                        )
                                    } else if (actinType == ActionTypes.createNewFolder) {
                                        alertFragment.okAction = UIAlertAction(
                                                "Continue", null, CreateFolderHandler(
                                                    alertFragment, label, currentFolderName, this
                                                )
                                            )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.uploadProgressCancelValidated
                                )
                            ) {
                                // The slots differ from their labels: the cancel slot, labelled
                                // Yes, runs UploadCancelHandler, while the ok slot, labelled No,
                                // runs AlertDismissActionHandler.
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.cancelAction = UIAlertAction(
                                                "Yes", null,
                                                UploadCancelHandler(alertFragment, this)
                                            )
                                    } else if (actinType == ActionTypes.uploadProgressCancelValidated) {
                                        alertFragment.okAction = UIAlertAction(
                                                "No", null, AlertDismissActionHandler(alertFragment)
                                            )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(ActionTypes.onDeleteValidated)
                                || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(ActionTypes.deleteLinkValidated)
                            ) {
                                // Here too the slots are swapped: ok holds Cancel and cancel holds
                                // Delete. A list with both onDeleteValidated and
                                // deleteLinkValidated keeps whichever comes later in the cancel
                                // slot.
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.okAction = UIAlertAction(
                                                "Cancel", actinType, AlertCloseHandler(alertFragment)
                                            )
                                    } else if (actinType == ActionTypes.onDeleteValidated) {
                                        alertFragment.cancelAction = UIAlertAction(
                                                "Delete", actinType, DeleteValidatedHandler(
                                                    alertFragment, routingModel, this
                                                )
                                            )
                                    } else if (actinType == ActionTypes.deleteLinkValidated) {
                                        // The link-delete handler also receives the action type,
                                        // which ShareActionHandler gets alongside the routing
                                        // model.
                                        alertFragment.cancelAction = UIAlertAction(
                                                "Delete", actinType, ShareActionHandler(
                                                    alertFragment,
                                                    routingModel,
                                                    this,
                                                    actinType
                                                )
                                            )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalShareLink
                                )   || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalMarkOffline
                                )          || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalMoveFile
                                )             || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalAddToAlbum
                                )
                            ) {
                                // Every entry other than cancelAlertView becomes the Continue
                                // button, so the last such entry in the list is the action it
                                // carries.
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.cancelAction = UIAlertAction(
                                                "Cancel", actinType, DismissAlertCallback(alertFragment)
                                            )
                                    } else {
                                        alertFragment.okAction = UIAlertAction(
                                                "Continue", actinType, RoutingDialogCallback(
                                                    alertFragment, this, routingModel
                                                )
                                            )
                                    }
                                }
                        }
                        else if ((routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>).contains(
                                ActionTypes.moveToPrivateFolder)||
                            (routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>).contains(
                                ActionTypes.moveToPrivateFolderValidated)
                        )
                        {
                            // Continue carries the validated move, Cancel dismisses, and
                            // togglePFMoveDialogVisibility becomes the do-not-show control. The
                            // plain moveToPrivateFolder entry can select this branch but adds no
                            // button by itself.
                            val actinTypesList = routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>

                            for (actinType in actinTypesList) {
                                when (actinType) {
                                    ActionTypes.moveToPrivateFolderValidated-> {
                                        alertFragment.okAction = UIAlertAction(
                                                stringProvider.getString("continue_text"), actinType,
                                                RoutingDialogCloseCallback(alertFragment,
                                                   this, routingModel))

                                    }
                                    ActionTypes.cancelAlertView -> {
                                        alertFragment.cancelAction = UIAlertAction(
                                            stringProvider.getString("action_cancel"), actinType,
                                            DismissAlertActionCallback(alertFragment))

                                    }
                                    ActionTypes.togglePFMoveDialogVisibility -> {
                                        // The do-not-show control has an empty label. It forwards
                                        // the type and map it is given to the action handler with
                                        // no source fragment, and a null type does nothing.
                                        alertFragment.doNotShowAction = (UIAlertAction("", actinType,
                                        { type: ActionTypes?, map: HashMap<String, Any>? ->
                                            if (type != null) {
                                                actionHandler.processAction(type, null, map, null)
                                            }
                                        }
                                        ))
                                    }
                                    else -> {}

                                }

                            }

                        }
        }
        // Any button the chosen family did not set stays unset on the returned alert.
        return alertFragment
    }


    /**
     * Builds the text-box alert. Only a rename list, without a screen name and with more than four
     * info entries, gets Cancel and Rename; every other case gets the generic Ok.
     */
    fun makeAlertFragmentWithTextbox(routingModel: RoutingModel): UIAlertFragmentWithTextBox {
        // Unlike makeAlertFragment, kAlertTitle goes in as the title argument, ALERT_MSG_PARAM1 as
        // msgParam1, and the last flag is isFolder rather than a checkbox message.
        val msgParam1 = routingModel.itemAdditionalInformation?.get("ALERT_MSG_PARAM1") as? String
        val titleType =
            (routingModel.itemAdditionalInformation?.get("ALERT_TITLE_TYPE") as? String) ?: ""
        val msgType = (routingModel.itemAdditionalInformation?.get("ALERT_MSG_TYPE") as? String) ?: ""
        val title = (routingModel.itemAdditionalInformation?.get("kAlertTitle") as? String) ?: ""
        val screenName = (routingModel.itemAdditionalInformation?.get("kScreenName") as? String) ?: ""
        val message = (routingModel.itemAdditionalInformation?.get("kAlertMessage") as? String) ?: ""
        val info = (routingModel.itemAdditionalInformation?.get("kAlertInfo") as? String) ?: ""
        val showCheckBox =
            routingModel.itemAdditionalInformation?.get("showCheckBox") as? Boolean ?: false
        val alertForHorizontalButton = routingModel.itemAdditionalInformation?.get(
            "HORIZONTAL_BUTTON_REQUIRED"
        ) as? Boolean ?: false
        val isPrivateSpace =
            routingModel.itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject) as? Boolean
                ?: false
        val isFolder =
            routingModel.itemAdditionalInformation?.get(AdditionalInfo.isFolder) as? Boolean
                ?: false

        val alert = UIAlertFragmentWithTextBox.newInstance(
            title,
            message,
            showCheckBox,
            info,
            titleType,
            msgType,
            msgParam1,
            alertForHorizontalButton,
            isFolder
        )
        alert.themeStateFactory = themeDependencyProvider
        if (screenName.isEmpty() && routingModel.itemAdditionalInformation != null && (routingModel.itemAdditionalInformation!!.size > 4)) {
            // kActionTypes is cast without a safe cast, so on this route a missing or non-list
            // value throws.
            val listTypes =
                routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>
            if (listTypes.contains(ActionTypes.onRenameValidated)) {
                // The team folder key and share key default to empty strings when missing; both go
                // to RenameFolderCallback with the private-space flag.
                val topfolderName =
                    routingModel.itemAdditionalInformation?.get(AdditionalInfo.tfKey) as? String ?: ""
                val share_key = routingModel.itemAdditionalInformation?.get(AdditionalInfo.shareKey) as? String
                    ?: ""
                for (actionTypes in listTypes) {
                    if (actionTypes == ActionTypes.cancelAlertView) {
                        // Cancel passes its handler through handlerWithMetaData, as Rename does
                        // below.
                        alert.cancelAction = UIAlertAction(
                            title = stringProvider.getString("cancel"),
                            action = null,
                            handlerWithMetaData = AlertDismissCallback(box = alert)
                        )
                    }
                    if (actionTypes == ActionTypes.onRenameValidated) {
                        alert.okAction = UIAlertAction(
                            title = stringProvider.getString("rename_file"),
                            action = actionTypes,
                            handlerWithMetaData = RenameFolderCallback(
                                topfolderName,
                                share_key,
                                isPrivateSpace,
                                this,
                                alert
                            )
                        )
                    }
                }

                // Returns early so the generic Ok below does not replace the Rename button.
                return alert
            }
        }
        // ALERT_MSG_TYPE becomes the name that the text-box Ok handler checks. When it is
        // renameFolder, Ok sends resolveProgress to filterFragment.
        addOkButton(message, titleType, screenName, alert, msgParam1 ?: "", msgType)
        return alert
    }

    /**
     * Each call builds a new router on a new routing-state observable and does not store it;
     * appRouter is only set through updateAppRouter.
     */
    override fun makeAppRouter(navigationController: ViewContract): AppRouter {
        val routingStateObservable = filesDependencyProvider.makeRoutingStateObservable()
        return AppRouter(routingStateObservable, this, navigationController)
    }

    override fun makeCellModelList(
        sourceFragment: ComponentFragment,
        components: ArrayList<ComponentModel>,
        navigator: Navigator?
    ): ArrayList<CellItem> {
        val cellblocks: ArrayList<CellItem> = ArrayList()
        components.forEach { component ->
            try {
                // Components are converted in order and their cells concatenated, so the screen
                // order follows the component list.
                val cellModels = convertComponentToCellModelList(sourceFragment, component)
                cellblocks.addAll(cellModels)
            } catch (e: Exception) {
                e.printStackTrace()
                // Retries the conversion once after a failure.
                try {
                    // If the retry also throws, the component adds nothing and the loop moves on.
                    // Cells are added only after a full conversion, so a failed component never
                    // leaves partial cells.
                    val cellModels = convertComponentToCellModelList(sourceFragment, component)
                    cellblocks.addAll(cellModels)
                } catch (m: Exception) {
                }
            }
        }
        return cellblocks
    }

    /**
     * Only keys that are PageRoute names give a dialog: the action-intermediate route gives a
     * ComponentAlertFragment, any other route an OptionMenuFragment. An empty or unknown key
     * returns null.
     */
    fun makeDialogFragment(routingModel: RoutingModel): DialogFragment? {
        if (!TextUtils.isEmpty(routingModel.key)) {
            // Compares with enum names, not page strings.
            val list = listOf(*PageRoute.values()).map { it.name }
            if (list.contains(routingModel.key)) {
                // The key must be both a PageRoute name and equal to the actionIntermediateScreen
                // destination string to reach this branch.
                if (routingModel.key == RoutingDestination.actionIntermediateScreen.destination) {
                    val pageRoute2 = routingModel.key as String?
                    val componentAlertFragment: ComponentAlertFragment
                    componentAlertFragment = ComponentAlertFragment.newInstance(pageRoute2 ?: "", null)
                    // Dependencies are set after creation: the shared navigator, the same
                    // factories, this container as the UI factory and the theme provider.
                    componentAlertFragment.navigator = navigator
                    componentAlertFragment.loadPersistedStateUseCaseFactory = dependencyProvider
                    componentAlertFragment.loadbackendContainerUseCaseFactory = dependencyProvider
                    componentAlertFragment.loadPersistedFilesDataStateUseCaseFactory =
                        filesDependencyProvider
                    componentAlertFragment.filesUIFactory = this
                    componentAlertFragment.themeStateFactory = themeDependencyProvider

                    // cancelMoveOperation is cast to Boolean without a safe cast, so a present
                    // value of another type throws.
                    if (routingModel.itemAdditionalInformation != null && routingModel.itemAdditionalInformation!!.containsKey(
                            "cancelMoveOperation"
                        )
                    ) {
                        componentAlertFragment.cancelMoveOperation =
                            routingModel.itemAdditionalInformation?.get("cancelMoveOperation") as Boolean
                    }
                    return componentAlertFragment
                } else {
                    val pageRoute2 = routingModel.key as String?
                    val optionMenuFragment: ComponentDialogFragment
                    optionMenuFragment =
                        OptionMenuFragment.newInstance(pageRoute2 ?: "", routingModel)
                    // The option menu gets the routing model both through newInstance and through
                    // this property.
                    optionMenuFragment.routingModel = routingModel
                    optionMenuFragment.navigator = navigator
                    optionMenuFragment.loadPersistedStateUseCaseFactory = dependencyProvider
                    optionMenuFragment.loadbackendContainerUseCaseFactory = dependencyProvider
                    optionMenuFragment.loadPersistedFilesDataStateUseCaseFactory =
                        filesDependencyProvider
                    optionMenuFragment.filesUIFactory = this
                    optionMenuFragment.themeStateFactory = themeDependencyProvider
                    return optionMenuFragment

                }
            }
        }
        return null
    }


    /**
     * Always builds a MyFileFragment and stores it as the companion's filterFragment. Later taps
     * that use the default source therefore act on it.
     */
    fun makeFragment(key: String): ComponentFragment? {
        filterFragment = MyFileFragment.newInstance(key)
        return filterFragment
    }

    /**
     * Returns a footer cell only when the component has non-empty footer text. Its action list
     * always holds showAllFolder on the right, and its tap is a ShowAllCallback for the source
     * fragment.
     */
    override fun makeFooter(
        component: ComponentModel,
        sourceFragment: ComponentFragment
    ): CellItem? {
        var cell: CellItem? = null
        val actionItemModel = ActionItemModel()
        val actionTypes = arrayListOf<ActionTypes>()
        actionTypes.add(ActionTypes.showAllFolder)
        actionItemModel.rightItems = actionTypes
        // The model is built before the text check, so it is discarded when there is no footer
        // text.
        val footerModel = FooterModel(
            text = component.footer?.text,
            subtext = component.footer?.subtext,
            actions = actionItemModel
        )
        if (component.footer != null && !TextUtils.isEmpty(component.footer?.text)) {
            val fooetr = FooterCellModel(
                model = footerModel,
                themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider = stringProvider
            )
            val callback = ShowAllCallback(sourceFragment, this)
            fooetr.clickHandler = callback
            cell = fooetr
        }
        return cell
    }

    /**
     * There are three cases. No source fragment uses the server's own header actions. A
     * FilterFragment in multi-select mode gets a section-select action. Other non-search screens
     * get a header without actions. Headers titled suggestions never get one in the two fragment
     * cases.
     */
    override fun makeHeader(
        component: ComponentModel,
        sourceFragment: ComponentFragment?
    ): CellItem? {
        var cell: CellItem? = null
        if (sourceFragment == null) {
            if (component.header != null && !TextUtils.isEmpty(component.header?.text)) {
                LogUtils.info("makeHeader", "actions: ${component.header?.actions}")
                val actionItemModel = ActionItemModel()
                // Server action lists are cast to ArrayList, so a list of another type throws
                // ClassCastException.
                if (component.header?.actions?.rightItems != null) {
                    actionItemModel.rightItems =
                        component.header?.actions?.rightItems as ArrayList<ActionTypes?>
                }
                if (component.header?.actions?.leftItems != null) {
                    actionItemModel.leftItems =
                        component.header?.actions?.leftItems as ArrayList<ActionTypes?>
                }
                if (component.header?.actions?.selectionItem != null) {
                    actionItemModel.selectionItem = component.header?.actions?.selectionItem
                }
                val headerModel = HeaderCellModel(
                    model = HeaderModel(component.header, actionItemModel),
                    themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                    stringProvider = stringProvider,
                    margin = component.margin,
                    padding = component.padding
                )
                // The tap uses processOnClick's defaults: no item, empty metadata and
                // filterFragment as the source. A null key does nothing.
                headerModel.clickHandler = { uiHandler, key ->
                    if (key != null) {
                        processOnClick(key, null)
                    }
                }
                cell = headerModel
            }
        } else {
            // Multi-select headers are built only for a FilterFragment whose mode is On.
            if (sourceFragment is FilterFragment && sourceFragment.multiSelectMode == MultiSelectMode.On && !component.header?.text.equals(
                    "suggestions"
                )
            ) {
                if (component.header != null && !TextUtils.isEmpty(component.header?.text)) {
                    val actionItemModel = ActionItemModel()
                    // The Uploading section gets no section-select action; every other section
                    // gets multiSelectStateChangeOnSection on the right.
                    if (component.id != "Uploading") {
                        val actions =
                            arrayListOf<ActionTypes>()
                        actions.add(ActionTypes.multiSelectStateChangeOnSection)
                        actionItemModel.rightItems = actions
                    }
                    // The header model also receives the component's items, unlike the other two
                    // cases.
                    val headerModel = HeaderCellModel(
                        model = HeaderModel(component.header, actionItemModel, component.items),
                        themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                        stringProvider = stringProvider,
                        margin = component.margin,
                        padding = component.padding
                    )
                    cell = headerModel
                    // Section taps go to HeaderSelectCallback with the component, the source and
                    // this container.
                    headerModel.clickHandler = HeaderSelectCallback(component, sourceFragment, this)
                }
            } else if (sourceFragment !is SearchFragment && component.header != null) {
                // An empty title or the suggestions title gives no header here.
                if (!TextUtils.isEmpty(component.header?.text) && !component.header?.text.equals(
                        "suggestions"
                    )
                ) {
                    val headerModel = HeaderCellModel(
                        model = HeaderModel(component.header, ActionItemModel()),
                        themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                        stringProvider = stringProvider,
                        margin = component.margin,
                        padding = component.padding
                    )
                    // The Upload section's header kind is switched to sortOptionHeader.
                    if (headerModel.sectionName == "Upload") {
                        val header = headerModel.model.header
                        header?.kind = HeaderKind.sortOptionHeader
                    }
                    // The tap is delegated to ComponentClickHandler with the component and this
                    // container.
                    val callback = ComponentClickHandler(component, this)
                    headerModel.clickHandler = callback
                    cell = headerModel
                }
            }
        }
        return cell
    }


    fun isFullScreenInitialisationRequiredOnNext(item: ItemModel): Boolean {
        // A missing or non-Boolean entry, or false, returns false before the item type is checked.
        if ((pageStateContainer["fullScreenInitialisationRequiredOnNext"] as? Boolean) != true) {
            return false
        }

        // Images, audio, video and documents open full screen.
        return item.isImage() || item.isAudio() || item.isVideo() || item.isDocument()
    }

    /**
     * Falls back to the given item when no parent is stored. Its kind is set to
     * intermediatePrimary in place, so the caller's object changes too.
     */
    fun makeFullScreenParentItem(item: ItemModel): ItemModel {
        val fullScreenParent = (pageStateContainer["fullScreenParent"] as? ItemModel)?: item
        fullScreenParent.kind = ItemKind.intermediatePrimary
        return fullScreenParent
    }

    /**
     * Rewrites the item in place for the full-screen viewer and returns the same object. The kind
     * becomes intermediatePrimary, relationShipId points at the intermediate screen, and
     * actionItems get an updateFullScreen link. Videos add playPauseVideo and documents add
     * openDocument.
     */
    fun makeIntermediateItemModel(item: ItemModel): ItemModel {
        val mimeType =
            item.itemAdditionalInformation?.get("mimeType")
        item.kind = ItemKind.intermediatePrimary
        item.relationShipId = "intermediateScreen.intermediateScreen.intermediateScreen"

        // Checked in order photo, video, document, audio. An item whose mimeType is photo or video
        // never reaches the document check.
        if (mimeType == "photo") {
            item.actionItems = ActionItemModel(
                null, null, null, Link(
                    "updateFullScreen", null
                )
            )
        } else if (mimeType == "video") {
            item.actionItems = ActionItemModel(
                null, arrayListOf(ActionTypes.playPauseVideo), null, Link(
                    "updateFullScreen", null
                )
            )
        } else if (item.isDocument() == true) {
            item.actionItems = ActionItemModel(
                null, arrayListOf(ActionTypes.openDocument), null, Link(
                    "updateFullScreen", null
                )
            )
        } else if (mimeType == "audio") {
            // Example: split on dots, this id gives intermediateScreen as the container id and
            // (audioIntermediateScreen), parentheses included, as the container-data and component
            // ids.
            item.relationShipId =
                "intermediateScreen.(audioIntermediateScreen).(audioIntermediateScreen)"
            item.actionItems = ActionItemModel(
                null, null, null, Link(
                    "updateFullScreen", null
                )
            )
        } else {
            // Any other type gets only the updateFullScreen link, the same as photos.
            item.actionItems = ActionItemModel(
                null, null, null, Link(
                    "updateFullScreen", null
                )
            )
        }

        return item
    }

    /**
     * Each call builds a new Navigator around this container.
     */
    fun makeNavigator(): Navigator = Navigator(this)

    /**
     * Builds one cell per item of the component; the cell type depends on the component id.
     */
    fun makeItems(
        component: ComponentModel,
        caller: ComponentFragment?
    ): List<CellItem>? = when {
        // Conditions are tested top to bottom, and an id matching none falls to the grid-item
        // default. Every branch returns null when the component has no items.
        component.id == "offlineSearchOverlay" -> {
            component.items?.map { item ->
                val model = OfflineSearchModel.from(item)
                val cell = OfflineSearchCellModel(
                    model,
                    themeDependencyProvider.initialThemeState?.themeModel,
                    component.columns,
                    component.margin,
                    component.padding
                ).apply {
                    // Offline-search rows pass the item with the default map and source, like the
                    // other simple branches here.
                    clickHandler = { _, name: String? ->
                        name?.let {
                            processOnClick(it, item)
                        }
                    }
                }
                cell
            }
        }

        component.id == "searchSuggestion" -> {
            component.items?.map { item ->
                val model = SectionModel.from(item)
                val cell = ThemedSectionItem(
                    model,
                    themeDependencyProvider.initialThemeState?.themeModel,
                    component.columns,
                    component.margin,
                    component.padding
                ).apply {
                    clickHandler = { _, name: String? ->
                        name?.let {
                            processOnClick(
                                it, item, hashMapOf()
                            )
                        }
                    }
                }
                cell
            }
        }

        component.id == "optionsHeaderSection" -> {
            component.items?.map { item ->
                val model = MenuHeaderModel.create(item)
                // Null layout values default to 2.
                val cell = DetailsItemCellModel(
                    model,
                    themeDependencyProvider.initialThemeState?.themeModel,
                    component.columns ?: "2",
                    component.margin ?: "2",
                    component.padding ?: "2"
                ).apply {
                    clickHandler = { _, name: String? ->
                        name?.let {
                            processOnClick(
                                it, item
                            )
                        }
                    }
                }
                cell
            }
        }

        // Left-icon option rows share one builder across these three section ids.
        component.id == "fileOptionsSectionSecondary" ||
                component.id == "teamfolderOptionsSection" ||
                component.id == "objectInTeamFolderOptionsSectionPrimary" -> component.items?.map { item ->
            val model = MenuLeftIconModel.fromItem(item)
            val cell = MenuLeftIconCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        // The sheet closes on a row's tap: the router shows no alert over a dialog.
                        OptionMenuFragment.dismissFragment()
                        // Runs after the sheet is dismissed, with processOnClick's default map and
                        // source.
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        // Share option rows tap without closing the sheet, unlike the shared-link options below.
        component.id == "shareOptionsSection" -> component.items?.map { item ->
            val model = ShareOptionIconModel.fromItem(item)
            val cell = ShareOptionRow(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        component.id == "sharedLinkOptions" -> component.items?.map { item ->
            val model = ShareOptionIconModel.fromItem(item)
            val cell = ShareOptionRow(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        // As the file sheet's rows: Delete link's alert shows once the sheet is closed.
                        OptionMenuFragment.dismissFragment()
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        // The shared-link screen's rows do not close any sheet before the click.
        component.id == "sharedLinkScreenOptions" -> component.items?.map { item ->
            val model = ShareOptionIconModel.fromItem(item)
            val cell = ShareOptionRow(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        component.id == "fileOptionsSectionTertiary" -> component.items?.map { item ->
            val model = SelectedButtonModel.fromItem(item)
            val cell = MenuSelectedButtonCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                // IntermediateClickHandler receives the caller, which may be null, together with
                // this container and the item.
                clickHandler = IntermediateClickHandler(caller, this@UIDependencyContainer, item)
            }
            cell
        }

        // Top-icon rows share one builder across these two section ids.
        component.id == "fileOptionsSectionPrimary" ||
                component.id == "objectInTeamFolderOptionsSectionSecondary" -> component.items?.map { item ->
            val model = MenuTopIconModel.fromItem(item)
            val cell = MenuTopIconCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        // Sort rows pass the item with the default map and source.
        component.id == "fileSortOptions" -> component.items?.map { item ->
            val model = SortOptionsItem.create(item)
            val cell = SectionHeaderItem(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        // Upload option rows behave the same as sort rows.
        component.id == "fileUploadOptions" -> component.items?.map { item ->
            val model = AccessibilityItem.fromItem(item)
            val cell = UploadActionView(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        component.id == "fileInfoSection" -> component.items?.map { item ->
            val model = OptionFileInfoItem.create(item)
            val cell = FileInfoCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                component.columns,
                component.margin,
                component.padding,
                stringProvider
            ).apply {
                // The new title is sent under new_title. Without a caller, a new ComponentFragment
                // not attached to any activity becomes the source.
                clickHandlerWithMetaData = { name: String?, newTitle: Any ->
                    name?.let {
                        processOnClick(
                            it, item, hashMapOf("new_title" to newTitle), caller ?: ComponentFragment()
                        )
                    }
                }
            }
            cell
        }

        else -> component.items?.map { item ->
            val model = GridItemModel.fromItemModel(item)
            val cell = GridItemCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                clickHandler = { _, name: String? ->
                    name?.let {
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }
    }


    // Creates cell items for an overlay component
    fun makeOverlayItems(component: ComponentModel, @Nullable componentFragment: ComponentFragment?): ArrayList<CellItem> {
        // Overlay ids are matched one by one, and an unknown id returns an empty list. Every
        // branch adds nothing when items is null.
        val items = ArrayList<CellItem>()

        if (component.id == "nonetwork") {

            // convert to banner cell model
            val bannerCellItems = component.items?.map {
                // Only text and kind are copied into the banner. The tap passes the action name
                // with no item, so only an ActionTypes name does anything.
                val bannerModel = BannerModel(text = it.text, kind = it.kind)
                val bannerCellModel =  BannerCellModel(bannerModel, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                // Handle overlay action click
                bannerCellModel.clickHandler = { cellItem: CellItem?, actionName: String? ->
                    processOnClick(actionName, null)
                }
                bannerCellModel
            }
            if(bannerCellItems != null) {
                items.addAll(bannerCellItems)
            }

        }else if (component.id == "offlineSearchOverlay") {

            // Taps pass the item and a fresh map, with filterFragment as the default source.
            val offlineSearchItems = component.items?.map {
                val itemModel = it
                val offlineSearchModel = OfflineSearchModel.from(it)
                val offlineSearchCellModel = OfflineSearchCellModel(offlineSearchModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns, component.margin, component.padding)
                // Handle overlay action click
                offlineSearchCellModel.clickHandler = { cellItem: CellItem?, actionName: String? ->
                    if (actionName != null) processOnClick(actionName, itemModel, HashMap())
                }
                offlineSearchCellModel
            }
            if(offlineSearchItems != null) {
                items.addAll(offlineSearchItems)
            }

        }else if (component.id == "messageOverlay") {

            // Only viewFolder taps on a message overlay cell act, and only while a filterFragment
            // is stored. The lambda parameter named componentFragment is that stored screen and
            // shadows this method's parameter.
            val messageOverlayCellItems = component.items?.map {
                val itemModel = it
                val overlayMessage = OverlayMessage.fromItem(it)
                val messageOverlayCellModel =  MessageOverlayCellModel(overlayMessage, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                // Handle overlay action click
                messageOverlayCellModel.clickHandler = { cellItem: CellItem?, actionName: String? ->

                    (UIDependencyContainer.FilterFragment?.let { componentFragment ->
                        if (actionName.equals(ActionTypes.viewFolder.rawValue) && cellItem is MessageOverlayCellModel) {
                            // The item's associated ids go in under kAssociatedItemIds with the
                            // stored screen as the source.
                            processOnClick(
                                actionName,
                                itemModel,
                                hashMapOf("kAssociatedItemIds" to cellItem.model.itemModel.associatedItemId),
                                componentFragment
                            )
                        }
                    })
                }
                messageOverlayCellModel

            }
            if(messageOverlayCellItems != null) {
                items.addAll(messageOverlayCellItems)
            }

        }else if (component.id == "multiSelectFooterComponent") {

            // Footer taps dispatch the cell's action name straight to the ActionHandler, bypassing
            // processOnClick, so no relationship ids are added. valueOf throws for a name outside
            // ActionTypes.
            val multiSelectFooter = component.items?.map {
                val itemModel = it
                val footerModel = MultiSelectFooterModel.fromItem(it)
                val multiSelectFooterCell = MultiSelectFooterCellModel(footerModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns ?: "2", component.margin ?: "2", component.padding ?: "2")
                // Handle overlay action click
                multiSelectFooterCell.clickHandler = { _, actionName: String? ->
                        if (actionName != null) {
                            actionHandler.processAction(
                                ActionTypes.valueOf(actionName),
                                itemModel,
                                HashMap(),
                                componentFragment
                            )
                        }
                }
                // Metadata taps go to AssociatedItemCallback with the item, this container and the
                // fragment passed in.
                multiSelectFooterCell.clickHandlerWithMetaData = AssociatedItemCallback(itemModel, this, componentFragment)
                multiSelectFooterCell

            }
            if(multiSelectFooter != null) {
                items.addAll(multiSelectFooter)
            }

        } else if (component.id == "fastScrollPhotos"){

            // Fast-scroll cells dispatch their action directly with the item and empty metadata,
            // like the footer.
            val fastScrollPhotosCell = component.items?.map {
                val itemModel = it
                val fastScrollModel = FastScrollItem.fromItem(it)
                val multiSelectFooterCell = ThemeItem(fastScrollModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns ,component.margin, component.padding)
                // Handle overlay action click
                multiSelectFooterCell.clickHandler = { cellItem: CellItem?, actionName: String? ->
                    if (actionName != null) {
                        actionHandler.processAction(
                            ActionTypes.valueOf(actionName),
                            itemModel,
                            HashMap(),
                            componentFragment
                        )
                    }
                }
                multiSelectFooterCell
            }

            if(fastScrollPhotosCell != null) {
                items.addAll(fastScrollPhotosCell)
            }
        } else if (component.id == "uploadProgress") {

            // Upload progress cells dispatch their action directly with the item and empty
            // metadata.
            val uploadProgressCellModels = component.items?.map {
                val itemModel = it
                val uploadProgressState = UploadProgressModel.create(it)
                val uploadProgressCellModel =  UploadProgressCellModel(uploadProgressState, themeDependencyProvider.initialThemeState?.themeModel, component.columns ?: "2", component.margin ?: "2", component.padding ?: "2")
                // Handle overlay action click
                uploadProgressCellModel.clickHandler = { _, actionName: String? ->
                    if (actionName != null) {
                        actionHandler.processAction(
                            ActionTypes.valueOf(actionName),
                            itemModel,
                            HashMap(),
                            componentFragment
                        )
                    }
                }
                uploadProgressCellModel
            }
            if(uploadProgressCellModels != null) {
                items.addAll(uploadProgressCellModels)
            }

        } else if (component.id == "miniMusicPlayerComponent") {

            // Both handlers tag the action with audio as its container and container-data id.
            val miniPlayerCellModels = component.items?.map {
                val itemModel = it
                val miniPlayerItem = MiniPlayerItem.create(it)
                val miniPlayerCellModel =  MiniPlayerOverlayCellModel(miniPlayerItem, themeDependencyProvider.initialThemeState?.themeModel)
                // Handle overlay action click
                miniPlayerCellModel.clickHandler = { _, actionName: String? ->
                    if (actionName != null) {
                         // Starts from the item's additional information plus its associated ids,
                         // relationship id and item id, then overrides the two container keys.
                         val metaData = metaDataFromItemModel(itemModel)
                         metaData["kContainerID"] = "audio"
                         metaData["kContainerDataID"] = "audio"
                        actionHandler.processAction(
                            ActionTypes.valueOf(actionName),
                            itemModel,
                            metaData,
                            componentFragment
                        )
                    }
                }
                miniPlayerCellModel.clickHandlerWithMetaData = { action, metaData ->
                    if (action != null) {
                        // The fixed keys are written first, so a cell's metadata with the same
                        // keys replaces them.
                        val combinedMetaData = HashMap<String, Any>()
                        combinedMetaData["kContainerID"] = "audio"
                        combinedMetaData["kContainerDataID"] = "audio"
                        combinedMetaData.putAll(metaData as Map<String, Any>)
                        actionHandler.processAction(
                            ActionTypes.valueOf(action),
                            itemModel,
                            combinedMetaData,
                            componentFragment
                        )
                    }
                }
                miniPlayerCellModel
            }

            if(miniPlayerCellModels != null) {
                items.addAll(miniPlayerCellModels)
            }
        } else if (component.id == "singleButtonOverlay") {

            // Builds the single-button overlay, which switches to its multi-select look when the
            // fragment passed in reports mode On.
            val singleButtonListItems = component.items?.map {
                val itemModel = it
                val singleButtonListItem = SingleButtonListItem.create(it)
                val isMultiSelectFooterModel: Boolean = (componentFragment != null && componentFragment is MultiSelectListener && (componentFragment as MultiSelectListener).multiSelectMode === MultiSelectMode.On)

                var namespaceId = ""
                var shareKey = ""
                var tfKey = ""
                var isPrivateFolder = "false"
                   // Reads the upload folder, share key, team folder key and private-folder flag
                   // from the item. Each defaults to an empty string, or false for the flag.
                   itemModel.itemAdditionalInformation?.let { itemAdditionalInformation ->
                        namespaceId = itemAdditionalInformation["kUploadFolder"] ?: ""
                        shareKey = itemAdditionalInformation["shareKey"] ?: ""
                        tfKey = itemAdditionalInformation[AdditionalInfo.tfKey] ?: ""
                        isPrivateFolder = itemAdditionalInformation[AdditionalInfo.isPrivateFolderObject] ?: "false"
                }
                val singleButtonCell =  SectionItem(
                    singleButtonListItem,
                    themeDependencyProvider.initialThemeState?.themeModel,
                    component.margin,
                    component.padding,
                    stringProvider,
                    isMultiSelectFooterModel
                )
                // The upload button's click and its metadata click run the gallery upload into the
                // item's folder.
                val folderRef = Ref.ObjectRef<String>().apply { element = namespaceId }
                // The folder and share-key holders are the same objects in both handlers, so if
                // one handler changes an element the other sees it.
                val shareKeyRef = Ref.ObjectRef<String>().apply { element = shareKey }
                singleButtonCell.clickHandler = GalleryUploadHandler(itemModel, folderRef, shareKeyRef, this, componentFragment)
                singleButtonCell.clickHandlerWithMetaData = UploadWithMetadataHandler(
                    folderRef, shareKeyRef,
                    Ref.ObjectRef<String>().apply { element = tfKey },
                    Ref.ObjectRef<String>().apply { element = isPrivateFolder },
                    this, itemModel, componentFragment
                )

                singleButtonCell
            }

            if(singleButtonListItems != null) {
                items.addAll(singleButtonListItems)
            }
        } else if (component.id == AppConstants.AUDIO_CONTROLS) {

            // Before the state is built, the component's repeat and shuffle values are copied into
            // the item's additional information. This changes the item, and nothing is copied when
            // its info map is null.
            val audioControlsOverlayCellModels = component.items?.map {
                val itemModel = it

                component.metaData?.get("kRepeatState")?.let {
                    itemModel.itemAdditionalInformation?.put("kRepeatState",it)
                }

                component.metaData?.get("kShuffleState")?.let {
                    itemModel.itemAdditionalInformation?.put("kShuffleState",it)
                }

                val audioControlsOverlayModel = AudioControlsOverlayState.create(it)
                val audioControlsOverlayCellModel = AudioControlsOverlayCellModel(audioControlsOverlayModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns ?: "2", component.margin ?: "2", component.padding ?: "2")
                // Handle overlay action click
                audioControlsOverlayCellModel.clickHandler = AudioControlsActionHandler(componentFragment, component, this, itemModel, audioControlsOverlayCellModel)
                // Same merge as the mini player: audio ids first, then the cell's metadata.
                audioControlsOverlayCellModel.clickHandlerWithMetaData = { actionName, metaData ->
                    if (actionName != null) {
                        val combinedMetaData = HashMap<String, Any>()
                        combinedMetaData["kContainerID"] = "audio"
                        combinedMetaData["kContainerDataID"] = "audio"
                        combinedMetaData.putAll(metaData as Map<String, Any>)
                        actionHandler.processAction(
                            ActionTypes.valueOf(actionName),
                            itemModel,
                            combinedMetaData,
                            componentFragment
                        )
                    }
                }
                audioControlsOverlayCellModel
            }
            if(audioControlsOverlayCellModels != null) {
                items.addAll(audioControlsOverlayCellModels)
            }

        } else if (component.id == "videoProgress") {

            // Video progress taps carry the item's metadata, plus a seek position when the action
            // is seekVideo.
            val videoProgressOverlays = component.items?.map {
                val itemModel = it
                val videoProgressState = VideoProgressState.fromItem(it)
                val videoProgressOverlay = VideoProgressOverlay(videoProgressState, themeDependencyProvider.initialThemeState?.themeModel)
                // Handle overlay action click
                videoProgressOverlay.clickHandler = { cellItem: CellItem?, actionName: String? ->
                    if (actionName != null) {
                        val metaData = metaDataFromItemModel(itemModel)
                        if(actionName == "seekVideo") {
                            // Seek position = progress fraction of the duration stored in the view's tag
                            val progress = videoProgressOverlay.boundView?.seekBar?.progress!!.toDouble() / 100
                            val duration = videoProgressOverlay.boundView?.durationView?.tag?.toString()?.toDouble() ?: 0.0
                            // Example: a seek bar at 25 and a duration tag of 200000 give 0.25 ×
                            // 200000 = 50000. A missing duration tag gives 0. The seek bar must be
                            // bound, since its progress is forced non-null.
                            val trackTime = (duration * progress).toLong()
                            metaData[AppConstants.MEDIA_PROGRESS_VALUE_KEY] = trackTime
                        }
                        actionHandler.processAction(
                            ActionTypes.valueOf(actionName),
                            itemModel,
                            metaData,
                            componentFragment
                        )

                    }
                }
                videoProgressOverlay
            }

            if(videoProgressOverlays != null) {
                items.addAll(videoProgressOverlays)
            }
        }
        return items
    }

    /**
     * Will make sections from the `ComonentModel` provided. `sourceFragment` is provided so as to use the data within
     * the fragment from where the `sectionModel` has been triggered from
     */
    override fun makeSections(sourceFragment: ComponentFragment?, component: ComponentModel, navigator: Navigator?): Section {
        /**
         * Determine the header section.
         */
        var headerItem: CellItem? = makeHeader(component, sourceFragment)

        // Unlike convertComponentToCellModelList, every kind here ends up inside one
        // GridSectionModelItem. The header is kept apart in the SectionViewModel rather than added
        // as a cell.
        val viewModel = RecyclerViewModel()
        viewModel.type = component.columns
        viewModel.style = component.margin
        viewModel.mode = component.padding

        // Layout index: vertical - 0, horizontal - 1, grid_scroll - 2
        var cells: List<CellItem>? = null
        when (component.kind) {
            // Grid components are matched by id inside makeItems, so the same ids as the option
            // sheets apply.
            ComponentKind.grid -> {
                // Grid view
                viewModel.index = 0
                // Calculate number of columns present in the list
                if (!TextUtils.isEmpty(component.columns)) {
                    val values = component.columns.split(".")
                    viewModel.spanCount = values[0].toInt()
                } else {
                    viewModel.spanCount = 2
                }
                cells = makeItems(component, sourceFragment)
            }

            ComponentKind.carousal -> {
                viewModel.index = 1
                viewModel.spanCount = 0

                // recentGallery uses the casting-aware file cell, which needs a source fragment;
                // without one, cells stay null.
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

            // The list branch either uses makeItems for option sections or builds its own rows,
            // all tapping through processOnClick.
            ComponentKind.list -> {
                //List view
                viewModel.index = 0
                viewModel.spanCount = 1

                if (component.id == "createNewFolder") {
                    cells = component.items?.map { item ->
                        val multiItem: MultiItemModel = MultiItemModel.fromItem(item)
                        val folderCell = CreateFolderItemView(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                        // Here taps pass the item with the default map and source.
                        folderCell.clickHandler = { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        folderCell
                    }
                } else if (component.id == "sortOptionsPrimary") {
                    cells = component.items?.map { item ->
                        val multiItem: SortOptionsItem = SortOptionsItem.create(item)
                        val sortedCell = SectionHeaderItem(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.margin, component.padding)
                        sortedCell.clickHandler = { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        sortedCell
                    }
                } else if (component.id == "uploadOptionsPrimary") {
                    cells = component.items?.map { item ->
                        val multiItem: AccessibilityItem = AccessibilityItem.fromItem(item)
                        val uploadView = UploadActionView(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.margin, component.padding)
                        // The source fragment is passed with a null map, which processOnClick
                        // replaces with a new one.
                        uploadView.clickHandler = { _, key ->
                            if (key != null) {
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
                    // A null action id becomes an empty string, which is no ActionTypes name, so
                    // the tap follows the item's link. Nothing happens without a source fragment.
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
                        uploadView.clickHandler = { _, key ->
                            sourceFragment?.let { processOnClick(key ?: "", item, null, it) }
                        }
                        uploadView
                    }
                } else if (component.id == FileOptionsSections.optionsMultiSelectHeaderSection.rawValue
                    || component.id == FileOptionsSections.fileOptionsSectionTertiary.rawValue
                    || component.id == FileOptionsSections.fileOptionsSectionSecondary.rawValue
                    || component.id == FileOptionsSections.fileOptionsSectionPrimary.rawValue
                    || component.id == FileOptionsSections.teamfolderOptionsSection.rawValue
                    || component.id == FileOptionsSections.objectInTeamFolderOptionsSectionPrimary.rawValue
                    || component.id == FileOptionsSections.objectInTeamFolderOptionsSectionSecondary.rawValue) {
                    // These option sections share makeItems' builders.
                    cells = makeItems(component, sourceFragment)
                } else {
                    // Rows here tap through processOnClick's defaults and get no long press,
                    // unlike makeListItemCellModel's rows.
                    cells = component.items?.map { item ->
                        val multiItem: ListItemModel = ListItemModel.fromItemModel(item)
                        val isMultiSelectOn = (sourceFragment is MultiSelectListener) && sourceFragment.multiSelectMode == MultiSelectMode.On
                        val folderCell = ListItemCellModel(multiItem, themeDependencyProvider.initialThemeState?.themeModel, component.margin, component.padding, stringProvider, isMultiSelectOn)
                        folderCell.clickHandler = { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        folderCell
                    }
                }
            }

            // Banner ids pick the cell type; an unknown banner id leaves cells null.
            ComponentKind.banner -> {
                if (component.id == "headerSection") {
                    cells = component.items?.map { item ->
                        val multiItem: SortOptionHeaderModel = SortOptionHeaderModel.fromItemModel(item)
                        val sortedOption = SortOptionItem(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider, component.margin, component.padding)
                        sortedOption.clickHandler = { _, key ->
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
                        cell.clickHandler = { _, key ->
                            if (key != null) {
                                processOnClick(key, item)
                            }
                        }
                        cell
                    }
                } else if (component.id == "freeupspace") {
                    cells = component.items?.map { item ->
                        val multiItem: FreeUpSpaceBannerItem = FreeUpSpaceBannerItem.fromItem(item)
                        val cell = FreeUpSpaceItem(multiItem, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                        cell.clickHandler = { _, key ->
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

        viewModel.childList = cells // List of all items to be displayed in this section

        // childList is null when no branch built cells.
        val gridSectionModelItem = GridSectionModelItem(viewModel, CellSpanHelper)
        val viewModelNew = SectionViewModel(component.id, headerItem, null, gridSectionModelItem, CellSpanHelper)
        // The section id and the model id are both the component id.
        return Section(component.id, model = viewModelNew)
    }

    /**
     * Builds one cell for a single item with the same builders as the full conversion. Banners and
     * other kinds give null.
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
     * Copies all of the additional information, then sets kAssociatedItemIds, kRelationshipId when
     * present, and kItemID. These keys replace any same-named info entries; the two branches
     * differ only in whether the info is copied.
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

    /**
     * Starts the move use case at once, wrapped with the analytics manager under the name Move.
     * Nothing is returned or awaited.
     */
    fun moveFilesToPrivateFolder(associatedItemIds: ArrayList<String>, parentFolderKey: String) {
        val _useCase = filesDependencyProvider.makeMoveFileToPrivateFolderUseCase(associatedItemIds, parentFolderKey)
        val moveFilesUseCase = FilesUseCase(_useCase, iAnalyticsManager, "Move")
        moveFilesUseCase.start()
    }

    /**
     * Will navigate to the target page
     */
    fun navigate(urlString: String, associatedItemIds: ArrayList<String>, tag: String?, extra: String?, metadata: HashMap<String, Any>) {
        // processOnClick passes the item's app link here as urlString, the web link as tag and the
        // item text as extra.
        val link = NavigationLink.create(urlString)
        navigator.navigate(link, tag, associatedItemIds, extra, metadata)
    }

    /**
     * Opens the private folder root with its title from stringProvider and privatefolder as the
     * label and container id.
     */
    fun navigateToPrivateFolderScreen() {
        val iIds = ArrayList<String>()
        val iMetadata = HashMap<String, Any>()
        iMetadata["screenTitle"] = stringProvider.getString("private_folder_title")
        iMetadata[AppConstants.KEY_LABEL] = "privatefolder"
        iMetadata["fromContainer"] = false
        iMetadata["kContainerID"] = "privatefolder"

        // The link is the deep-link root followed by the privatefolder route.
        val link = NavigationLink.create(deeplinkRootComponent + PageRoute.privatefolder)
        navigator.navigate(link, "", iIds, metadata = iMetadata)
    }

    fun navigateToShare() {
        // Leaves multi-select first, and only when filterFragment is a FilterFragment.
        exitMultiSelectMode()
        val iIds = ArrayList<String>()
        // The same fixed id goes into both the associated ids and kItemID.
        iIds.add("sharefiles_fixed")
        val metaData = HashMap<String, Any>()
        metaData["kItemID"] = "sharefiles_fixed"
        metaData["fromContainer"] = false
        metaData["kContainerID"] = "share"
        metaData["screenTitle"] = stringProvider.getString("filter_sharing_files")

        // The share screen opens through the tab container route.
        val destinationPath = deeplinkRootComponent + PageRoute.tabContainer
        val link = NavigationLink.create(destinationPath)
        navigator.navigate(link, "", iIds, metadata = metaData)
    }


    /**
     * Stores the file object in SharedFileStore. A folder then opens the share-folder container,
     * and a file opens the show_activity intermediate page with metadata shaped like a tapped file
     * at index 0.
     */
    fun navigateToShareIntermediateScreen(paginatedFileObject: PaginatedFileObject) {
        val itemModel = PaginatedFilesDataStore.getItemModel(paginatedFileObject, "", "", "", "")
        SharedFileStore.putFileObject(paginatedFileObject)
        // The object name, or Shared With Me when it has none, becomes the screen title.
        if (itemModel.isFolder()) {
            val containerList = ArrayList<String>()
            containerList.add(AppConstants.SHARE_FOLDER_KEY)
            navigator.navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.shareFolderContainer), "", containerList, metadata = hashMapOf(
                    AppConstants.KEY_LABEL to AppConstants.SHARE_FOLDER_KEY,
                    "kItemID" to "sharefiles_fixed",
                    "fromContainer" to false,
                    "kIsDeeplinkFlow" to "true",
                    "kContainerID" to "share",
                    "screenTitle" to  (paginatedFileObject.objectName?:"Shared With Me"),
                    "kFileObject" to paginatedFileObject
            ))
        } else {
            val map = HashMap<String, Any>().apply {
                put("kItemID", paginatedFileObject.objectKey ?: "")
                put("kContainerID", AppConstants.SHARE_WITH_ME_KEY)
                put("kContainerDataID", AppConstants.SHARE_WITH_ME_KEY)
                put("kIsDeeplinkFlow", true)
                put("kCurrentIndex", 0)
                put("kMultiSelectStatus", MultiSelectStatus.unSelected.toString())
                put("kComponentID", "Files")
                put(AdditionalInfo.isPaginated, "true")
                put("mimeType", itemModel.mimeType() ?: "")
                itemModel.relationShipId = "shareWithMe.shareWithMe.Files"
                // canEdit is added as text only when the recipient rights report it.
                paginatedFileObject.recipientsObjRights?.canEdit?.run {
                    put(AdditionalInfo.canShareFileEdit, toString())
                }
            }
            val containerList = ArrayList<String>().apply {
                add(PageRoute.intermediateScreen.page)
            }
            // A fresh Navigator is used here rather than the navigator field.
            makeNavigator().navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.show_activity.page),
                    null, containerList, null, map)
        }
    }

    fun navigateToShareLinkScreen(itemModel: ItemModel, addPasswordScope: Boolean) {
        // With password scope the stack is dismissed to the root and the password screen reset
        // before the share link screen opens.
        if (addPasswordScope) {
            filesDependencyProvider.dismissToRoot()
            filesDependencyProvider.resetShareLinkPasswordScreen()
        }
        // The item is stored in SharedFileStore and also passed in the metadata under kItemModel.
        SharedFileStore.putItemModel(itemModel)
        val containerList = ArrayList<String>()
        containerList.add(AppConstants.SHARED_LINK_KEY)
        navigator.navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.shareLinkContainer), "", containerList, metadata = hashMapOf(
                AppConstants.KEY_LABEL to AppConstants.SHARED_LINK_KEY,
                "kItemID" to "sharefiles_fixed",
                "fromContainer" to false,
                "kContainerID" to "sharedLink",
                "screenTitle" to itemModel.text,
                "kItemModel" to itemModel
        ))
    }


    /**
     * Same two-way split as navigateToShareIntermediateScreen, using TeamFolderObjectStore and the
     * team folder route.
     */
    fun navigateToTFIntermediateScreen(fileObject: TeamFolderFileObject) {
        JioLog.d("asass", "navigateToTFIntermediateScreen $fileObject ")

        val itemModel = PaginatedFilesDataStore.getItemModel(fileObject, "", "", "", "")
        TeamFolderObjectStore.putFileObject(fileObject)

        if (itemModel.isFolder()) {
            val containerList = ArrayList<String>()
            containerList.add("teamfolder")
            navigator.navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.teamfolder), "", containerList, metadata = hashMapOf(
                    AppConstants.KEY_LABEL to "teamfolder",
                    "kItemID" to "teamFolder_fixed",
                    "fromContainer" to false,
                    "kContainerID" to "teamFolder",
                    "screenTitle" to (fileObject.objectName ?: "Team Folders"),
                    "kFileObject" to fileObject
            ))
        } else {
            // Team folder files reuse the Shared With Me container ids.
            val map = HashMap<String, Any>().apply {
                put("kItemID", fileObject.objectKey ?: "")
                put("kContainerID", AppConstants.SHARE_WITH_ME_KEY)
                put("kContainerDataID", AppConstants.SHARE_WITH_ME_KEY)
                put("kIsDeeplinkFlow", true)
                put("kCurrentIndex", 0)
                put("kMultiSelectStatus", MultiSelectStatus.unSelected.toString())
                put("kComponentID", "Files")
                put(AdditionalInfo.isPaginated, "true")
                put("mimeType", itemModel.mimeType() ?: "")
                itemModel.relationShipId = "shareWithMe.shareWithMe.Files"
                // Here canEdit comes from the object's own user rights.
                fileObject.userRight?.canEdit?.run {
                    put(AdditionalInfo.canShareFileEdit, toString())
                }
            }
            val containerList = ArrayList<String>().apply {
                add(PageRoute.intermediateScreen.page)
            }
            makeNavigator().navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.show_activity.page),
                    null, containerList, null, map)
        }
    }

    fun navigateToTeamFolderScreen() {
        val containerList = ArrayList<String>()
        containerList.add("teamfolder")
        // Opens the team folder root with its title from stringProvider.
        navigator.navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.teamfolder), "", containerList,
                metadata = hashMapOf(
                        "screenTitle" to stringProvider.getString("team_folder_title"),
                        AppConstants.KEY_LABEL to "teamfolder",
                        "kItemID" to "teamFolder_fixed"))
    }


    override fun processAudioItem(metaData: HashMap<String, Any>) {
        // Audio items are sent as the intermediate action with no item and no source.
        actionHandler.processAction(ActionTypes.intermediate, null, metaData,  null )
    }

    override fun processHomeScreenFilesForIntermediate(jioFiles: List<JioFile>, metadata: HashMap<String, Any>) {
        val containerDataId = metadata.get("kContainerDataID") as? String ?: ""
        // Audio files are cached under the audio intermediate screen type and all others under
        // intermediateScreen. A missing mimeType counts as non-audio.
        val intermediateScreenType = if ((metadata.get("mimeType") as? String ?: "") == "audio") {
            AppConstants.AUDIO_INTERMEDIATE_SCREEN
        } else {
            "intermediateScreen"
        }
        filesDependencyProvider.getFilesCacheDataStore().loadIntermediateFiles(intermediateScreenType, containerDataId, jioFiles, true)

    }

    /**
     * A long press writes the item's ids and selection status into metaData. On a FilterFragment
     * with multi-select off, it then selects the item, turns the mode on and stores the screen.
     * itemModel and metaData must be non-null, and relationShipId must have three parts, or this
     * throws.
     */
    fun processOnLongClick(actionType: String?, itemModel: ItemModel?, metaData: HashMap<String, Any>?, sourceFragment: ComponentFragment) {
        // Team folder root items ignore long press unless that root was opened from a deep link.
        if (sourceFragment is TeamFolderFragment && sourceFragment.isRootFolder() && !sourceFragment.isDeepLinkRoot()) { //this is to disable the long click for the team folder items.
            return
        }
        val actionsList = ArrayList<String?>().apply {
            ActionTypes.values().forEach {
                add(it.name)
            }
        }
        // True when the id equals an enum name; only then is multiSelectModeOn sent.
        val isFromThreeDot = actionsList.contains(actionType)
        val relationshipId = itemModel!!.relationShipId?.split(".")
        metaData!!["kContainerID"] = relationshipId!![0]
        metaData["kContainerDataID"] = relationshipId[1]
        metaData["kComponentID"] = relationshipId[2]
        metaData["kItemID"] = itemModel.id
        // The status recorded is the one before the long press.
        metaData["kMultiSelectStatus"] = itemModel.multiSelectStatus.toString()
        LogUtils.debug("processOnLongClick", "MultiSelectItemsList.hasHeaderStateChanged(): ${MultiSelectItemsList.hasHeaderStateChanged()}")
        if (sourceFragment is FilterFragment){

            // Headers refresh before the mode check, even when multi-select is already on.
            if (MultiSelectItemsList.hasHeaderStateChanged()) {
                (sourceFragment as FilterFragment).updateHeaders()
            }


            val isMultiSelectMode = (sourceFragment as FilterFragment).currentMultiSelectMode
            if (isMultiSelectMode == MultiSelectMode.Off) {
                // The long-pressed file starts the selection (a grid cell records it itself).
                if (!MultiSelectItemsList.selectedItemIds.containsKey(itemModel.id)) MultiSelectItemsList.addSelectedItem(itemModel, -1)
                if (isFromThreeDot || isFromThreeDot) {
                    actionHandler.processAction(ActionTypes.multiSelectModeOn, itemModel, metaData, sourceFragment)
                }
                // A FilterFragment that also implements MultiSelectListener is switched to On and
                // becomes the companion's filterFragment.
                if (sourceFragment is MultiSelectListener){
                    (sourceFragment as MultiSelectListener)?.run {
                        didChangeMultiSelectMode(MultiSelectMode.On)
                        filterFragment = sourceFragment
                    }
                }
            }

        }
    }

    /**
     * The central tap handler; a null action id does nothing. In multi-select, on a list row, a
     * tap toggles that row's selection. Otherwise an id that is an ActionTypes name goes to the
     * ActionHandler, and any other id follows the item's app link. The default source is read from
     * filterFragment at call time.
     */
    fun processOnClick(actionType: String?, model: ItemModel?, keyMap: HashMap<String, Any>? = hashMapOf(), viewGroup: ComponentFragment? = filterFragment) {
        val itemModel = model
        // A caller's map is written into directly, so it sees the keys added here.
        val metaData = keyMap ?: hashMapOf()
        val sourceFragment = viewGroup
        actionType?.let {
            val actionsList = ArrayList<String>().apply {
                ActionTypes.values().forEach {
                    add(it.name)
                }
            }
            val isFromThreeDot = actionsList.contains(actionType)
            val relationshipId = itemModel?.relationShipId?.split(".")

            // Multi-select counts as active only for sources that implement MultiSelectListener
            // and report mode On, and only for rows of the list, which the mode gives a selection
            // status: an option sheet's rows (disabled) act for the screen in the mode, and a
            // header, banner or clear-history tap (no item) keeps its own action.
            val isMultiSelectMode = (sourceFragment is MultiSelectListener) && (sourceFragment as FilterFragment).let {
                it.currentMultiSelectMode == MultiSelectMode.On
            } && itemModel != null && itemModel.multiSelectStatus != MultiSelectStatus.disabled
            // A folder tapped while picking files is never a selection toggle; it opens through
            // the picker link below.
            val isFolderFilePicker = (itemModel != null && itemModel.isFolder()) && (MultiSelectItemsList.isFilePickerModeEnabled)

            if (isMultiSelectMode && !isFolderFilePicker) {
                // Example: selected or selectedSome becomes unSelected, unSelected becomes
                // selected, and any other status also becomes unSelected.
                val statusAfterClick = when (itemModel?.multiSelectStatus) {
                    MultiSelectStatus.selected, MultiSelectStatus.selectedSome ->
                        MultiSelectStatus.unSelected
                    MultiSelectStatus.unSelected ->
                        MultiSelectStatus.selected
                    else -> MultiSelectStatus.unSelected
                }
                // A missing relationShipId, or one with fewer than three parts, leaves the
                // existing container keys in place.
                if (relationshipId != null && relationshipId.size >= 3) {
                    metaData["kContainerID"] = relationshipId[0]
                    metaData["kContainerDataID"] = relationshipId[1]
                    metaData["kComponentID"] = relationshipId[2]
                }

                // The selection the footer and the multi-select sheet read (a grid cell records its own tap first).
                itemModel?.takeIf { (statusAfterClick == MultiSelectStatus.selected) != MultiSelectItemsList.selectedItemIds.containsKey(it.id) }?.let {
                    if (statusAfterClick == MultiSelectStatus.selected) MultiSelectItemsList.addSelectedItem(it, -1) else MultiSelectItemsList.removeSelectedItem(it)
                }
                if (MultiSelectItemsList.hasHeaderStateChanged() && sourceFragment is FilterFragment) {
                    (sourceFragment as FilterFragment).updateHeaders()
                }
                itemModel?.id?.let {
                    metaData["kItemID"] = it
                }
                itemModel?.itemAdditionalInformation?.get("mimeType")?.let {
                    metaData["mimeType"] = it
                }
                // The status sent is the one after the tap.
                metaData["kMultiSelectStatus"] = statusAfterClick.toString()
                // Any action id is sent as multiSelectStateChangeOnItem, not as its own action;
                // other ids do nothing further in multi-select.
                if (isFromThreeDot) {
                    actionHandler.processAction(ActionTypes.valueOf("multiSelectStateChangeOnItem"), itemModel, metaData, sourceFragment)
                }
            } else {
                relationshipId?.let {
                    if (relationshipId.size >= 3) {
                        metaData["kContainerID"] = relationshipId[0]
                        metaData["kContainerDataID"] = relationshipId[1]
                        metaData["kComponentID"] = relationshipId[2]
                    }
                }
                itemModel?.run {
                    metaData["kItemID"] = id
                    // Outside multi-select, the status sent is the current one.
                    metaData["kMultiSelectStatus"] = multiSelectStatus.toString()
                }
                itemModel?.itemAdditionalInformation?.get("mimeType")?.let {
                    metaData["mimeType"] = it
                }
                if (isFromThreeDot) {
                    // Items whose status is selected, selectedSome or unSelected go to
                    // filterFragment. A delete otherwise goes to filterFragment only when it is an
                    // IntermediateFragment, and everything else to the source.
                    val sourceFrag = if((itemModel?.multiSelectStatus ==  MultiSelectStatus.selected) ||
                            (itemModel?.multiSelectStatus ==  MultiSelectStatus.selectedSome) ||
                            (itemModel?.multiSelectStatus ==  MultiSelectStatus.unSelected)){
                        filterFragment
                    }
                    else if(actionType == ActionTypes.delete.rawValue) {
                        if(filterFragment is IntermediateFragment)
                            filterFragment
                        else sourceFragment
                    }
                    else {
                        sourceFragment
                    }
                    // The id is matched by enum name, which isFromThreeDot has already confirmed.
                    actionHandler.processAction(ActionTypes.valueOf(actionType), itemModel, metaData, sourceFrag)
                } else {
                    // The link path needs an item with a link that has an app part; without one,
                    // nothing happens.
                    itemModel?.let { itemModel ->
                        itemModel.link?.run {
                            val webLink = web
                            app?.let {
                                var appLink = it
                                // In file-picker mode a folder opens inside the picker instead of
                                // its own link.
                                if (isFolderFilePicker) {
                                    appLink = "files:brateRiaFilePicker"
                                }
                                navigate(appLink, itemModel.associatedItemId, webLink, itemModel.text, metaData)

                                // Recent searches are saved only from a SearchFragment with
                                // advanced search on.
                                if(sourceFragment is SearchFragment){
                                    val timeMilli = System.currentTimeMillis()
                                    if (sourceFragment.isAdvancedSearchOn()) {
                                        var insert = true
                                        // A tap from the recent-search list passes false to the
                                        // insert use case, and all other taps pass true. The entry
                                        // records the item text, id, the folder category and the
                                        // tap time.
                                        if(metaData["kContainerDataID"] == "recentSearchResults"){
                                            insert = false
                                        }
                                        val insertionUseCase = filesDependencyProvider.makeInsertRecentSearchUsecase(
                                                RecentSearch(itemModel.text, itemModel.id, FileCategory2.FOLDER.rawValue, timeMilli), insert)
                                        FilesUseCase(insertionUseCase, iAnalyticsManager,sourceFragment.tag).start()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles a section header: selected becomes unSelected and anything else becomes selected.
     * headerModel must be non-null.
     */
    fun processMultiSelectActionForHeader(headerModel: Header?, sourceFragment: ComponentFragment) {
        val headerIdSplit = headerModel!!.id?.split(".")

        val status = when(headerModel.multiSelectStatus) {
            MultiSelectStatus.selected -> {
                MultiSelectStatus.unSelected
            }
            MultiSelectStatus.unSelected -> {
                MultiSelectStatus.selected
            }
            else ->{
                MultiSelectStatus.selected
            }
        }
        val map: HashMap<String, Any?> = hashMapOf<String, Any?>()
        headerIdSplit?.run {
            // The ids and the status are set only for an id with exactly three parts.
            if (headerIdSplit.size == 3) {
                map["kContainerID"] = headerIdSplit[0]
                map["kContainerDataID"] = headerIdSplit[1]
                map["kComponentID"] = headerIdSplit[2]
                map["kMultiSelectStatus"] = status.toString()
            }
        }
        // The header's metadata is merged last, so its entries replace the ids set above.
        makeActionHandler().processAction(ActionTypes.multiSelectStateChangeOnSection, null,
                map.apply {
                    putAll(headerModel.metadata)
                },
                sourceFragment)
    }


    /**
     * Splits kRelationshipId into the three ids, then sends only stopVideo. Other actions only
     * change the map. A missing kRelationshipId becomes the text null, one part, so no ids are
     * added.
     */
    override fun processEndDisplayingCell(action: String, sourceFragment: ComponentFragment?, metaData: HashMap<String, Any>) {
        val relationShipId:List<String> = metaData["kRelationshipId"].toString().split(".")
        if (relationShipId.size >= 3 ){
            metaData["kContainerID"] = relationShipId[0]
            metaData["kContainerDataID"] = relationShipId[1]
            metaData["kComponentID"] = relationShipId[2]
        }
        if (action == ActionTypes.stopVideo.rawValue)
            actionHandler.processAction(ActionTypes.stopVideo, null, metaData, sourceFragment)

    }

    override fun processScrollEnd(action: String, sourceFragment: ComponentFragment?, metaData: HashMap<String, Any>) {

        // Same split as processEndDisplayingCell; only updateCurrentItem is sent.
        val relationShipId:List<String> = metaData["kRelationshipId"].toString().split(".")
        if (relationShipId.size >= 3 ){
            metaData["kContainerID"] = relationShipId[0]
            metaData["kContainerDataID"] = relationShipId[1]
            metaData["kComponentID"] = relationShipId[2]
        }
        if (action == ActionTypes.updateCurrentItem.rawValue)
            actionHandler.processAction(ActionTypes.updateCurrentItem, null, metaData, sourceFragment)

    }


    /**
     * Lets callers check the lateinit router without catching an exception.
     */
    fun isRouterInitialized(): Boolean = ::appRouter.isInitialized

    /** splits kRelationshipId into container, container data and component ids and resumes the video on resumeVideo */
    open fun processVideoProgress(
        action: String,
        componentFragment: ComponentFragment?,
        metaData: HashMap<String, Any>
    ) {
        // Example: a relationship id a.b.c sets container a, container data b and component c;
        // fewer parts add nothing.
        val uiData: List<String> = metaData["kRelationshipId"].toString().split(".")
        if (uiData.size >= 3) {
            metaData["kContainerID"] = uiData[0]
            metaData["kContainerDataID"] = uiData[1]
            metaData["kComponentID"] = uiData[2]
        }

        if (action == ActionTypes.resumeVideo.rawValue)
            actionHandler.processAction(
                ActionTypes.resumeVideo,
                additionalData = null,
                metaData,
                componentFragment
            )
    }

    /**
     * The only place appRouter is assigned.
     */
    open fun updateAppRouter(router: AppRouter) {
        this.appRouter = router
    }

    open fun updateNavigationController(navigationController: ViewContract) {
        // Needs appRouter to be set first.
        appRouter.navigationController = navigationController
    }

    open fun updateRecentFiles() {
        // Sent with empty metadata and no source fragment.
        actionHandler.processAction(
            ActionTypes.updateRecentFiles,
            additionalData = null,
            hashMapOf(),
            null
        )
    }

    /**this method is use to make fragment with routing data*/
    fun makeFragment(routingModel: RoutingModel): Fragment? {
        // Returns null for an empty key or for one that is not a PageRoute name.
        if (!TextUtils.isEmpty(routingModel.key)) {

            val componentKey = routingModel.key
            // Names are tested first, so valueOf below cannot throw.
            if (componentKey in PageRoute.values().map { it.name }) {
                val componentFragmentKey = componentKey as String
                val route = PageRoute.valueOf(componentFragmentKey)
                // The first associated id, or an empty string, feeds the routes that take a query
                // or a folder key.
                val additionalInformation = routingModel.associatedItemIds.firstOrNull() ?: ""
                val fragment: Fragment
                when (route) {
                    // The filter, folder, picker and intermediate routes replace the companion's
                    // filterFragment. The others leave it pointing at the previous screen.
                    PageRoute.photos,
                    PageRoute.videos,
                    PageRoute.audios,
                    PageRoute.documents,
                    PageRoute.myscans,
                    PageRoute.offline,
                    PageRoute.favourite -> {
                        fragment = com.galsavik.filesdk.fragments.FilterFragment.newInstance(componentFragmentKey)
                        filterFragment = fragment
                    }
                    PageRoute.suggestions -> {
                        fragment = com.galsavik.filesdk.fragments.FilterFragment.newInstance(componentFragmentKey)
                        // Suggestions carry their key and the associated id as the query.
                        fragment.key = PageRoute.suggestions.toString()
                        fragment.queryString = additionalInformation
                        filterFragment = fragment
                    }
                    PageRoute.allfiles -> {
                        fragment = FolderFragment.newInstance(
                            componentFragmentKey, additionalInformation)
                        fragment.routingModel = routingModel
                        filterFragment = fragment
                    }
                    PageRoute.search -> {
                        fragment = (SearchFragment.newInstance(componentFragmentKey))
                    }
                    PageRoute.brateRiaFilePicker -> {
                        fragment = BrateRiaFilePickerFragment.newInstance(
                            componentFragmentKey, routingModel.itemAdditionalInformation
                        )
                        filterFragment = fragment
                    }
                    PageRoute.addToAlbumForSearch -> {
                        fragment = AddToBoardFragment.newInstance(
                            componentFragmentKey,
                            routingModel.itemAdditionalInformation, true
                        )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.addToAlbumTabContainer -> {
                        fragment = AddToAlbumTabFragment.newInstance(componentFragmentKey,routingModel)
                            fragment.key = PageRoute.addToAlbumTabContainer.toString()

                    }
                    PageRoute.filesIntro -> {
                        fragment =
                            FilesIntroFragment.newInstance(false)
                    }
                    PageRoute.filterIntro -> {
                        fragment =
                            FilesIntroFragment.newInstance(true)
                    }
                    PageRoute.createNewFolder -> {
                        fragment =
                            CreateFolderFragment.newInstance(
                                componentFragmentKey,
                                additionalInformation
                            )
                        fragment.routingModel = routingModel
                    }
                    // Both folder-creation routes build the same fragment with the routing model.
                    PageRoute.createNewFolderAndMove -> {
                        fragment =
                            CreateFolderFragment.newInstance(
                                componentFragmentKey,
                                additionalInformation
                            )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.shareFolder -> {
                        fragment =
                            SharedFragment.newInstanceWithRouting(
                                AppConstants.SHARE_WITH_ME_KEY,
                                routingModel,
                            )
                        // Shared folders are keyed by AppConstants.SHARE_WITH_ME_KEY, not by the
                        // route name.
                        fragment.key =  AppConstants.SHARE_WITH_ME_KEY
                    }
                    PageRoute.tabContainer -> {
                        fragment =
                            ShareContainerFragment.newInstance(
                                componentFragmentKey,
                                routingModel
                            )
                        fragment.key = PageRoute.tabContainer.toString()
                    }
                    PageRoute.copyTabContainer -> {
                        fragment =
                            CopyContainerFragment.newInstance(
                                componentFragmentKey,
                                routingModel
                            )
                        fragment.key = PageRoute.copyTabContainer.toString()
                    }
                    // Only an explicit Boolean true for the online key picks the online move
                    // screen, under the fixed privatefolderMove key. A missing value or false uses
                    // MoveFragment.
                    PageRoute.moveRootScreen ->{
                        val isOnlineOperationRequired =
                            routingModel.itemAdditionalInformation?.get(AppConstants.ONLINE_OPERATION_REQUIRED_KEY) as? Boolean
                        if(isOnlineOperationRequired == true) {
                            fragment =
                                MoveOnlineFragment.newInstance(
                                    "privatefolderMove",
                                    routingModel
                                )

                            fragment.routingModel = routingModel
                        } else{
                            fragment =
                                MoveFragment.createFragment(
                                    componentFragmentKey,
                                    routingModel
                                )
                            fragment.routingModel = routingModel
                        }
                    }
                    PageRoute.filesWebView -> {
                        fragment = FilesWebViewFragment.newInstance(
                            componentFragmentKey, routingModel
                        )
                        fragment.key = AppConstants.FILES_WEB_VIEW_KEY
                        fragment.routingModel = routingModel
                    }
                    PageRoute.intermediateScreen -> {
                        fragment = IntermediateFragment.newInstance(
                            componentFragmentKey, routingModel.itemAdditionalInformation
                        )
                        filterFragment = (fragment)
                    }
                    PageRoute.uploadScreen -> {
                        fragment = FilePickerFragment.newInstance(
                            componentFragmentKey, routingModel.itemAdditionalInformation

                        )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.sharedLink -> {
                        fragment = SharedLinkFragment.newInstance(componentFragmentKey)
                        fragment.routingModel = routingModel
                    }
                    PageRoute.teamfolder -> {
                        fragment = TeamFolderFragment.newInstance(
                            componentFragmentKey, routingModel
                        )
                    }
                    PageRoute.privatefolder -> {
                        fragment = PrivateFolderFragment.newInstance(
                            componentFragmentKey, routingModel
                        )
                    }
                    else -> {
                        // Any other route gets a generic ComponentFragment.
                        fragment = ComponentFragment.newInstance(componentFragmentKey)
                    }
                }
                // screenTitle is cast to String without a safe cast, and only ComponentFragment
                // screens get a title.
                if (routingModel.itemAdditionalInformation != null && routingModel.itemAdditionalInformation?.get("screenTitle") != null && fragment is ComponentFragment)
                    fragment.title = routingModel.itemAdditionalInformation?.get("screenTitle") as String

                return fragment
            }
        }
        return null
    }

    /**
     * The caller's metadata is passed on, with the router's top ComponentFragment as the source.
     */
    override fun handleAction(action: ActionTypes, metaData: HashMap<String, Any>) {
        actionHandler.processAction(
            action,
            additionalData = null,
            metaData ,
            appRouter.getTopFragment() as? ComponentFragment
        )
    }

    /** makes the dialog non-cancelable for error, share and rename prompts and sets its Ok action */
    private fun addOkButton(
        confirmTitle: String, cantShare: String,
        renameDialog: String, renameDisplayDialog: UIAlertFragmentWithTextBox,
        shareActivity: String,
        name: String
    ) {
        if (confirmTitle == "This folder already exists." ||
            confirmTitle.contains("No internet") ||
            confirmTitle.contains("Something") ||
            cantShare == "cant_share" ||
            renameDialog == "rename_dialog"
        ) {
            renameDisplayDialog.isCancelable = false
        }

        // Only the name renameFolder does anything on Ok: it sends resolveProgress to
        // filterFragment with empty metadata.
        renameDisplayDialog.okAction = UIAlertAction(
            "Ok",
            null, { _, _ ->
                when (name) {
                    "renameFolder" -> {
                        actionHandler.processAction(
                            ActionTypes.resolveProgress,
                            additionalData = null,
                            hashMapOf(),
                            filterFragment
                        )
                    }
                }

            })
    }
    /**
     * Static state shared by every container instance.
     */
    companion object {
        /**
         * Writable only inside this class. makeFragment, the routing makeFragment and
         * processOnLongClick assign it; processOnClick reads it as its default source.
         */
        var filterFragment: ComponentFragment? = null
            private set

        /**
         * Java callers see this getter as currentFilterFragment.
         */
        @JvmName("currentFilterFragment") fun getFilterFragment(): ComponentFragment? {
            return filterFragment
        }

        /**
         * The same value under a capitalised property name; makeOverlayItems reads it through this
         * name.
         */
        @get:JvmName("filterFragmentProperty") val FilterFragment: ComponentFragment?
            get() = filterFragment
    }
}
