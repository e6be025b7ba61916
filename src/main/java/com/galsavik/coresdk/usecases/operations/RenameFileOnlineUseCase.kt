/*
 * Renames a file or folder on the server and mirrors the new name into the local item list. start
 * checks the network and rejects a folder name ending in a dot. It then renames through the share
 * manager when tfKey is empty, or through the team-folder service otherwise. Known server error
 * codes become specific alerts through showError, and any other error shows the server's text. On
 * success, updateItem edits the item, the looked-up file object and a sort timestamp, then
 * dispatches one update action; it reads renameSource and currentSortType, which only start sets.
 */
package com.galsavik.coresdk.usecases.operations

import android.content.Context

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import unnamed.AlertAction
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.ActionDispatcher
import unnamed.JioFileLookup
import unnamed.MessageKey
import unnamed.ServiceLocator
import unnamed.SnackBarMessage
import unnamed.SdkModule
import unnamed.ShareOperations
import unnamed.SortOrder
import unnamed.Starter
import unnamed.StringRepository
import unnamed.TeamFolderService
import unnamed.UpdateItemModelsForComponentData
import unnamed.RenameSource

/**
 * newTitle is sent to the server unchanged, apart from the trailing-dot check for folders;
 * currentSortType holds a SortOrder constant name, or is empty.
 */
class RenameFileOnlineUseCase(
    val dataRepository: DataRepository,
    val fileId: String,
    var newTitle: String,
    val routingActionDispatcher: ActionDispatcher,
    val actionDispatcher: ActionDispatcher,
    val itemModel: ItemModel? = null,
    val filesDepedency: JioFileLookup,
    var tfKey: String,
    var currentSortType: String,
    val isFromIntermediate: Boolean
) : Starter, KoinComponent {

    /**
     * Koin resolves these lazily on first access, and shareManager and teamFolderRepository each
     * read context as they resolve.
     */
    val context: Context by inject {
        parametersOf(this)
    }

    val shareManager: ShareOperations by inject {
        parametersOf(context)
    }
    val teamFolderRepository: TeamFolderService by inject {
        parametersOf(context)
    }

    /**
     * The default only lasts until start replaces it from tfKey, before updateItem can read it.
     */
    private var renameSource : RenameSource = RenameSource.SHARED_WITH_ME
    val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    val stringProviderSettings =
        stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)
    val stringProviderFile =
        stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Returns at once; the alert is built and started later on the main thread, so start carries
     * on or ends without waiting for it.
     */
    private fun showError(errorDescription: String, errorString: String, messageType: SnackBarMessage, messageKey: MessageKey) {
        GlobalScope.launch(Dispatchers.Main) {
            val metaDataMap = HashMap<String, String>()
            metaDataMap["ALERT_TITLE_TYPE"] = messageType.rawValue
            metaDataMap["ALERT_MSG_TYPE"] = messageKey.rawValue
            // Each alert carries the id of the file being renamed, not the new title.
            metaDataMap["ALERT_MSG_PARAM1"] = fileId
            metaDataMap["kScreenName"] = "rename_dialog"
            AlertAction(routingActionDispatcher, errorString, errorDescription, metaData = metaDataMap).start()
        }
    }

    /**
     * Works on the caller's ItemModel in place, so every holder of that object sees the new text
     * and timestamp even before the dispatch.
     */
    private fun updateItem(fileKey: String, newName: String, item: ItemModel, currentSortType: String) {
        item.text = newName
        val shareInnerFolderLMD = AppConstants.SHARE_WITH_ME_KEY
        // The lookup hands out the object it holds, so the new name stands there at once.
        val jioFile = filesDepedency.getJioFileFromObjectKey(fileKey)
        jioFile?.filePath = newName

        val addiInfo =  item.itemAdditionalInformation
        // With no parent key in the item, the update targets the shared-with-me container.
        val containerID = addiInfo?.get("kParentFolderKey")?: shareInnerFolderLMD
          // An empty sort type falls back to the root-level share order; a value that names no
          // SortOrder constant makes valueOf throw.
          val sortType = if (currentSortType.isEmpty()) {
              SortOrder.valueOf("SORT_FOR_SHARE_ROOT_LEVEL_SMD")
          } else {
              SortOrder.valueOf(currentSortType)
          }

        // Touch the timestamp that the current sort order is based on
        when(sortType){
            // Example: tfKey is empty, so the source is SHARED_WITH_ME; with an empty sort type
            // this branch sets shareModifiedDate to the current millis.
            SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD ->{
                if(renameSource == RenameSource.TF){
                    item.itemAdditionalInformation?.put(AdditionalInfo.lastUpdatedDate,System.currentTimeMillis().toString())
                }else if(renameSource == RenameSource.SHARED_WITH_ME){
                    item.itemAdditionalInformation?.put(AdditionalInfo.shareModifiedDate,System.currentTimeMillis().toString())
                }
            }
            // For a team-folder rename, this branch changes no timestamp; the name change is still
            // dispatched.
            SortOrder.SORT_FOR_SHARE_INNER_FOLDER_LMD ->{
                if(renameSource == RenameSource.SHARED_WITH_ME){
                    item.itemAdditionalInformation?.put(AdditionalInfo.lastUpdatedDate,System.currentTimeMillis().toString())
                    item.itemAdditionalInformation?.put(AdditionalInfo.fileModifiedDate,System.currentTimeMillis().toString())
                }
            }
            else -> {}
        }
        // The update lists a single key and a single item, the one just renamed.
        val updatedItems = hashSetOf(fileKey)
        val listUpdateItems = arrayListOf(item)

        UpdateItemModelsForComponentData(containerID,
            updatedItems = updatedItems, isPaginated = true, items = listUpdateItems, sortType = sortType).also { it ->
            actionDispatcher.dispatch(it)
        }
    }

    override suspend fun start() {

        val jioFile = filesDepedency.getJioFileFromObjectKey(fileId)
        // A blank key counts as shared-with-me here, while the branch below tests only for length
        // zero.
        renameSource = if(tfKey.isNullOrBlank()){
            RenameSource.SHARED_WITH_ME
        }else{
            RenameSource.TF
        }
        // A sort type passed in wins; otherwise the item's stored kSortType is used, and with
        // neither it stays empty.
        if(currentSortType.isEmpty()){
            if (itemModel != null) {
                currentSortType = itemModel.itemAdditionalInformation?.get("kSortType")?.toString() ?: ""
            }
        }
        // Offline: one connection alert, and no server call is made.
        if (!dataRepository.isNetworkConnected()) {
            showError(stringProviderSettings.getString("msg_error_connection"),
                "Error",SnackBarMessage.error, MessageKey.none)
            return
        }

        Util.extractFileExtension(newTitle)
        when {
            // The dot rule applies only when the file is found and is a folder; plain files may
            // end with a dot.
            newTitle.endsWith(".") && (jioFile?.isFolderObj == true) -> {
                showError(stringProviderFile.getString("folder_name_cannot_end_with_dot"),
                    "Error",SnackBarMessage.error, MessageKey.folder_name_cannot_end_with_dot)
                return
            }
        }
        // No team folder key: rename through the share manager
        if(tfKey.length<=0){
            // An unknown fileId ends the rename silently, with no alert.
            if(jioFile == null){
                return
            }
            // A missing share link or parent key is sent as an empty string.
            val response = shareManager.renameShareFile(
                jioFile.shareLink ?: "",
                jioFile.parentKey ?: "",
                jioFile.fileKey,
                newTitle,
                jioFile.thumbnailUrl)
            // A null response shows nothing and updates nothing.
            response?.let {
                if (it.errorResponse != null) {
                    // NMSOM0064 names a duplicate only for folders; for files the server's own
                    // message is shown.
                    if (it.errorResponse?.code == "NMSOM0064" && jioFile.isFolderObj) {
                        showError(stringProviderSettings.getString("folder_already_exists"),
                            "Error",SnackBarMessage.error, MessageKey.folder_already_exists)
                    } else {
                        showError(it.errorResponse?.error.toString(),
                            "Error",SnackBarMessage.error, MessageKey.none)
                    }
                } else {
                    if(itemModel != null){
                        updateItem(fileId, newTitle, itemModel,currentSortType)
                    }
                }
            }
        }else{
            // Without the file or its parent key, no request is sent and response stays null, so
            // no alert follows.
            val parentKey = jioFile?.parentKey

            val response :RenameTeamFolderResponse? = if(jioFile!=null && parentKey!=null){
                teamFolderRepository.renameTeamFolder(tfKey, parentKey, jioFile.fileKey, newTitle)
            }else{
                null
            }
            if(response?.errorResponse !=null){
                // TFOM0031 plays the same role for team folders as NMSOM0064 does above.
                if (response?.errorResponse?.code == "TFOM0031" && jioFile?.isFolderObj == true) {
                    showError(stringProviderSettings.getString("folder_already_exists"),
                        "Error",SnackBarMessage.error, MessageKey.folder_already_exists)
                } else {
                    showError(response?.errorResponse?.error.toString(),
                        "Error",SnackBarMessage.error, MessageKey.none)
                }
            }else if (response != null) {
                if (itemModel != null) {
                    updateItem(fileId, newTitle, itemModel, currentSortType)
                }
            }
        }
    }
}
