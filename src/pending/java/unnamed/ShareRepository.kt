package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse

interface ShareRepository {
    suspend fun fetchData(paginatedContentType: FileListType): FetchDataResult
    /**
     * Returns Any, so callers must check the concrete result type themselves.
     */
    suspend fun perfromOperation(
        paginatedContentType: FileListType,
        objectIDs: ArrayList<Any>,
        operationType: FileOperations.FileOperation,
        metadata: HashMap<String, String>
    ):Any
    /**
     * objectKeys may hold null entries, and the response itself may be null.
     */
    suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String?>,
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
