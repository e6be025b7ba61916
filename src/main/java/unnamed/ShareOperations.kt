/*
 * Declares the suspending share-link operations a backend must provide: creating folders, opening
 * a share session with an optional password, fetching the link password, running a generic file
 * operation and renaming shared files. Each call returns a nullable result, so callers must handle
 * a null response.
 */
package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareSessionResponse
import com.vallelia.jio.jiosdk.network.implementations.RenameShareFileResponse

interface ShareOperations {

    /**
     * Creates objectName inside the folder identified by folderKey within the share identified by
     * shareKey.
     */
    suspend fun createFolder(objectName: String, shareKey: String, folderKey: String): PaginatedFileObject?

    suspend fun getShareSession(shareKey: String, password: String?): GetShareSessionResponse?

    suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse?

    suspend fun perfromOperation(
        contentType: String,
        objectIDs: ArrayList<Any>,
        operationType: FileEntry.FileOperation,
        additionalInfo: HashMap<String, String>
    ): Any?

    suspend fun renameShareFile(shareKey: String,parentObjectKey: String,objectKey: String?,objectName: String? , sourceName: String?): RenameShareFileResponse?
}
