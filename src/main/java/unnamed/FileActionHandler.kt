/*
 * Runs one file action, chosen by actionRequired, on the files in fileIds. start is the entry
 * point. Without a network it only posts a no-connection banner. Otherwise runWithLocalCheck reads
 * a stored preference and, if needed, the file records, then calls either executeAction or
 * showConfirmation. showConfirmation raises an alert whose confirm button carries a continueLocal
 * action type. executeAction starts the matching use case or controller in a coroutine, or
 * dispatches a routing event for move.
 */
package unnamed

import android.content.Context

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.usecases.operations.FileFavouriteUseCase
import com.galsavik.coresdk.usecases.operations.FileShareActionUseCase
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.privilix.StringProvider

import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore

class FileActionHandler(
    private val appContext: Context,
    private val actionDispatcher: ActionDispatcher,
    private val routingDispatcher: ActionDispatcher,
    private val filesCacheStore: FilesContainerView,
    private val dataRepository: RepositoryApi,
    val fileIds: ArrayList<String>,
    private val overlayDispatcher: ActionDispatcher,
    private val actionStore: ActionStore,
    val actionRequired: ActionTypes,
    private val parentFolderKey: String,
    private val boardDataStore: BoardRepository,
    private val boardDataRepository: BoardFileService,
    private val source: String,
    private val stringProvider: StringProvider
) : Startable {

    // Local files need a confirmation first, unless the user already allowed uploading them.
    fun runWithLocalCheck() {
        // Stays false when the preference manager is unavailable, so the check below then falls
        // through to the repository lookup.
        var userPermissionToUploadLocalFiles = false
        LoginPrefManager.getInstance(appContext)?.apply {
            // The flag is stored as a string. toBoolean gives true only for "true" in any letter
            // case, so a missing or different value counts as not allowed.
            userPermissionToUploadLocalFiles = this.getString("userPermissionToUploadLocalFiles", "false").toBoolean()
        }
        if(userPermissionToUploadLocalFiles) {
            executeAction()
            return
        }
        // The records for the ids are split into a pair of groups, and a non-empty first group
        // leads to the confirmation instead of the action.
        val dbFiles = dataRepository.fetchJioFilesForFileIds(fileIds)
        val partitions = Util.getLocalAndCloudFiles(dbFiles)
        if (partitions.first.size > 0)
            showConfirmation()
        else
            executeAction()
    }

    fun executeAction() {
        // Only the listed action types do anything; any other type falls to the empty else branch.
        when (actionRequired) {
            // Share and both share-as-link spellings lead to the same use case.
            ActionTypes.share, ActionTypes.shareAsLink, ActionTypes.shareAsALink -> {
                val shareActionUseCase = FileShareActionUseCase(
                    dataRepository,
                    routingDispatcher,
                    fileIds,
                    actionStore,
                    stringProvider
                )
                // GlobalScope.launch returns at once, so executeAction doesn't wait for the use
                // case, and the coroutine isn't bound to any caller's scope.
                GlobalScope.launch(AppDispatchers.io) {
                    shareActionUseCase.start()
                }
            }
            ActionTypes.markOffline, ActionTypes.unMarkOffline -> {
                // The boolean picks the direction: true for markOffline and false for
                // unMarkOffline. The favourite branch below follows the same pattern.
                val offlineMarkAction = OfflineMarkAction(
                    routingDispatcher,
                    overlayDispatcher,
                    actionStore,
                    dataRepository,
                    fileIds,
                    actionRequired == ActionTypes.markOffline,
                    source,
                    stringProvider
                )
                GlobalScope.launch(AppDispatchers.io) {
                    offlineMarkAction.start()
                }
            }
            ActionTypes.move -> {
                // Move runs synchronously: it only opens the move screen, passing the file ids and
                // a fixed starting folder of all files.
                routingDispatcher.dispatch(RoutingEvent(RoutingModel(
                    "DefaultScreen", NavigationType.show_activity,
                    NavigationType.show_activity.type, "", arrayListOf("moveRootScreen"), hashMapOf("kObjectIDs" to fileIds , "kFolderKey" to "allfiles" , "kFolderName" to "All files")
                )))
            }
            ActionTypes.addToAlbum -> {
                // Adding to an album goes through the board controller, with the parent folder key
                // and the add-to-board screen name.
                val addToBoardController = AddToBoardController(boardDataStore,
                    fileIds, true,
                    parentFolderKey,
                    boardDataRepository,
                    routingDispatcher, overlayDispatcher, stringProvider, "addToBoardScreen")
                GlobalScope.launch(AppDispatchers.io) {
                    addToBoardController.start()
                }
            }
            ActionTypes.markFavourite, ActionTypes.unMarkFavourite -> {
                val favouriteUseCase = FileFavouriteUseCase(
                    routingDispatcher,
                    overlayDispatcher,
                    actionStore,
                    dataRepository,
                    fileIds,
                    actionRequired == ActionTypes.markFavourite,
                    source,
                    stringProvider
                )
                GlobalScope.launch(AppDispatchers.io) {
                    favouriteUseCase.start()
                }
            }
            else -> {}
        }
    }

    /**
     * Only shareAsLink, markOffline, move and addToAlbum have a confirmation text, and each maps
     * to its continueLocal counterpart, which becomes the alert's confirm button.
     */
    fun showConfirmation() {
        val message: String
        val confirmationAction: ActionTypes?
        when (actionRequired) {
            ActionTypes.shareAsLink ->{
                message = stringProvider.getString("msg_share_as_link_confirmation")
                confirmationAction = ActionTypes.continueLocalShareLink
            }
            ActionTypes.markOffline ->{
                message = stringProvider.getString("msg_mark_offline_confirmation")
                confirmationAction = ActionTypes.continueLocalMarkOffline
            }
            ActionTypes.move -> {
                message = stringProvider.getString("msg_move_confirmation")
                confirmationAction = ActionTypes.continueLocalMoveFile
            }
            ActionTypes.addToAlbum  -> {
                message = stringProvider.getString("msg_add_to_album_confirmation")
                confirmationAction = ActionTypes.continueLocalAddToAlbum
            }
            else ->{
               // Other actions get no message and a null confirmation action, so no alert is
               // raised.
               message = ""
                confirmationAction = null
            }
        }

        // The alert offers the confirm action and cancelAlertView, and carries a checkbox flag,
        // the file ids and the folder key in its extras.
        confirmationAction?.let {
            val alertAction = AlertAction(
                routingDispatcher,
                "",
                message,
                arrayListOf(it, ActionTypes.cancelAlertView),
                HashMap<String,Any>().apply {
                this["showCheckBox"] = true
                this["kAssociatedItemIds"] = fileIds
                this["kFolderKey"] = parentFolderKey
            })
            GlobalScope.launch(AppDispatchers.io) {
                alertAction.start()
            }
        }
    }

    override suspend fun start() {
        // Without a network the banner is the whole result, and no local check or action follows.
        if (!dataRepository.isNetworkConnected())
        {
            val message  = stringProvider.getString("no_internet_connection_overlay")
            val overlayItemModel: ItemModel =
                Util.getOverlayItemModel(message, HashMap<String, String>(), ItemKind.nonNetworkBanner)

            // The banner is wrapped for the overlay named messageOverlay, a name passed as both
            // identifier arguments.
            val nanoLoadedItemModelForOverlayComponent = LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay", overlayItemModel
            )

            overlayDispatcher.dispatch(nanoLoadedItemModelForOverlayComponent)
        } else {
            runWithLocalCheck()
        }
    }

}
