/*
 * Implements the Share interface by forwarding to a ShareService, which is a ShareHTTPManager by
 * default. Session, password and folder calls pass straight through to the service.
 * perfromOperation turns object IDs into request bodies with ShareHTTPManagerUtil, then picks a
 * service call by operation type and, for copies, by the kCopyType entry of additionalInfo.
 * Share-to-repo and repo-to-share copies return a status URL. Its requestId is polled through
 * getCopyStatus up to three times, two seconds apart, and the result is returned through one
 * CompletableDeferred that the caller awaits.
 */
package com.vallelia.jio.jiosdk.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.enum_.PaginatedCopyType
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareSessionResponse
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.sync.NewFileOperation
import com.vallelia.jio.jiosdk.util.ShareHTTPManagerUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.Share
import unnamed.ShareService

internal class ShareManager(val context: Context) : Share {
    /**
     * A var, so another ShareService can be set in place of the HTTP one.
     */
    var shareService: ShareService = ShareHTTPManager(context)

    override suspend fun getShareSession(
        shareLinkSession: String,
        userName: String?
    ): GetShareSessionResponse? {
        return shareService.getShareSession(shareLinkSession, userName)
    }

    override suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse? {
        return shareService.getShareLinkPassword(shareKey)
    }

    /**
     * The result is the service's delete or repo-to-repo response, a polled CopyStatusResponse, or
     * null for unhandled types and failed or unpollable copies.
     */
    override suspend fun perfromOperation(
        contentType: String,
        objectIDs: ArrayList<Any>,
        operationType: NewFileOperation.FileOperationType,
        additionalInfo: HashMap<String, String>
    ): Any? {

        when (operationType) {
            NewFileOperation.FileOperationType.OPERATION_DELETE -> {
                val convertedBodyOfRequest =
                    ShareHTTPManagerUtil.convertInputDataToDeleteRequestBody(objectIDs)
                return shareService.deleteObjects(convertedBodyOfRequest)
            }
            NewFileOperation.FileOperationType.OPERATION_COPY -> {
                // Missing entries become empty strings and are still passed to the service.
                val receipeintStorageKey =
                    additionalInfo.get("shareKey") ?: ""
                val senderKey =
                    additionalInfo.get("destinationObjectKey") ?: ""
                // The kCopyType value must match a PaginatedCopyType constant name exactly, or
                // valueOf throws IllegalArgumentException; if the entry is absent, none is used
                // and the method returns null.
                val copyOperationType =
                    additionalInfo.get("kCopyType")?.let { PaginatedCopyType.valueOf(it) }
                        ?: PaginatedCopyType.none

                val statusUrlresponse = when (copyOperationType) {
                    PaginatedCopyType.repoToRepo -> {
                        val convertedBodyOfRequest =
                            ShareHTTPManagerUtil.convertInputDataToCopyRepoToRepoRequestBody(
                                senderKey,
                                objectIDs
                            )
                        // Repo-to-repo copies return the service response directly, with no status
                        // polling.
                        return shareService.copyRepoToRepo(convertedBodyOfRequest)
                    }
                    PaginatedCopyType.shareToRepo -> {
                        val convertedBodyOfRequest =
                            ShareHTTPManagerUtil.convertInputDataToCopyShareToRepoRequestBody(
                                objectIDs
                            )
                        shareService.copyShareToRepo(
                            convertedBodyOfRequest,
                            receipeintStorageKey,
                            senderKey
                        )
                    }
                    PaginatedCopyType.repoToShare -> {
                        val convertedBodyOfRequest =
                            ShareHTTPManagerUtil.convertInputDataToCopyRepoToShareRequestBody(
                                objectIDs
                            )
                        shareService.copyRepoToShare(
                            convertedBodyOfRequest,
                            receipeintStorageKey,
                            senderKey
                        )
                    }
                    else -> {
                        return null
                    }
                }

                // Polling starts only when there is no errorResponse and the status URL contains
                // "requestId="; for example, "...status?requestId=abc" gives requestId "abc".
                statusUrlresponse?.run {
                    if (this.errorResponse == null) {
                        this.statusUrl?.let {
                            if (it.contains("requestId=")) {
                                val requestId = it.split("requestId=").last();
                                val deffered: CompletableDeferred<CopyStatusResponse?> =
                                    CompletableDeferred<CopyStatusResponse?>()
                                // The status is queried with the recipient's share key, and retry
                                // counting starts at zero.
                                return getCopyStatus(
                                    receipeintStorageKey,
                                    requestId,
                                    0,
                                    deffered
                                )
                            }
                        }
                    }
                }
                return null
            }
            else -> {
                return null
            }
        }


    }

    /**
     * currentRetryCount counts polls already made. The deferred is completed on a null or error
     * response, on status "C", or on the third poll (count 2). Otherwise another poll is
     * scheduled, and this call awaits the same deferred, so every call in the chain returns the
     * final result.
     */
    private suspend fun getCopyStatus(shareKey: String,
                                      requestID: String,
                                      currentRetryCount: Int,
                                      completableDeferred: CompletableDeferred<CopyStatusResponse?>?): CopyStatusResponse? {
        val copyStatusResponse =
            shareService.copyStatus(shareKey, requestID)
        // An error response completes the deferred here, and the block below then skips it because
        // errorResponse is set.
        if (copyStatusResponse == null || copyStatusResponse.errorResponse != null) {
            completableDeferred?.complete(copyStatusResponse)
        }


        copyStatusResponse?.run {
            if (this.errorResponse == null) {
                // A null or any other status counts as not complete and leads to another poll,
                // unless this was the third.
                if(this.status.equals("C")) {
                    completableDeferred?.complete(this)
                } else if(currentRetryCount == 2){
                    completableDeferred?.complete(this)
                }
                else {
                    // poll the copy status again after two seconds
                    Handler(Looper.getMainLooper()).postDelayed({
                        GlobalScope.launch(Dispatchers.IO) {
                            getCopyStatus(
                                shareKey,
                                requestID,
                                (currentRetryCount+1),
                                completableDeferred
                            )
                        }
                    }, 2000)

                }
            }
        }

        // With a null deferred this returns null at once; otherwise it waits for whichever poll
        // completes it.
        return completableDeferred?.await()


    }

    /**
     * Only the folder name goes into the request body; the share and parent folder keys are passed
     * as separate arguments.
     */
    override suspend fun createFolder(objectName: String, shareKey: String, folderKey: String): PaginatedFileObject? {
        return shareService.createFolder(
            CreateFolderRequestBody(objectName),
            shareKey,
            folderKey
        )
    }
}
