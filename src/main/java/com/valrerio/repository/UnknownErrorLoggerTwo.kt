/*
 * Writes any other failure's localized message to the error log; a null throwable prints null.
 */
package com.valrerio.repository

import jio.cloud.drive.log.JioLog

private suspend fun unknownErrorLoggerTwo(throwable: Throwable?) {
    JioLog.e(
        "SpotlightRepositoryImpl",
        "onUnknownError: ${throwable?.localizedMessage}"
    )
}
