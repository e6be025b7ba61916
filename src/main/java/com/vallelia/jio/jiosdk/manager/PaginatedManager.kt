/*
 * Serves paged file lists by routing each FileListType to a share, search, team-folder or
 * private-folder HTTP service, and forwards local-database queries to JioController. fetchData
 * builds a pagination key from the list type, folder key or search query, and refuses to start
 * when a request for that key is already running. On load-more it reads the next page number from
 * paginationDataDictionary, then calls the matching service. Each handled branch passes its
 * response to updatePaginationRequest, which clears the in-flight mark in currentRequests and
 * stores the next page number plus an end-of-list flag for that key. The two maps are the only
 * state shared between calls, and they change in a fixed order: mark, fetch, record.
 */
package com.vallelia.jio.jiosdk.manager

import android.content.Context

import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.AllSharedUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareKeyInfoResponse
import com.vallelia.jio.jiosdk.network.implementations.SearchHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.ListPrivateFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.GetTeamFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.ListTeamFoldersResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.system.JioFile

import java.util.ArrayList
import java.util.HashMap

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import unnamed.EmptySection
import unnamed.FileFilterType
import unnamed.FileListType
import unnamed.JioFileRepository
import unnamed.JioSyncData
import unnamed.PrivateFolderApi
import unnamed.SearchService
import unnamed.SortOrder
import unnamed.ShareService
import unnamed.TeamFolderApi

/**
 * Implements JioFileRepository by delegating: share, search, team-folder and private-folder calls
 * go to their HTTP services, and database-backed calls go to jioController. Koin supplies the
 * team-folder and private-folder services.
 */
class PaginatedManager(val context: Context) : JioFileRepository, KoinComponent {

    /**
     * Built directly from the context rather than injected; declared var, so another ShareService
     * can be assigned after construction.
     */
    var shareHTTPManager: ShareService = ShareHTTPManager(context)
    var searchHTTPManager: SearchService = SearchHTTPManager(context)
    /**
     * Resolved lazily through Koin the first time it is read, with this manager passed as the
     * injection parameter; the same applies to privateFolderHttpManager below.
     */
    val teamFolderHttpManager: TeamFolderApi by inject { parametersOf(this) }
    val privateFolderHttpManager: PrivateFolderApi by inject { parametersOf(this) }
    /**
     * Read once from DataRepository when the manager is constructed, so a later change to
     * DataRepository.jioController is not seen here unless this field is reassigned.
     */
    var jioController: JioController = DataRepository.jioController
    /**
     * Pagination keys whose fetch has started but not been recorded; only the key's presence
     * matters, since the stored value is always true.
     */
    var currentRequests: HashMap<String, Boolean> = hashMapOf()
    /**
     * Per pagination key, the next page to request and, in isInitialSync, whether the last fetched
     * page came back short, meaning no further pages.
     */
    var paginationDataDictionary: HashMap<String, JioSyncData> = hashMapOf()

    /**
     * Passes straight through to the share service; a null result comes from that service
     * unchanged.
     */
    override suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String>,
        shareKey: String,
        destinationFolderKey: String
    ): AddShareObjectsToRepoResponse? =
        shareHTTPManager.addShareObjectsToRepo(objectKeys, shareKey, destinationFolderKey)


    override suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse? {
        return shareHTTPManager.deleteUniversalLink(shareKey)
    }

    /**
     * Reads a page of files from the local database through jioController; the mime type string is
     * turned into a FileFilterType, and 0L is passed as the fourth argument as it stands.
     */
    override fun fetchDBFiles(
        mimeType: String, folderKey: String, page_number: Int, sortType: SortOrder
        , pageLimit: Int, callBack: JioFile.OnFileListListener, lastID: Long, direction: String) {
        jioController.queryFiles(
            folderKey, FileFilterType.fromValue(mimeType), sortType, 0L,
            callBack, pageLimit.toInt(), page_number.toInt(), lastID.toLong(), direction
        )
    }


    /**
     * Returns null without any network call in three cases: a fetch for the same key is in flight,
     * load-more is asked after the end of the list, or the list type has no branch here.
     */
    override suspend fun fetchData(paginatedContentType: FileListType): PaginatedBaseAPIResponse? {
        // The key starts as the type's raw value; a non-empty folder key that differs from it is
        // appended, e.g. raw value "X" with folder "abc" gives "X_abc", so each folder pages on
        // its own.
        var paginationKey = paginatedContentType.rawValue
        paginatedContentType.folderKey?.let {
            if (it.isNotEmpty() && paginatedContentType.folderKey != paginatedContentType.rawValue) {
                paginationKey += "_" + paginatedContentType.folderKey
            }
        }

        // Search and suggestions key on the query instead of the folder, e.g. query "cat" gives
        // "cat_" plus the raw value, so a new query starts fresh paging.
        if (paginatedContentType == FileListType.suggestions || paginatedContentType == FileListType.search) {
            val searchQuery =
                paginatedContentType.additionalInfo.get("searchQuery") as String? ?: ""
            paginationKey = "${searchQuery}_${paginatedContentType.rawValue}"
        }

        // Duplicate guard: the key is marked before the suspend call below, so a second call with
        // the same key made while the first is awaiting gets null.
        if (requestExistsWithKey(paginationKey)) {
            return null
        }

        var pageNoToUse: Int = 0

        var jioData: JioSyncData? = null
        // Load-more continues from the stored page. A call without loadMore leaves jioData null
        // and starts at page 0, and updatePaginationRequest then overwrites the stored entry with
        // page 1.
        if (paginationDataDictionary[paginationKey] != null && paginatedContentType.loadMore) {
            jioData = paginationDataDictionary[paginationKey]!!
            // isInitialSync is set when the previous page came back short, so this stops paging
            // past the end.
            if (jioData.isInitialSync) {
                return null
            }
            pageNoToUse = jioData.pageNo;
        } else {
            if (paginatedContentType.loadMore) {
                paginationDataDictionary.remove(paginationKey)
            }
        }

        // Must happen before the request; updatePaginationRequest removes this mark once a
        // response, a null or an error, comes back.
        addRequestWithKey(paginationKey)

        return when (paginatedContentType) {
            FileListType.shareByMe -> {
                // Compares string forms of the sort. Name sort sends %2B and any other sort sends
                // %2D, the percent-encoded plus and minus signs; the same test recurs in the
                // branches below.
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                val sortType = paginatedContentType.sortType.toString()
                shareHTTPManager.fetchSharedByMe(pageNoToUse, sortType, sortOrder)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.shareWithMe -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                val sortType = paginatedContentType.sortType.toString()
                shareHTTPManager.fetchSharedWithMe(pageNoToUse, sortType, sortOrder)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.sharedLinks -> {
                val sortType = paginatedContentType.sortType.toString()
                shareHTTPManager.getAllSharedUniversalLink(pageNoToUse, sortType)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.sharedFilesInFolder -> {
                // The share key and folder key are required here; a null in either throws before
                // any request is made.
                val shareKey = paginatedContentType.shareKey!!
                var sortType = paginatedContentType.sortType.toString()
                val folderKey = paginatedContentType.folderKey!!

                // Root-level SMD and SCD sorts are swapped for the inner-folder LMD sort before
                // the call. The sign below is still worked out from the original sort, so these
                // sorts send %2D.
                val hasToSwitchFromRootLevelSMD =
                    sortType == SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD.toString()
                val hasToSwitchFromRootLevelSCD =
                    sortType == SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD.toString()

                sortType =
                    if (hasToSwitchFromRootLevelSMD || hasToSwitchFromRootLevelSCD) SortOrder.SORT_FOR_SHARE_INNER_FOLDER_LMD.toString() else sortType

                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                shareHTTPManager.getNestedFolderForShareKey(
                    shareKey,
                    folderKey,
                    pageNoToUse,
                    sortType, sortOrder
                )
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.shareWithMeCopy -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                val sortType = paginatedContentType.sortType.toString()
                shareHTTPManager.fetchSharedWithMeOnlyFolders(pageNoToUse, sortType, sortOrder)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.copyFilesInFolder -> {
                val shareKey = paginatedContentType.shareKey!!
                val sortType = paginatedContentType.sortType.toString()
                val folderKey = paginatedContentType.folderKey!!
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"

                // Same share and folder keys as sharedFilesInFolder, but calls the folder-metadata
                // endpoint and passes the sort through unchanged.
                shareHTTPManager.getFoldersMetaDataForShareKey(
                    shareKey,
                    folderKey,
                    pageNoToUse,
                    sortType,
                    sortOrder
                )
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.sharedLink -> {
                val shareKey = paginatedContentType.shareKey!!
                val sortType = paginatedContentType.sortType.toString()
                // A folder key equal to the literal "sharedLink" is treated like no folder and
                // sent as null, so the request targets the link's top level.
                val folderKey: String? =
                    if (paginatedContentType.folderKey != null && paginatedContentType.folderKey?.equals(
                            "sharedLink"
                        ) == false
                    ) paginatedContentType.folderKey else null

                // May be null here; the sharedLinkPassword branch instead defaults a missing
                // password to an empty string.
                val sharePass =
                    paginatedContentType.additionalInfo.get("sharedPassword") as String?

                shareHTTPManager.getSharedKeyInformation(
                    shareKey,
                    folderKey,
                    sharePass,
                    pageNoToUse,
                    sortType
                ).also {
                    updatePaginationRequest(
                        it,
                        paginationKey,
                        jioData,
                        pageNoToUse,
                        paginatedContentType.rawValue
                    )
                }
            }
            FileListType.sharedLinkPassword -> {
                val shareKey = paginatedContentType.shareKey!!
                val sortType = paginatedContentType.sortType.toString()
                val sharePass =
                    paginatedContentType.additionalInfo.get("sharedPassword") as String? ?: ""
                // Same rule as sharedLink, but the placeholder compared against is the literal
                // "sharedLinkPassword".
                val folderKey: String? =
                    if (paginatedContentType.folderKey != null && paginatedContentType.folderKey?.equals(
                            "sharedLinkPassword"
                        ) == false
                    ) paginatedContentType.folderKey else null

                shareHTTPManager.getSharedKeyInformation(
                    shareKey,
                    folderKey,
                    sharePass,
                    pageNoToUse,
                    sortType
                ).also {
                    updatePaginationRequest(
                        it,
                        paginationKey,
                        jioData,
                        pageNoToUse,
                        paginatedContentType.rawValue
                    )
                }
            }
            FileListType.teamfolder -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                val sortType = paginatedContentType.sortType.toString()
                teamFolderHttpManager.fetchTeamFolders(pageNoToUse, sortType, sortOrder)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.privatefolder -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                // Private folders get their own sort field names: name sort keeps its string,
                // root-level SCD becomes "fileCreatedDate", and every other sort becomes
                // "lastModifiedDate".
                val sortType = when (paginatedContentType.sortType) {
                    SortOrder.SORT_BY_OBJECT_NAME -> paginatedContentType.sortType.toString()
                    SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD -> "fileCreatedDate"
                    else -> "lastModifiedDate"
                }
                // A folder key equal to the privatefolder raw value, or a null key, is sent as
                // null, so the listing targets the private-folder root.
                val folderKey: String? =
                    if (paginatedContentType.folderKey == FileListType.privatefolder.rawValue || paginatedContentType.folderKey == null) {
                        null
                    } else {
                        paginatedContentType.folderKey
                    }
                privateFolderHttpManager.fetchPrivateFolderMetaData(
                    pageNoToUse,
                    sortType,
                    sortOrder, folderKey
                )
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.privatefolderMove -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                // Reuses the privatefolder raw value as the root marker, but unlike privatefolder
                // it sends the sort string unchanged.
                val folderKey: String? =
                    if (paginatedContentType.folderKey == FileListType.privatefolder.rawValue || paginatedContentType.folderKey == null) {
                        null
                    } else {
                        paginatedContentType.folderKey
                    }
                val sortType = paginatedContentType.sortType.toString()
                privateFolderHttpManager.fetchPrivateFolderMetaData(
                    pageNoToUse,
                    sortType,
                    sortOrder, folderKey
                ).also {
                    updatePaginationRequest(
                        it,
                        paginationKey,
                        jioData,
                        pageNoToUse,
                        paginatedContentType.rawValue
                    )
                }
            }
            FileListType.filesInTeamFolder -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                // Missing team-folder and folder keys are sent as empty strings, not rejected.
                val tfKey = paginatedContentType.tfKey ?: ""
                val folderKey = paginatedContentType.folderKey ?: ""
                // Same mapping as private folders, except the default field is "lastUpdatedDate"
                // instead of "lastModifiedDate".
                val sortType = when (paginatedContentType.sortType) {
                    SortOrder.SORT_BY_OBJECT_NAME -> paginatedContentType.sortType.toString()
                    SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD -> "fileCreatedDate"
                    else -> "lastUpdatedDate"
                }
                teamFolderHttpManager.fetchTeamFolderMetadata(
                    folderKey, tfKey, pageNoToUse,
                    sortType, sortOrder
                )
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.teamfolderCopy -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                val sortType = paginatedContentType.sortType.toString()
                // Issues the same team-folder list call as the teamfolder branch; only the list
                // type, and so the pagination key, differs.
                teamFolderHttpManager.fetchTeamFolders(pageNoToUse, sortType, sortOrder)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.copyFilesInTeamFolder -> {
                val sortOrder =
                    if (paginatedContentType.sortType.toString() == SortOrder.SORT_BY_OBJECT_NAME.toString()) "%2B" else "%2D"
                val tfKey = paginatedContentType.tfKey ?: ""
                val folderKey = paginatedContentType.folderKey ?: ""
                val sortType = paginatedContentType.sortType.toString()
                // Same request as filesInTeamFolder with an extra true argument, but the sort
                // string is sent unmapped.
                teamFolderHttpManager.fetchTeamFolderMetadata(
                    folderKey, tfKey, pageNoToUse,
                    sortType, sortOrder, true
                )
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.search -> {
                val searchQuery =
                    paginatedContentType.additionalInfo.get("searchQuery") as String? ?: ""
                // A missing query or context becomes an empty string; suggestions below do the
                // same.
                val searchContext =
                    paginatedContentType.additionalInfo.get("searchContext") as String? ?: ""
                searchHTTPManager.search(searchQuery, searchContext, pageNoToUse)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            FileListType.suggestions -> {
                val searchQuery =
                    paginatedContentType.additionalInfo.get("searchQuery") as String? ?: ""
                val searchContext =
                    paginatedContentType.additionalInfo.get("searchContext") as String? ?: ""
                searchHTTPManager.getSuggestions(searchQuery, searchContext, pageNoToUse)
                    .also {
                        updatePaginationRequest(
                            it,
                            paginationKey,
                            jioData,
                            pageNoToUse,
                            paginatedContentType.rawValue
                        )
                    }
            }
            else -> {
                // No request is sent for unhandled list types.
                null
            }
        }
    }

    /**
     * Marks a key as in flight; fetchData calls this after its duplicate check passes.
     */
    fun addRequestWithKey(key: String) {
        currentRequests[key] = true
    }

    fun clearRequestWithKey(key: String) {
        currentRequests.remove(key)
    }

    /**
     * Tests presence only, since the stored value is always true.
     */
    fun requestExistsWithKey(key: String): Boolean {
        return currentRequests[key] != null
    }

    /**
     * Returns jioController's section list directly; the callback may be null, and 0L is passed as
     * the fourth argument as it stands.
     */
    override fun fetchEmptySections(
        folderKey: String,
        sortType: SortOrder,
        mimeType: String,
        callBack: JioFile.OnSortedSectionsListener?
    ): ArrayList<EmptySection>? {
        return jioController.getSortedSections(
            folderKey, sortType, FileFilterType.fromValue(mimeType),
            0L, callBack
        )
    }

    /**
     * Sort order comes from DataRepository.currentSortType at call time, not from a parameter.
     */
    override fun fetchFilesBySection(
        folderKey: String,
        sectionName: String,
        mimeType: String,
        page_number: Int,
        callBack: JioFile.OnFileListListener
    ) {
        jioController.loadFileListAsync(
            sectionName,
            folderKey,
            FileFilterType.fromValue(mimeType),
            DataRepository.currentSortType,
            page_number.toInt(),
            callBack
        )
    }

    override fun fetchFilesForRange(
        firstDate: Long,
        lastDate: Long,
        folderKey: String,
        mimeType: String,
        pageLimit: Int,
        sectionByNameList: ArrayList<String>
    ): ArrayList<JioFile> {
        val jioFilesList: ArrayList<JioFile>
        // Under name sort the date range is ignored and files are looked up by the section names;
        // any other sort queries by date range instead.
        if (DataRepository.currentSortType == SortOrder.SORT_BY_NAME) {
            jioFilesList = jioController.queryFilesInFolders(
                sectionByNameList, folderKey, FileFilterType.fromValue(mimeType), pageLimit.toInt()
            )
        } else {
            jioFilesList = jioController.getFilesFromDatabase(
                firstDate, lastDate, folderKey, FileFilterType.fromValue(mimeType),
                DataRepository.currentSortType, pageLimit.toInt()
            )
        }
        return jioFilesList
    }

    override fun fetchFolder(
        folderKey: String, page_number: Int,
        callBack: JioFile.OnFileListListener
    ) {
        // Loads in the background with the current global sort; results arrive only through the
        // callback.
        jioController.fetchFileListInBackground(
            folderKey, DataRepository.currentSortType, page_number.toInt(), callBack
        )
    }


    /**
     * Records the outcome of one page fetch: clears the in-flight mark, then stores the next page
     * number and the end flag under the key.
     */
    fun updatePaginationRequest(
        response: PaginatedBaseAPIResponse?, paginationKey: String, syncData: JioSyncData?, pageNo: Int,
        screenName: String
    ) {
        // On a null or error response the stored entry is left untouched, so the next load-more
        // requests the same page again.
        if (response == null || response.errorResponse != null) {
            clearRequestWithKey(paginationKey)
            return
        }

        // A page smaller than the page size means the last page was reached
        val hasMoreOrDataExists =
            when (response) {
                is PaginatedAPIResponse -> response.objects?.size ?: 0 < 100
                is SearchResponse -> response.objects?.size ?: 0 < 50
                is SuggestionResponse -> response.objects?.size ?: 0 < 50
                is AllSharedUniversalLinkResponse -> response.shareLinks?.size ?: 0 < 50
                is GetShareKeyInfoResponse -> response.objects?.size ?: 0 < 50
                is ListTeamFoldersResponse -> response.objects?.size ?: 0 < 100
                is GetTeamFolderMetaDataResponse -> response.objects?.size ?: 0 < 100
                is ListPrivateFolderMetaDataResponse -> response.objects?.size ?: 0 < 100
                else -> false
            }
        clearRequestWithKey(paginationKey)
        // A fresh record always starts at page 1, because syncData is null only when fetchData
        // used page 0. An existing record is advanced in place, e.g. page 1 to 2, and written
        // back.
        val jioSyncData = if (syncData == null) {
            JioSyncData(
                paginationKey,
                screenName,
                isInitialSync = hasMoreOrDataExists,
                pageNo = pageNo + 1,
                key = paginationKey,
                inProgress = false
            )
        } else {
            // A true value here makes the next load-more for this key return null without a
            // request.
            syncData.isInitialSync = hasMoreOrDataExists
            syncData.pageNo = syncData.pageNo + 1
            syncData
        }
        paginationDataDictionary[paginationKey] = jioSyncData
    }
}
