/*
 * Declares the suspend operations for shared content: load a list type, run a file operation on
 * object ids, add objects to a share, delete a universal link and create a folder. Every call
 * needs a coroutine. Each result except fetchData's Unit may be null.
 */
package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse

interface ShareRepository {
    suspend fun fetchData(paginatedContentType: FileListType)
    /**
     * Returns Any?, so callers must check the concrete result type themselves.
     */
    suspend fun perfromOperation(
        paginatedContentType: FileListType,
        objectIDs: ArrayList<Any>,
        operationType: FileEntry.FileOperation,
        metadata: HashMap<String, String>
    ):Any?
    /**
     * The response may be null.
     */
    suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String>,
        shareKey: String,
        destinationFolderKey: String
    ): AddShareObjectsToRepoResponse?
    suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse?
    suspend fun createNewFolder(
        containerID: String,
        folderName: String,
        shareKey: String,
        folderKey: String,
        sortType: String
    ): PaginatedFileObject?
}
