/*
 * Backs an add-to-album screen: it loads a board list for a set of file IDs, turns it into
 * component data to dispatch, and adds chosen files to a board. loadBoardsFromRepo sets the shared
 * key, dispatches multi-select mode for that container, awaits the board list from a GlobalScope
 * coroutine and hands it to createItemModelForLocalFiles, which filters by key, attaches recent
 * members and dispatches a loaded-container state. addFilesToBoard sends the selected files' keys
 * to a board, and through BoardUploadCallback uploads their local paths once the add reports a
 * result. Construction fires service binding when the board service is a BoardDataRepository.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jioboardsdk.expose.BoardDataRepository
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.system.JioFile
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.async
import unnamed.ActionDispatcher
import unnamed.BoardFileService
import unnamed.BoardRepository
import unnamed.ChangeContainerToMultiSelectMode
import unnamed.RepositoryApi
import unnamed.LoadedFilesContainerState
import unnamed.ResultCallback
import kotlinx.coroutines.GlobalScope

class FileAddToAlbumStore(
    private val actionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val boardRepository: BoardFileService
):BoardRepository {
    /**
     * File IDs of the latest loadBoardsFromRepo call; addFilesToBoard takes its own list instead.
     */
    var selectedIDs:List<String> = ArrayList()
    /**
     * Starts as the regular-board key; each loadBoardsFromRepo replaces it, and
     * enableMultiSelectModeForContainer reads it.
     */
    var key:String = "addToBoardScreen"
    init {
        // Binding is fired only for a BoardDataRepository; any other BoardFileService is used
        // without it.
        val boardBindingInitiate = (boardRepository as? BoardDataRepository)
        if(boardBindingInitiate != null){
            boardBindingInitiate.fireServiceBinding()
        }
    }
    private fun createItemModelForLocalFiles(
        boardList: List<JioBoard>?,
        key: String,
    ) {
        var boardMemberMap= HashMap<String, List<JioBoardMember>>()
        val componentDataListModel = ComponentDataListModel()
        var filteredBoardList:List<JioBoard>? = boardList
        // Example: boards [A shared, B not shared] give [A] for "addToSharedAlbumScreen", [B] for
        // "addToBoardScreen", and both for any other key; a null list stays null.
        if(key == "addToSharedAlbumScreen" || key == "addToBoardScreen") {
            filteredBoardList = boardList?.filter {
                if(key == "addToSharedAlbumScreen"){
                    it.isShareAlbum
                }else{
                    !it.isShareAlbum
                }
            }
        }
        // One getRecentMembers call per kept board; a board whose result is null gets no map
        // entry.
        filteredBoardList?.forEach { board->
            var boardMemberList:List<JioBoardMember>? = boardRepository.getRecentMembers(board.getBoardKey().toString())
            boardMemberList?.let { boardMemberMap.put(
                board.getBoardKey().toString(),
                it
            ) }
        }

        val itemModelList = Util.getItemModelListForBoardFiles(
            filteredBoardList,
            key,boardMemberMap,
        )
        val map: HashMap<String, String> = HashMap()
        val componentDataModel = ComponentDataModel(
            key, ComponentDataModelKind.filesSection,
            itemModelList, 0, map
        )
        // The list model is new on each call, so the dispatched state holds only this key's entry.
        componentDataListModel.allComponentData[key] = componentDataModel
        JioLog.d("addtoalbumdebug", "componentDataListModel: "+componentDataListModel.allComponentData[key])
        actionDispatcher.dispatch(LoadedFilesContainerState(key, componentDataListModel))
    }

    private fun enableMultiSelectModeForContainer() {
        val selectedItemDataMap: HashMap<String, String> = HashMap()
        selectedItemDataMap["kContainerID"] = this.key
        selectedItemDataMap["kContainerDataID"] = this.key
        selectedItemDataMap["kComponentID"] = ""
        selectedItemDataMap["kItemID"] = ""
        // Container ID and container data ID are both the current key, while component and item
        // IDs are empty.
        actionDispatcher.dispatch(
            ChangeContainerToMultiSelectMode(
                this.key, this.key,
                "", ""
            )
        )
    }

    override suspend fun addFilesToBoard(
        selectedIDs: List<String>,
        boardKey: String,
        boardDataRepository: BoardFileService,
        callback: ResultCallback<JioFile>,
    ) {
        val jioFilesToBeAdded: List<JioFile?>?
        val jioFileTypeValue = 2
        val filePaths = java.util.ArrayList<String>()
        val fileIds: java.util.ArrayList<String> = java.util.ArrayList()
        // The files the caller picked, not those of the last board-list load (which may still be running).
        fileIds.addAll(selectedIDs)
        // Only files with brateRiaFileType 2 get a path. A null name or path is written into it as
        // the text "null".
        jioFilesToBeAdded = dataRepository.fetchJioFilesForFileIds(fileIds)
            .filter { it?.brateRiaFileType == jioFileTypeValue }
        jioFilesToBeAdded?.forEach { file->
            val fileName = file?.fileName
            val filePath = file?.filePath
            filePaths.add(fileName+"/"+filePath)
        }

        val fileKeys = java.util.ArrayList<String>()
        // Second fetch over the same IDs with no type filter, so every file with a key goes to the
        // board, including files given no upload path: IDs [a, b] with only a of type 2 and both
        // keyed give one path and two keys.
        dataRepository.fetchJioFilesForFileIds(fileIds).forEach { file->
            file?.fileKey?.let { fileKey->
                fileKeys.add(fileKey)
            }
        }
        // The board service passed in, not the constructor's, does both the add and the later
        // upload of filePaths.
        boardDataRepository.addRepoFilesToBoard(
            fileKeys,
            boardKey,
            BoardUploadCallback(boardDataRepository, filePaths, boardKey, callback)
        )
    }

    override suspend fun loadBoardsFromRepo(fileIds: List<String>,sentKey:String) {
        // The key is set first, so multi-select mode is turned on for the container being loaded.
        this.key = sentKey
        this.enableMultiSelectModeForContainer()
         // The fetch runs in GlobalScope, so cancelling the caller does not cancel it; a failure
         // inside it is rethrown by the await below.
         val fileKeysListDeferred =
            GlobalScope.async { boardRepository.fetchBoardFileList(fileIds) }
        // Set while the fetch is still running, before the await.
        this.selectedIDs = fileIds
        val boardList = fileKeysListDeferred.await()
        // A null board list dispatches nothing. The list goes under this load's key: the other album tab's load
        // may have set the field while this one waited.
        boardList?.let{
            this.createItemModelForLocalFiles(boardList, sentKey)
        }
    }
}
