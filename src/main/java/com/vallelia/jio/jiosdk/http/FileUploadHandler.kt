/*
 * Declares the upload contract. callFileChunkInitiate yields a ChunkInitiateResult for an item.
 * uploadFileChunk sends one byte range, chunkSize bytes from chunkStart out of totalFileSize, and
 * returns a TransferRecord. uploadFileSingle returns nothing and reports only through its
 * callbacks.
 */
package com.vallelia.jio.jiosdk.http

import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import unnamed.ChunkInitiateResult
import unnamed.ErrorCallback
import unnamed.TransferRecord
import com.android.volley.Response

interface FileUploadHandler {
    fun callFileChunkInitiate(packet: ISdkEventInterface.UploadItem?, isBoardCoverPic: Boolean, isProfilePic: Boolean): ChunkInitiateResult?
    @Throws(AssertionError::class)
    fun uploadFileChunk(uploadID: String?, packet: ISdkEventInterface.UploadItem?, hash: String?, mimeType: String?, chunkStart: Long, chunkSize: Long, totalFileSize: Long, getChunkStart: Boolean): TransferRecord?
    fun setPauseResumeUploads(Status: Boolean)
    /**
     * Results arrive through the Volley listener, the ErrorCallback and the ProgressCallback
     * rather than a return value.
     */
    fun uploadFileSingle(packet: ISdkEventInterface.UploadItem?, nodeid: String?, successCallback: Response.Listener<String>?,
                         failureCallback: ErrorCallback?,
                         progressCallback: HttpRequestHandler.ProgressCallback?, isDir: Boolean, uploadId: String?, isProfilePic: Boolean)
}
