/*
 * Holds a cached response's sent and received timestamps, a TLS flag and its headers, and converts
 * them to and from a line-based text form. The source constructor reads exactly the lines writeTo
 * emits, in the same order: sent time, received time, TLS flag as 1 or 0, header count, then one
 * "name: value" line per header. The response constructor copies the same fields from a live
 * OkHttp response. Cache control and content type are parsed from the headers on first access.
 */
package unnamed

import coil.util._Utils
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import unnamed.BufferedSink
import unnamed.BufferedSource

/** Metadata of a cached response: timestamps, TLS flag and headers. */
class CachedResponse {
    val sentRequestAtMillis: Long
    val receivedResponseAtMillis: Long
    val isTls: Boolean
    val headers: Headers
    /**
     * NONE mode does no synchronization, so first reads should not race across threads.
     */
    val cacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(headers)
    }
    val contentType by lazy(LazyThreadSafetyMode.NONE) {
        headers["Content-Type"]?.toMediaTypeOrNull()
    }

    constructor(source: BufferedSource) {
        this.sentRequestAtMillis = source.readUtf8LineStrict().toLong()
        this.receivedResponseAtMillis = source.readUtf8LineStrict().toLong()
        // Any positive number counts as TLS, matching the 1 that writeTo writes; a non-numeric
        // line makes toInt throw.
        this.isTls = source.readUtf8LineStrict().toInt() > 0
        val headersLineCount = source.readUtf8LineStrict().toInt()
        val headers = Headers.Builder().apply {
            repeat(headersLineCount) {
                _Utils.addUnsafeNonAscii(this, source.readUtf8LineStrict())
            }
        }
        this.headers = headers.build()
    }

    constructor(response: Response) {
        this.sentRequestAtMillis = response.sentRequestAtMillis
        this.receivedResponseAtMillis = response.receivedResponseAtMillis
        this.isTls = response.handshake != null
        this.headers = response.headers
    }

    @Throws(IOException::class)
    fun writeTo(sink: BufferedSink) {
        sink
            .writeDecimalLong(sentRequestAtMillis)
            .writeByte('\n'.code)
        sink
            .writeDecimalLong(receivedResponseAtMillis)
            .writeByte('\n'.code)
        sink
            .writeDecimalLong(if (isTls) 1L else 0L)
            .writeByte('\n'.code)

        sink
            .writeDecimalLong(headers.size.toLong())
            .writeByte('\n'.code)
        repeat(headers.size) { i ->
            sink
                .writeUtf8(headers.name(i))
                .writeUtf8(": ")
                .writeUtf8(headers.value(i))
                .writeByte('\n'.code)
        }
    }
}
