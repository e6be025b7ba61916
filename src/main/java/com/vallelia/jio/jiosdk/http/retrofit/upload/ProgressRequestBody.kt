package com.vallelia.jio.jiosdk.http.retrofit.upload

import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * The file part of a single-file upload: streams the file and reports the bytes written so far
 * to the progress callback.
 */
class ProgressRequestBody(
    private val file: File,
    private val progressCallback: HttpRequestHandler.ProgressCallback?
) : RequestBody() {

    override fun contentType(): MediaType? = null

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var written = 0L
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                written += read
                progressCallback?.onProgress(written, total, if (total > 0) (written * 100 / total).toInt() else 0)
                read = input.read(buffer)
            }
        }
    }
}
