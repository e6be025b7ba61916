/*
 * Forwards share requests to the ShareService in shareManager, which starts as a ShareHTTPManager
 * built from the context and is read afresh on every call, each copy-status poll included. A copy
 * between a share and a repo runs in two steps: the service returns a status URL, the text after
 * "requestId=" is taken as the id, and the copy status is polled. The polls chain through a
 * main-looper delay and a new IO coroutine, and all of them complete or await one
 * CompletableDeferred that the original caller suspends on.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareSessionResponse
import com.vallelia.jio.jiosdk.network.implementations.RenameShareFileResponse
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.StatusUrLResponse
import com.vallelia.jio.jiosdk.util.ShareHTTPManagerUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareOperationsRepository(val context: Context) : ShareOperations {

    /**
     * Mutable, so a different ShareService can be assigned after construction.
     */
    var shareManager: ShareService = ShareHTTPManager(context)

    override suspend fun createFolder(
        objectName: String, shareKey: String, folderKey: String
    ): PaginatedFileObject? {
        // Only the name goes into the request body; the share and parent folder keys are passed
        // beside it.
        val createFolderDTO = CreateFolderRequestBody(objectName)
        return shareManager.createFolder(createFolderDTO, shareKey, folderKey)
    }

    override suspend fun renameShareFile(
        shareKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?,
        sourceName: String?
    ): RenameShareFileResponse? {
        // The nullable arguments pass through unchanged; any check on them is left to the service.
        return shareManager.renameShareFile(
            shareKey, parentObjectKey, objectKey, objectName, sourceName
        )
    }

    override suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse? {
        return shareManager.getShareLinkPassword(shareKey)
    }

    override suspend fun getShareSession(
        shareKey: String, password: String?
    ): GetShareSessionResponse? {
        return shareManager.getShareSession(shareKey, password)
    }

    // Completes the deferred once the status is "C" or on the third poll; otherwise polls again after two seconds.
    private suspend fun copyStatusWithRetry(
        shareKey: String,
        requestId: String,
        retryCount: Int,
        completableDeferred: CompletableDeferred<CopyStatusResponse?>?
    ): CopyStatusResponse? {
        // One status request per poll; retryCount counts earlier polls and starts at 0 from
        // perfromOperation.
        val copyStatusResponse = shareManager.getCopyStatus(shareKey, requestId)
        // A missing or error response ends polling: the deferred completes with that value, so the
        // caller gets null or the error response. If a poll already completed it, complete has no
        // effect.
        if (copyStatusResponse == null || copyStatusResponse.errorResponse != null) {
            completableDeferred?.complete(copyStatusResponse)
        }
        copyStatusResponse?.let {
            if (it.errorResponse == null) {
                if (it.status.equals("C")) {
                    completableDeferred?.complete(it)
                } else if (retryCount == 2) {
                    completableDeferred?.complete(it)
                } else {
                    // The delayed callback cannot suspend, so it only schedules the next poll;
                    // this call falls through to await and stays suspended until a later poll
                    // completes the deferred.
                    Handler(Looper.getMainLooper()).postDelayed({
                        scheduleRetry(shareKey, requestId, retryCount, completableDeferred)
                    }, 2000)
                }
            }
        }
        // Every nested poll awaits this same deferred, so all of them return the first completed
        // response, or null when a poll got no response.
        return completableDeferred?.await()
    }

    private fun scheduleRetry(
        shareKey: String,
        requestId: String,
        retryCount: Int,
        completableDeferred: CompletableDeferred<CopyStatusResponse?>?
    ) {
        // GlobalScope binds the next poll to no caller, so the chain runs to its end even if the
        // awaiting coroutine is cancelled.
        GlobalScope.launch(AppDispatchers.io) {
            val incrementedRetryCount = retryCount + 1
            copyStatusWithRetry(shareKey, requestId, incrementedRetryCount, completableDeferred)
        }
    }

    /**
     * Only delete and copy are handled; any other operation or copy type returns null, so callers
     * must check for null and cast the Any? result.
     */
    override suspend fun perfromOperation(
        contentType: String,
        objectIDs: ArrayList<Any>,
        operationType: FileEntry.FileOperation,
        additionalInfo: HashMap<String, String>
    ): Any? {
        when (operationType) {

            FileEntry.FileOperation.OPERATION_DELETE -> {
                // For delete, objectIDs must hold HashMap<String, String> entries or nulls; the
                // generic cast is not checked at runtime.
                val deleteRequestBody = ShareHTTPManagerUtil.convertInputDataToDeleteRequestBody(
                    objectIDs as ArrayList<HashMap<String, String>?>
                )
                val deleteResponse = shareManager.deleteObjects(deleteRequestBody)
                return deleteResponse
            }

            FileEntry.FileOperation.OPERATION_COPY -> {
                // Missing keys keep these defaults: no kCopyType leaves none and returns null, and
                // a missing shareKey or destinationObjectKey is sent as an empty string.
                var kCopyType = TransferType.none
                var shareKey = ""
                var destinationShareKey = ""
                var statusUrlResponse: StatusUrLResponse? = null
                additionalInfo["kCopyType"]?.let {
                    kCopyType = TransferType.valueOf(it)
                }
                additionalInfo["shareKey"]?.let {
                    shareKey = it
                }
                additionalInfo["destinationObjectKey"]?.let {
                    destinationShareKey = it
                }
                when (kCopyType) {
                    TransferType.repoToRepo -> {
                        // Repo-to-repo needs no polling: the service's response is returned as is,
                        // and shareKey is not used.
                        val copyReqBody =
                            ShareHTTPManagerUtil.convertInputDataToCopyRepoToRepoRequestBody(
                                destinationShareKey, objectIDs as ArrayList<String>
                            )
                        return shareManager.copyFromRepoToRepo(copyReqBody)
                    }

                    TransferType.shareToRepo -> {
                        val copyReqBody =
                            ShareHTTPManagerUtil.convertInputDataToCopyShareToRepoRequestBody(
                                objectIDs as ArrayList<String>
                            )
                        statusUrlResponse = shareManager.copyFromShareToRepo(
                            copyReqBody, shareKey, destinationShareKey
                        )
                        // A failed start returns null, the same value as an unsupported copy type.
                        if (statusUrlResponse == null || statusUrlResponse.errorResponse != null) {
                            return null
                        }
                        val url = statusUrlResponse.statusUrl
                        if (url == null || !url.contains("requestId=")) {
                            return null
                        }
                        // For a status URL ending in "status?requestId=42" the split gives
                        // "status?" and "42", and the last piece, "42", becomes the id.
                        val splitString = statusUrlResponse.statusUrl!!.split("requestId=")
                        val requestId = splitString.last()
                        // A fresh deferred per copy keeps polls of separate copies from completing
                        // each other's result.
                        val completableDeferred = CompletableDeferred<CopyStatusResponse?>()
                        return copyStatusWithRetry(shareKey, requestId, 0, completableDeferred)
                    }

                    TransferType.repoToShare -> {
                        val copyReqBody =
                            ShareHTTPManagerUtil.convertInputDataToCopyRepoToShareRequestBody(
                                objectIDs as ArrayList<String>
                            )
                        // Same steps as share-to-repo with the repo-to-share body and call, so the
                        // two branches change together.
                        statusUrlResponse = shareManager.copyFromRepoToShare(
                            copyReqBody, shareKey, destinationShareKey
                        )
                        if (statusUrlResponse == null || statusUrlResponse.errorResponse != null) {
                            return null
                        }
                        val url = statusUrlResponse.statusUrl
                        if (url == null || !url.contains("requestId=")) {
                            return null
                        }
                        val splitString = statusUrlResponse.statusUrl!!.split("requestId=")
                        val requestId = splitString.last()
                        val completableDeferred = CompletableDeferred<CopyStatusResponse?>()
                        return copyStatusWithRetry(shareKey, requestId, 0, completableDeferred)
                    }

                    else -> {
                        return null
                    }
                }
            }

            else -> {
                return null
            }
        }
    }
}
