/*
 * Logs a network IOException by its localized message; a null message prints as "null".
 */
package com.valrerio.repository

import java.io.IOException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun networkErrorLogContinuation(exception: IOException) {
  JioLog.e("SpotlightRepositoryImpl", "onNetworkError: " + exception.localizedMessage)
}
