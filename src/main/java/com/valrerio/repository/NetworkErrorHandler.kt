/*
 * Logs an IOException's localized message as an error under the repository's log tag.
 */
package com.valrerio.repository

import java.io.IOException
import jio.cloud.drive.log.JioLog

internal val networkErrorHandler: suspend (IOException) -> Unit = { exception ->
    JioLog.e("SpotlightRepositoryImpl", "onNetworkError: ${exception.localizedMessage}")
}
