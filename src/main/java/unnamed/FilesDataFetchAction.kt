/*
 * Starts either a paginated fetch or a sort change for a file list, chosen by the flag given at
 * construction. The paginated path builds a list type from the container and sort and hands it to
 * the store; otherwise only the sort option is set.
 */
package unnamed

import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.utils.Util

internal class FilesDataFetchAction(
    private val filesDataCacheStore: FilesContainerView,
    val sortType: ActionTypes,
    private val folderKey: String?,
    private val isPaginated: Boolean = false,
    private val containerID: String? = null,
    private val shareKey: String? = null,
    private val tfKey: String? = null
) : Startable {
    override suspend fun start() {
        if (isPaginated) {
            // A null containerID skips the fetch entirely. When paginated, the store must be a
            // PaginatedFilesDataStore, or the cast below throws.
            containerID?.let {
                val sort = Util.getSortTypeForAction(sortType, containerID)
                val type = FileListType.fromRawValue(containerID,
                    false,
                    sort,
                    folderKey,
                    shareKey,
                    hashMapOf(),
                    tfKey)
                (filesDataCacheStore as PaginatedFilesDataStore).fetchData(type)

            }
        } else {
            filesDataCacheStore.setSortOption(sortType, folderKey)
        }

    }
}
