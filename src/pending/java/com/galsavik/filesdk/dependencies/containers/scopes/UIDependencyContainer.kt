package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.components.griditem.GridItemCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.BrateRiaFilePickerFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.AppRouter
import com.privilix.StringProvider
import unnamed.AnalyticsLogger
import unnamed.CastingRepository
import unnamed.CellItem
import unnamed.ContentUseCaseFactory
import unnamed.FileItemCell
import unnamed.FileModel
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerDelegateProvider
import unnamed.ListItemCellModel
import unnamed.ListItemModel
import unnamed.GridItemModel
import unnamed.MultiSelectListener
import unnamed.Navigator
import unnamed.ThemeStateFactory
import unnamed.UIAlertAction

@Suppress("unused")
class UIDependencyContainer(private var dependencyProvider: ContentUseCaseFactory, private var filesDependencyProvider: FileUploaderUseCaseFactory, private val themeDependencyProvider: ThemeStateFactory, private val iAnalyticsManager: AnalyticsLogger, private val stringProvider: StringProvider,private val castingRepository: CastingRepository) : FilesContainerDelegateProvider {

    companion object {
        /**
         * Kept in the companion, so one value is shared by every container, and only this class
         * can assign it.
         */
        var filterFragment: ComponentFragment? = null
            private set
    }

    lateinit var appRouter: AppRouter
    private val TAG = "UIDCont"
    /**
     * Built during construction, before the lateinit appRouter can be assigned, so
     * makeActionHandler and makeNavigator must not read appRouter directly or they throw.
     */
    private var actionHandler: ActionHandler = makeActionHandler()
    private var navigator: Navigator = makeNavigator()




    private fun addOkButton(errorMessage : String, statusCode : String, tag : String, alertFragment: UIAlertFragment, componentId : String, containerId : String ){
        // These alerts cannot be cancelled, so the user has to press Ok to leave them.
        if(errorMessage == "This folder already exists." || errorMessage.contains("No internet") || errorMessage.contains("Something") || statusCode=="cant_share" || tag == "rename_dialog")
        {
            alertFragment.isCancelable = false
        }
        alertFragment.okAction = UIAlertAction(
            "Ok",
            null,
            {
                // This is true for every title except exactly "Invalid action!", so only that
                // alert skips the Ok handling.
                if (alertFragment.titleText.contains("payment", true)
                    || alertFragment.titleText != "Invalid action!"
                ) {
                    // The pending message, state and refresh flag are handed on once and then
                    // reset, so a later duplicate dialog does not replay old values.
                    if (tag == "duplicate_dialog") {
                        updateActionHandlerData(
                            messageContent?.trim(),
                            actionHandlerState, isRefreshRequired,componentId,
                            containerId
                        )
                        isRefreshRequired = false
                        actionHandlerState = ""
                        messageContent = ""
                    }
                }
            }
        )
    }
    private fun makeFilterGridItemCellModel(item: ItemModel, sourceFragment:ComponentFragment,componentModel: ComponentModel) : CellItem {
        val fileModel = FileModel.from(item)
        // The file picker shows its cells in list layout; other fragments get the grid layout.
        val listView = sourceFragment is BrateRiaFilePickerFragment
        val gz: CellItem = FileItemCell(
            fileModel,
            themeDependencyProvider.getInitialThemeState()?.themeModel,
            componentModel.columns,
            componentModel.margin,
            componentModel.padding,
            listView

        )

        gz.clickHandler = { str, s2,  ->
            if(s2!=null){
               // While a cast session is connected, an item with no additional info does nothing
               // on click.
               if (castingRepository.isConnected()){
                   val itemAdditionalInfo = item.itemAdditionalInformation
                   if(itemAdditionalInfo != null) {
                       // Only images and videos can be cast; other known types are reported as unsupported
                       if (!itemAdditionalInfo.containsKey(AdditionalInfo.mimeType) || itemAdditionalInfo[AdditionalInfo.mimeType] == "image" || itemAdditionalInfo[AdditionalInfo.mimeType] == "video") {
                           onClickFilterGridItemCellModel(s2, item, sourceFragment)
                       } else {
                            sourceFragment.activity?.let { castingRepository.unsupportedMedia(it) }
                       }
                       // The file type is logged on every click during a cast, supported or not,
                       // and is null when the item has no mime type.
                       sourceFragment.activity?.let {
                           castingRepository.logUserCastingFileType(
                               it, itemAdditionalInfo[AdditionalInfo.mimeType]
                           )
                       }
                   }
               } else {
                     onClickFilterGridItemCellModel(s2, item, sourceFragment)
               }
            }
        }
        gz.longClickHandler = { str ->
            processOnLongClick(str, item, hashMapOf(), sourceFragment)
            if (MultiSelectItemsList.isMultiSelectModeEnabled() && MultiSelectItemsList.headerStateChanged){
                if (sourceFragment is FilterFragment) {
                    sourceFragment.updateHeaders()
                }
            }
        }
        gz.clickHandlerWithMetaData = { processName, map ->
            if (processName != null) {
                val hashMapData = hashMapOf<String, Any>()
                @Suppress("UNCHECKED_CAST")
                hashMapData.putAll(map as Map<String, Any>)
                // processName must match an ActionTypes constant exactly, or valueOf throws
                // IllegalArgumentException.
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


    private fun makeGridItemCellModel(item: ItemModel, component: ComponentModel): CellItem {
        val cz = GridItemModel.from(item)
        val gz: CellItem = GridItemCellModel(
            cz,
            themeDependencyProvider.getInitialThemeState()?.themeModel,
            stringProvider,
            component.columns,
            component.margin,
            component.padding
        )

        gz.clickHandler = { str, s2,  ->
            if(s2!=null)
                processOnClick(s2,item)
        }
        return gz

    }

    private fun makeListItemCellModel(
        item: ItemModel,
        sourceFragment: ComponentFragment,
        component: ComponentModel
    ): CellItem {
        val km = ListItemModel.from(item)
        // Selection mode is on only if the fragment implements MultiSelectListener and reports
        // MultiSelectMode.On.
        val isMultiSelection =
            sourceFragment is MultiSelectListener && sourceFragment.getMultiSelectMode() == MultiSelectMode.On
        val lz: CellItem = ListItemCellModel(
            km,
            themeDependencyProvider.getInitialThemeState()?.themeModel,
            component.margin,
            component.padding,
            stringProvider,
            isMultiSelection
        )
        (lz as ListItemCellModel).multiSelectState = isMultiSelection
        lz.clickHandler = { _, s2 ->
            if (s2 != null) {
                onClickListItemCellModel(lz, s2, item, sourceFragment)
            }
        }
        // Unlike the filter grid cell, a long click with a null value is ignored here.
        lz.longClickHandler = { str ->
            if(str!=null)
            {
                processOnLongClick(str, item, hashMapOf(), sourceFragment)
                if (MultiSelectItemsList.isMultiSelectModeEnabled() && MultiSelectItemsList.headerStateChanged){
                    if (sourceFragment is FilterFragment) {
                        sourceFragment.updateHeaders()
                    }
                }
            }
        }
        return lz
    }

    private fun onClickFilterGridItemCellModel(
        str: String,
        item: ItemModel,
        sourceFragment: ComponentFragment
    ) {
        processOnClick(str, item, hashMapOf(), sourceFragment)
        if (MultiSelectItemsList.isMultiSelectModeEnabled()) {
            if (MultiSelectItemsList.headerStateChanged) {
                if (sourceFragment is FilterFragment) {
                    sourceFragment.updateHeaders()
                }
            }
            // In single-file selection the picker redraws the last selected position once, and -1
            // then marks that nothing is pending.
            if (MultiSelectItemsList.isSingleFileSelection()) {
                if(sourceFragment is BrateRiaFilePickerFragment) {
                    sourceFragment.updateItem(arrayListOf(MultiSelectItemsList.lastSelectedPositionInSingleUpload))
                    MultiSelectItemsList.lastSelectedPositionInSingleUpload = -1
                }
            }
        }

    }


    fun onClickListItemCellModel(
        lz2: ListItemCellModel,
        str: String,
        item: ItemModel,
        sourceFragment: ComponentFragment
    ) {
        val userAdditionalInfo = hashMapOf<String, Any>()
        // The relationship id has the form "<containerId>.<containerDataId>.<componentId>"
        val relationIds = lz2.item.getModel().relationShipId.toString().split(".")
        // With fewer than three parts the container keys are left out, and parts after the third
        // are ignored; "c1.d2.x3" gives kContainerID c1, kContainerDataID d2, kComponentID x3.
        if (relationIds.size >= 3) {
            userAdditionalInfo["kContainerID"] = relationIds[0]
            userAdditionalInfo["kContainerDataID"] = relationIds[1]
            userAdditionalInfo["kComponentID"] = relationIds[2]
        }
        // The item id is always sent, whether or not the relationship id could be split.
        userAdditionalInfo["kItemID"] = lz2.item.getId()
        processOnClick(str, item, userAdditionalInfo, sourceFragment)

    }

    override fun clearSearchResults() {
        // Leaving search is not tied to any fragment, so no source is passed.
        actionHandler.processAction(ActionTypes.backFromSearch, null, hashMapOf(), null)
    }
}
