package com.galsavik.filesdk.dependencies.containers.scopes

import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.Link
import com.galsavik.filesdk.components.griditem.GridItemCellModel
import com.galsavik.filesdk.components.optionmenu.fileinfo.FileInfoCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.privilix.StringProvider
import unnamed.AccessibilityItem
import unnamed.CellItem
import unnamed.DetailsCellItemModel
import unnamed.DetailsItemCellModel
import unnamed.FilesContainerDelegateProvider
import unnamed.GridItemModel
import unnamed.MenuItem
import unnamed.MenuLeftIconCellModel
import unnamed.MenuSelectedButtonCellModel
import unnamed.MenuSelectedButtonModel
import unnamed.MenuTopIconCellModel
import unnamed.MenuTopIconModel
import unnamed.Navigator
import unnamed.OfflineSearchCellItem
import unnamed.OfflineSearchModel
import unnamed.OptionFileInfoItem
import unnamed.SectionHeaderItem
import unnamed.SectionModel
import unnamed.ShareOptionIconModel
import unnamed.ShareOptionRow
import unnamed.SortOptionsItem
import unnamed.ThemeStateFactory
import unnamed.ThemedSectionItem
import unnamed.UploadActionView

@StabilityInferred(parameters = 0)
class UIDependencyContainer(
    private val viewModel: ViewModel,
    private val appState: ApplicationState,
    private val themeDependencyProvider: ThemeStateFactory,
    private val overlayHandler: OverlayHandler,
    private val stringProvider: StringProvider,
    private val pageUIContainer: PageUIContainer,
    private val pageStateContainer: PageStateContainer,
    private val appStateProvider: AppStateProvider,
) : FilesContainerDelegateProvider {

    fun isFullScreenInitialisationRequiredOnNext(item: ItemModel): Boolean {
        // The flag must be stored as a Boolean true. A missing key or a value of any other type
        // returns false, whatever the item is.
        if ((pageStateContainer.getValue("fullScreenInitialisationRequiredOnNext") as? Boolean) != true) {
            return false
        }

        // supportsOnViewFullScreen is compared with true, so a null result counts as not
        // supported. The audio, video and document checks still apply.
        return item.supportsOnViewFullScreen() == true || item.isAudio() || item.isVideo() || item.isDocument()
    }

    fun makeFullScreenParentItem(item: ItemModel): ItemModel {
        // Falls back to the passed item when no ItemModel is stored under "fullScreenParent". A
        // stored value of another type also falls back.
        val fullScreenParent = (pageStateContainer.getValue("fullScreenParent") as? ItemModel)?: item
        // Mutates whichever object was chosen, so the stored parent (or the caller's item) changes
        // kind too. Nothing is copied here.
        fullScreenParent.kind = ItemKind.intermediatePrimary
        return fullScreenParent
    }

    /**
     * Mutates the passed item and returns that same instance.
     */
    fun makeIntermediateItemModel(item: ItemModel): ItemModel {
        val mimeType =
            item.itemAdditionalInformation?.get("mimeType")
        item.kind = ItemKind.intermediatePrimary
        // Default id for every branch. Only the audio branch below overrides it.
        item.relationShipId = "intermediateScreen.intermediateScreen.intermediateScreen"

        // Order matters. Photo and video are matched by mimeType first, then isDocument(), then
        // audio. An item with mimeType "audio" for which isDocument() is true gets the document
        // actions and keeps the default relationShipId. Every branch links to "updateFullScreen";
        // they differ only in the action type list.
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
            item.relationShipId =
                "intermediateScreen.(audioIntermediateScreen).(audioIntermediateScreen)"
            item.actionItems = ActionItemModel(
                null, null, null, Link(
                    "updateFullScreen", null
                )
            )
        } else {
            item.actionItems = ActionItemModel(
                null, null, null, Link(
                    "updateFullScreen", null
                )
            )
        }

        return item
    }

    /**
     * The navigator receives this container, not a copy of its dependencies.
     */
    fun makeNavigator(): Navigator = Navigator(this)

    /**
     * Builds one cell per item of the component; the cell type depends on the component id.
     */
    fun makeItems(
        component: ComponentModel,
        caller: ComponentFragment?
    ): List<CellItem>? = when {
        // The first matching id wins, and any unlisted id falls to the grid cell in the else
        // branch. A component with null items yields null, not an empty list.
        component.id == "offlineSearchOverlay" -> {
            component.items?.map { item ->
                val model = OfflineSearchModel.OfflineSearchModelKMMMake(item)
                val cell = OfflineSearchCellItem(
                    model,
                    themeDependencyProvider.initialThemeState?.themeModel,
                    component.columns,
                    component.margin,
                    component.padding
                ).apply {
                    // A click that reports no name is ignored.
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
                val model = SectionModel.SectionModelKMMMake(item)
                val cell = ThemedSectionItem(
                    model,
                    themeDependencyProvider.initialThemeState?.themeModel,
                    component.columns,
                    component.margin,
                    component.padding
                ).apply {
                    clickHandler = { _, name: String? ->
                        name?.let {
                            // Passes an explicit empty map, unlike the other sections, which use
                            // the shorter processOnClick overload.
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
                val model = DetailsCellItemModel.DetailsCellItemModelKMMMake(item)
                // Only this section substitutes "2" for a missing columns, margin or padding. The
                // others pass nulls through to the cell.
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

        component.id == "fileOptionsSectionSecondary" ||
                component.id == "teamfolderOptionsSection" ||
                component.id == "objectInTeamFolderOptionsSectionPrimary" -> component.items?.map { item ->
            val model = MenuItem.MenuItemKMMMake(item)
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
                        processOnClick(it, item)
                    }
                }
            }
            cell
        }

        component.id == "shareOptionsSection" -> component.items?.map { item ->
            val model = ShareOptionIconModel.ShareOptionIconModelKMMMake(item)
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
            val model = ShareOptionIconModel.ShareOptionIconModelKMMMake(item)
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

        component.id == "sharedLinkScreenOptions" -> component.items?.map { item ->
            val model = ShareOptionIconModel.ShareOptionIconModelKMMMake(item)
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
            val model = MenuSelectedButtonModel.MenuSelectedButtonModelKMMMake(item)
            val cell = MenuSelectedButtonCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider,
                component.columns,
                component.margin,
                component.padding
            ).apply {
                // This is the only section whose clicks go through IntermediateClickHandler, which
                // receives the caller (possibly null), this container and the item, instead of a
                // name-based lambda.
                clickHandler = IntermediateClickHandler(caller, this@UIDependencyContainer, item)
            }
            cell
        }

        component.id == "fileOptionsSectionPrimary" ||
                component.id == "objectInTeamFolderOptionsSectionSecondary" -> component.items?.map { item ->
            val model = MenuTopIconModel.MenuTopIconModelKMMMake(item)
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

        component.id == "fileSortOptions" -> component.items?.map { item ->
            val model = SortOptionsItem.SortOptionsItemKMMMake(item)
            // Sort cells take no columns value, only margin and padding.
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

        component.id == "fileUploadOptions" -> component.items?.map { item ->
            val model = AccessibilityItem.AccessibilityItemKMMMake(item)
            // Upload cells, like sort cells, take no columns value.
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
            val model = OptionFileInfoItem.OptionFileInfoItemKMMMake(item)
            val cell = FileInfoCellModel(
                model,
                themeDependencyProvider.initialThemeState?.themeModel,
                component.columns,
                component.margin,
                component.padding,
                stringProvider
            ).apply {
                // The metadata reaches processOnClick under the "new_title" key. When no caller
                // fragment was given, a fresh ComponentFragment is passed instead of null.
                setClickHandlerWithMetaData { name: String?, newTitle: Any ->
                    name?.let {
                        // A null name drops the click even when newTitle is present.
                        processOnClick(
                            it, item, hashMapOf("new_title" to newTitle), caller ?: ComponentFragment()
                        )
                    }
                }
            }
            cell
        }

        else -> component.items?.map { item ->
            val model = GridItemModel.GridItemModelKMMMake(item)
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
}
