/*
 * Wraps one file-loading request as a Startable. The constructor fixes the container IDs, the
 * fresh-fetch flag, the picker and home flags and the sort direction, and start passes them
 * unchanged to the data store's loadFilesData.
 */
package unnamed

import com.galsavik.coresdk.utils.AppConstants

class LoadFilesUseCase(
    private val actionDispatcher: ActionDispatcher,
    private val paginatedDataStore: FilesContainerView,
    private val fetchFresh:Boolean,
    private val containerID: String,
    private val containerDataID: String,
    private val isFilePicker : Boolean = false,
    private val isFromHome : Boolean = false,
    private val direction : String = AppConstants.SORT_DESC
): Startable {

    override suspend fun start() {
         return paginatedDataStore.loadFilesData(containerID,containerDataID,fetchFresh,isFilePicker,isFromHome,direction)
    }
}
