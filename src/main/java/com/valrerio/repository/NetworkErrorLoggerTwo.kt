/*
 * Writes an IO exception's localized message to the error log under a fixed tag.
 */
package com.valrerio.repository

import java.io.IOException
import jio.cloud.drive.log.JioLog

private suspend fun networkErrorLoggerTwo(iException: IOException) {
    JioLog.e(
        "SpotlightRepositoryImpl",
        "onNetworkError: ${iException.localizedMessage}"
    )
}
