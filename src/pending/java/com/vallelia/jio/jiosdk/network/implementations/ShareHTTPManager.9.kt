package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context
import com.vallelia.jio.jiosdk.ModifyUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.RenameShareFileRequestBody
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.UpdateShareRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.Response
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi

class ShareHTTPManager(val context: Context, val TAG: String) :
    ShareApi {
    
    override suspend fun modifyUniversalLink(
        shareKey: String,
        shareName: String?,
        expiryDate: Long?,
        password: String?,
        isPasswordChange: Boolean,
        tfKey: String?
    ): ModifyUniversalLinkResponse? {
        // Completed by whichever of the handlers below matches the response. The await at the end
        // suspends until then.
        val result = CompletableDeferred<ModifyUniversalLinkResponse?>()

        // The flag is true only when a new name is passed and null otherwise, never false, so "no
        // change" and "change" stay distinct.
        val changeShareName = if (shareName == null) null else true
        // Same rule as changeShareName: the flag is true only when an expiry is given.
        val changeAccessTime = if (expiryDate == null) null else true

        val requestBody = ModifyUniversalLinkRequestBody(
            shareKey = shareKey,
            shareName = shareName,
            changeShareName = changeShareName,
            changeAccessTime = changeAccessTime,
            accessExpMilliSec = expiryDate,
            isPasswordChange = isPasswordChange,
            newPassword = password
        )

        val queryParams = hashMapOf<String, Any?>(
            "shareKey" to shareKey,
            "tfKey" to if (tfKey.isNullOrEmpty()) null else tfKey,
            "modifyUniversalLinkRequestBody" to requestBody
        )

        CallRequest(
            "JIO_SDK_MODULE",
            "modifyUniversalLinkService", DataSourceType.NETWORK, queryParams
        ).apply {
            // The cast allows null. For a null response no handler is registered.
            val response =
                NetworkRequestRunner.executeRequest(this) as Response<*>?

            if (response != null) {
                response.handleSuccess(modifyUniversalLinkSuccessHandler(result))
                // Inside apply, a bare this is the CallRequest, so the manager has to be named
                // explicitly.
                response.handleNetworkError(ModifyUniversalLinkIOFailure(jioFileShareProvider = this@ShareHTTPManager, result))
                response.handleApiError(ModifyUniversalLinkErrorHandler(this@ShareHTTPManager, result))
            }
        }

        // Returns whatever value the matching handler completed the deferred with, which may be
        // null.
        return result.await()
    }

    /**
     * Sends a rename for an object inside a share and suspends until a handler completes the
     * result.
     */
    override suspend fun renameShareFile(
        shareKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?,
        sourceName: String?
    ): RenameShareFileResponse? {
        val result = CompletableDeferred<RenameShareFileResponse?>()

        val requestBody = RenameShareFileRequestBody(
            parentObjectKey = parentObjectKey,
            objectKey = objectKey,
            objectName = objectName,
            sourceName = sourceName
        )
        val queryParams = hashMapOf<String, Any?>(
            "shareKey" to shareKey,
            "renameShareFileRequestBody" to requestBody
        )

        CallRequest(
            "JIO_SDK_MODULE",
            "renameShareFileService", DataSourceType.NETWORK, queryParams
        ).apply {
            val response =
                NetworkRequestRunner.executeRequest(this) as Response<*>?

            response?.let {
                it.handleSuccess(renameShareFileSuccessHandler(result))
                it.handleNetworkError(renameShareFileFailureHandler(result))
                it.handleApiError(renameShareFileErrorHandler(result))
            }
        }
        return result.await()
    }

    /**
     * Updates a collaborative share's recipients and message. The request is keyed by the body,
     * not a separate shareKey parameter.
     */
    override suspend fun updateCollShare(
        objectType: String,
        shareKey: String,
        objectKey: String,
        shareMessage: String,
        shareType: String,
        shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>,
        userRole: String,
        tfKey: String
    ): CollShareResponse? {
        val result = CompletableDeferred<CollShareResponse?>()

        val requestBody = UpdateShareRequestBody(
            objectType = objectType,
            shareKey = shareKey,
            objectKey = objectKey,
            shareMessage = shareMessage,
            shareType = shareType,
            shareRecipientsRequestList = shareRecipientsRequestList,
            userRole = userRole
        )

        val queryParams = hashMapOf<String, Any?>(
            "updateShareRequestBody" to requestBody,
            "tfKey" to if (tfKey.isEmpty()) null else tfKey
        )

        CallRequest(
            "JIO_SDK_MODULE", "updateCollShareService",
            DataSourceType.NETWORK, queryParams
        ).apply {
            (NetworkRequestRunner.executeRequest(this) as Response<*>?)?.let { response ->
                response.handleSuccess(updateCollShareSuccessHandler(result))
                response.handleNetworkError(collShareFailureHandler(result))
                response.handleApiError(collShareErrorHandler(result))
            }
        }

        return result?.await()
    }
}
