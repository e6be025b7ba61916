/*
 * Reports an IOException to the callback as a false flag paired with the exception text, after
 * logging it under the manager's tag.
 */
package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.LogUtils
import unnamed.ResultCallback

internal class OnFailureHandler(
    private val manager: JioHTTPManager,
    private val callback: ResultCallback<Pair<Boolean, String>>
) {
    suspend fun invoke(exception: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $exception")

        callback.onResult(Pair(false, exception.toString()))
    }
}
