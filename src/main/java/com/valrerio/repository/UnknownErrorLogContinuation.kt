/*
 * Logs any throwable's localized message; a null throwable or message prints "null".
 */
package com.valrerio.repository

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun unknownErrorLogContinuation(throwable: Throwable?) {
  JioLog.e("SpotlightRepositoryImpl", "onUnknownError: " + throwable?.localizedMessage)
}
