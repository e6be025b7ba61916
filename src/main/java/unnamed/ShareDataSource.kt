/*
 * Declares the share and file-listing operations a data source offers. Suspend functions return
 * nullable SDK response objects, while folder, section and database listings report through
 * JioFile listener callbacks instead of a return value.
 */
package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareSessionResponse
import com.vallelia.jio.jiosdk.system.JioFile

interface ShareDataSource {


    suspend fun addShareObjectsToRepo(objectKeys: ArrayList<String>, shareKey: String, destinationFolderKey: String): AddShareObjectsToRepoResponse?

    suspend fun createFolder(objectName: String, shareKey: String, folderKey: String): PaginatedFileObject?

    suspend fun deleteUniversalLink(shareKey : String) : DeleteUniversalLinkResponse?

    suspend fun fetchData(
            paginatedContentType: FileListType
    ): PaginatedBaseAPIResponse?

    fun fetchFolder(path: String, pageSize: Int,listener: JioFile.OnFileListListener)

    fun fetchFilesBySection(parentID: String, mimeType: String, sortBy: String, pageSize: Int,listener: JioFile.OnFileListListener)
    /**
     * Returns a nullable list and also takes a nullable sorted-sections callback, so an
     * implementation can answer either way.
     */
    fun fetchEmptySections(folderKey: String, sortType: SortOrder, mimeType: String, callBack: JioFile.OnSortedSectionsListener?): ArrayList<EmptySection>?

    fun fetchDBFiles(parent: String, order: String, folderId: Int, sort: SortOrder, timeStamp: Int, listener: JioFile.OnFileListListener, length: Long, starId: String)
    suspend fun getShareLinkPassword(shareKey : String) : GetShareLinkPasswordResponse?
    suspend fun getShareSession(paginatedContentType: FileListType): GetShareSessionResponse?

    fun setPaginatedDataStoreListener(listener: JioFileLookup)
    /**
     * The result type is Any?, so callers must cast it according to operationType.
     */
    suspend fun perfromOperation(contentType: String, objectIDs: ArrayList<Any>, operationType: FileEntry.FileOperation, additionalInfo: HashMap<String, String>): Any?

}
