/*
 * Reads a folder's cached data, then dispatches LoadedMoveScreenData with the folder key and a
 * display name; start waits 100 ms between the read and the dispatch.
 */
package unnamed

import kotlinx.coroutines.delay

class FolderCacheTask(
    private val actionDispatcher: ActionDispatcher,
    private val dataRepository: RepositoryApi,
    private val key: String,
    private val folderKey: String,
    private val cacheDataStore: FilesContainerView
) : Startable {

    private fun dispatchFolderAction() {
        // The allfiles key gets the fixed name "Cloud Files"; any other key uses the repository
        // file's path, or an empty string if none is found.
        val folderName = if(folderKey != "allfiles") {
            dataRepository.getJioFileFromObjectKey(folderKey)?.filePath ?: ""
        } else {
            "Cloud Files"
        }
        actionDispatcher.dispatch(
            LoadedMoveScreenData(key, folderKey, folderName)
        )
    }

    override suspend fun start() {
        cacheDataStore.readFolderData(folderKey)
        delay(100)
        dispatchFolderAction()
    }
}
