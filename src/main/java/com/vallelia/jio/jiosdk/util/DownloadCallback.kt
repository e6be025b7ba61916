package com.vallelia.jio.jiosdk.util

/**
 * Generic over the result type handed to onResult.
 */
interface DownloadCallback<T> {

    fun onResult(result: T)

    fun onProgress(progress: Pair<Long, Long>)

    /**
     * The error message may be null, so callers must cope with a missing text.
     */
    fun onError(error: String?)

}
