package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import kotlinx.coroutines.CompletableDeferred
import okhttp3.ResponseBody
import unnamed.LogUtils
import java.io.IOException

/**
 * Each handler completes the caller's deferred at most once. CompletableDeferred.complete on an
 * already completed deferred returns false and leaves the first result in place.
 */
class ShareHTTPManager : BaseHTTPExecutor() {

    // Result, error and failure handlers that complete the caller's deferred response.

    internal class AddShareObjectsToRepoResponseHandler(
        private val completableDeferred: CompletableDeferred<AddShareObjectsToRepoResponse>?,
    ) {

        suspend operator fun invoke(response: AddShareObjectsToRepoResponse?) {
            // A null response completes nothing, so an awaiting caller keeps waiting. A non-null
            // one has its error cleared so callers read it as success.
            response?.apply { errorResponse = null }?.let { completableDeferred?.complete(it) }
        }
    }

    internal class FetchNestedFolderFailureHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<PaginatedAPIResponse>?
    ) {
        suspend operator fun invoke(e: IOException) {
            val paginatedAPIResponse = PaginatedAPIResponse()
            // An IOException carries no server error, so a client-side error is built from a fixed
            // key instead.
            paginatedAPIResponse.errorResponse =
                manager.createNewErrorResponseObjectForClientErrorJioTejException(
                    "ErrorFetchingNestedFolderData"
                )
            // With a null callback the failure is logged nowhere and dropped.
            callback?.let { it.complete(paginatedAPIResponse) }
        }
    }

    internal class AddShareObjectsErrorHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<AddShareObjectsToRepoResponse>
    ) {
        suspend operator fun invoke(error: JioTejException, code: Int?) {
            LogUtils.debug(
                manager.TAG,
                "ErrorAddShareLinkToRepo - " + error.error + " "
            )
            val addShareObjectsToRepoResponse = AddShareObjectsToRepoResponse()
            // The server's error is passed through unchanged so the caller sees its details; the
            // code argument plays no part.
            addShareObjectsToRepoResponse.errorResponse = error
            callback.complete(addShareObjectsToRepoResponse)
        }
    }

    internal class AddShareObjectsFailureHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<AddShareObjectsToRepoResponse>
    ) {
        suspend operator fun invoke(failure: IOException) {
            LogUtils.debug(
                manager.TAG, "onFailure Error "
                        + failure
            )
            val addShareObjectsToRepoResponse = AddShareObjectsToRepoResponse()
            addShareObjectsToRepoResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
                "ErrorAddShareLinkToRepo"
            )
            callback.complete(addShareObjectsToRepoResponse)
        }
    }

    internal class DeleteUniversalLinkSuccessHandler(private val callback: CompletableDeferred<DeleteUniversalLinkResponse>) {
        suspend operator fun invoke(
            body: ResponseBody?,
        ) {
            val response = DeleteUniversalLinkResponse()
            // Success depends only on the call returning. The body is not read, and a fresh
            // response with no error is completed.
            response.apply { errorResponse = null }.let { callback.complete(it) }
        }
    }

    internal class DeleteObjectsErrorHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<DeleteObjectsResponse>?
    ) {
        suspend operator fun invoke(error: JioTejException, code: Int?) {
            LogUtils.debug(
                manager.TAG, "ErrorDeletingSharedObjects - ${error.error} "
            )
            val response = DeleteObjectsResponse()
            // A null callback means nothing is completed.
            response.apply { errorResponse = error }?.let { callback?.complete(it) }
        }
    }

    internal class FetchNestedFolderErrorHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<PaginatedAPIResponse>?
    ) {
        suspend operator fun invoke(error: JioTejException, code: Int?) {
            LogUtils.debug(
                manager.TAG, "ErrorFetchingNestedFolderData - ${error.error} "
            )
            val paginatedAPIResponse = PaginatedAPIResponse()
            paginatedAPIResponse.errorResponse = error

            callback?.let { it.complete(paginatedAPIResponse) }
        }
    }

    internal class CopyFromRepoToRepoHandler(
        private val completableDeferred: CompletableDeferred<PaginatedAPIResponse>?,
    ) {

        suspend operator fun invoke(response: PaginatedAPIResponse?) {
            // This follows the same rule as the other success handlers: a null response leaves the
            // deferred pending, otherwise the error is cleared before completing.
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    internal class CopyFromRepoToShareHandler(
        private val completableDeferred: CompletableDeferred<StatusUrLResponse>?,
    ) {

        suspend operator fun invoke(response: StatusUrLResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    internal class CopyFromShareToRepoHandler(
        private val completableDeferred: CompletableDeferred<StatusUrLResponse>?,
    ) {

        suspend operator fun invoke(response: StatusUrLResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    internal class CreateCollShareHandler(
        private val completableDeferred: CompletableDeferred<CollShareResponse>?,
    ) {

        suspend operator fun invoke(response: CollShareResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }
}
