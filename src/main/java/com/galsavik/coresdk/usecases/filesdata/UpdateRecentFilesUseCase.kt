/*
 * When ids are given, each one is looked up in the repository, the accepted ids are stored as
 * recent files, and nothing is dispatched. When the id list is empty, the stored recent files are
 * read, turned into item models and sent out under the "recentfiles" key.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.LoadedRecentFilesItemModel
import unnamed.Startable

/**
 * Updates the recent files list in cache, or loads the cached recent files
 * and dispatches them when no item ids are given.
 */
class UpdateRecentFilesUseCase(
    val dataRepository: RepositoryApi,
    val context: Context,
    val itemIDList: ArrayList<String>,
    val actionDispatcher: ActionDispatcher
) : Startable {

    /**
     * Wraps the models in a LoadedRecentFilesItemModel tagged "recentfiles" and sends it through
     * the dispatcher; only the read branch of start calls it.
     */
    fun dispatchLoadedAction(searchResults: ArrayList<ItemModel>) {
        val action = LoadedRecentFilesItemModel(
            "recentfiles", searchResults
        )
        actionDispatcher.dispatch(action)
    }

    override suspend fun start() {
        if (itemIDList.size > 0) {
            // The incoming order is kept, and an id passes only if the repository resolves it to a
            // JioFile that passes both checks below; for example, ids [a, b] with b unknown leave
            // [a].
            val recentFilesList = itemIDList.filter {
                val objectId = it
                val jioFile: JioFile? = dataRepository.getJioFileFromObjectKey(objectId)
                /**
                 * skip unknown keys, files of cloud file type 2
                 * and compressed files
                 */
                jioFile?.let { file ->
                    if(!((file.brateRiaFileType == 2) || (file.isCompressed))) {
                        return@let true
                    }
                    return@let false
                } ?:run {
                    return@run false
                }

            }
            // The filtered ids are copied into a new ArrayList, so even if every id was dropped,
            // an empty list is still handed to insertDataRecentFiles.
            dataRepository.insertDataRecentFiles(fileIds = ArrayList(recentFilesList))
        } else {
            val jioFilesList: ArrayList<JioFile> = dataRepository.fetchRecentFiles()
            // Both type strings are the same "recentfiles" key that dispatchLoadedAction puts on
            // the action.
            val listOfItemModels = Util.getItemModelList(
                jioFilesList,
                "recentfiles",
                "recentfiles",
                dataRepository.mContext
            )
            dispatchLoadedAction(listOfItemModels)
        }
    }

}
