/*
 * Exposes one process-wide singleton that implements ShareDataSource by forwarding its calls to
 * one of two Koin-injected delegates, with the arguments in the same order. File listing, paging,
 * section and universal-link calls go to paginatedManager. Folder creation, share passwords, share
 * sessions and generic operations go to shareManager. There is no caching, retrying or error
 * handling, so nullable results and callback deliveries come straight from the delegates.
 */
package com.vallelia.jio.jiosdk.repository

import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareSessionResponse
import com.vallelia.jio.jiosdk.system.JioFile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.JioFileLookup
import unnamed.JioFileRepository
import unnamed.SortOrder
import unnamed.EmptySection
import unnamed.ShareOperations
import unnamed.ShareDataSource

object PaginatedRepository: KoinComponent,ShareDataSource {
    /**
     * Koin resolves this lazily on first access and passes this object as the definition
     * parameter; it serves the listing, paging, section and universal-link calls.
     */
    val paginatedManager: JioFileRepository by inject { parametersOf(this) }
    /**
     * This is resolved the same lazy way and serves createFolder, getShareLinkPassword,
     * getShareSession and perfromOperation, so moving a method to the other delegate means
     * changing which of these two fields it calls.
     */
    val shareManager: ShareOperations by inject { parametersOf(this) }
    val TAG = "PaginatedRepository"
    /**
     * Holds the lookup from the latest setPaginatedDataStoreListener call; it is null until that
     * is called, and each call replaces the previous value.
     */
    var paginateDataStore: JioFileLookup? = null

    override suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String>,
        shareKey: String,
        destinationFolderKey: String
    ): AddShareObjectsToRepoResponse? {
        return paginatedManager.addShareObjectsToRepo(objectKeys,shareKey,destinationFolderKey)
    }

    override suspend fun createFolder(
        objectName: String,
        shareKey: String,
        folderKey: String
    ): PaginatedFileObject? {
        return shareManager.createFolder(objectName,shareKey,folderKey)
    }

    override suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse? {
        return paginatedManager.deleteUniversalLink(shareKey)
    }

    /**
     * Returns nothing: results reach the caller only through callBack, which is forwarded with
     * pageLimit, pageNumber, lastDate and direction unchanged.
     */
    override fun fetchDBFiles(
        mimeType: String,
        folderKey: String,
        pageLimit: Int,
        sortType: SortOrder,
        pageNumber: Int,
        callBack: JioFile.OnFileListListener,
        lastDate: Long,
        direction: String
    ) {
        paginatedManager.fetchDBFiles(mimeType,folderKey,pageLimit,
            sortType,pageNumber,callBack,lastDate,direction)
    }

    override suspend fun fetchData(paginatedContentType: FileListType): PaginatedBaseAPIResponse? {
        return paginatedManager.fetchData(paginatedContentType)
    }

    /**
     * Returns the delegate's list and also forwards the optional callback, so the caller can use
     * either path; a null result is passed through.
     */
    override fun fetchEmptySections(
        folderKey: String,
        sortType: SortOrder,
        mimeType: String,
        callBack: JioFile.OnSortedSectionsListener?
    ): ArrayList<EmptySection>? {
        return paginatedManager.fetchEmptySections(folderKey,sortType,mimeType,callBack)
    }

    override fun fetchFilesBySection(
        folderKey: String,
        sectionName: String,
        mimeType: String,
        pageLimit: Int,
        callBack: JioFile.OnFileListListener
    ) {
        paginatedManager.fetchFilesBySection(folderKey,sectionName,mimeType,pageLimit,callBack)
    }

    /**
     * This is not an override, so it is reachable only through this object; the list comes back
     * directly rather than through a callback.
     */
    fun fetchFilesForRange(
        firstDate: Long,
        lastDate: Long,
        folderKey: String,
        mimeType: String,
        pageLimit: Int,
        sectionByNameList: ArrayList<String>
    ):ArrayList<JioFile>{
        return paginatedManager.fetchFilesForRange(firstDate,lastDate,folderKey,mimeType,pageLimit,sectionByNameList)
    }

    override fun fetchFolder(
        folderKey: String,
        pageLimit: Int,
        callBack: JioFile.OnFileListListener
    ) {
        paginatedManager.fetchFolder(folderKey,pageLimit,callBack)
    }

    override suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse? {
        return shareManager.getShareLinkPassword(shareKey)
    }

    override suspend fun getShareSession(paginatedContentType: FileListType): GetShareSessionResponse? {
        // Only the shareKey of the content type is used, and it must be non-null because !! throws
        // NullPointerException otherwise; the second argument is always null.
        return shareManager.getShareSession(paginatedContentType.shareKey!!, null)
    }

    override suspend fun perfromOperation(
        contentType: String,
        objectIDs: ArrayList<Any>,
        operationType: FileEntry.FileOperation,
        additionalInfo: HashMap<String,String>
    ): Any? {

        return shareManager.perfromOperation(contentType,objectIDs,operationType,additionalInfo)
    }

    override fun setPaginatedDataStoreListener(paginatedDataStore: JioFileLookup) {
        paginateDataStore = paginatedDataStore
    }
}
