/*
 * Reads upload parameters from a loosely typed map, parses the video item JSON string into a JSON
 * object, and starts a chunked upload on one of three ChunkedUploadApi instances that Koin injects
 * by qualifier name. Flags in the map choose the instance.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ChunkedUploadApi
import org.koin.core.qualifier.named
import unnamed.SuspendProvider

internal class InitChunkUploadService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>>, KoinComponent {
    val uploadService: ChunkedUploadApi by inject(named("upload"))
    val autoUploadService: ChunkedUploadApi by inject(named("auto_upload"))
    val boardUploadService: ChunkedUploadApi by inject(named("board_upload"))
    val identifier: String = "INIT_CHUNK_UPLOAD"
    override suspend fun execute(): ApiResult<*> {
        val videoUploadParam = map?.get("videoUploadItem") as? String ?: ""
        val headers = map?.get("headers") as? Map<String, String> ?: HashMap<String, String>()
        val videoUploadItem = Gson().fromJson(
            videoUploadParam,
            JsonElement::class.java
        ).asJsonObject

        // A missing flag, or a flag value that is not a Boolean, counts as false.
        val isAutoUpload = map?.get("is_auto_upload") as? Boolean ?: false
        val isBoardUpload = map?.get("is_board_upload") as? Boolean ?: false
        val tfKey = map?.get("tfKey") as? String

        // The auto-upload flag is checked first, so when both flags are true the auto-upload
        // client is used with "autoupload". Only the plain upload branch forwards tfKey; the other
        // two branches pass null.
        return if(isAutoUpload){
            autoUploadService.initiateChunkedUpload(
                headers,
                videoUploadItem,
                "autoupload",
                null)

        }else if(isBoardUpload){
            boardUploadService.initiateChunkedUpload(
                headers,
                videoUploadItem,
                "upload",
                null)
        }else{
            uploadService.initiateChunkedUpload(
                headers,
                videoUploadItem,
                "upload",
                tfKey)
        }
    }
}
