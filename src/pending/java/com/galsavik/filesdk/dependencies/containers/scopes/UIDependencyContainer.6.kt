package com.galsavik.filesdk.dependencies.containers.scopes

import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.overlay.AudioControlsOverlayCellModel
import com.galsavik.filesdk.components.overlay.MiniPlayerOverlayCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.privilix.StringProvider
import org.jetbrains.annotations.Nullable
import unnamed.BannerCellModel
import unnamed.BannerModel
import unnamed.CellItem
import unnamed.FastScrollItem
import unnamed.FilesContainerDelegateProvider
import unnamed.MessageOverlayCellModel
import unnamed.MiniPlayerItem
import unnamed.MultiSelectFooterCellModel
import unnamed.MultiSelectFooterModel
import unnamed.MultiSelectListener
import unnamed.OfflineSearchCellModel
import unnamed.OfflineSearchModel
import unnamed.OverlayMessage
import unnamed.SectionItem
import unnamed.SingleButtonListItem
import unnamed.ThemeItem
import unnamed.ThemeStateFactory
import unnamed.UploadProgressCellModel
import unnamed.UploadProgressState
import unnamed.VideoProgressOverlay
import unnamed.VideoProgressState
import unnamed.AudioControlsOverlayState

@StabilityInferred(parameters = 0)
class UIDependencyContainer(
    private val themeDependencyProvider: ThemeStateFactory,
    private val stringProvider: StringProvider
) : FilesContainerDelegateProvider {

    companion object {

        /**
         * This getter reads filterFragment on every access, so callers always see its current
         * value.
         */
        val FilterFragment: ComponentFragment?
            get() = filterFragment
    }

    // Creates cell items for an overlay component
    fun makeOverlayItems(component: ComponentModel, @Nullable componentFragment: ComponentFragment?): ArrayList<CellItem> {
        // An id that matches no branch, or a component with null items, yields this empty list.
        val items = ArrayList<CellItem>()

        // Components are matched by exact id. Each branch maps every item to one cell, keeping the
        // item order.
        if (component.id == "nonetwork") {

            // convert to banner cell model
            val bannerCellItems = component.items?.map {
                val bannerModel = BannerModel(text = it.text, kind = it.kind)
                val bannerCellModel =  BannerCellModel(bannerModel, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                // Handle overlay action click
                bannerCellModel.setClickHandler { cellItem: CellItem?, actionName: String? ->
                    processOnClick(actionName, null)
                }
                bannerCellModel
            }
            // A null item list adds nothing, and an empty list adds nothing either.
            if(bannerCellItems != null) {
                items.addAll(bannerCellItems)
            }

        }else if (component.id == "offlineSearchOverlay") {

            val offlineSearchItems = component.items?.map {
                val itemModel = it
                val offlineSearchModel = OfflineSearchModel.fromItemModel(it)
                val offlineSearchCellModel = OfflineSearchCellModel(offlineSearchModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns, component.margin, component.padding)
                // Handle overlay action click
                offlineSearchCellModel.setClickHandler { cellItem: CellItem?, actionName: String? ->
                    if (actionName != null) processOnClick(actionName, itemModel, HashMap())
                }
                offlineSearchCellModel
            }
            if(offlineSearchItems != null) {
                items.addAll(offlineSearchItems)
            }

        }else if (component.id == "messageOverlay") {

            val messageOverlayCellItems = component.items?.map {
                val itemModel = it
                val overlayMessage = OverlayMessage.fromItemModel(it)
                val messageOverlayCellModel =  MessageOverlayCellModel(overlayMessage, themeDependencyProvider.initialThemeState?.themeModel, stringProvider)
                // Handle overlay action click
                messageOverlayCellModel.setClickHandler { cellItem: CellItem?, actionName: String? ->

                    (UIDependencyContainer.FilterFragment?.let { componentFragment ->
                        if (actionName.equals(ActionTypes.viewFolder.rawValue) && cellItem is MessageOverlayCellModel) {
                            processOnClick(
                                actionName,
                                itemModel,
                                hashMapOf("kAssociatedItemIds" to cellItem.overlayMessage.item.associatedItemId),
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

            val multiSelectFooter = component.items?.map {
                val itemModel = it
                val footerModel = MultiSelectFooterModel.fromItemModel(it)
                // A missing columns, margin or padding falls back to "2". Other branches pass
                // these values through unchanged.
                val multiSelectFooterCell = MultiSelectFooterCellModel(footerModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns ?: "2", component.margin ?: "2", component.padding ?: "2")
                // Handle overlay action click
                multiSelectFooterCell.setClickHandler { _, actionName: String? ->
                        if (actionName != null) {
                            // The actionName must name an ActionTypes value, because it goes
                            // straight to ActionTypes.valueOf.
                            actionHandler.processAction(
                                action = ActionTypes.valueOf(actionName),
                                itemModel = itemModel,
                                metaData = HashMap(),
                                sourceFragment = componentFragment
                            )
                        }
                }
                // A second handler is registered for clicks that carry metadata. The plain handler
                // above covers clicks without it.
                multiSelectFooterCell.setClickHandlerWithMetaData(AssociatedItemCallback(itemModel, this, componentFragment))
                multiSelectFooterCell

            }
            if(multiSelectFooter != null) {
                items.addAll(multiSelectFooter)
            }

        } else if (component.id == "fastScrollPhotos"){

            val fastScrollPhotosCell = component.items?.map {
                val itemModel = it
                val fastScrollModel = FastScrollItem.FACTORY.create(it)
                // The cell is a ThemeItem built from a FastScrollItem. Its clicks go through the
                // same processAction path as the footer.
                val multiSelectFooterCell = ThemeItem(fastScrollModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns ,component.margin, component.padding)
                // Handle overlay action click
                multiSelectFooterCell.setClickHandler { cellItem: CellItem?, actionName: String? ->
                    if (actionName != null) {
                        actionHandler.processAction(
                            action = ActionTypes.valueOf(actionName),
                            itemModel = itemModel,
                            metaData = HashMap(),
                            sourceFragment = componentFragment
                        )
                    }
                }
                multiSelectFooterCell
            }

            if(fastScrollPhotosCell != null) {
                items.addAll(fastScrollPhotosCell)
            }
        } else if (component.id == "uploadProgress") {

            val uploadProgressCellModels = component.items?.map {
                val itemModel = it
                val uploadProgressState = UploadProgressState.create(it)
                // A missing columns, margin or padding falls back to "2", as in the footer branch.
                val uploadProgressCellModel =  UploadProgressCellModel(uploadProgressState, themeDependencyProvider.initialThemeState?.themeModel, component.columns ?: "2", component.margin ?: "2", component.padding ?: "2")
                // Handle overlay action click
                uploadProgressCellModel.setClickHandler{ _, actionName: String? ->
                    if (actionName != null) {
                        actionHandler.processAction(
                            action = ActionTypes.valueOf(actionName),
                            itemModel = itemModel,
                            metaData = HashMap(),
                            sourceFragment = componentFragment
                        )
                    }
                }
                uploadProgressCellModel
            }
            if(uploadProgressCellModels != null) {
                items.addAll(uploadProgressCellModels)
            }

        } else if (component.id == "miniMusicPlayerComponent") {

            val miniPlayerCellModels = component.items?.map {
                val itemModel = it
                val miniPlayerItem = MiniPlayerItem.create(it)
                val miniPlayerCellModel =  MiniPlayerOverlayCellModel(miniPlayerItem, themeDependencyProvider.initialThemeState?.themeModel)
                // Handle overlay action click
                miniPlayerCellModel.setClickHandler{ _, actionName: String? ->
                    if (actionName != null) {
                         val metaData = metaDataFromItemModel(itemModel)
                         // These keys are set after metaDataFromItemModel, so they always replace
                         // any container ids taken from the item.
                         metaData["kContainerID"] = "audio"
                         metaData["kContainerDataID"] = "audio"
                        actionHandler.processAction(
                            action = ActionTypes.valueOf(actionName),
                            itemModel = itemModel,
                            sourceFragment = componentFragment,
                            metaData = metaData
                        )
                    }
                }
                // This handler builds fresh metadata rather than starting from
                // metaDataFromItemModel as the plain handler does.
                miniPlayerCellModel.setClickHandlerWithMetaData{ action, metaData ->
                    if (action != null) {
                        val combinedMetaData = HashMap<String, Any>()
                        combinedMetaData["kContainerID"] = "audio"
                        combinedMetaData["kContainerDataID"] = "audio"
                        // The caller's metadata is added after the fixed container keys, so any
                        // kContainerID or kContainerDataID it carries overrides "audio". The cast
                        // is unchecked, so non-Any values pass through unverified.
                        combinedMetaData.putAll(metaData as Map<String, Any>)
                        actionHandler.processAction(
                            action = ActionTypes.valueOf(action),
                            itemModel = itemModel,
                            sourceFragment = componentFragment,
                            metaData = combinedMetaData
                        )
                    }
                }
                miniPlayerCellModel
            }

            if(miniPlayerCellModels != null) {
                items.addAll(miniPlayerCellModels)
            }
        } else if (component.id == "singleButtonOverlay") {

            val singleButtonListItems = component.items?.map {
                val itemModel = it
                val singleButtonListItem = SingleButtonListItem.create(it)
                // The multi-select mode is read once, when the cell is built. A later mode change
                // is not reflected until the items are rebuilt.
                val isMultiSelectFooterModel: Boolean = (componentFragment != null && componentFragment is MultiSelectListener && (componentFragment as MultiSelectListener).getMultiSelectMode() === MultiSelectMode.On)

                // These defaults are captured by both click handlers below. A missing key gives an
                // empty string, and isPrivateFolder stays the string "false" rather than a
                // Boolean.
                var namespaceId = ""
                var shareKey = ""
                var tfKey = ""
                var isPrivateFolder = "false"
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
                // Handle overlay action click
                singleButtonCell.setClickHandler { cellItem: CellItem?, actionName: String? ->
                    val uplDelegate: UpladFileDelegate? =
                        FilesSdk.instance()?.getContainerDelegateProvider()
                            ?.getContainerDelegate()?.getUploadFileDelegate()
                    // The actionName is ignored here. When no upload delegate is available, the
                    // dialog item is still added and the recents screen is still refreshed.
                    uplDelegate?.uploadFile(itemModel, namespaceId, shareKey)
                    // The dialog item is registered before the refresh so the refreshed components
                    // can include it.
                    FilesListState.instance().addDialogItem(DialogListItem(itemModel, "Downloading"))
                    (componentFragment?.getViewModel() as? FilesViewModel)?.fetchAndUpdateComponents(
                        screenName = AppConstants.RecentsContainer,
                        refreshComponents = true
                    )
                }

                singleButtonCell.setClickHandlerWithMetaData{ _, _ ->
                    val uplDelegate = FilesSdk.instance()?.getContainerDelegateProvider()?.getContainerDelegate()?.getUploadFileDelegate()
                    uplDelegate?.openFileSelector(namespaceId, shareKey, tfKey, isPrivateFolder, componentFragment, itemModel)
                }

                singleButtonCell
            }

            if(singleButtonListItems != null) {
                items.addAll(singleButtonListItems)
            }
        } else if (component.id == AppConstants.audioControls) {

            val audioControlsOverlayCellModels = component.items?.map {
                val itemModel = it

                // The repeat and shuffle state are copied into the item before
                // AudioControlsOverlayState.create reads it, so this must stay ahead of that call.
                // This changes the shared item model, and nothing is copied when
                // itemAdditionalInformation is null.
                component.metaData?.get("kRepeatState")?.let {
                    itemModel.itemAdditionalInformation?.put("kRepeatState",it)
                }

                component.metaData?.get("kShuffleState")?.let {
                    itemModel.itemAdditionalInformation?.put("kShuffleState",it)
                }

                val audioControlsOverlayModel = AudioControlsOverlayState.create(it)
                // A missing columns, margin or padding also falls back to "2" here. Plain clicks
                // go to AudioControlsActionHandler, and metadata clicks go to the lambda below.
                val audioControlsOverlayCellModel = AudioControlsOverlayCellModel(audioControlsOverlayModel, themeDependencyProvider.initialThemeState?.themeModel, component.columns ?: "2", component.margin ?: "2", component.padding ?: "2")
                // Handle overlay action click
                audioControlsOverlayCellModel.setClickHandler(AudioControlsActionHandler(componentFragment, component, this, itemModel, audioControlsOverlayCellModel))
                audioControlsOverlayCellModel.setClickHandlerWithMetaData{ actionName, metaData ->
                    if (actionName != null) {
                        val combinedMetaData = HashMap<String, Any>()
                        combinedMetaData["kContainerID"] = "audio"
                        combinedMetaData["kContainerDataID"] = "audio"
                        // The caller's entries are applied last here too, so they win over the
                        // fixed "audio" container keys.
                        combinedMetaData.putAll(metaData as Map<String, Any>)
                        actionHandler.processAction(
                            action = ActionTypes.valueOf(actionName),
                            itemModel = itemModel,
                            sourceFragment = componentFragment,
                            metaData = combinedMetaData
                        )
                    }
                }
                audioControlsOverlayCellModel
            }
            if(audioControlsOverlayCellModels != null) {
                items.addAll(audioControlsOverlayCellModels)
            }

        } else if (component.id == "videoProgress") {

            val videoProgressOverlays = component.items?.map {
                val itemModel = it
                val videoProgressState = VideoProgressState.FACTORY.create(it)
                val videoProgressOverlay = VideoProgressOverlay(videoProgressState, themeDependencyProvider.initialThemeState?.themeModel)
                // Handle overlay action click
                videoProgressOverlay.setClickHandler { cellItem: CellItem?, actionName: String? ->
                    if (actionName != null) {
                        // The metadata starts from the item's own values. A seek only adds the
                        // computed media position.
                        val metaData = metaDataFromItemModel(itemModel)
                        if(actionName == "seekVideo") {
                            // Seek position = progress fraction of the duration stored in the view's tag
                            val progress = videoProgressOverlay.getViewHolder()?.getSeekBar()?.progress!!.toDouble() / 100
                            // A missing or empty duration tag gives 0.0, so the sought position
                            // becomes 0 regardless of progress.
                            val duration = videoProgressOverlay.getViewHolder()?.getDuration()?.tag?.toString()?.toDouble() ?: 0.0
                            // Progress 25 with a duration tag of 200 gives 0.25 * 200 = 50. The
                            // result is truncated toward zero by toLong.
                            val trackTime = (duration * progress).toLong()
                            metaData[AppConstants.mediaProgressValueKey] = trackTime
                        }
                        actionHandler.processAction(
                            action = ActionTypes.valueOf(actionName),
                            itemModel = itemModel,
                            sourceFragment = componentFragment,
                            metaData = metaData
                        )

                    }
                }
                videoProgressOverlay
            }

            if(videoProgressOverlays != null) {
                items.addAll(videoProgressOverlays)
            }
        }
        // A new list is built on every call, so the returned cells are not shared between calls.
        return items
    }

}
