/*
 * Prepares and sends file uploads, either as one multipart request or as a chunked session. For
 * chunked uploads, callFileChunkInitiate sends the file's JSON metadata and returns a
 * ChunkInitiateResult with the transaction id and the offset to continue from. uploadFileChunk
 * then reads the byte range starting at that offset from a file path or content URI and posts it
 * with offset, hash and size headers, returning a TransferRecord. The single path builds the same
 * metadata as a string and sends it with the file as multipart parts, reporting through callbacks.
 * The shared pauseUploads flag is read by each entry point, and every request goes through
 * CallRequestHelper.executeForResponse and branches on the ApiResult subtype.
 */
package com.vallelia.jio.jiosdk.http

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.upload.ProgressRequestBody
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.ChunkInitiateResult
import unnamed.DataSourceType
import unnamed.ErrorCallback
import unnamed.LogUtils
import unnamed.TransferRecord
import com.android.volley.Response

/**
 * mContext may be null; it is passed as is to the JioUtils and Util helpers, and the
 * content-resolver calls here skip through null-safe access.
 */
class UploadHttpTasks(private val mContext: Context?) : FileUploadHandler {
    /**
     * Public and also set through setPauseResumeUploads; read at the start of each upload entry
     * point and once more after a single-file response arrives.
     */
    var pauseUploads = false

    /**
     * Returns the metadata JSON as a string for the single-file upload; if any step throws, it
     * returns "{}" instead of partial metadata.
     */
    private fun getBodyForUpload(
        packet: ISdkEventInterface.UploadItem?, parentFolderID: String?,
        isAutoUpload: Boolean,
        fileHash: String?, isProfilePicUpload: Boolean
    ): String {
        val `object` = JSONObject()
        // Writes into the packet itself, so later calls that read absolutePathValue see the copied
        // path.
        if (packet?.absolutePathValue == null && packet?.absolutePath != null) {
            packet.absolutePathValue = packet.absolutePath
        }
        // The local File is used for the name fallback, the created date and sourceFolder; if it
        // has no parent directory, the sourceFolder put throws and the method falls through to
        // "{}".
        val file = File(
            JioUtils.getFilePath(
                Uri.parse(packet?.absolutePathValue),
                mContext
            )
        )
        try {
            // The name comes from the URI lookup and falls back to the File's own name when the
            // lookup returns null.
            `object`.put(
                "name", JioUtils.getFileName(
                    Uri.parse(packet?.absolutePathValue),
                    mContext
                ) ?: file.name
            )
            // Scanned image documents with a non-empty fileName replace the name put just above.
            if (packet != null && packet.isScanDoc && packet.mimeType?.contains("image") == true && !TextUtils.isEmpty(
                    packet.fileName
                )
            ) {
                `object`.put("name", packet.fileName)
            }
            // Size and hash are read through displayPath, while name, date and location use
            // absolutePathValue, so both must point at the same content.
            `object`.put(
                "size",
                JioUtils.getFileLength(mContext, Uri.parse(packet?.displayPath))
            )
            `object`.put(
                "fileCreatedDate",
                JioUtils.getFileCreatedDate(file, Uri.parse(packet?.absolutePathValue), mContext)
            )
            // A hash supplied by the caller is reused; only a null or empty one triggers reading
            // and hashing the whole file.
            if (fileHash != null && fileHash.isNotEmpty()) {
                `object`.put("hash", fileHash)
            } else {
                `object`.put("hash", JioUtils.getHashForFile(Uri.parse(packet?.displayPath), mContext))
            }
            `object`.put("description", "")
            `object`.put("sourceFolder", file.parentFile.absolutePath)
            `object`.put("isScanned", false)
            if (packet?.isScanDoc == true) {
                `object`.put("isScanned", true)
            }
            // Only one destination key is written, in this priority: auto upload, then board, then
            // profile picture, then folder; for example an auto-uploaded board file gets
            // isAutoUpload and no boardKey. A null parentFolderID becomes the string "null"
            // through the concatenation.
            if (isAutoUpload) {
                `object`.put("isAutoUpload", isAutoUpload)
            } else if (packet?.isBoardFileValue() == true) {
                `object`.put("boardKey", "" + parentFolderID)
                if (isProfilePicUpload) {
                    `object`.put("isBoardCoverPic", true)
                }
            } else if (isProfilePicUpload) {
                `object`.put("isProfilePic", true)
            } else {
                `object`.put("folderKey", "" + parentFolderID)
            }
            `object`.put("hidden", false)
            // Location is added only for image MIME types, and failures here stay in the inner
            // catch, so the metadata is still returned without a location.
            if (!TextUtils.isEmpty(packet?.mimeType) && packet?.mimeType?.contains("image") == true) {
                try {
                    var photoUri = Uri.parse(packet.absolutePathValue)
                    // From Android Q on, the original URI is needed to read the unredacted location
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        photoUri = MediaStore.setRequireOriginal(photoUri)
                    }

                    val latLong = getLatLong(photoUri)
                    if (latLong != null) {
                        `object`.put("location", latLong)
                    }
                } catch (e: Exception) {
                    LogUtils.debug("UploadHttpTasks", "location permission might be denied..")
                    e.printStackTrace()
                }
            }
            return `object`.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when a put or a file lookup above threw.
        return "{}"
    }

    /**
     * Opens the URI through the content resolver and reads the EXIF GPS tags, returning a JSON
     * object or null when there is no context, no stream, no GPS data or an exception. The stream
     * is closed in finally on every path.
     */
    private fun getLatLong(photoUri: Uri?): JSONObject? {
        var `is`: InputStream? = null
        try {
            `is` =
                if (photoUri == null || mContext == null || mContext.contentResolver == null) null else mContext.contentResolver
                    .openInputStream(photoUri)
            val exif = if (`is` == null) null else ExifInterface(`is`)
            if (exif != null) {
                val latLong = exif.latLong
                // ExifInterface.latLong holds latitude at index 0 and longitude at index 1, so
                // fewer than two values are treated as no location.
                if (latLong == null || latLong.size <= 1) {
                    LogUtils.debug("UploadHttpTasks", "latitude  longitude are null")
                } else {
                    LogUtils.debug(
                        "UploadHttpTasks",
                        "latitude " + latLong[0] + " longitude " + latLong[1]
                    )
                    val `object` = JSONObject()
                    `object`.put("longitude", latLong[1])
                    `object`.put("latitude", latLong[0])
                    return `object`
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            `is`?.close()
        }
        return null
    }

    /**
     * Builds the same metadata fields as getBodyForUpload but returns the JSONObject itself, or
     * null on failure instead of "{}"; callFileChunkInitiate uses it for the chunked session.
     */
    private fun getVideoUploadItemForUpload(
        packet: ISdkEventInterface.UploadItem?,
        parentFolderID: String?,
        isAutoUpload: Boolean,
        fileHash: String?, isProfilePicUpload: Boolean
    ): JSONObject? {
        val `object` = JSONObject()
        if (packet?.absolutePathValue == null && packet?.absolutePath != null) {
            packet.absolutePathValue = packet.absolutePath
        }
        val file = File(
            JioUtils.getFilePath(
                Uri.parse(packet?.absolutePathValue),
                mContext
            )
        )
        try {
            `object`.put(
                "name", JioUtils.getFileName(
                    Uri.parse(packet?.absolutePathValue),
                    mContext
                ) ?: file.name
            )
            if (packet != null && packet.isScanDoc && packet.mimeType?.contains("image") == true && !TextUtils.isEmpty(
                    packet.fileName
                )
            ) {
                `object`.put("name", packet.fileName)
            }
            `object`.put(
                "size",
                JioUtils.getFileLength(mContext, Uri.parse(packet?.displayPath))
            )
            `object`.put(
                "fileCreatedDate",
                JioUtils.getFileCreatedDate(file, Uri.parse(packet?.absolutePathValue), mContext)
            )
            if (fileHash != null && fileHash.isNotEmpty()) {
                `object`.put("hash", fileHash)
            } else {
                `object`.put("hash", JioUtils.getHashForFile(Uri.parse(packet?.displayPath), mContext))
            }
            `object`.put("description", "")
            `object`.put("sourceFolder", file.parentFile.absolutePath)
            `object`.put("isScanned", false)
            if (packet?.isScanDoc == true) {
                `object`.put("isScanned", true)
            }
            // Destination key priority is the same as in getBodyForUpload: auto upload first, then
            // board, then profile picture, else folderKey.
            if (isAutoUpload) {
                `object`.put("isAutoUpload", isAutoUpload)
            } else if (packet?.isBoardFileValue() == true) {
                `object`.put("boardKey", "" + parentFolderID)
                if (isProfilePicUpload) {
                    `object`.put("isBoardCoverPic", true)
                }
            } else if (isProfilePicUpload) {
                `object`.put("isProfilePic", true)
            } else {
                `object`.put("folderKey", "" + parentFolderID)
            }
            `object`.put("hidden", false)
            if (!TextUtils.isEmpty(packet?.mimeType) && packet?.mimeType?.contains("image") == true) {
                try {
                    var photoUri = Uri.parse(packet.absolutePathValue)
                    // From Android Q on, the original URI is needed to read the unredacted location
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        photoUri = MediaStore.setRequireOriginal(photoUri)
                    }

                    val latLong = getLatLong(photoUri)
                    if (latLong != null) {
                        `object`.put("location", latLong)
                    }
                } catch (e: Exception) {
                    LogUtils.debug("UploadHttpTasks", "location permission might be denied..")
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A null here makes callFileChunkInitiate return its result with error set.
            return null
        }
        return `object`
    }

    /**
     * Starts a chunked upload session. It returns null only while paused; every other outcome
     * returns a ChunkInitiateResult whose error, uploadId, offset or json field tells the caller
     * what happened. The folder comes from packet.parentKeyValue, and packet.isReadyForUpload is
     * used as the auto-upload flag.
     */
    override fun callFileChunkInitiate(
        packet: ISdkEventInterface.UploadItem?,
        isBoardCoverPic: Boolean,
        isProfilePic: Boolean
    ): ChunkInitiateResult? {
        val result = ChunkInitiateResult()
        // A paused state returns null rather than a result with an error set, so callers must
        // handle both.
        if (pauseUploads) {
            Util.logStatsWarning(
                mContext,
                "***upload***   ileChunkInitiate pauseUploads${pauseUploads}"
            )
            return null
        }
        try {
            var result_jo: JSONObject? = null
            // With a null packet, result_jo stays null and the template below sends the text
            // "null" as videoUploadItem.
            if (packet != null) {
                result_jo = getVideoUploadItemForUpload(
                    packet, packet.parentKeyValue,
                    packet.isReadyForUpload, packet.fileHash,
                    isProfilePic
                )
                if (result_jo == null) {
                    result.error = Exception("Upload metadata could not be built")
                    return result
                }
            }
            val hValues: MutableMap<String, Any?> = HashMap()
            // The nested checks reduce to one rule: the share key header is sent only when the key
            // is non-null and non-empty.
            if (packet?.shareKeyValue != null) {
                if (packet == null || packet?.shareKeyValue == null || packet?.shareKeyValue!!.isNotEmpty()) {
                    hValues["X-Share-Key"] = packet?.shareKeyValue
                }
            }
            val httpParams: MutableMap<String, Any?> = HashMap()
            httpParams["videoUploadItem"] = "${result_jo}"
            httpParams["is_auto_upload"] = packet?.isReadyForUpload
            httpParams["is_board_upload"] = packet?.isBoardFile
            if (!packet?.tfKey.isNullOrEmpty()){
                httpParams["tfKey"] = packet?.tfKey
            }
            // Request headers travel inside the parameter map under the "headers" key, not as a
            // separate argument.
            httpParams["headers"] = hValues
            Util.logStatsDebug(mContext, "***upload***  fileChunkInitiate api parameter${httpParams}")
            val apiResponseData = CallRequest(
                "JIO_SDK_MODULE",
                "INIT_CHUNK_UPLOAD",
                DataSourceType.NETWORK,
                httpParams
            )
            val callResponse = CallRequestHelper.executeForResponse(apiResponseData, "")
            when (callResponse) {
                is ApiResult.Success -> {
                    val body = callResponse.body
                    val code = callResponse.code
                    Util.logStatsDebug(
                        mContext,
                        "***upload***   fileChunkInitiate api success code ${code}"
                    )
                    return when (code) {
                        // 200 returns the session data: transactionId (kept as uploadId), expiryDate and the offset
                        // to continue from.
                        200 -> {
                            val response = JSONObject("${body}")
                            result.uploadId = response.optString("transactionId")
                            result.expiryDate = response.optInt("expiryDate")
                            result.offset = response.optLong("offset")
                            result
                        }
                        // A 201 keeps the whole body in result.json and leaves uploadId and offset
                        // unset; any other success code returns the result with nothing filled in.
                        201 -> {
                            result.json = JSONObject("${body}")
                            result
                        }
                        else -> {
                            result
                        }
                    }
                }
                is ApiResult.ApiError -> {
                    // The ApiError body becomes result.error and control reaches the final return.
                    val error = callResponse.body
                    val code = callResponse.code
                    Util.logStatsError(
                        mContext,
                        "***upload***   fileChunkInitiate api fail with api error code ${code}error message: ${error.error}"
                    )
                    result.error = error
                }
                is ApiResult.NetworkError -> {
                    Util.logStatsError(
                        mContext,
                        "***upload***  fileChunkInitiate api fail with IOException"
                    )
                    val error = callResponse.error
                    result.error = error
                }
                else -> return result
            }
        } catch (e: Exception) {
            // Also reached when a 200 or 201 body is not valid JSON, leaving result.error set to
            // the parse exception.
            Util.logStatsWarning(
                mContext,
                "***upload***  fileChunkInitiate api fail with Unknown error"
            )
            e.printStackTrace()
            result.error = e
        } catch (e: Error) {
            // Errors such as OutOfMemoryError from building the metadata or the request are also
            // turned into result.error rather than propagating.
            Util.logStatsWarning(
                mContext,
                "***upload***  fileChunkInitiate api fail with Unknown error"
            )
            e.printStackTrace()
            result.error = e
        }
        return result
    }

    /**
     * Allocates a zero-filled array of exactly bufferSize bytes; a negative size throws
     * NegativeArraySizeException.
     */
    fun getBytesWithBuffer(bufferSize: Int): ByteArray {
        return ByteArray(bufferSize)
    }

    /**
     * InputStream.skip may skip fewer bytes than asked, or none, so the loop retries. When it
     * skips none, one read tells EOF (EOFException) apart from progress. Example: count 10, skip
     * returns 4 (remaining 6), then 0, and read returns a byte (remaining 5).
     */
    private fun skipFully(input: InputStream, count: Long) {
        var remaining = count
        while (remaining > 0) {
            val skipped = input.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
            } else if (input.read() == -1) {
                throw EOFException()
            } else {
                remaining--
            }
        }
    }

    /**
     * A single read may fill only part of the buffer, so the loop continues from the new offset
     * until the buffer is full. EOFException means the stream ended before the chunk was complete,
     * and an empty buffer returns at once.
     */
    private fun readFully(input: InputStream, buf: ByteArray) {
        var offset = 0
        while (offset < buf.size) {
            val read = input.read(buf, offset, buf.size - offset)
            if (read == -1) throw EOFException()
            offset += read
        }
    }

    /**
     * Sends one chunk. Its length is the smaller of chunkSize and the bytes left after chunkStart.
     * The outcome is reported in the returned TransferRecord: tag "fileDoesNotExit", resumable
     * while paused, the server error text or "Error", "NetworkError", or "UPLOAD EOF EXCEPTION"
     * for anything thrown.
     */
    override fun uploadFileChunk(
        uploadID: String?,
        packet: ISdkEventInterface.UploadItem?,
        hash: String?, mimeType: String?,
        chunkStart: Long,
        chunkSize: Long, totalFileSize: Long, getChunkStart: Boolean
    ): TransferRecord? {
        val transferRecord = TransferRecord()
        var `is`: InputStream? = null
        try {
            // The existence check runs only when displayPath is set.
            if (packet?.displayPath != null && !JioUtils.uriExists(
                    mContext,
                    Uri.parse(packet.displayPath)
                )
            ) {
                transferRecord.tag = "fileDoesNotExit"
                return transferRecord
            }
            // resumable tells the caller that this chunk was not sent because of the pause and can
            // be tried again.
            if (pauseUploads) {
                Util.logStatsWarning(
                    mContext,
                    "***upload***   chunk upload pauseUploads${pauseUploads}"
                )
                transferRecord.resumable = true
                return transferRecord
            }
            // Together with the startedAt assignment below, this measures the milliseconds spent
            // opening, reading and hashing the chunk; it is not a wall-clock start time.
            val now: Long = System.currentTimeMillis()
            // Plain file paths are read through their content URI when JioUtils finds one,
            // otherwise directly from disk; other URIs go through the resolver. If no stream was
            // opened, reading a non-empty chunk fails and ends in the outer catch.
            if (JioUtils.isUriFilePath(Uri.parse(packet?.displayPath))) {
                val file = File(packet?.displayPath)
                if (file.exists()) {
                    val contentUri = JioUtils.getContentUri(mContext, file)
                    `is` = if (contentUri == null) {
                        FileInputStream(file)
                    } else {
                        mContext?.contentResolver?.openInputStream(contentUri)
                    }
                }
            } else {
                `is` = mContext?.contentResolver?.openInputStream(Uri.parse(packet?.displayPath))
            }

            val bis = BufferedInputStream(`is`)
            skipFully(bis, chunkStart)


            // Example: totalFileSize 10,000,000, chunkStart 8,000,000, chunkSize 5,000,000 gives
            // remainingData 2,000,000, so the buffer is 2,000,000 bytes. Sizes must fit in an Int,
            // and a chunkStart past the end gives a negative size that throws.
            val remainingData = totalFileSize - chunkStart
            val buf = if (chunkSize <= remainingData) {
                getBytesWithBuffer(chunkSize.toInt())
            } else {
                getBytesWithBuffer(remainingData.toInt())
            }
            readFully(bis, buf)
            `is`?.close()
            bis.close()
            val requestHeaderMap: MutableMap<String, Any?> = HashMap()
            // Offset, hash and size describe exactly the bytes in buf; X-Chunk-Size is the actual
            // buffer length, which is smaller than chunkSize on the last chunk.
            requestHeaderMap["X-Offset"] = "" + chunkStart
            requestHeaderMap["Content-MD5"] = JioUtils.getHashForBytes(buf)
            requestHeaderMap["X-Chunk-Size"] = "" + buf.size
            requestHeaderMap["Content-Type"] = "application/octet-stream"
            if (packet?.shareKeyValue != null) {
                if (packet == null || packet?.shareKeyValue == null || packet?.shareKeyValue!!.isNotEmpty()) {
                    requestHeaderMap["X-Share-Key"] = packet?.shareKeyValue
                }
            }
            val requestBody: RequestBody = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                buf
            )
            val httpParams: MutableMap<String, Any?> = HashMap()
            httpParams["headers"] = requestHeaderMap
            httpParams["uploadID"] = uploadID
            httpParams["is_auto_upload"] = packet?.isReadyForUpload
            httpParams["is_board_upload"] = packet?.isBoardFile
            if (!packet?.tfKey.isNullOrEmpty()){
                httpParams["tfKey"] = packet?.tfKey
            }
            // Logged before requestBody is added, so the log line holds only the parameters and
            // not the chunk bytes.
            Util.logStatsDebug(
                mContext,
                "***upload***  chunk upload api parameter${httpParams}"
            )
            httpParams["requestBody"] = requestBody
            transferRecord.startedAt = System.currentTimeMillis() - now
            val apiResponseData = CallRequest(
                "JIO_SDK_MODULE",
                "CHUNK_UPLOAD",
                DataSourceType.NETWORK,
                httpParams
            )
            val callResponse = CallRequestHelper.executeForResponse(apiResponseData, "")
            LogUtils.error("upload_chunk_response", "" + callResponse)
            when (callResponse) {
                is ApiResult.Success -> {
                    val body = callResponse.body
                    val code = callResponse.code
                    Util.logStatsDebug(
                        mContext,
                        "***upload***  chunk upload api response success code${code}"
                    )

                    val response = JSONObject("$body")
                    // Both fields are known to be present inside this branch, so the 0L fallbacks
                    // below are never used.
                    if (response.has("allocatedSpace") && response.has("usedSpace")) {
                        val allocatedSpace =
                            if (response.has("allocatedSpace")) response.getLong("allocatedSpace")
                            else 0L
                        val usedSpace =
                            if (response.has("usedSpace")) response.getLong("usedSpace") else 0L
                        JioDriveAPI.updateUserStorageSpace(mContext, usedSpace, allocatedSpace)
                    }

                    transferRecord.uploadId = response.optString("transactionId")
                    transferRecord.expiryDate = response.optInt("expiryDate")
                    // The response offset is stored only if the record has no offset or a negative
                    // one.
                    if ((transferRecord.offset ?: -1L) <= -1) {
                        transferRecord.offset = response.optLong("offset")
                    }
                    // enabled is true only for a 200; other success codes leave it false.
                    // bytesTransferred is set to the whole file size, not the chunk length.
                    transferRecord.enabled = code == 200
                    transferRecord.bytesTransferred = totalFileSize

                    transferRecord.metadata = response
                    // metadata refers to this same JSONObject, so the hash added after the
                    // assignment still appears in transferRecord.metadata.
                    response.put("hash" , hash)
                }
                is ApiResult.ApiError -> {
                    val error = callResponse.body
                    val code = callResponse.code
                    Util.logStatsError(
                        mContext,
                        "***upload***  chunk upload api response fail with error code ${code} error message: ${error.error}"
                    )
                    transferRecord.error = error
                    // A non-empty server error text becomes the tag, so callers match on the
                    // server's message.
                    if (!error.error.isNullOrEmpty()) {
                        error.error?.let { transferRecord.tag = it }
                    } else {
                        transferRecord.tag = "Error"
                    }
                }
                else -> {
                    Util.logStatsError(
                        mContext,
                        "***upload***  chunk upload api response fail with IOException."
                    )
                    // This branch covers NetworkError and any other ApiResult subtype; for other
                    // subtypes the safe cast leaves error null.
                    transferRecord.error = (callResponse as? ApiResult.NetworkError)?.error
                    transferRecord.tag = "NetworkError"
                }
            }
        } catch (e: Exception) {
            // Every exception gets the same tag, including JSON parse failures and stream errors,
            // not only EOF.
            Util.logStatsWarning(
                mContext,
                "***upload***  chunk upload api response fail with unknown error."
            )
            transferRecord.tag = "UPLOAD EOF EXCEPTION"
            transferRecord.error = e
        }
        return transferRecord
    }

    /**
     * While paused, a non-profile upload does nothing beyond the warning log, and no callback
     * fires. A missing file is reported as "fileDoesNotExit" through the success listener, not
     * errorCallback. isProfilePicUpload is passed on as the isRetry flag.
     */
    override fun uploadFileSingle(
        packet: ISdkEventInterface.UploadItem?,
        parentFolderID: String?,
        callback: Response.Listener<String>?, errorCallback: ErrorCallback?,
        progressCallback: HttpRequestHandler.ProgressCallback?,
        isAutoUpload: Boolean,
        fileHash: String?,  isProfilePicUpload: Boolean
    ) {
        if (pauseUploads) {
            Util.logStatsWarning(
                mContext,
                "***upload***  Single file Upload paused :${pauseUploads}"
            )
        }
        if (!pauseUploads || isProfilePicUpload) {
            if (packet?.displayPath == null || !JioUtils.uriExists(
                    mContext,
                    Uri.parse(packet.displayPath)
                )
            ) {
                Util.logStatsWarning(
                    mContext,
                    "***upload***  Single file Upload failed file not exists"
                )
                callback?.onResponse("fileDoesNotExit")
                return
            }
            // The metadata string can be "{}" when building it failed, and it is sent anyway.
            val body = getBodyForUpload(packet, parentFolderID, isAutoUpload, fileHash, isProfilePicUpload)
            uploadFileSingle(
                packet, body, isProfilePicUpload, callback,
                progressCallback, errorCallback
            )
        }
    }

    /**
     * Sends the file and its metadata as one multipart request and blocks until the response
     * arrives. Every outcome goes to callback or errorCallback, except ApiResult subtypes outside
     * the three handled ones, which fire neither.
     */
    private fun uploadFileSingle(
        packet: ISdkEventInterface.UploadItem?, description: String?, isRetry: Boolean,
        callback: Response.Listener<String>?,
        progressCallback: HttpRequestHandler.ProgressCallback?,
        errorCallback: ErrorCallback?
    ) {
        try {
            val requestHeaderMap: MutableMap<String, Any?> = HashMap()
            if (!packet?.shareKeyValue.isNullOrEmpty()) {
                requestHeaderMap["X-Share-Key"] = packet?.shareKeyValue
            }
            // When no file name resolves, fileName!! below throws and the catch reports it through
            // errorCallback.
            val fileName = if (packet?.absolutePathValue != null) {
                JioUtils.getFileName(Uri.parse(packet.absolutePathValue), mContext)
            } else {
                null
            }
            val uri = if (packet?.displayPath != null) Uri.parse(packet.displayPath) else null
            // Uses the path JioUtils resolves for the URI, falling back to the URI string itself
            // as a file path when none resolves.
            val file = if (JioUtils.getPath(mContext, uri) == null && uri != null) {
                File(uri.toString())
            } else {
                File(JioUtils.getPath(mContext, uri))
            }
            // The file part uses the file name as both field name and filename, and
            // ProgressRequestBody passes write progress to progressCallback.
            val filePartMultiPart = MultipartBody.Part.createFormData(
                fileName!!, fileName,
                ProgressRequestBody(file, progressCallback)
            )
            var descRB: RequestBody? = null
            if (description != null) {
                descRB =
                    RequestBody.create("application/json".toMediaTypeOrNull(), description)
            }
            var descriptionMultipart: MultipartBody.Part? = null
            if (descRB != null) {
                // The metadata is sent as a separate JSON part named media_metadata.
                descriptionMultipart = MultipartBody.Part.createFormData(
                    "media_metadata", "media_metadata", descRB
                )
            }
            val httpParams: MutableMap<String, Any?> = HashMap()
            httpParams["is_auto_upload"] = packet?.isReadyForUpload
            httpParams["is_board_upload"] = packet?.isBoardFile
            httpParams["filePart"] = filePartMultiPart
            httpParams["description"] = descriptionMultipart
            if (!packet?.tfKey.isNullOrEmpty()){
                httpParams["tfKey"] = packet?.tfKey
            }
            httpParams["headers"] = requestHeaderMap
            Util.logStatsDebug(
                mContext,
                "***upload***   Single file Upload api parameter ${httpParams}"
            )
            val apiResponseData = CallRequest(
                "JIO_SDK_MODULE",
                "single_file_upload",
                DataSourceType.NETWORK,
                httpParams
            )
            val callResponse = CallRequestHelper.executeForResponse(apiResponseData, "")
            LogUtils.error("single_upload_response", "" + callResponse)
            // If a pause was set while the request ran, the server's reply is dropped and
            // "RETRY_UPLOAD" goes through the success listener. Profile picture uploads, passed in
            // as isRetry, are exempt.
            if (pauseUploads && !isRetry) {
                Util.logStatsWarning(
                    mContext,
                    "***upload***  Single file Upload halted ${pauseUploads}"
                )
                callback?.onResponse("RETRY_UPLOAD")
                return
            }
            when (callResponse) {
                is ApiResult.Success -> {
                    val body = callResponse.body
                    val code = callResponse.code
                    Util.logStatsInfo(
                        mContext,
                        "***upload***  Single file Upload Success ${code}"
                    )
                    callback?.onResponse("${body}")
                }
                is ApiResult.ApiError -> {
                    val error = callResponse.body
                    Util.logStatsError(
                        mContext,
                        "***upload***  Single file Upload error:  network error code ${error.statusCode}   API error code: ${error.code} network error code error message ${error.error}"
                    )
                    errorCallback?.onError(error)
                }
                is ApiResult.NetworkError -> {
                    Util.logStatsError(
                        mContext,
                        "***upload***  Single file Upload error: IOException"
                    )
                    val error = callResponse.error
                    errorCallback?.onError(error)
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Covers failures while building the parts, such as a null file name, as well as
            // exceptions thrown by the request itself.
            errorCallback?.onError(e)
        }
    }

    /**
     * Takes effect at the next pauseUploads check; a single upload already in flight sees it only
     * after its response arrives.
     */
    override fun setPauseResumeUploads(pauseUploads: Boolean) {
        this.pauseUploads = pauseUploads
    }
}
