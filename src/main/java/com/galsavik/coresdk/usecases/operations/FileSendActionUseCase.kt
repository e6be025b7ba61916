/*
 * Hands a set of files, and optionally a share link, to an external activity by dispatching
 * routing events. start loads the files for fileIds, falling back to the paginated data store when
 * the fetch returns nothing. shareFiles then packs the files and a key-to-parent map into a Bundle
 * and dispatches one event. shareUrl dispatches a second event afterwards only when shareLink is
 * non-empty.
 */
package com.galsavik.coresdk.usecases.operations

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.RoutingEvent
import unnamed.Starter

class FileSendActionUseCase(
    private val dataRepository: DataRepository,
    private val actionDispatcher: ActionDispatcher,
    val fileIds: ArrayList<String>,
    val shareLink: String
) : Starter {

    /**
     * Maps each file's fileKey to its parentKey, using an empty string when the parent is null.
     * For example, A with parent P and B with no parent give {A=P, B=""}. A repeated fileKey keeps
     * the last file's parent.
     */
    fun buildParentMap(boardsOnly: ArrayList<JioFile>): HashMap<String, String> {
        val myHashMap = HashMap<String, String>()
        boardsOnly.forEach { file ->
            if (file != null) {
                val parentKey: String = if (file.parentKey != null){
                    file.parentKey!!
                }else{
                    ""
                }
                myHashMap[file.fileKey] = parentKey
            }
        }

        return myHashMap
    }

    /**
     * Runs even when the list is empty, so the external activity can receive an empty list and
     * map.
     */
    fun shareFiles(boardsOnly: ArrayList<JioFile>) {
        val routingModel = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "share_action_send_file",
            null,
            ArrayList()
        )
        val mutableMap = buildParentMap(boardsOnly)

        val b = Bundle()
        b.putSerializable("share_map",mutableMap)
        b.putParcelableArrayList("files_list", boardsOnly)
        routingModel.extras = b

        actionDispatcher.dispatch(RoutingEvent(routingModel))
    }

    fun shareUrl(key : String) {
        val routingModel = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "share_action_send_url",key
        )

        val b = Bundle()
        b.putSerializable("share_key",key)
        routingModel.extras = b
        actionDispatcher.dispatch(RoutingEvent(routingModel))
    }

    override suspend fun start() {
        // The async block is awaited immediately, so this simply suspends until the fetch
        // completes. The result is appended to below.
        val boardsOnly = GlobalScope.async { dataRepository.fetchJioFilesForFileIds(fileIds)}.await()

        // Fall back to the locally cached files when the repository returns none
        if(boardsOnly.isEmpty()){
            // Keys with no cached file are skipped silently, so the list can still end up empty.
            fileIds.forEach { fileId ->
                val file = PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(fileId)
                if(file != null){
                    file.setIsBoard(false)
                    boardsOnly.add(file)
                }
            }
        }

        shareFiles(boardsOnly)

        if(shareLink.length > 0){
            shareUrl(shareLink)
        }
    }
}
