/*
 * Turns a file request's string result or fault into a StreamUrlInfo, tagged with the requested
 * URL, and hands it to the service's processResponse.
 */
package com.galsavik.coresdk.service

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.StreamUrlInfo

class FileResponseCallback(
    val requestUrl: String,
    private val service: JioAudioPlayerService
) : JioFile.OnStringResultListener {
    override fun onFault(error: JioTejException?) {
        // A fault passes an empty result along with the error.
        val info = StreamUrlInfo(
            "",
            requestUrl,
            error
        )
        service.processResponse(info)
    }

    override fun onStringResult(result: String?) {
        // A null result becomes an empty string with no error.
        val info = StreamUrlInfo(
            result ?: "",
            requestUrl,
            null
        )
        service.processResponse(info)
    }
}
