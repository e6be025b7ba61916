/*
 * Logs any throwable's localized message; a null throwable logs the text null.
 */
package com.valrerio.repository

import jio.cloud.drive.log.JioLog

internal val unknownErrorHandler: suspend (Throwable?) -> Unit = { throwable ->
    JioLog.e("SpotlightRepositoryImpl", "onUnknownError: ${throwable?.localizedMessage}")
}
