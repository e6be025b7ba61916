package com.vallelia.jio.jiosdk.networkRetrofit.model

/**
 * Custom callback interface for API response
 */
interface APICallback<T> {
    fun onResult(result: T)

    /**
     * error may be null when no message is available.
     */
    fun onError(error: String?)
}
