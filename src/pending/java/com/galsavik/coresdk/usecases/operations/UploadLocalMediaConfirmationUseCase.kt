/*
 * Runs a file action (share as link, mark offline, move, add to album or mark favourite) on
 * fileIds, asking the user to confirm first when local files are involved. start checks the
 * network and shows an overlay banner instead if there is none. Otherwise
 * checkPermissionAndProceed reads a stored preference and looks at the selected files. It then
 * either calls dispatchCloudAction right away or calls showAlertScreen, which offers a continue
 * action for the chosen type. Each downstream use case is launched in GlobalScope on
 * Dispatchers.IO, so these methods return without waiting for it to finish.
 */
package com.galsavik.coresdk.usecases.operations

import android.content.Context
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.usecases.filesdata.FetchBoardsDataAndAddFilesUseCase
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AlertScreenUseCase
import com.vallelia.jio.jioboardsdk.expose.BoardDataRepository
import unnamed.BoardDataStore
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.FilesContainerView
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.PreferenceHelper
import unnamed.RoutingEvent
import com.privilix.StringProvider
import unnamed.Starter

/**
 * actionRequired picks the branch in both dispatchCloudAction and showAlertScreen. fileIds,
 * parentFolderKey and source are passed unchanged to whichever use case or alert is built.
 */
class UploadLocalMediaConfirmationUseCase(
    private val context: Context,
    private val actionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    private val filesDataCacheStore: FilesContainerView,
    val stringProvider: StringProvider,
    val dataRepository: DataRepository,
    val fileIds: ArrayList<String>,
    val overlayActionDispatcher: ActionDispatcher,
    private val actionStore: ActionStore,
    val actionRequired: ActionTypes,
    val parentFolderKey: String,
    private val boardDataStore: BoardDataStore,
    private val boardDataRepository: BoardDataRepository,
    private val source: String
) : Starter {

    private fun checkPermissionAndProceed() {
        // The preference is stored as a string, and toBoolean gives true only for "true" in any
        // letter case. A missing key falls back to "false", and any other value also counts as
        // false, so the file check below runs.
        if (PreferenceHelper.get(context)
                .getString("userPermissionToUploadLocalFiles", "false").toBoolean()
        ) {
            //Execute Sepecified Action w/o prompting alert
            dispatchCloudAction()
        } else {
            //Show the alert only if local files are selected
            val selectedFileIdsList: ArrayList<JioFile> = dataRepository.fetchJioFilesForFileIds(fileIds)
            // The ids are resolved to JioFile objects so Util.getLocalAndCloudFiles can split them
            // into a pair.
            val localCloudPair = Util.getLocalAndCloudFiles(selectedFileIdsList)
            // A non-empty first list of the pair leads to the confirmation alert; an empty one
            // lets the action run directly.
            if (!localCloudPair.first.isEmpty()) {
                showAlertScreen()
            } else {
                //Hit Api w/o prompting alert
                dispatchCloudAction()
            }
        }
    }

    /**
     * Both shareAsLink and shareAsALink start the same share use case, and every action type not
     * listed here does nothing.
     */
    private fun dispatchCloudAction() {
        when (actionRequired) {
            ActionTypes.shareAsLink, ActionTypes.shareAsALink -> {
                val fsauc = FileShareActionUseCase(
                    dataRepository,
                    routingActionDispatcher,
                    fileIds,
                    actionStore,
                    stringProvider
                )
                // The use case runs on the IO dispatcher, so this method returns before sharing
                // finishes.
                GlobalScope.launch(Dispatchers.IO, block = { fsauc.start() })
            }
            // The true argument is passed the same way in the offline, favourite and add-to-album
            // branches.
            ActionTypes.markOffline -> {
                val fouc = FileOfflineUseCase(
                    routingActionDispatcher,
                    overlayActionDispatcher,
                    actionStore,
                    dataRepository,
                    fileIds,
                    true,
                    stringProvider,
                    source = source
                )
                GlobalScope.launch(Dispatchers.IO, block = { fouc.start() })

            }
            // Move starts no use case; it routes to moveRootScreen and passes the ids plus the
            // "allfiles" folder key and name as the starting folder.
            ActionTypes.move -> {
                val constructor =
                    RoutingModel(
                        screenID = "DefaultScreen",
                        navType = NavigationType.show_activity,
                        navTypeV2 = NavigationType.show_activity.type,
                        lastModuleId = "",
                        openModuleIDs = arrayListOf("moveRootScreen"),
                        data = hashMapOf(
                            "kObjectIDs" to fileIds,
                            "kFolderKey" to "allfiles",
                            "kFolderName" to "All files"
                        )
                    )
                val action = RoutingEvent(constructor)
                // The routing event goes out on the calling coroutine, unlike the other branches,
                // which launch their own.
                routingActionDispatcher.dispatch(action)
            }
            // Only this branch needs the board store and repository, and it also passes
            // parentFolderKey.
            ActionTypes.addToAlbum -> {
                val fbdaafuc = FetchBoardsDataAndAddFilesUseCase(
                    boardDataStore,
                    fileIds,
                    true,
                    parentFolderKey,
                    boardDataRepository,
                    routingActionDispatcher,
                    overlayActionDispatcher,
                    stringProvider
                )
                GlobalScope.launch(Dispatchers.IO, block = { fbdaafuc.start() })
            }
            ActionTypes.markFavourite -> {
                val ffuc = FileFavouriteUseCase(
                    routingActionDispatcher,
                    overlayActionDispatcher,
                    actionStore,
                    dataRepository,
                    fileIds,
                    true,
                    stringProvider,
                    source = source
                )
                GlobalScope.launch(Dispatchers.IO, block = { ffuc.start() })
            }
            else -> {
                //No usecase handling here
            }
        }
    }

    /**
     * The message and continue action depend on actionRequired. For any type not matched below,
     * including shareAsALink and markFavourite, actionType stays null and no alert is launched.
     */
    private fun showAlertScreen() {

        //Display Alert and execute Action
        var alertTitle = ""
        var alertMsg = ""
        var actionType: ActionTypes? = null

        when (actionRequired) {
            ActionTypes.shareAsLink -> {
                alertMsg = stringProvider.getString(R.string.msg_share_as_link_confirmation)
                actionType = ActionTypes.continueLocalShareLink
            }
            ActionTypes.markOffline -> {
                alertMsg = stringProvider.getString(R.string.msg_mark_offline_confirmation)
                actionType = ActionTypes.continueLocalMarkOffline
            }
            ActionTypes.move -> {
                alertMsg = stringProvider.getString(R.string.msg_move_confirmation)
                actionType = ActionTypes.continueLocalMoveFile
            }
            ActionTypes.addToAlbum -> {
                alertMsg = stringProvider.getString(R.string.msg_add_to_album_confirmation)
                actionType = ActionTypes.continueLocalAddToAlbum
            }
            else -> {
                //Unsupported Actions - No handling required
            }
        }

        // The alert offers two buttons in this order: the continue action for the chosen type,
        // then cancelAlertView.
        if (actionType != null) {
            val mappedData = HashMap<String, Any>()
            // showCheckBox, the item ids and the folder key ride along in the alert data, so the
            // continue action knows which files and folder it applies to.
            mappedData["showCheckBox"] = true
            mappedData["kAssociatedItemIds"] = fileIds
            mappedData["kFolderKey"] = parentFolderKey
            val asuc = AlertScreenUseCase(
                routingActionDispatcher,
                alertTitle,
                alertMsg,
                arrayListOf(actionType, ActionTypes.cancelAlertView),
                mappedData
            )
            GlobalScope.launch(Dispatchers.IO, block = { asuc.start() })
        }
    }

    /**
     * The network check comes first, so with no connection neither the preference nor the file
     * lookup is touched.
     */
    override suspend fun start() {

        if (!dataRepository.isNetworkConnected()) {
            val msg = stringProvider.getString(R.string.no_internet_connection_overlay)
            val overlayItemModel = Util.getOverlayItemModel(msg, hashMapOf(), ItemKind.nonNetworkBanner)
            // "messageOverlay" is used as both identifiers of the overlay action that carries the
            // no-network banner model.
            val action = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayItemModel)
            overlayActionDispatcher.dispatch(action)
            // Returning here means no confirmation alert is shown and no action is dispatched
            // while offline.
            return
        }

        checkPermissionAndProceed()
    }
}
