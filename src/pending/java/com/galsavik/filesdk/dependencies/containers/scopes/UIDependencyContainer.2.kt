package com.galsavik.filesdk.dependencies.containers.scopes

import android.text.TextUtils
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.addtoalbum.AddToAlbumCellModel
import com.galsavik.filesdk.components.griditem.FullScreenVideoCellModel
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.components.search.EmptySearchCellModel
import com.galsavik.filesdk.components.sharelinkPasswordScreen.SharelinkPasswordScreenCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.privilix.StringProvider
import unnamed.ClearHistoryItem
import unnamed.ClearHistoryModel
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.CreateFolderItemView
import unnamed.DocumentCarouselItem
import unnamed.EmptyErrorScreenState
import unnamed.EmptyScreenItem
import unnamed.EmptyScreenItem2
import unnamed.EmptySearchItem
import unnamed.FileCellModel
import unnamed.FileItemCell
import unnamed.FileItemModel
import unnamed.FilesContainerDelegateProvider
import unnamed.FilterGridAlbumItem
import unnamed.FreeUpSpaceBannerItem
import unnamed.FreeUpSpaceItem
import unnamed.FullScreenAudioCellModel
import unnamed.FullScreenAudioItem
import unnamed.FullScreenDocumentItem
import unnamed.FullScreenVideoItem
import unnamed.GridSectionModelItem
import unnamed.ListItemCellModel
import unnamed.ListItemModel
import unnamed.LogUtils
import unnamed.MessageViewItem
import unnamed.MultiItemModel
import unnamed.OfflineSearchItem
import unnamed.OfflineSearchModel
import unnamed.RecentSearchItem
import unnamed.RecentSearchItem2
import unnamed.RecyclerViewModel
import unnamed.SectionModel
import unnamed.SharelinkPasswordItem
import unnamed.SortOptionHeaderModel
import unnamed.SortOptionItem
import unnamed.ThemeStateFactory
import unnamed.ThemedItem
import unnamed.ThemedSectionItem
import unnamed.UploadActionAlertState

/**
 * Maps server-described components to cell models and attaches click handlers that call back into
 * this container's processOnClick and processOnLongClick. The theme is read from
 * getInitialThemeState() for each cell as it is built, so cells built in one call can differ if
 * that state changes.
 */
class UIDependencyContainer(
    private val themeDependencyProvider: ThemeStateFactory,
    private val stringProvider: StringProvider
) : FilesContainerDelegateProvider {
    
    // Turns one component into the ordered list of cell models it should show,
    // wiring each cell's click and long-click behaviour.
    override fun convertComponentToCellModelList(sourceFragment: ComponentFragment, component: ComponentModel):  ArrayList<CellItem>{
        // The header and footer are built for every component, even when the branch below discards
        // them, such as banner headers or hidden footers.
        val header = makeHeader(component, sourceFragment)
        val footerCell = makeFooter(component, sourceFragment)
        // type, style and mode copy columns, margin and padding unchanged. Each kind branch sets
        // index and spanCount afterwards.
        val recyclerViewModel = RecyclerViewModel().apply{
            type = component.columns
            style = component.margin
            mode = component.padding
        }
        val cellItems = arrayListOf<CellItem>()
        header?.let {
            /// header should only be added if its not a banner section
            if (component.kind != ComponentKind.banner) {
                cellItems.add(header)
            }
        }
        when(component.kind){
            ComponentKind.grid -> {
                recyclerViewModel.index = 0
                if (!TextUtils.isEmpty(component.columns)) {
                    // Only the part before the first "." is parsed. So "3.0" gives 3 columns and
                    // "2.5" gives 2. A value with no leading digits, such as ".5" or "auto", makes
                    // toInt throw NumberFormatException.
                    recyclerViewModel.spanCount = component.columns.split(".")[0].toInt()
                } else {
                    // An empty or null columns string falls back to two columns.
                    recyclerViewModel.spanCount = 2
                }
                // The grid content is chosen by component.id. collectedItems is null when the
                // component has no items, and then only placeholders and the footer can be added.
                val collectedItems: List<CellItem>? = when (component.id) {
                    "emptyScreens" -> {
                        component.items?.map { item ->
                            val emptyState = EmptyScreenItem.from(item)
                            EmptyScreenItem2(
                                emptyState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        component.items?.map { item ->
                            if (item.kind == ItemKind.sharelinkPasswordScreen) {
                                val errorState = SharelinkPasswordItem.from(item)
                                SharelinkPasswordScreenCellModel(
                                    errorState,
                                    themeDependencyProvider.getInitialThemeState()?.themeModel,
                                    stringProvider,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    /// action ID , password
                                    this.clickHandlerWithMetaData =
                                        { actionID: String?, password: Any ->
                                            actionID?.let {
                                                // The metadata passed by this cell must be a
                                                // HashMap<String, Any>. The unchecked cast throws
                                                // ClassCastException when the map is read as one if
                                                // it is any other type. A null action id means
                                                // nothing is processed.
                                                processOnClick(it, item, password as HashMap<String, Any>)
                                            }
                                        }
                                }
                            } else {
                                val errorState = EmptyErrorScreenState.from(item)
                                MessageViewItem(
                                    errorState,
                                    themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                    }
                    "addToBoardScreen",
                    "addToSharedAlbumScreen",
                    "addToAlbumForSearch" -> {
                        // The size is logged null-safely, so a component without items logs "null"
                        // instead of failing.
                        LogUtils.debug("addtoalbumdebug", "addToBoardScreen: ${component?.items?.size}")
                        component.items?.map { item ->
                            val albumItemModel = FilterGridAlbumItem.from(item)
                            AddToAlbumCellModel(
                                albumItemModel,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
                                component.columns,
                                component.margin,
                                component.padding
                            ).apply {
                                // The album cell's click goes through a callback holding the
                                // fragment and the raw item, not the inline processOnClick lambda
                                // the other cells use.
                                this.clickHandler = ComponentClickCallback(sourceFragment, this@UIDependencyContainer, item)
                            }
                        }
                    }
                    else -> {
                        val gridItems = component.items?.map { item ->
                            if (component.id == "primaryPhotos") {
                                val modifiedItem = makeIntermediateItemModel(item)
                                // String?.equals with ignoreCase returns false when mimeType is
                                // absent, so such items fall through to the audio, document and
                                // file checks. The video check comes first, so an item whose
                                // mimeType is "video" (any case) is never treated as audio.
                                if (item.itemAdditionalInformation?.get("mimeType")
                                        .equals("video", true)){
                                    // The video cell and its long-click get the original item,
                                    // while the audio and file cells below get modifiedItem. A
                                    // change to makeIntermediateItemModel does not reach video
                                    // cells.
                                    val fullScreenVideoState = FullScreenVideoItem.from(item)
                                    FullScreenVideoCellModel(
                                        fullScreenVideoState,
                                        themeDependencyProvider.getInitialThemeState()?.themeModel,
                                        component.columns, component.margin, component.padding,
                                        sourceFragment.activity
                                    ).apply {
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
                                    val audioState = FullScreenAudioItem.from(item)
                                    FullScreenAudioCellModel(
                                        audioState,
                                        themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                                    // Both document and plain-file cells get the same click and
                                    // long-click wiring below. Only the cell type differs.
                                    val photoCell: CellItem = if (item.isDocument()) {
                                        DocumentCarouselItem(
                                            FullScreenDocumentItem.from(item),
                                            themeDependencyProvider.getInitialThemeState()?.themeModel,
                                            component.columns,
                                            component.margin,
                                            component.padding
                                        )
                                    } else {
                                        FileCellModel(
                                            FileItemModel.from(item),
                                            themeDependencyProvider.getInitialThemeState()?.themeModel,
                                            component.columns,
                                            component.margin,
                                            component.padding
                                        )
                                    }
                                    photoCell.apply{
                                        // A null item id from the cell is ignored, so no click is
                                        // processed for it.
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
                                makeFilterGridItemCellModel(item, sourceFragment, component)
                            }
                        }
                        when (header) {
                            is HeaderCellModel -> {
                                // -1 marks "unknown". itemCount is -1 when items is null, and
                                // totalItemCount is -1 when the metadata key is absent. A present
                                // but non-numeric total makes toInt throw here.
                                header.itemCount = gridItems?.size ?: -1
                                val totalItemCount = component.metaData?.get(key = "totalItemsCount")?.run {
                                    this.toInt()
                                } ?: -1
                                header.totalItemCount = totalItemCount
                            }
                        }
                        gridItems
                    }
                }
                val emptyList = ArrayList<CellItem>()
                var totalMissingCells = 0
               // "primaryPhotos" never gets placeholder cells, even if totalItemsCount exceeds the
               // items shown.
               if (component.id != "primaryPhotos"){
                   val totalItemsCount = component.metaData?.get("totalItemsCount")
                   totalItemsCount?.let {
                       if (it != ""){
                           // The metadata value is a string and toInt throws NumberFormatException
                           // unless it is a plain integer. An empty string is skipped just above,
                           // and a missing key skips the whole block. Null items count as 0, so
                           // "5" with null items yields 5 placeholders.
                           if (it.toInt() == component.items?.size?: 0){
                               // No need to add empty cells
                           }else{
                               // Add Empty cells untill items size is equal to the totalItemCount
                               totalMissingCells = totalItemsCount.toInt() - ( component.items?.size?: 0)
                               val shouldAddEmptyCell = component.id == "Folders"
                               // Placeholders fill the gap between the reported total and the
                               // items present. With totalItemsCount "10" and 6 items this adds 4
                               // empty FileItemCell entries. If the total is lower than the item
                               // count, the difference is negative, the range is empty and nothing
                               // is added.
                               for (index in 0..< totalMissingCells){
                                   if (component.kind == ComponentKind.grid ) {
                                       emptyList.add(FileItemCell.empty())
                                   }
                               }
                           }
                       }
                   }
               }
                val sortDirection = component.metaData?.get(key = AppConstants.directionKey) ?: AppConstants.sortDesc
                // A missing direction key counts as descending. Descending puts real cells first
                // and placeholders after them. Any other direction puts the placeholders first, so
                // the real items sit at the end of the list.
                if (sortDirection == AppConstants.sortDesc) {
                    collectedItems?.let { cellItems.addAll(it) }
                    cellItems.addAll(emptyList)
                }else{
                    cellItems.addAll(emptyList)
                    collectedItems?.let { cellItems.addAll(it) }
                }
                // Add footer to the end of the cell items
                if (component.footer?.text != null && component.shouldHideFooter != true){
                    footerCell?.let { cellItems.add(it) }
                }
            }
            ComponentKind.carousal, ComponentKind.grid_scroll -> {
                // Carousel and grid_scroll rows collapse into one GridSectionModelItem. The index
                // tells the two apart: 1 is carousal and 2 is grid_scroll. A spanCount of 0 leaves
                // layout to the child list.
                recyclerViewModel.index = if (component.kind == ComponentKind.carousal) { 1 } else { 2 }
                recyclerViewModel.spanCount = 0
                val collectedItems = component.items?.map { item ->
                    makeGridItemCellModel(item, component)
                }
                // The child cells go only into the section, never straight into cellItems. A null
                // items list gives a section with a null childList.
                recyclerViewModel.childList = collectedItems
                val section = GridSectionModelItem(recyclerViewModel, CellSpanHelper.spanHelper)
                cellItems.add(section)
                component.footer?.let {
                    if (it.text != null && component.shouldHideFooter != true){
                        footerCell?.let { cellItems.add(footerCell) }
                    }
                }
            }
            ComponentKind.list -> {
                recyclerViewModel.index = 0
                recyclerViewModel.spanCount = 1
                when (component.id){
                    "createNewFolder" -> {
                        val collectedItems = component.items?.map { item ->
                            val multiItemState = MultiItemModel.from(item)
                            CreateFolderItemView(
                                multiItemState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
                                stringProvider
                            ).apply {
                                this.clickHandler = FolderNameClickHandler(this, this@UIDependencyContainer, item)
                            }
                        }
                        // A null items list adds nothing, and no header counts or footer are set
                        // for this id.
                        collectedItems?.let { cellItems.addAll(it) }
                    }
                    "emptyScreens" -> {
                        val collectedItems = component.items?.map { item ->
                            val emptyState = EmptyScreenItem.from(item)
                            EmptyScreenItem2(
                                emptyState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        val collectedItems = component.items?.map { item ->
                            if (item.kind == ItemKind.sharelinkPasswordScreen) {
                                val errorState = SharelinkPasswordItem.from(item)
                                SharelinkPasswordScreenCellModel(
                                    errorState,
                                    themeDependencyProvider.getInitialThemeState()?.themeModel,
                                    stringProvider,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    /// action ID , password
                                    this.clickHandlerWithMetaData =
                                        { actionID: String?, password: Any ->
                                            actionID?.let {
                                                // As in the grid branch, the password metadata must
                                                // be a HashMap<String, Any>, and a null action id
                                                // skips processing.
                                                processOnClick(it, item, password as HashMap<String, Any>)
                                            }
                                        }
                                }
                            } else {
                                val errorState = EmptyErrorScreenState.from(item)
                                MessageViewItem(
                                    errorState,
                                    themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        val collectedItems = component.items?.map { item ->
                            val uploadActionAlerState = UploadActionAlertState.from(item)
                            ThemedItem(
                                uploadActionAlerState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        val collectedItems = component.items?.map { item ->
                            val offlineSearchState = OfflineSearchModel.from(item)
                            OfflineSearchItem(
                                offlineSearchState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        // The clear-history row needs both a non-empty result list and a header on
                        // the component. When present, it always comes before the recent search
                        // rows.
                        if (component.items?.size ?: 0 > 0) {
                            component.header?.let {
                                val clearHistoryModel = ClearHistoryModel.from(it)
                                ClearHistoryItem(
                                    clearHistoryModel,
                                    themeDependencyProvider.getInitialThemeState()?.themeModel,
                                    component.columns,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    // The clear action has no item of its own, so it is passed a
                                    // null item and an empty bundle.
                                    this.clickHandler = { _, s ->
                                        val bundle = hashMapOf<String,Any>()
                                        this@UIDependencyContainer.processOnClick(s, null, bundle)
                                    }
                                }?.let {
                                    cellItems.add(it)
                                }
                            }
                        }
                        val collectedItems = component.items?.map { item ->
                            val recentSearchItemState = RecentSearchItem2.from(item)
                            RecentSearchItem(
                                recentSearchItemState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        val collectedItems = component.items?.map { item ->
                            if (item.kind == ItemKind.summaryItem){
                                SectionModel.from(item).let{ state ->
                                    ThemedSectionItem(
                                        state,
                                        themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                                // Search results mix two row types in server order. Summary items
                                // become section rows, and everything else becomes a standard list
                                // row.
                                makeListItemCellModel(item, sourceFragment, component)
                            }
                        }
                        collectedItems?.let {
                            cellItems.addAll(it)
                        }
                    }
                    "emptyScreenSearch" -> {
                        val collectedItems = component.items?.map { item ->
                            val emptySearchState = EmptySearchItem.from(item)
                            EmptySearchCellModel(
                                emptySearchState,
                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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
                        val collectedItems = component.items?.map { item ->
                            makeListItemCellModel(item, sourceFragment,component)
                        }
                        // shimmerItems is only filled for list components. It stays empty when the
                        // total matches the item count or when the total is missing or empty.
                        val shimmerItems = arrayListOf<CellItem>()
                        val totalItemsCount = component.metaData?.get("totalItemsCount")
                        totalItemsCount?.let {
                            if (it != ""){
                                if (it.toInt() == component.items?.size?: 0){
                                    // No need to add empty cells
                                }else{
                                    // Add Empty cells untill items size is equal to the totalItemCount
                                    val totalMissingCells = totalItemsCount.toInt() - ( component.items?.size?: 0 )
                                    val shouldAddEmptyCell = if (component.id == "Folders") "true" else "false"
                                    var missingcellsCount = 0
                                    // For "Folders" the count is not the metadata gap.
                                    // showAllFolder gives no placeholders, and an empty folder
                                    // list gives exactly 4. A non-empty list gives none, however
                                    // many are missing. Every other section id pads with the full
                                    // gap.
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
                                        // Every placeholder in one pass gets the same id, built
                                        // from the component text and the current item count, for
                                        // example "Docs-3". Placeholders are told apart by
                                        // isEmptyCell and sectionName, not by id. isFolder is the
                                        // string "true" only for the "Folders" section.
                                        val emptyItem = ItemModel(
                                            "${component.text}-${component.items?.size?: 0}",
                                            itemAdditionalInformation = hashMapOf("isFolder" to shouldAddEmptyCell, "isEmptyCell" to "true","sectionName" to component.id)
                                        )
                                        if (component.kind == ComponentKind.list ){
                                            val listItemState = ListItemModel.from(emptyItem)
                                            ListItemCellModel(
                                                listItemState,
                                                themeDependencyProvider.getInitialThemeState()?.themeModel,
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

                        // This follows the same ordering rule as the grid branch: descending
                        // appends shimmer rows after the real rows, and any other direction puts
                        // them first.
                        val sortDirection = component.metaData?.get(key = AppConstants.directionKey) ?: AppConstants.sortDesc
                        if (sortDirection == AppConstants.sortDesc) {
                            collectedItems?.let { cellItems.addAll(it) }
                            cellItems.addAll(shimmerItems)
                        }else{
                            cellItems.addAll(shimmerItems)
                            collectedItems?.let { cellItems.addAll(it) }
                        }
                        // Add footer to the end of the cell items
                        if (component.items != null && component.footer != null && component.footer?.text != null && component.shouldHideFooter != true){
                            footerCell?.let { cellItems.add(it) }
                        }

                        // The header counts are set after the cells are added, but the header
                        // object is already in cellItems, so the update reaches it. Shimmer rows
                        // are not counted in itemCount.
                        when (header) {
                            is HeaderCellModel -> {
                                header.itemCount = collectedItems?.size ?: -1
                                val totalItemCount = component.metaData?.get(key = "totalItemsCount")?.run {
                                    this.toInt()
                                } ?: -1
                                header.totalItemCount = totalItemCount
                            }
                        }
                    }
                }
            }
            ComponentKind.banner -> {
                // Banner ids other than "headerSection" and "freeupspace" add no cells. Since
                // banner headers are skipped as well, such a component yields an empty list.
                when (component.id) {
                    "headerSection" ->{
                        recyclerViewModel.spanCount = 1
                        // Only the first item builds the sort header. With no items nothing is
                        // added for this banner.
                        val model = component.items?.firstOrNull()
                        model?.let { item ->
                            SortOptionHeaderModel(
                                item.text,
                                item.actionItems,
                                item.itemAdditionalInformation
                            ).let {
                                SortOptionItem(
                                    it,
                                    themeDependencyProvider.getInitialThemeState()?.themeModel,
                                    stringProvider,
                                    component.margin,
                                    component.padding
                                ).apply {
                                    this.clickHandler = FolderClickCallback(sourceFragment, this, this@UIDependencyContainer, item)
                                }
                            }.let {
                                cellItems.add(it)
                            }
                        }
                    }
                    "freeupspace" -> {
                        // This banner requires a non-null, non-empty items list. A null list
                        // throws NullPointerException and an empty one throws
                        // IndexOutOfBoundsException. Only the first item is used.
                        val items = component.items!!
                        val item = items[0]
                        recyclerViewModel.spanCount = 1
                        val model = FreeUpSpaceBannerItem(item.text, item = item)
                        FreeUpSpaceItem(
                            model,
                            themeDependencyProvider.getInitialThemeState()?.themeModel,
                            stringProvider
                        ).apply {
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
        }
        // Kinds with no branch here return only the header, if one was built.
        return cellItems
    }



    companion object{
        /**
         * The result is nullable, so callers must handle a missing filter fragment.
         */
        fun getFilterFragment(): ComponentFragment? {
            return filterFragment
        }
    }
}
