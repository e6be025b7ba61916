/*
 * Logs an unexpected failure's localized message at error level; a null throwable logs null.
 */
package com.valrerio.repository

import jio.cloud.drive.log.JioLog

private suspend fun unknownErrorLogger(throwable: Throwable?) {
    JioLog.e(
        "SpotlightRepositoryImpl",
        "onUnknownError: ${throwable?.localizedMessage}"
    )
}
