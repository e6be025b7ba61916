/*
 * Logs an API failure's error text and status code; a null code logs as null.
 */
package com.valrerio.repository

import com.vallelia.jio.jiosdk.exception.JioTejException
import jio.cloud.drive.log.JioLog

internal val apiErrorHandler: suspend (JioTejException, Int?) -> Unit = { error, statusCode ->
    JioLog.e("SpotlightRepositoryImpl", "onApiError: ${error.error}\n$statusCode")
}
