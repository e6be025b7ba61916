/*
 * Writes an API failure to the error log under a fixed tag.
 */
package com.valrerio.repository

import com.vallelia.jio.jiosdk.exception.JioTejException
import jio.cloud.drive.log.JioLog

private suspend fun apiErrorLoggerTwo(
    jioTejException: JioTejException,
    errorCode: Int?,
) {
    // The error code goes on its own line, and a null code shows as null.
    JioLog.e(
        "SpotlightRepositoryImpl",
        "onApiError: ${jioTejException.error}" + "\n$errorCode"
    )
}
