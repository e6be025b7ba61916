/*
 * Uploads a single multipart file by reading its parts, flags, headers and tfKey from an untyped
 * argument map and forwarding them to one of three upload clients that Koin injects by qualifier.
 * The clients are lazy delegates, so only the one that is chosen gets resolved inside execute. The
 * result is that client's ApiResult, or null when no request is sent.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import unnamed.ChunkedUploadApi
import unnamed.SuspendProvider

class SingleFileUploadService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val uploadService: ChunkedUploadApi by inject(named("upload"))
    val autoUploadService: ChunkedUploadApi by inject(named("auto_upload"))
    val boardUploadService: ChunkedUploadApi by inject(named("board_upload"))

    val identifier: String = "INIT_CHUNK_UPLOAD"

    override suspend fun execute(): ApiResult<*>? {
        val filePart = map?.get("filePart") as? MultipartBody.Part
        val description = map?.get("description") as? MultipartBody.Part
        // A missing or non-Boolean flag counts as false. If both flags are true, the auto-upload
        // branch wins because it is checked first.
        val isAutoUpload = map?.get("is_auto_upload") as? Boolean ?: false
        val isBoardUpload = map?.get("is_board_upload") as? Boolean ?: false
        val tfKey: String? = map?.get("tfKey") as? String
        // A missing headers entry yields an empty map, so the request still goes out with no extra
        // headers.
        val headers = map?.get("headers") as? Map<String, String> ?: HashMap()
        // This stays null unless one of the branches below actually calls a client.
        var response: ApiResult<*>? = null

        // Auto and board uploads go to their own endpoints; only the plain upload sends the tfKey
        if (isAutoUpload) {
            // Each branch calls its client only when both description and filePart are present. If
            // either is missing, execute returns null.
            description?.let {
                if (filePart != null) {
                    response = autoUploadService.uploadFile(
                        headers,
                        it,
                        filePart,
                        "autoupload",
                        null
                    )
                }
            }
        } else if (isBoardUpload) {
            description?.let {
                if (filePart != null) {
                    // Board uploads send the same "upload" value as the plain path but pass null
                    // instead of the tfKey.
                    response = boardUploadService.uploadFile(
                        headers,
                        it,
                        filePart,
                        "upload",
                        null
                    )
                }
            }
        } else {
            description?.let {
                if (filePart != null) {
                    // The tfKey here is null when the map has no string under that key.
                    response = uploadService.uploadFile(
                        headers,
                        it,
                        filePart,
                        "upload",
                        tfKey
                    )
                }
            }
        }
        return response
    }
}
