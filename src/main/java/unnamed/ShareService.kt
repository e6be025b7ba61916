package unnamed

import com.vallelia.jio.jiosdk.CopyRepoToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.DeleteRequestBody
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.*

/**
 * Share operations of the file service, as ShareHTTPManager carries them out; callers hold this type.
 */
interface ShareService {
    suspend fun addShareObjectsToRepo(objectKeys: ArrayList<String>, shareKey: String, destinationFolderKey: String): AddShareObjectsToRepoResponse?

    suspend fun copyFromRepoToRepo(copyRepoToRepoRequestBody: CopyRepoToRepoRequestBody): PaginatedAPIResponse?

    suspend fun copyFromRepoToShare(copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody, shareKey: String, folderKey: String): StatusUrLResponse?

    suspend fun copyFromShareToRepo(copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody, shareKey: String, folderKey: String): StatusUrLResponse?

    suspend fun createCollShare(objectType: String, shareMessage: String, shareType: String, userRole: String, objectKey: String, shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>, tfKey: String): CollShareResponse?

    suspend fun createFolder(createFolderRequestBody: CreateFolderRequestBody, shareKey:String, folderKey: String): PaginatedFileObject?

    suspend fun createUniversalLink(objectKeys: ArrayList<String>, shareName: String, shareType: String, expiryDate: Long?, password: String?, tfKey: String?): CreateUniversalLinkResponse?

    suspend fun deleteObjects(deleteRequestBody: DeleteRequestBody): DeleteObjectsResponse?

    suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse?

    suspend fun fetchSharedByMe(page: Int, sortOrder: String?, sortDirection: String?): PaginatedAPIResponse?

    suspend fun fetchSharedWithMe(page: Int, sortOrder: String?, sortDirection: String?): PaginatedAPIResponse?

    suspend fun fetchSharedWithMeOnlyFolders(page: Int, sortOrder: String?, sortDirection: String?): PaginatedAPIResponse?

    suspend fun getAllSharedUniversalLink(page: Int, sortOrder: String): AllSharedUniversalLinkResponse?

    suspend fun getCollShare(shareKey: String, tfKey: String, objectKey: String): GetCollShareResponse?

    suspend fun getContactShare(isDisplayName: String, isgeneric: Boolean): ShareContactsSearchReponse?

    suspend fun getCopyStatus(shareKey: String, requestId: String): CopyStatusResponse?

    suspend fun getEntSearchName(searchName: String): EnterpriseSearchResponse?

    suspend fun getFoldersMetaDataForShareKey(shareKey: String, folderKey: String, page: Int, sortOrder: String?, sortDirection: String?): PaginatedAPIResponse?

    suspend fun getNestedFolderForShareKey(shareKey: String, folderKey: String, page: Int, sortOrder: String?, sortDirection: String?): PaginatedAPIResponse?

    fun getShareKeyInfo(sharedKey: String, callback: ResultCallback7<PaginatedAPIResponse>)

    suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse?

    suspend fun getShareSession(shareKey: String, password: String?): GetShareSessionResponse?

    suspend fun getSharedKeyInformation(shareKey: String, folderKey: String?, password: String?, page: Int, sortOrder: String): GetShareKeyInfoResponse?

    suspend fun modifyUniversalLink(shareKey: String, shareName: String?, expiryDate: Long?, password: String?, isPasswordChange: Boolean, tfKey: String?): ModifyUniversalLinkResponse?

    suspend fun renameShareFile(shareKey: String, parentObjectKey: String, objectKey: String?, objectName: String?, sourceName: String?): RenameShareFileResponse?

    suspend fun updateCollShare(objectType: String, shareKey: String, objectKey: String, shareMessage: String, shareType: String, shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>, userRole: String, tfKey: String): CollShareResponse?
}
