/*
 * Sends one upload chunk through one of three Koin-injected ChunkedUploadApi clients, chosen by
 * flags in the caller's map. execute first reads the upload id, request body and headers from the
 * map. When these are missing or of the wrong type, it falls back to an empty string, an empty
 * octet-stream body and an empty map. It then routes the call: auto upload takes precedence over
 * board upload, which takes precedence over the default client. Only the default path forwards
 * tfKey.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import unnamed.ChunkedUploadApi
import unnamed.SuspendProvider

class ChunkUploadService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val uploadService: ChunkedUploadApi by inject(named("upload"))

    val autoUploadService: ChunkedUploadApi by inject(named("auto_upload"))

    val boardUploadService: ChunkedUploadApi by inject(named("board_upload"))


    val identifier: String = "CHUNK_UPLOAD"

    override suspend fun execute(): ApiResult<*> {
        val uploadPathId: String = map?.get("uploadID") as? String ?: ""
        val chunkUpload: RequestBody =
            (map?.get("requestBody") as? RequestBody) ?: "".toRequestBody("application/octet-stream".toMediaTypeOrNull())
        val headers: Map<String, String> =
            (map?.get("headers") as? Map<String, String>) ?: HashMap()

        val autoUploadNS = map?.get("is_auto_upload") as? Boolean ?: false
        val isBoardUpload = map?.get("is_board_upload") as? Boolean ?: false
        // Example: with both is_auto_upload and is_board_upload true, only the auto_upload client
        // is called, with "autoupload" as its first argument.
        return if (autoUploadNS) {
            autoUploadService.uploadChunk(
                "autoupload",
                headers,
                uploadPathId,
                null,
                chunkUpload
            )
        } else if (isBoardUpload) {
            boardUploadService.uploadChunk(
                "upload", headers, uploadPathId, null, chunkUpload
            )
        } else {
            // tfKey is null when absent or not a String, and is passed on unchanged.
            val tfKey = map?.get("tfKey") as? String
            uploadService.uploadChunk(
                "upload",
                headers,
                uploadPathId,
                tfKey,
                chunkUpload
            )
        }

    }


}
