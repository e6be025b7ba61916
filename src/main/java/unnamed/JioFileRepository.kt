/*
 * Declares the contract for a file data source. Listener-based queries deliver JioFile lists
 * through a callback. Range and empty-section queries return their lists directly. Suspend calls
 * cover paged content, adding shared objects to a destination folder and deleting a universal
 * link.
 */
package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.system.JioFile

interface JioFileRepository {
    fun fetchFilesForRange(firstDate: Long, lastDate: Long, folderKey: String, mimeType: String, pageLimit: Int, sectionByNameList: ArrayList<String>): ArrayList<JioFile>
    /**
     * Takes an optional sorted-sections listener and also returns a value, and that returned list
     * is nullable, so callers must handle null.
     */
    fun fetchEmptySections(folderKey: String, sortType: SortOrder, mimeType: String, callBack: JioFile.OnSortedSectionsListener?): ArrayList<EmptySection>?
    fun fetchDBFiles(searchKey: String, storageType: String, limit: Int, sortType: SortOrder, offset: Int, listener: JioFile.OnFileListListener, lastKey: Long, key: String)
    fun fetchFilesBySection(filterKey: String, storageType: String, section_name: String, pageLimit: Int, listener: JioFile.OnFileListListener)
    fun fetchFolder(folderKey: String, pageLimit: Int, listener: JioFile.OnFileListListener)

    suspend fun fetchData(
        paginatedContentType: FileListType
    ): PaginatedBaseAPIResponse?

    suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String>,
        shareKey: String,
        destinationFolderKey: String
    ): AddShareObjectsToRepoResponse?

    suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse?
}
